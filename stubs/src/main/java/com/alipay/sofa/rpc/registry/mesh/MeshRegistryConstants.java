/*
 * Stand-in for the RPC framework's mesh registry constants: reads a value from the system
 * properties or the environment variables.
 */
package com.alipay.sofa.rpc.registry.mesh;

public class MeshRegistryConstants {

    public static String getStringValue(String key, String defaultValue) {
        return getStringValue(key, null, defaultValue);
    }

    /**
     * The first of the keys that is set as a system property or an environment variable, else
     * the default.
     */
    public static String getStringValue(String key, String key2, String defaultValue) {
        for (String k : new String[] { key, key2 }) {
            if (k == null) {
                continue;
            }
            String value = System.getProperty(k);
            if (value == null) {
                value = System.getenv(k);
            }
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return defaultValue;
    }
}
