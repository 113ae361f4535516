/*
 * Stand-in for the RPC framework's transmit url parser. The url is a list of key=value pairs
 * joined by '&': address (host:port) and timeout (milliseconds); other keys are ignored.
 */
package com.alipay.sofa.rpc.transmit;

public class TransmitConfigHelper {

    public static TransmitConfig parseTransmitConfig(String appName, String url) {
        TransmitConfig config = new TransmitConfig();
        for (String pair : url.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("bad transmit url of " + appName + ": " + url);
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if ("address".equals(key)) {
                config.setAddress(value);
            } else if ("timeout".equals(key)) {
                config.setTransmitTimeout(Integer.parseInt(value));
            }
        }
        return config;
    }
}
