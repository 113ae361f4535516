/*
 * Stand-in for the RPC framework's registry config: protocol, address and id.
 */
package com.alipay.sofa.rpc.config;

public class RegistryConfig {

    private String id;

    private String protocol;

    private String address;

    /**
     * An unset id stays null here; the RPC framework generates one on get.
     */
    public String getId() {
        return id;
    }

    public RegistryConfig setId(String id) {
        this.id = id;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public RegistryConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public RegistryConfig setAddress(String address) {
        this.address = address;
        return this;
    }
}
