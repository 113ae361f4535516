/*
 * Stand-in for the REST framework's global settings: app name, SOFA environment flag and the
 * settings source.
 */
package com.alipay.sofa.rest.config;

public class SofaConfig {

    private static volatile String         appName;

    private static volatile boolean        isSofaEnv;

    private static volatile SofaRestConfig sofaRestConfig;

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String appName) {
        SofaConfig.appName = appName;
    }

    public static boolean isSofaEnv() {
        return isSofaEnv;
    }

    public static void setIsSofaEnv(boolean isSofaEnv) {
        SofaConfig.isSofaEnv = isSofaEnv;
    }

    public static SofaRestConfig getSofaRestConfig() {
        return sofaRestConfig;
    }

    public static void setSofaRestConfig(SofaRestConfig sofaRestConfig) {
        SofaConfig.sofaRestConfig = sofaRestConfig;
    }
}
