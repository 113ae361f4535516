/*
 * Stand-in for the RPC framework's invoke context: one per thread.
 */
package com.alipay.sofa.rpc.context;

/**
 * This stub's context holds no values, where the framework's carries per-call data such as
 * timeouts and callbacks.
 */
public class RpcInvokeContext {

    private static final ThreadLocal<RpcInvokeContext> LOCAL = new ThreadLocal<RpcInvokeContext>();

    public static RpcInvokeContext getContext() {
        RpcInvokeContext context = LOCAL.get();
        if (context == null) {
            context = new RpcInvokeContext();
            LOCAL.set(context);
        }
        return context;
    }

    public static RpcInvokeContext peekContext() {
        return LOCAL.get();
    }

    public static void removeContext() {
        LOCAL.remove();
    }
}
