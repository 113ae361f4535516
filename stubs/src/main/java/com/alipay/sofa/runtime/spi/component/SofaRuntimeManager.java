/*
 * Stand-in for the runtime's manager: the application name and the root application context.
 */
package com.alipay.sofa.runtime.spi.component;

import org.springframework.context.ApplicationContext;

public class SofaRuntimeManager {

    private final String             appName;

    private final ApplicationContext rootApplicationContext;

    public SofaRuntimeManager(String appName, ApplicationContext rootApplicationContext) {
        this.appName = appName;
        this.rootApplicationContext = rootApplicationContext;
    }

    public String getAppName() {
        return appName;
    }

    public ApplicationContext getRootApplicationContext() {
        return rootApplicationContext;
    }
}
