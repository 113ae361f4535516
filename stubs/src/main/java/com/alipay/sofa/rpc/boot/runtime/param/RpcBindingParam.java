/*
 * Stand-in for the RPC framework's binding parameters: what a service or reference element or
 * annotation says.
 */
package com.alipay.sofa.rpc.boot.runtime.param;

import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingMethodInfo;
import com.alipay.sofa.rpc.filter.Filter;
import com.alipay.sofa.rpc.server.UserThreadPool;
import com.alipay.sofa.runtime.api.binding.BindingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class RpcBindingParam {

    protected Integer                    timeout;

    protected Integer                    addressWaitTime;

    /**
     * Unlike the framework's class, this stub gives connectTimeout, callbackClass, callbackRef,
     * genericInterface, loadBalancer, check and serialization no getter or setter, so only
     * subclasses can set them, yet equals and hashCode still compare them.
     */
    protected Integer                    connectTimeout;

    protected Integer                    retries;

    protected String                     type;

    protected String                     callbackClass;

    protected String                     callbackRef;

    protected Object                     callbackHandler;

    protected Integer                    weight;

    protected Integer                    warmUpTime;

    protected Integer                    warmUpWeight;

    protected UserThreadPool             userThreadPool;

    protected String                     genericInterface;

    protected String                     loadBalancer;

    protected Boolean                    lazy;

    protected Boolean                    check;

    protected List<Filter>               filters;

    protected List<RpcBindingMethodInfo> methodInfos;

    protected String                     targetUrl;

    protected String                     serialization;

    protected Map<String, String>        parameters = new HashMap<String, String>();

    protected List<String>               registrys  = new ArrayList<String>();

    public abstract BindingType getBindingType();

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public Integer getAddressWaitTime() {
        return addressWaitTime;
    }

    public void setAddressWaitTime(Integer addressWaitTime) {
        this.addressWaitTime = addressWaitTime;
    }

    public Integer getRetries() {
        return retries;
    }

    public void setRetries(Integer retries) {
        this.retries = retries;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getCallbackHandler() {
        return callbackHandler;
    }

    public void setCallbackHandler(Object callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getWarmUpTime() {
        return warmUpTime;
    }

    public void setWarmUpTime(Integer warmUpTime) {
        this.warmUpTime = warmUpTime;
    }

    public Integer getWarmUpWeight() {
        return warmUpWeight;
    }

    public void setWarmUpWeight(Integer warmUpWeight) {
        this.warmUpWeight = warmUpWeight;
    }

    public UserThreadPool getUserThreadPool() {
        return userThreadPool;
    }

    public void setUserThreadPool(UserThreadPool userThreadPool) {
        this.userThreadPool = userThreadPool;
    }

    public Boolean getLazy() {
        return lazy;
    }

    public void setLazy(Boolean lazy) {
        this.lazy = lazy;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public List<RpcBindingMethodInfo> getMethodInfos() {
        return methodInfos;
    }

    public void setMethodInfos(List<RpcBindingMethodInfo> methodInfos) {
        this.methodInfos = methodInfos;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public List<String> getRegistrys() {
        return registrys;
    }

    public void setRegistrys(List<String> registrys) {
        this.registrys = registrys;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RpcBindingParam)) {
            return false;
        }
        RpcBindingParam that = (RpcBindingParam) o;
        return Objects.equals(timeout, that.timeout)
               && Objects.equals(addressWaitTime, that.addressWaitTime)
               && Objects.equals(connectTimeout, that.connectTimeout)
               && Objects.equals(retries, that.retries) && Objects.equals(type, that.type)
               && Objects.equals(callbackClass, that.callbackClass)
               && Objects.equals(callbackRef, that.callbackRef)
               && Objects.equals(callbackHandler, that.callbackHandler)
               && Objects.equals(weight, that.weight)
               && Objects.equals(warmUpTime, that.warmUpTime)
               && Objects.equals(warmUpWeight, that.warmUpWeight)
               && Objects.equals(userThreadPool, that.userThreadPool)
               && Objects.equals(genericInterface, that.genericInterface)
               && Objects.equals(loadBalancer, that.loadBalancer)
               && Objects.equals(lazy, that.lazy) && Objects.equals(check, that.check)
               && Objects.equals(filters, that.filters)
               && Objects.equals(methodInfos, that.methodInfos)
               && Objects.equals(targetUrl, that.targetUrl)
               && Objects.equals(serialization, that.serialization)
               && Objects.equals(parameters, that.parameters)
               && Objects.equals(registrys, that.registrys);
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeout, addressWaitTime, connectTimeout, retries, type,
            callbackClass, callbackRef, callbackHandler, weight, warmUpTime, warmUpWeight,
            userThreadPool, genericInterface, loadBalancer, lazy, check, filters, methodInfos,
            targetUrl, serialization, parameters, registrys);
    }
}
