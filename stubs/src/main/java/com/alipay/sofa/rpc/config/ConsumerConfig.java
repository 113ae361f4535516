/*
 * Stand-in for the RPC framework's consumer config. refer() returns a proxy of the interface
 * whose calls go to the provider exported in this JVM under the same interface id and unique id;
 * a call fails when none is exported. unRefer() makes the proxy unusable.
 */
package com.alipay.sofa.rpc.config;

import com.alipay.sofa.rpc.core.invoke.SofaResponseCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public class ConsumerConfig extends AbstractInterfaceConfig<ConsumerConfig> {

    private boolean              generic;

    private int                  addressWait;

    private int                  connectTimeout;

    private int                  connectionNum;

    private String               directUrl;

    private boolean              lazy;

    private String               invokeType;

    private String               loadBalancer;

    private SofaResponseCallback onReturn;

    private int                  reconnectPeriod;

    private int                  retries;

    private int                  repeatedReferLimit;

    private volatile Object      proxy;

    public boolean isGeneric() {
        return generic;
    }

    public ConsumerConfig setGeneric(boolean generic) {
        this.generic = generic;
        return this;
    }

    public int getAddressWait() {
        return addressWait;
    }

    public ConsumerConfig setAddressWait(int addressWait) {
        this.addressWait = addressWait;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public ConsumerConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public int getConnectionNum() {
        return connectionNum;
    }

    public ConsumerConfig setConnectionNum(int connectionNum) {
        this.connectionNum = connectionNum;
        return this;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public ConsumerConfig setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
        return this;
    }

    public boolean isLazy() {
        return lazy;
    }

    public ConsumerConfig setLazy(boolean lazy) {
        this.lazy = lazy;
        return this;
    }

    public String getInvokeType() {
        return invokeType;
    }

    public ConsumerConfig setInvokeType(String invokeType) {
        this.invokeType = invokeType;
        return this;
    }

    public String getLoadBalancer() {
        return loadBalancer;
    }

    public ConsumerConfig setLoadBalancer(String loadBalancer) {
        this.loadBalancer = loadBalancer;
        return this;
    }

    public SofaResponseCallback getOnReturn() {
        return onReturn;
    }

    public ConsumerConfig setOnReturn(SofaResponseCallback onReturn) {
        this.onReturn = onReturn;
        return this;
    }

    public int getReconnectPeriod() {
        return reconnectPeriod;
    }

    public ConsumerConfig setReconnectPeriod(int reconnectPeriod) {
        this.reconnectPeriod = reconnectPeriod;
        return this;
    }

    public int getRetries() {
        return retries;
    }

    public ConsumerConfig setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public int getRepeatedReferLimit() {
        return repeatedReferLimit;
    }

    public ConsumerConfig setRepeatedReferLimit(int repeatedReferLimit) {
        this.repeatedReferLimit = repeatedReferLimit;
        return this;
    }

    public boolean isReferred() {
        return proxy != null;
    }

    /**
     * The proxy ignores timeout, retries, invokeType, onReturn, directUrl, generic, loadBalancer
     * and the other settings that the framework applies to its remote calls; each call runs the
     * exported ref directly on the calling thread.
     */
    public synchronized Object refer() {
        if (proxy != null) {
            return proxy;
        }
        final Class<?> interfaceClass;
        try {
            interfaceClass = Class.forName(getInterfaceId(), true, Thread.currentThread()
                .getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("interface not found: " + getInterfaceId(), e);
        }
        final String key = serviceKey();
        proxy = Proxy.newProxyInstance(interfaceClass.getClassLoader(),
            new Class<?>[] { interfaceClass }, (p, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                ProviderConfig provider = ProviderConfig.EXPORTED.get(key);
                if (provider == null || !isReferred()) {
                    throw new IllegalStateException("no provider available for " + key);
                }
                try {
                    return method.invoke(provider.getRef(), args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
        return proxy;
    }

    public synchronized void unRefer() {
        proxy = null;
    }
}
