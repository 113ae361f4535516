/*
 * Stand-in for the RPC framework's registry builder for one registry protocol.
 */
package com.alipay.sofa.rpc.boot.config;

import com.alipay.sofa.rpc.config.RegistryConfig;

public interface RegistryConfigureProcessor {

    RegistryConfig buildFromAddress(String address);

    String registryType();
}
