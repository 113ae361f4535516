package com.alipay.boot.sofarpc.config;

import com.alipay.sofa.rpc.boot.config.RegistryConfigureProcessor;
import com.alipay.sofa.rpc.config.RegistryConfig;

/**
 * Registry configurator for Gateway. It can be customized by implementing {@link RegistryConfigureProcessor}.
 */

public class GatewayConfigurator implements RegistryConfigureProcessor {

    /**
     * Set {@link RegistryConfig} parameter
     *
     * @param address registry address
     * @return registry config
     */
    @Override
    public RegistryConfig buildFromAddress(String address) {
        // The address is ignored. The "gateway" protocol set here is what the consumer helper
        // checks to detect an existing gateway registry.
        RegistryConfig registryConfig = new RegistryConfig();
        registryConfig.setProtocol("gateway");
        return registryConfig;
    }

    /**
     * Set RegistryType
     * @return gateway
     */
    @Override
    public String registryType() {
        // Equal to REGISTRY_PROTOCOL_GATEWAY.
        return "gateway";
    }

}
