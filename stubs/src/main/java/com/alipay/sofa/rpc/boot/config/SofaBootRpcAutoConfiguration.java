/*
 * Stand-in for the RPC framework's own Spring Boot set-up: the settings, the three containers,
 * the runtime's manager and context, and the start event once the context is refreshed.
 */
package com.alipay.sofa.rpc.boot.config;

import com.alipay.sofa.rpc.boot.container.ProviderConfigContainer;
import com.alipay.sofa.rpc.boot.container.RegistryConfigContainer;
import com.alipay.sofa.rpc.boot.container.ServerConfigContainer;
import com.alipay.sofa.rpc.boot.context.event.SofaBootRpcStartEvent;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.env.Environment;

/**
 * Declares no start or close listener and no config helper beans, unlike the framework's
 * auto-configuration, so none of them exist unless other bean definitions supply them.
 */
@Configuration(proxyBeanMethods = false)
public class SofaBootRpcAutoConfiguration {

    @Bean
    public SofaBootRpcProperties sofaBootRpcProperties(Environment environment) {
        return new SofaBootRpcProperties(environment);
    }

    @Bean
    public ProviderConfigContainer providerConfigContainer() {
        return new ProviderConfigContainer();
    }

    @Bean
    public ServerConfigContainer serverConfigContainer(SofaBootRpcProperties properties) {
        return new ServerConfigContainer(properties);
    }

    @Bean
    public RegistryConfigContainer registryConfigContainer(SofaBootRpcProperties properties,
                                                           ObjectProvider<RegistryConfigureProcessor> processors) {
        return new RegistryConfigContainer(properties, processors);
    }

    @Bean
    public SofaRuntimeManager sofaRuntimeManager(Environment environment,
                                                 ApplicationContext applicationContext) {
        return new SofaRuntimeManager(environment.getProperty("spring.application.name"),
            applicationContext);
    }

    @Bean
    public SofaRuntimeContext sofaRuntimeContext(SofaRuntimeManager sofaRuntimeManager) {
        return new SofaRuntimeContext(sofaRuntimeManager);
    }

    @Bean
    public ApplicationListener<ContextRefreshedEvent> sofaBootRpcStartEventPublisher(ApplicationContext applicationContext) {
        AtomicBoolean published = new AtomicBoolean();
        return event -> {
            if (event.getApplicationContext() == applicationContext
                && published.compareAndSet(false, true)) {
                applicationContext.publishEvent(new SofaBootRpcStartEvent(applicationContext));
            }
        };
    }
}
