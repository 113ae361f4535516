/*
 * Stand-in for the RPC framework's provider config container: the provider configs by unique
 * name, and whether exported services may be registered yet.
 */
package com.alipay.sofa.rpc.boot.container;

import com.alipay.sofa.rpc.boot.common.SofaBootRpcRuntimeException;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.rpc.config.RegistryConfig;
import com.alipay.sofa.rpc.registry.Registry;
import com.alipay.sofa.rpc.registry.RegistryFactory;
import com.alipay.sofa.runtime.spi.binding.Contract;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ProviderConfigContainer {

    private final ConcurrentMap<String, ProviderConfig> providerConfigMap = new ConcurrentHashMap<String, ProviderConfig>();

    private volatile boolean                            allowPublish;

    public String createUniqueName(Contract contract, RpcBinding binding) {
        String uniqueId = contract.getUniqueId();
        return contract.getInterfaceType().getName()
               + (uniqueId == null || uniqueId.isEmpty() ? "" : ":" + uniqueId) + ":"
               + binding.getBindingType().getType();
    }

    public void addProviderConfig(String key, ProviderConfig providerConfig) {
        if (providerConfigMap.putIfAbsent(key, providerConfig) != null) {
            throw new SofaBootRpcRuntimeException("The provider config " + key
                                                  + " is already added");
        }
    }

    public ProviderConfig getProviderConfig(String key) {
        return providerConfigMap.get(key);
    }

    public void removeProviderConfig(String key) {
        providerConfigMap.remove(key);
    }

    public Collection<ProviderConfig> getAllProviderConfig() {
        return providerConfigMap.values();
    }

    public boolean isAllowPublish() {
        return allowPublish;
    }

    public void setAllowPublish(boolean allowPublish) {
        this.allowPublish = allowPublish;
    }

    /**
     * Registers each provider that is already exported with its registries.
     */
    public void publishAllProviderConfig() {
        for (ProviderConfig providerConfig : providerConfigMap.values()) {
            if (providerConfig.isExported()) {
                publishProviderConfig(providerConfig);
            }
        }
    }

    public void publishProviderConfig(ProviderConfig providerConfig) {
        providerConfig.setRegister(true);
        for (RegistryConfig registryConfig : providerConfig.getRegistry()) {
            Registry registry = RegistryFactory.getRegistry(registryConfig);
            registry.init();
            registry.start();
            registry.register(providerConfig);
        }
    }
}
