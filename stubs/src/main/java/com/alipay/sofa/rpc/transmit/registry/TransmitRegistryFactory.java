/*
 * Stand-in for the RPC framework's transmit registry factory.
 */
package com.alipay.sofa.rpc.transmit.registry;

import com.alipay.sofa.rpc.config.RegistryConfig;

public class TransmitRegistryFactory {

    public static TransmitRegistry getIpTransmitRegistry(RegistryConfig registryConfig) {
        return new TransmitRegistry(registryConfig);
    }
}
