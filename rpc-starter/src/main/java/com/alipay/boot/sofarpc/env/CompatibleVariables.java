/*
 * Holds a fixed table that maps legacy RPC property keys, in both underscore and dotted spelling,
 * to the com.alipay.sofa.rpc keys they correspond to; the table is filled once when the class
 * loads and is read through getVariables.
 */
package com.alipay.boot.sofarpc.env;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CompatibleVariables {
    public static final String PREFIX = "com.alipay.sofa.rpc";
    /**
     * Keys are legacy names and values are current names; several legacy keys share one target,
     * e.g. rpc_tr_port and rpc.tr.port both map to com.alipay.sofa.rpc.bolt.port.
     */
    private static Map<String, String> variables = new ConcurrentHashMap<String, String>();

    static {
        variables.put("rpc_tr_port", PREFIX + ".bolt.port");
        variables.put("rpc_enabled_ip_range", PREFIX + ".enabled.ip.range");
        variables.put("rpc_bind_network_interface", PREFIX + ".bind.network.interface");
        variables.put("rpc_min_pool_size_tr", PREFIX + ".bolt.thread.pool.core.size");
        variables.put("rpc_max_pool_size_tr", PREFIX + ".bolt.thread.pool.max.size");
        variables.put("rpc_pool_queue_size_tr", PREFIX + ".bolt.thread.pool.queue.size");

        variables.put("rpc.tr.port", PREFIX + ".bolt.port");
        variables.put("rpc.enabled.ip.range", PREFIX + ".enabled.ip.range");
        variables.put("rpc.bind.network.interface", PREFIX + ".bind.network.interface");
        variables.put("rpc.min.pool.size.tr", PREFIX + ".bolt.thread.pool.core.size");
        variables.put("rpc.max.pool.size.tr", PREFIX + ".bolt.thread.pool.max.size");
        variables.put("rpc.pool.queue.size.tr", PREFIX + ".bolt.thread.pool.queue.size");
    }

    /**
     * Returns the live map itself, so a caller that puts or removes entries changes the table for
     * every later reader.
     */
    public static Map<String, String> getVariables() {
        return variables;
    }
}
