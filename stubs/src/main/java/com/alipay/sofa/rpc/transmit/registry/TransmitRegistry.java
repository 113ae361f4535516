/*
 * Stand-in for the RPC framework's transmit registry: the registry that transmit addresses
 * come from.
 */
package com.alipay.sofa.rpc.transmit.registry;

import com.alipay.sofa.rpc.config.RegistryConfig;

public class TransmitRegistry {

    private final RegistryConfig registryConfig;

    public TransmitRegistry(RegistryConfig registryConfig) {
        this.registryConfig = registryConfig;
    }

    public RegistryConfig getRegistryConfig() {
        return registryConfig;
    }
}
