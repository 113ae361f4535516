/*
 * Stand-in for the RPC framework's user thread pool registry: keeps each pool by name.
 */
package com.alipay.sofa.rpc.config;

import com.alipay.sofa.rpc.server.UserThreadPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserThreadPoolManager {

    private static final Map<String, UserThreadPool> POOLS = new ConcurrentHashMap<String, UserThreadPool>();

    public static void registerUserThread(String name, UserThreadPool pool) {
        POOLS.put(name, pool);
    }

    public static UserThreadPool getUserThread(String name) {
        return POOLS.get(name);
    }
}
