/*
 * Stand-in for the RPC framework's global config values.
 */
package com.alipay.sofa.rpc.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RpcConfigs {

    private static final Map<String, Object> CONFIGS = new ConcurrentHashMap<String, Object>();

    public static void putValue(String key, Object value) {
        if (value == null) {
            CONFIGS.remove(key);
        } else {
            CONFIGS.put(key, value);
        }
    }

    /**
     * A missing key gives null here, where the framework's RpcConfigs throws instead.
     */
    public static String getStringValue(String key) {
        Object value = CONFIGS.get(key);
        return value == null ? null : value.toString();
    }
}
