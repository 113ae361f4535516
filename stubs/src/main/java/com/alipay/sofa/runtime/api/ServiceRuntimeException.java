/*
 * Stand-in for the runtime's service exception.
 */
package com.alipay.sofa.runtime.api;

public class ServiceRuntimeException extends RuntimeException {

    public ServiceRuntimeException(String message) {
        super(message);
    }

    public ServiceRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
