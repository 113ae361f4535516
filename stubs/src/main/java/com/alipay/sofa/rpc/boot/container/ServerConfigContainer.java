/*
 * Stand-in for the RPC framework's server config container: one server config per protocol.
 */
package com.alipay.sofa.rpc.boot.container;

import com.alipay.sofa.rpc.boot.config.SofaBootRpcProperties;
import com.alipay.sofa.rpc.config.ServerConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Only bolt gets a port here; the framework's container also sets ports for its other protocols.
 */
public class ServerConfigContainer {

    private final SofaBootRpcProperties               properties;

    private final ConcurrentMap<String, ServerConfig> serverConfigs = new ConcurrentHashMap<String, ServerConfig>();

    public ServerConfigContainer(SofaBootRpcProperties properties) {
        this.properties = properties;
    }

    public ServerConfig getServerConfig(String protocol) {
        return serverConfigs.computeIfAbsent(protocol, p -> {
            ServerConfig serverConfig = new ServerConfig().setProtocol(p);
            if ("bolt".equals(p)) {
                serverConfig.setPort(properties.getBoltPort());
            }
            return serverConfig;
        });
    }
}
