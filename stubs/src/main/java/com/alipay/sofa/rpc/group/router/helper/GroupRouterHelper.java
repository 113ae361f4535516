/*
 * Stand-in for the RPC framework's group routing: puts this node's group, read from the system
 * property rpc.group, into the provider's parameters when it is set.
 */
package com.alipay.sofa.rpc.group.router.helper;

import com.alipay.sofa.rpc.config.ProviderConfig;

public class GroupRouterHelper {

    public static final String GROUP_KEY = "rpc.group";

    public static void injectProviderParameter(ProviderConfig providerConfig) {
        String group = System.getProperty(GROUP_KEY);
        if (group != null && !group.isEmpty()) {
            providerConfig.setParameter("group", group);
        }
    }
}
