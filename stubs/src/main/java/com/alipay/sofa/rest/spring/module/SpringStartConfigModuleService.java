/*
 * Stand-in for the REST framework's start module: a singleton that holds the app name.
 */
package com.alipay.sofa.rest.spring.module;

public class SpringStartConfigModuleService {

    private static final SpringStartConfigModuleService SINGLETON = new SpringStartConfigModuleService();

    private volatile String                             appName;

    public static SpringStartConfigModuleService getSingleton() {
        return SINGLETON;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
