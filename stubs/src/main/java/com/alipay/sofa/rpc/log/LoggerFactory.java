/*
 * Stand-in for the RPC framework's logger factory: hands on to SLF4J.
 */
package com.alipay.sofa.rpc.log;

public class LoggerFactory {

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(org.slf4j.LoggerFactory.getLogger(clazz));
    }

    public static Logger getLogger(String name) {
        return new Logger(org.slf4j.LoggerFactory.getLogger(name));
    }
}
