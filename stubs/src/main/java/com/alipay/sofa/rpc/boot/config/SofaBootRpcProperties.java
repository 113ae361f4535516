/*
 * Stand-in for the RPC framework's Spring Boot settings: reads them from the Environment.
 */
package com.alipay.sofa.rpc.boot.config;

import org.springframework.core.env.Environment;

public class SofaBootRpcProperties {

    public static final String PREFIX = "com.alipay.sofa.rpc";

    private final Environment  environment;

    public SofaBootRpcProperties(Environment environment) {
        this.environment = environment;
    }

    /** com.alipay.sofa.rpc.bolt.port, 12200 when unset. */
    public int getBoltPort() {
        return environment.getProperty(PREFIX + ".bolt.port", Integer.class, 12200);
    }

    /** com.alipay.sofa.rpc.registries.ALIAS: the address of a registry alias. */
    public String getRegistryAddress(String alias) {
        return environment.getProperty(PREFIX + ".registries." + alias);
    }

    /** com.alipay.sofa.rpc.enable.mesh: "all" or a comma separated list of protocols. */
    public String getEnableMesh() {
        return environment.getProperty(PREFIX + ".enable.mesh");
    }
}
