/*
 * Stand-in for the RPC framework's provider config. export() makes the ref reachable inside this
 * JVM by interface id and unique id, with no sockets; unExport() undoes it.
 */
package com.alipay.sofa.rpc.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class ProviderConfig extends AbstractInterfaceConfig<ProviderConfig> {

    static final Map<String, ProviderConfig> EXPORTED = new ConcurrentHashMap<String, ProviderConfig>();

    private Object                              ref;

    private ServerConfig                        server;

    private Integer                             weight;

    private ThreadPoolExecutor                  executor;

    private volatile boolean                    exported;

    public Object getRef() {
        return ref;
    }

    public ProviderConfig setRef(Object ref) {
        this.ref = ref;
        return this;
    }

    public ServerConfig getServer() {
        return server;
    }

    public ProviderConfig setServer(ServerConfig server) {
        this.server = server;
        return this;
    }

    public Integer getWeight() {
        return weight;
    }

    public ProviderConfig setWeight(Integer weight) {
        this.weight = weight;
        return this;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public ProviderConfig setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
        return this;
    }

    public boolean isExported() {
        return exported;
    }

    public synchronized void export() {
        if (ref == null) {
            throw new IllegalStateException("no ref to export for " + getInterfaceId());
        }
        // A second export under the same key replaces the first here, and export starts no server
        // and registers with no registry, both of which the framework does.
        EXPORTED.put(serviceKey(), this);
        exported = true;
    }

    public synchronized void unExport() {
        EXPORTED.remove(serviceKey(), this);
        exported = false;
    }
}
