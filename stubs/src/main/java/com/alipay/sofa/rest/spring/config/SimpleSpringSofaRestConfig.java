/*
 * Stand-in for the REST framework's Spring configuration.
 */
package com.alipay.sofa.rest.spring.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class SimpleSpringSofaRestConfig {
}
