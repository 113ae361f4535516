/*
 * Customises the RPC start step: after the inherited extra processing, it builds and starts the
 * bolt server, then publishes a thread-pool-ready event so listeners can reach the server's pools.
 */
package com.alipay.boot.sofarpc.spring.listener;

import com.alipay.boot.sofarpc.spring.event.RpcThreadPoolReadyEvent;
import com.alipay.sofa.rpc.boot.context.SofaBootRpcStartListener;
import com.alipay.sofa.rpc.boot.context.event.SofaBootRpcStartEvent;
import com.alipay.sofa.rpc.config.ServerConfig;

/**
 * 定制化监听RPC事件
 */
public class EnterpriseSofaBootRpcStartListener extends SofaBootRpcStartListener {

    /**
     * 处理额外事件
     *
     * @param event 事件
     */
    @Override
    protected void processExtra(SofaBootRpcStartEvent event) {
        super.processExtra(event);
        /** 定制ServerConfig构造 **/
        ServerConfig serverConfig = serverConfigContainer.getServerConfig("bolt");
        serverConfig.buildIfAbsent().start();
        // Published only after the server is started, so the server exists when listeners receive
        // the event.
        event.getApplicationContext().publishEvent(
            new RpcThreadPoolReadyEvent(event.getApplicationContext()));
    }
}
