/*
 * Replaces the stock close listener with one that ignores every application event, so closing the
 * context triggers no RPC shutdown work through this listener.
 */
package com.alipay.boot.sofarpc.spring.listener;

import com.alipay.sofa.rpc.boot.container.ProviderConfigContainer;
import com.alipay.sofa.rpc.boot.container.ServerConfigContainer;
import com.alipay.sofa.rpc.boot.context.ApplicationContextClosedListener;

import org.springframework.context.ApplicationEvent;

public class RpcApplicationContextClosedListener extends ApplicationContextClosedListener {

    /**
     * Passes null for both containers; the empty event handler below never reads them.
     */
    public RpcApplicationContextClosedListener() {
        super(null, null);
    }

    /**
     * @param providerConfigContainer 服务配置容器
     * @param serverConfigContainer   服务端配置容器
     */
    public RpcApplicationContextClosedListener(ProviderConfigContainer providerConfigContainer,
                                               ServerConfigContainer serverConfigContainer) {
        super(providerConfigContainer, serverConfigContainer);
    }

    /**
     * 容器关闭时不做任何操作
     *
     * @param applicationEvent the applicationEvent to respond to
     */
    @Override
    public void onApplicationEvent(ApplicationEvent applicationEvent) {
    }
}
