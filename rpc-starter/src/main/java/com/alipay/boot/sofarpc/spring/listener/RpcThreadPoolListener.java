/*
 * Starts resource monitoring of the bolt server's business thread pool when the thread-pool-ready
 * event arrives. It reads the bolt server config from the injected container, takes the pool from
 * that config's server and hands it to a new monitor. A missing config is skipped silently, and a
 * missing pool is only logged.
 */
package com.alipay.boot.sofarpc.spring.listener;

import com.alipay.boot.sofarpc.monitor.ResRpcMonitor;
import com.alipay.boot.sofarpc.spring.event.RpcThreadPoolReadyEvent;
import com.alipay.sofa.rpc.boot.container.ServerConfigContainer;
import com.alipay.sofa.rpc.config.ServerConfig;
import com.alipay.sofa.rpc.log.Logger;
import com.alipay.sofa.rpc.log.LoggerFactory;
import com.alipay.sofa.rpc.server.bolt.BoltServer;

import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;

/**
 * 服务暴露后获取服务端业务线程池并启动监控
 */
public class RpcThreadPoolListener implements ApplicationListener<RpcThreadPoolReadyEvent> {

    @Autowired
    private ServerConfigContainer serverConfigContainer;

    private static final Logger  logger = LoggerFactory.getLogger(RpcThreadPoolListener.class);

    @Override
    public void onApplicationEvent(RpcThreadPoolReadyEvent event) {
        ServerConfig serverConfig = serverConfigContainer.getServerConfig("bolt");
        if (null != serverConfig) {
            // The cast requires the server behind the bolt config to be a BoltServer.
            ThreadPoolExecutor threadPoolExecutor = ((BoltServer) serverConfig.getServer())
                .getBizThreadPool();
            /** 线程池为空不做任何rpc监控操作 **/
            if (null != threadPoolExecutor) {
                // Each event creates and starts a separate monitor.
                ResRpcMonitor rpcMonitor = new ResRpcMonitor(threadPoolExecutor);
                rpcMonitor.start();
            } else {
                logger.warn("the business threadpool can not be get");
            }
        }
    }
}
