/*
 * Stand-in for the RPC framework's registry factory: one registry per protocol and address.
 */
package com.alipay.sofa.rpc.registry;

import com.alipay.sofa.rpc.config.RegistryConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class RegistryFactory {

    private static final ConcurrentMap<String, Registry> REGISTRIES = new ConcurrentHashMap<String, Registry>();

    public static Registry getRegistry(RegistryConfig registryConfig) {
        String key = registryConfig.getProtocol() + "|" + registryConfig.getAddress();
        return REGISTRIES.computeIfAbsent(key, k -> new Registry(registryConfig));
    }
}
