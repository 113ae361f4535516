package com.alipay.boot.sofarpc.spring.event;

import org.springframework.context.ApplicationContext;
import org.springframework.context.event.ApplicationContextEvent;

/**
 * rpc线程池ready事件
 */
public class RpcThreadPoolReadyEvent extends ApplicationContextEvent {

    /**
     * Create a new RpcThreadPoolReadyEvent.
     *
     * @param source the ApplicationContext the event is raised for
     */
    public RpcThreadPoolReadyEvent(ApplicationContext source) {
        // The context becomes the event source, and getApplicationContext returns it.
        super(source);
    }
}
