package com.alipay.boot.sofarpc.configuration;

import com.alipay.boot.sofarpc.constants.RpcConfigConstant;

import org.springframework.core.env.Environment;

/**
 * Static holder of the Spring environment that the RPC and REST parts read their settings from.
 * Before an environment is set, every key is absent.
 */
public class Slite2Configuration {

    private static volatile Environment environment;

    public static void setEnvironment(Environment environment) {
        Slite2Configuration.environment = environment;
    }

    /**
     * The environment's value of the key, null when unset.
     */
    public static String getProperty(String key) {
        Environment env = environment;
        return env == null ? null : env.getProperty(key);
    }

    public static boolean containsKey(String key) {
        Environment env = environment;
        return env != null && env.containsProperty(key);
    }

    public static String getAppName() {
        return getProperty(RpcConfigConstant.APP_NAME_KEY);
    }
}
