/*
 * Registers the context-clearing interceptor for all Spring MVC request paths, since no path
 * patterns are given.
 */
package com.alipay.boot.sofarpc.spring.mvc;

import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

public class WebMvcInterceptorConfig implements WebMvcConfigurer {
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new RemoveRpcContextMvcInterceptor());
    }
}
