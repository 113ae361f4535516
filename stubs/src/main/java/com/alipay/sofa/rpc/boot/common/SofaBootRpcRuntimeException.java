/*
 * Stand-in for the RPC framework's Spring Boot runtime exception.
 */
package com.alipay.sofa.rpc.boot.common;

public class SofaBootRpcRuntimeException extends RuntimeException {

    public SofaBootRpcRuntimeException(String message) {
        super(message);
    }
}
