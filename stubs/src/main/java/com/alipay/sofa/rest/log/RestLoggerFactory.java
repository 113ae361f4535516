/*
 * Stand-in for the REST framework's logger factory: hands on to SLF4J.
 */
package com.alipay.sofa.rest.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestLoggerFactory {

    public static Logger getLogger(Class<?> clazz) {
        return LoggerFactory.getLogger(clazz);
    }
}
