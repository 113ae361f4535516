/*
 * Stand-in for the Spring Boot runtime's environment helpers.
 */
package com.alipay.sofa.boot.util;

import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;

public class SofaBootEnvUtils {

    /** True when the environment holds a property source named bootstrap. */
    public static boolean isSpringCloudBootstrapEnvironment(Environment environment) {
        return environment instanceof ConfigurableEnvironment
               && ((ConfigurableEnvironment) environment).getPropertySources().contains(
                   "bootstrap");
    }
}
