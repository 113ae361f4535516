/*
 * Stand-in for the RPC framework's unique name generator: interface:version:uniqueId.
 */
package com.alipay.sofa.rpc.config;

public class ConfigUniqueNameGenerator {

    public static String getUniqueName(ProviderConfig providerConfig) {
        String uniqueId = providerConfig.getUniqueId();
        return providerConfig.getInterfaceId() + ":1.0"
               + (uniqueId == null || uniqueId.isEmpty() ? "" : ":" + uniqueId);
    }
}
