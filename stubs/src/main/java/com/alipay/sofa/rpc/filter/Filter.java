/*
 * Stand-in for the RPC framework's invocation filter.
 */
package com.alipay.sofa.rpc.filter;

public abstract class Filter {
}
