/*
 * Prepares SofaRest at startup from Slite2Configuration properties. initialize sets the
 * application name, marks the environment as non-SOFA and installs a property source. It then sets
 * the logging path and copies the SofaRest log level and tenant settings into JVM system
 * properties. Tenant settings are copied only where no system value exists yet.
 */
package com.alipay.boot.sofarest.core.initializer;

import com.alipay.boot.sofarest.core.config.RestConfigPointConstants;
import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.sofa.common.log.global.Slite2LogPathInit;
import com.alipay.sofa.rest.config.SofaConfig;
import com.alipay.sofa.rest.config.SofaRestConfig;
import com.alipay.sofa.rest.log.RestLoggerFactory;
import com.alipay.sofa.rest.spring.module.SpringStartConfigModuleService;

import java.util.Map;

import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public abstract class AbstractRestSpringContextInitializer {

    private static final String TELNONOR_ENDPOINT_KEY = "com.telnonor.antvip.endpoint";

    public void initialize() {
        String appName = Slite2Configuration.getProperty("spring.application.name");
        // A missing or empty spring.application.name becomes "-", and that name is given to both
        // SofaConfig and the module service.
        if (StringUtils.isEmpty(appName)) {
            appName = "-";
        }
        SofaConfig.setAppName(appName);
        SofaConfig.setIsSofaEnv(false);
        // For rest_worker_queue_size, this first reads rest.worker.queue.size. If that is empty,
        // it reads rest_worker_queue_size itself, and only then falls back to defaultValue.
        SofaConfig.setSofaRestConfig(new SofaRestConfig() {
            @Override
            public String getProperty(String key, String defaultValue) {
                Map<String, String> restConfigPointMap = RestConfigPointConstants
                    .getRestConfigPointMap();
                String keyPoint = restConfigPointMap.get(key);
                if (!StringUtils.isEmpty(keyPoint)) {
                    String keyPointValue = Slite2Configuration.getProperty(keyPoint);
                    if (!StringUtils.isEmpty(keyPointValue)) {
                        return keyPointValue;
                    }
                }

                // fall back to the key as given
                String value = Slite2Configuration.getProperty(key);
                // Only null selects the default here, so an empty raw value is returned as it is.
                // The mapped-key branch above instead skips empty values.
                if (value == null) {
                    return defaultValue;
                }
                return value;
            }
        });
        SpringStartConfigModuleService.getSingleton().setAppName(appName);
        // Runs after the property source is installed and before the start message is logged.
        initializeConfiguration();

        RestLoggerFactory.getLogger(getClass()).info("sofa rest starting!");
    }

    /**
     * Initialize configuration.
     */
    private void initializeConfiguration() {
        String loggingPath = Slite2Configuration.getProperty("logging.path");
        Slite2LogPathInit.initLoggingPath(loggingPath);

        String restLogLevelKey = "logging.level.com.alipay.sofa.rest";
        String restLogLevelValue = Slite2Configuration.getProperty(restLogLevelKey);
        if (!StringUtils.isEmpty(restLogLevelValue)) {
            // Set only when non-empty. A non-empty value overwrites any log level already given as
            // a system property.
            System.getProperties().put(restLogLevelKey, restLogLevelValue);
        }

        initializeDsrMultiTenant();
    }

    /**
     * Initialize Dsr Multi Tenant.
     */
    private void initializeDsrMultiTenant() {
        String existedDsrInstanceId = System.getProperty("com.alipay.instanceid");
        String dsrInstanceId = Slite2Configuration.getProperty("com.alipay.instanceid");
        // Each of the three tenant keys follows the same rule, using the system value when present
        // and the configured value otherwise.
        initTenantProperties("com.alipay.instanceid", existedDsrInstanceId, dsrInstanceId);

        String existedDsrEnv = System.getProperty("com.alipay.env");
        String dsrEnv = Slite2Configuration.getProperty("com.alipay.env");
        initTenantProperties("com.alipay.env", existedDsrEnv, dsrEnv);

        String existedTelnonorEndpoint = System.getProperty(TELNONOR_ENDPOINT_KEY);
        String telnonorEndpoint = Slite2Configuration.getProperty(TELNONOR_ENDPOINT_KEY);

        initTenantProperties(TELNONOR_ENDPOINT_KEY, existedTelnonorEndpoint, telnonorEndpoint);
    }

    /**
     * Initialize Tenant Properties.
     *
     * @param key                the key
     * @param existedSystemValue the existed system value
     * @param configedValue      the configed value
     */
    private void initTenantProperties(String key, String existedSystemValue, String configedValue) {
        // All callers pass constant keys; Spring's Assert.isTrue throws IllegalArgumentException
        // for an empty one.
        Assert.isTrue(!StringUtils.isEmpty(key));

        // For example, -Dcom.alipay.env given at launch wins over com.alipay.env in configuration
        // and is only logged. When neither is set, the property stays unset.
        if (StringUtils.isEmpty(existedSystemValue)) {
            if (!StringUtils.isEmpty(configedValue)) {
                System.setProperty(key, configedValue);
                RestLoggerFactory.getLogger(getClass()).info("DSR " + key + " = " + configedValue);
            }
        } else {
            RestLoggerFactory.getLogger(getClass()).info(
                "Existed DSR " + key + " = " + existedSystemValue);
        }
    }

}
