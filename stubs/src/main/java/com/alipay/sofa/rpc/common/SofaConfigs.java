/*
 * Stand-in for the RPC framework's external config lookup: asks the registered loaders in
 * order, else gives the default.
 */
package com.alipay.sofa.rpc.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SofaConfigs {

    private static final List<ExternalConfigLoader> LOADERS = new CopyOnWriteArrayList<ExternalConfigLoader>();

    public static void registerExternalConfigLoader(ExternalConfigLoader loader) {
        LOADERS.add(loader);
    }

    public static String getStringValue(String key) {
        for (ExternalConfigLoader loader : LOADERS) {
            String value = loader.getValue(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    public static int getIntegerValue(String key, int defaultValue) {
        String value = getStringValue(key);
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    public abstract static class ExternalConfigLoader {

        public abstract String getValue(String key);

        public abstract String getValue(String appName, String key);
    }
}
