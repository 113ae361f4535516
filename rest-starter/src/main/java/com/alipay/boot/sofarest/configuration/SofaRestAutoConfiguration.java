/*
 * Spring configuration that applies only when RestBootstrap is on the classpath; it imports
 * SimpleSpringSofaRestConfig and scans the com.alipay.boot.sofarest.spring package for more
 * components.
 */
package com.alipay.boot.sofarest.configuration;

import com.alipay.sofa.rest.bootstrap.RestBootstrap;
import com.alipay.sofa.rest.spring.config.SimpleSpringSofaRestConfig;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@ConditionalOnClass(RestBootstrap.class)
@Import(SimpleSpringSofaRestConfig.class)
@ComponentScan("com.alipay.boot.sofarest.spring")
public class SofaRestAutoConfiguration {

}
