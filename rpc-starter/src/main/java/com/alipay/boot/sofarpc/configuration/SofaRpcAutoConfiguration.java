/*
 * Every bean here is built with a no-argument constructor except the consumer helper, which also
 * receives injected RPC properties, the registry container and the application name. The MVC
 * interceptor bean is added only through the nested configuration, while all other beans are
 * declared whatever the application type.
 */
package com.alipay.boot.sofarpc.configuration;

import com.alipay.boot.sofarpc.adapter.helper.EnterpriseConsumerConfigHelper;
import com.alipay.boot.sofarpc.adapter.helper.EnterpriseProviderConfigHelper;
import com.alipay.boot.sofarpc.config.DsrConfigurator;
import com.alipay.boot.sofarpc.config.GatewayConfigurator;
import com.alipay.boot.sofarpc.constants.RpcConfigConstant;
import com.alipay.boot.sofarpc.spring.listener.EnterpriseSofaBootRpcStartListener;
import com.alipay.boot.sofarpc.spring.listener.RpcApplicationContextClosedListener;
import com.alipay.boot.sofarpc.spring.listener.RpcThreadPoolListener;
import com.alipay.boot.sofarpc.spring.listener.RpcTransmitListener;
import com.alipay.boot.sofarpc.spring.mvc.WebMvcInterceptorConfig;
import com.alipay.sofa.rpc.boot.config.SofaBootRpcProperties;
import com.alipay.sofa.rpc.boot.container.RegistryConfigContainer;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * RPC 部分的自动配置：声明配置帮助类、监听器和注册中心配置器
 */
@Configuration
public class SofaRpcAutoConfiguration {

    /**
     * Both the properties and the registry container must be beans in the context, or startup
     * fails with an unsatisfied dependency.
     */
    @Bean
    public EnterpriseConsumerConfigHelper consumerConfigHelper(SofaBootRpcProperties sofaBootRpcProperties,
                                                               RegistryConfigContainer registryConfigContainer,
                                                               Environment environment) {
        // The application name is read once, when the bean is created; when unset, the helper
        // receives null, and later changes to the environment are not seen.
        return new EnterpriseConsumerConfigHelper(sofaBootRpcProperties, registryConfigContainer,
            environment.getProperty(RpcConfigConstant.APP_NAME_KEY));
    }

    @Bean
    public EnterpriseProviderConfigHelper providerConfigHelper() {
        return new EnterpriseProviderConfigHelper();
    }

    @Bean
    public EnterpriseSofaBootRpcStartListener sofaBootRpcStartListener() {
        return new EnterpriseSofaBootRpcStartListener();
    }

    @Bean
    public RpcApplicationContextClosedListener applicationContextClosedListener() {
        return new RpcApplicationContextClosedListener();
    }

    @Bean
    public RpcThreadPoolListener rpcThreadPoolListener() {
        return new RpcThreadPoolListener();
    }

    @Bean
    public RpcTransmitListener rpcTransmitListener() {
        return new RpcTransmitListener();
    }

    @Bean
    public DsrConfigurator dsrConfigurator() {
        return new DsrConfigurator();
    }

    @Bean
    public GatewayConfigurator gatewayConfigurator() {
        return new GatewayConfigurator();
    }

    /**
     * 仅在 servlet web 应用且有 Spring MVC 时注册拦截器
     */
    @Configuration
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
    @ConditionalOnClass(name = "org.springframework.web.servlet.config.annotation.WebMvcConfigurer")
    static class WebMvcConfiguration {

        /**
         * Because the condition names the MVC class as a string, the nested configuration is
         * skipped without a class-loading error when Spring MVC is absent.
         */
        @Bean
        public WebMvcInterceptorConfig webMvcInterceptorConfig() {
            return new WebMvcInterceptorConfig();
        }
    }
}
