/*
 * Stand-in for the RPC framework's registry client: keeps the registered providers in memory.
 */
package com.alipay.sofa.rpc.registry;

import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.rpc.config.RegistryConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {

    private final RegistryConfig       registryConfig;

    private final List<ProviderConfig> registered = new CopyOnWriteArrayList<ProviderConfig>();

    private volatile boolean           started;

    public Registry(RegistryConfig registryConfig) {
        this.registryConfig = registryConfig;
    }

    public void init() {
    }

    /**
     * Connects to nothing and always reports success, where the framework's registries open their
     * connection here.
     */
    public boolean start() {
        started = true;
        return true;
    }

    public void register(ProviderConfig providerConfig) {
        if (!started) {
            throw new IllegalStateException("registry " + registryConfig.getProtocol()
                                            + " is not started");
        }
        if (!registered.contains(providerConfig)) {
            registered.add(providerConfig);
        }
    }

    public List<ProviderConfig> getRegistered() {
        return registered;
    }
}
