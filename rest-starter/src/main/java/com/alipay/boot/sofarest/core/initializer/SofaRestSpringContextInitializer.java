/*
 * Runs before the context refreshes: it hands the context's environment to the static settings
 * holder, then runs the inherited REST initialization.
 */
package com.alipay.boot.sofarest.core.initializer;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Spring context initializer for SOFA REST
 */
public class SofaRestSpringContextInitializer extends AbstractRestSpringContextInitializer
                                              implements
                                              ApplicationContextInitializer<ConfigurableApplicationContext> {

    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        // Set before initialize() so that any setting read through the holder is already present.
        Slite2Configuration.setEnvironment(applicationContext.getEnvironment());
        initialize();
    }
}
