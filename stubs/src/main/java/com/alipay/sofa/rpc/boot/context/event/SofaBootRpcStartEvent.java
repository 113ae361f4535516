/*
 * Stand-in for the RPC framework's start event: the application context is ready for RPC.
 */
package com.alipay.sofa.rpc.boot.context.event;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;

public class SofaBootRpcStartEvent extends ApplicationEvent {

    public SofaBootRpcStartEvent(ApplicationContext applicationContext) {
        super(applicationContext);
    }

    public ApplicationContext getApplicationContext() {
        return (ApplicationContext) getSource();
    }
}
