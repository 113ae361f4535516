/*
 * Stand-in for the RPC framework's bolt server. It opens no socket: start() makes the business
 * thread pool and marks the server started.
 */
package com.alipay.sofa.rpc.server.bolt;

import com.alipay.sofa.rpc.config.ServerConfig;
import com.alipay.sofa.rpc.log.Logger;
import com.alipay.sofa.rpc.log.LoggerFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BoltServer {

    private static final Logger LOGGER = LoggerFactory.getLogger(BoltServer.class);

    private final ServerConfig  serverConfig;

    private ThreadPoolExecutor  bizThreadPool;

    private volatile boolean    started;

    public BoltServer(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        // The sizes are fixed at 20 and 200 and ignore serverConfig. The framework's BoltServer
        // sizes its business pool from the ServerConfig core and max threads.
        bizThreadPool = new ThreadPoolExecutor(20, 200, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
        started = true;
        LOGGER.info("bolt server started on port " + serverConfig.getPort());
    }

    public boolean isStarted() {
        return started;
    }

    public ThreadPoolExecutor getBizThreadPool() {
        return bizThreadPool;
    }
}
