/*
 * Stand-in for the REST framework's bootstrap; its presence on the classpath turns the REST
 * set-up on.
 */
package com.alipay.sofa.rest.bootstrap;

public class RestBootstrap {
}
