/*
 * Stand-in for the RPC framework's Spring Boot constants.
 */
package com.alipay.sofa.rpc.boot.config;

public class SofaBootRpcConfigConstants {

    /** The local registry's file, under the user's home. */
    public static final String REGISTRY_FILE_PATH_DEFAULT = System.getProperty("user.home")
                                                            + "/localFileRegistry/localRegistry.reg";
}
