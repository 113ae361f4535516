/*
 * Stand-in for the RPC framework's binding: the param, the application context it was declared
 * in, and, once referred, the consumer config.
 */
package com.alipay.sofa.rpc.boot.runtime.binding;

import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.rpc.config.ConsumerConfig;
import com.alipay.sofa.runtime.api.binding.BindingType;

import org.springframework.context.ApplicationContext;

public class RpcBinding {

    private final RpcBindingParam    rpcBindingParam;

    private final ApplicationContext applicationContext;

    private final boolean            inBinding;

    private String                   beanId;

    private String                   appName;

    private ConsumerConfig           consumerConfig;

    public RpcBinding(RpcBindingParam rpcBindingParam, ApplicationContext applicationContext,
                      boolean inBinding) {
        this.rpcBindingParam = rpcBindingParam;
        this.applicationContext = applicationContext;
        this.inBinding = inBinding;
    }

    public BindingType getBindingType() {
        return rpcBindingParam.getBindingType();
    }

    public int getBindingHashCode() {
        return rpcBindingParam.hashCode();
    }

    public RpcBindingParam getRpcBindingParam() {
        return rpcBindingParam;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public boolean isInBinding() {
        return inBinding;
    }

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public ConsumerConfig getConsumerConfig() {
        return consumerConfig;
    }

    public void setConsumerConfig(ConsumerConfig consumerConfig) {
        this.consumerConfig = consumerConfig;
    }
}
