/*
 * Stand-in for the RPC framework's application config: holds the application name.
 */
package com.alipay.sofa.rpc.config;

public class ApplicationConfig {

    private String appName;

    public String getAppName() {
        return appName;
    }

    public ApplicationConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }
}
