/*
 * Stand-in for the RPC framework's server config: builds its server once; only bolt servers
 * are known here.
 */
package com.alipay.sofa.rpc.config;

import com.alipay.sofa.rpc.server.bolt.BoltServer;

public class ServerConfig {

    private String     protocol;

    private int        port;

    private BoltServer server;

    public String getProtocol() {
        return protocol;
    }

    public ServerConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public int getPort() {
        return port;
    }

    public ServerConfig setPort(int port) {
        this.port = port;
        return this;
    }

    public synchronized BoltServer buildIfAbsent() {
        if (server == null) {
            server = new BoltServer(this);
        }
        return server;
    }

    public BoltServer getServer() {
        return server;
    }
}
