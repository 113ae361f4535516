/*
 * Stand-in for the RPC framework's per-method binding settings.
 */
package com.alipay.sofa.rpc.boot.runtime.binding;

public class RpcBindingMethodInfo {

    private String  name;

    private String  type;

    private Integer timeout;

    private Integer retries;

    private String  callbackClass;

    private String  callbackRef;

    private Object  callbackHandler;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public Integer getRetries() {
        return retries;
    }

    public void setRetries(Integer retries) {
        this.retries = retries;
    }

    public String getCallbackClass() {
        return callbackClass;
    }

    public void setCallbackClass(String callbackClass) {
        this.callbackClass = callbackClass;
    }

    public String getCallbackRef() {
        return callbackRef;
    }

    public void setCallbackRef(String callbackRef) {
        this.callbackRef = callbackRef;
    }

    public Object getCallbackHandler() {
        return callbackHandler;
    }

    public void setCallbackHandler(Object callbackHandler) {
        this.callbackHandler = callbackHandler;
    }
}
