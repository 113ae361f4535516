/*
 * Stand-in for the RPC framework's logger: hands on to SLF4J.
 */
package com.alipay.sofa.rpc.log;

public class Logger {

    private final org.slf4j.Logger delegate;

    Logger(org.slf4j.Logger delegate) {
        this.delegate = delegate;
    }

    public void info(String message) {
        delegate.info(message);
    }

    public void warn(String message) {
        delegate.warn(message);
    }

    public void errorWithApp(String appName, String code, Object[] args) {
        delegate.error("[{}] {}", appName, LogCodes.getLog(code, args));
    }
}
