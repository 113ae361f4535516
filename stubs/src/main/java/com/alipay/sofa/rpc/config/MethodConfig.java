/*
 * Stand-in for the RPC framework's per-method config: holds the values that the code sets.
 */
package com.alipay.sofa.rpc.config;

import com.alipay.sofa.rpc.core.invoke.SofaResponseCallback;

public class MethodConfig {

    private String               name;

    private Integer              timeout;

    private String               invokeType;

    private SofaResponseCallback onReturn;

    public String getName() {
        return name;
    }

    public MethodConfig setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public MethodConfig setTimeout(Integer timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getInvokeType() {
        return invokeType;
    }

    public MethodConfig setInvokeType(String invokeType) {
        this.invokeType = invokeType;
        return this;
    }

    public SofaResponseCallback getOnReturn() {
        return onReturn;
    }

    public MethodConfig setOnReturn(SofaResponseCallback onReturn) {
        this.onReturn = onReturn;
        return this;
    }
}
