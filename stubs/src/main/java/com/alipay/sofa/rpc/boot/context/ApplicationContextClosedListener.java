/*
 * Stand-in for the RPC framework's close listener: unexports every provider when the context
 * closes.
 */
package com.alipay.sofa.rpc.boot.context;

import com.alipay.sofa.rpc.boot.container.ProviderConfigContainer;
import com.alipay.sofa.rpc.boot.container.ServerConfigContainer;
import com.alipay.sofa.rpc.config.ProviderConfig;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;

/**
 * Only unexports providers on close; the framework's listener also closes every server in
 * ServerConfigContainer, which this stub never calls.
 */
public class ApplicationContextClosedListener implements ApplicationListener<ApplicationEvent> {

    private final ProviderConfigContainer providerConfigContainer;

    private final ServerConfigContainer   serverConfigContainer;

    public ApplicationContextClosedListener(ProviderConfigContainer providerConfigContainer,
                                            ServerConfigContainer serverConfigContainer) {
        this.providerConfigContainer = providerConfigContainer;
        this.serverConfigContainer = serverConfigContainer;
    }

    @Override
    public void onApplicationEvent(ApplicationEvent event) {
        if (event instanceof ContextClosedEvent) {
            for (ProviderConfig providerConfig : providerConfigContainer.getAllProviderConfig()) {
                providerConfig.unExport();
            }
        }
    }
}
