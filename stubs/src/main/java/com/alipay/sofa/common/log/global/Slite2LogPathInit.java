/*
 * Stand-in for the common logging set-up: the log path becomes the system property
 * logging.path when it has text.
 */
package com.alipay.sofa.common.log.global;

public class Slite2LogPathInit {

    public static void initLoggingPath(String loggingPath) {
        if (loggingPath != null && !loggingPath.trim().isEmpty()) {
            System.setProperty("logging.path", loggingPath);
        }
    }
}
