/*
 * Stand-in for the REST framework's settings source.
 */
package com.alipay.sofa.rest.config;

public abstract class SofaRestConfig {

    public abstract String getProperty(String key, String defaultValue);
}
