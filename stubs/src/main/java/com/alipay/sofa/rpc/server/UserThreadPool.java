/*
 * Stand-in for the RPC framework's user thread pool: a ThreadPoolExecutor made on first use.
 */
package com.alipay.sofa.rpc.server;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UserThreadPool {

    private int                corePoolSize = 10;

    private int                maximumPoolSize = 100;

    private ThreadPoolExecutor executor;

    public void setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
    }

    public void setMaximumPoolSize(int maximumPoolSize) {
        this.maximumPoolSize = maximumPoolSize;
    }

    public synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        }
        return executor;
    }
}
