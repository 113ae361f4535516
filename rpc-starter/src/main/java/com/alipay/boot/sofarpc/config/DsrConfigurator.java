package com.alipay.boot.sofarpc.config;

import com.alipay.sofa.rpc.boot.config.RegistryConfigureProcessor;
import com.alipay.sofa.rpc.config.RegistryConfig;

/**
 * Registry configurator for DSR. It can be customized by implementing {@link RegistryConfigureProcessor}.
 */

public class DsrConfigurator implements RegistryConfigureProcessor {

    /**
     * Set {@link RegistryConfig} parameter
     *
     * @param address registry address
     * @return registry config
     */
    @Override
    public RegistryConfig buildFromAddress(String address) {
        // The address is ignored; the config carries only the "dsr" protocol.
        RegistryConfig registryConfig = new RegistryConfig();
        registryConfig.setProtocol("dsr");
        return registryConfig;
    }

    /**
     * Set RegistryType
     * @return dsr
     */
    @Override
    public String registryType() {
        // Equal to REGISTRY_PROTOCOL_DSR.
        return "dsr";
    }

}
