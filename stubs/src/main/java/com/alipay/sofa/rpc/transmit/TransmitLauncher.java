/*
 * Stand-in for the RPC framework's transmit launcher: keeps each app's config and logs what it
 * starts; it forwards nothing.
 */
package com.alipay.sofa.rpc.transmit;

import com.alipay.sofa.rpc.log.Logger;
import com.alipay.sofa.rpc.log.LoggerFactory;
import com.alipay.sofa.rpc.transmit.registry.TransmitRegistry;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TransmitLauncher {

    private static final Logger               LOGGER  = LoggerFactory.getLogger(TransmitLauncher.class);

    private final Map<String, TransmitConfig> configs = new ConcurrentHashMap<String, TransmitConfig>();

    private final Set<String>                 started = ConcurrentHashMap.newKeySet();

    private volatile TransmitRegistry         registry;

    public void setRegistry(TransmitRegistry registry) {
        this.registry = registry;
    }

    public TransmitRegistry getRegistry() {
        return registry;
    }

    public void load(String appName, TransmitConfig config) {
        configs.put(appName, config);
    }

    public TransmitConfig getConfig(String appName) {
        return configs.get(appName);
    }

    public void startTransmit(String appName) {
        TransmitConfig config = configs.get(appName);
        if (config == null) {
            throw new IllegalStateException("no transmit config loaded for " + appName);
        }
        started.add(appName);
        LOGGER.info("transmit of " + appName + " to " + config.getAddress() + ", timeout "
                    + config.getTransmitTimeout() + "ms");
    }

    public boolean isStarted(String appName) {
        return started.contains(appName);
    }
}
