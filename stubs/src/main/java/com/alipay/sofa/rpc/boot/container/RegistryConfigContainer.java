/*
 * Stand-in for the RPC framework's registry config container: one registry config per alias.
 * The default alias is named by the system property default.registry. An alias's address comes
 * from the settings (com.alipay.sofa.rpc.registries.ALIAS) or the system property of that name;
 * its protocol is the address's scheme, else the alias; the RegistryConfigureProcessor for that
 * protocol builds the config, else a plain one is made.
 */
package com.alipay.sofa.rpc.boot.container;

import com.alipay.sofa.rpc.boot.config.RegistryConfigureProcessor;
import com.alipay.sofa.rpc.boot.config.SofaBootRpcProperties;
import com.alipay.sofa.rpc.boot.common.SofaBootRpcRuntimeException;
import com.alipay.sofa.rpc.config.RegistryConfig;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class RegistryConfigContainer {

    public static final String                          DEFAULT_REGISTRY = "default.registry";

    private final SofaBootRpcProperties                 properties;

    private final Iterable<RegistryConfigureProcessor>  processors;

    private final ConcurrentMap<String, RegistryConfig> registryConfigs  = new ConcurrentHashMap<String, RegistryConfig>();

    public RegistryConfigContainer(SofaBootRpcProperties properties,
                                   Iterable<RegistryConfigureProcessor> processors) {
        this.properties = properties;
        this.processors = processors;
    }

    public RegistryConfig getRegistryConfig() {
        String alias = System.getProperty(DEFAULT_REGISTRY);
        if (alias == null || alias.isEmpty()) {
            throw new SofaBootRpcRuntimeException("no default registry: " + DEFAULT_REGISTRY
                                                  + " is not set");
        }
        return getRegistryConfig(alias);
    }

    public RegistryConfig getRegistryConfig(String alias) {
        return registryConfigs.computeIfAbsent(alias, this::build);
    }

    private RegistryConfig build(String alias) {
        String address = properties.getRegistryAddress(alias);
        if (address == null || address.isEmpty()) {
            address = System.getProperty(alias);
        }
        String protocol = alias;
        if (address != null && address.indexOf(':') > 0) {
            protocol = address.substring(0, address.indexOf(':'));
        }
        for (RegistryConfigureProcessor processor : processors) {
            if (protocol.equals(processor.registryType())) {
                return processor.buildFromAddress(address);
            }
        }
        return new RegistryConfig().setProtocol(protocol).setAddress(address);
    }

    public boolean isMeshEnabled(String protocol) {
        String enableMesh = properties.getEnableMesh();
        if (enableMesh == null || enableMesh.trim().isEmpty()) {
            return false;
        }
        return "all".equalsIgnoreCase(enableMesh.trim())
               || Arrays.asList(enableMesh.replace(" ", "").split(",")).contains(protocol);
    }
}
