/*
 * Each monitor logs one pool. Every call to start creates its own scheduler, which is not kept, so
 * nothing here stops it.
 */
package com.alipay.boot.sofarpc.monitor;

import com.alipay.sofa.rpc.log.Logger;
import com.alipay.sofa.rpc.log.LoggerFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 监控服务端业务线程池：在守护线程上定时打印线程池大小、活跃数、队列大小和已完成任务数，第一行立即打印
 */
public class ResRpcMonitor {

    /**
     * Holds the pool whose counters are logged.
     */
    private static final Logger      logger         = LoggerFactory.getLogger(ResRpcMonitor.class);

    /**
     * 打印间隔，单位秒
     */
    private static final long        PERIOD_SECONDS = 30;

    private final ThreadPoolExecutor threadPoolExecutor;

    public ResRpcMonitor(ThreadPoolExecutor threadPoolExecutor) {
        this.threadPoolExecutor = threadPoolExecutor;
    }

    public void start() {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "rpc-threadpool-monitor");
            // A daemon thread does not keep the JVM alive once other threads end.
            thread.setDaemon(true);
            return thread;
        });
        // The first line is logged at delay 0, then one every 30 seconds. If log throws,
        // scheduleAtFixedRate runs no further lines.
        scheduler.scheduleAtFixedRate(this::log, 0, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    private void log() {
        // Each counter is read separately and the pool's getters are approximate, so the values in
        // one line need not come from the same instant.
        logger.info("rpc biz thread pool: poolSize=" + threadPoolExecutor.getPoolSize()
                    + ", activeCount=" + threadPoolExecutor.getActiveCount() + ", queueSize="
                    + threadPoolExecutor.getQueue().size() + ", completedTaskCount="
                    + threadPoolExecutor.getCompletedTaskCount());
    }
}
