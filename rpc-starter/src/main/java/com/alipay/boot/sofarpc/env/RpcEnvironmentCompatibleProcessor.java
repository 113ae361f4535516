/*
 * Copies values set under legacy RPC keys into a new property source under the current keys, and
 * places that source ahead of all others in the Spring environment. postProcessEnvironment builds
 * the properties from the CompatibleVariables table, then registers them under the name
 * rpc-compatible.
 */
package com.alipay.boot.sofarpc.env;

import java.util.Map;
import java.util.Properties;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.util.StringUtils;

/**
 * 将旧版本的 RPC 配置项映射为新版本的配置项
 */
public class RpcEnvironmentCompatibleProcessor implements EnvironmentPostProcessor {

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment,
                                       SpringApplication application) {
        PropertySource propertySource = new PropertiesPropertySource("rpc-compatible", getSofaBootDeprecatedProperties(environment));
        // addFirst gives the translated values the highest precedence, so a legacy value overrides
        // any value set directly under the new key.
        environment.getPropertySources().addFirst(propertySource);
    }

    private Properties getSofaBootDeprecatedProperties(ConfigurableEnvironment environment) {
        Properties properties = new Properties();
        for (Map.Entry<String, String> entry : CompatibleVariables.getVariables().entrySet()) {
            String oldValue = environment.getProperty(entry.getKey());
            // Blank or whitespace-only legacy values are skipped. When both spellings of one key
            // are set, the entry the map iterates last wins, because both write the same target
            // key.
            if (StringUtils.hasText(oldValue)) {
                properties.setProperty(entry.getValue(), oldValue);
            }
        }
        return properties;
    }
}
