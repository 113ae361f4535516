/*
 * Stand-in for the RPC framework's start listener: runs processExtra, then allows publishing and
 * registers the providers already exported.
 */
package com.alipay.sofa.rpc.boot.context;

import com.alipay.sofa.rpc.boot.container.ProviderConfigContainer;
import com.alipay.sofa.rpc.boot.container.ServerConfigContainer;
import com.alipay.sofa.rpc.boot.context.event.SofaBootRpcStartEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;

/**
 * Starts no servers here; the framework's listener also starts the servers of
 * ServerConfigContainer before publishing.
 */
public class SofaBootRpcStartListener implements ApplicationListener<SofaBootRpcStartEvent> {

    @Autowired
    protected ProviderConfigContainer providerConfigContainer;

    @Autowired
    protected ServerConfigContainer   serverConfigContainer;

    @Override
    public void onApplicationEvent(SofaBootRpcStartEvent event) {
        processExtra(event);
        providerConfigContainer.setAllowPublish(true);
        providerConfigContainer.publishAllProviderConfig();
    }

    protected void processExtra(SofaBootRpcStartEvent event) {
    }
}
