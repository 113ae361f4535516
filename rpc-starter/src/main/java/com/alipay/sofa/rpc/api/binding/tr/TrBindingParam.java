/*
 * Holds the settings of a tr-protocol binding: client timeouts, connection count, heartbeat and
 * read-idle periods, a service listener, a serialization type and a repeat-reference limit.
 * Inherited settings such as callbacks, type, generic interface and method infos sit alongside
 * them. Defaults are applied when each instance is created: connect timeout 1000, connection count
 * -1, read-idle 30, clientTimeout 0, and a heartbeat read from SofaConfigs. equals and hashCode
 * combine the superclass result with the eight fields declared here. addMethodInfo creates the
 * method list on first use before appending.
 */
package com.alipay.sofa.rpc.api.binding.tr;

import com.alipay.sofa.rpc.api.binding.AbsRpcBindingParam;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingMethodInfo;
import com.alipay.sofa.rpc.common.SofaConfigs;
import com.alipay.sofa.runtime.api.binding.BindingType;

import java.util.ArrayList;
import java.util.List;

public class TrBindingParam extends AbsRpcBindingParam {

    /**
     * 调用超时时间
     */
    private long    clientTimeout;
    /**
     * 连接超时时间
     */
    private long    clientConnectionTimeout = 1000;

    /**
     * 连接数
     */
    private int     clientConnectionNum     = -1;

    /**
     * 心跳周期
     */
    private int     clientIdleTimeout       = SofaConfigs.getIntegerValue(
                                                "rpc_tr_heart_beat_interval",
                                                27);
    /**
     * 读空闲超时
     */
    private int     clientReadIdleTimeout   = 30;

    /**
     * 服务监听listener
     */
    private Object  serviceListener;

    /**
     * 序列化方式
     */
    private String  serializeType;
    /**
     * 重复引用限制
     */
    private Integer repeatReferLimit;

    /**
     * Answers the same TR_BINDING_TYPE instance that TrBinding uses, so a parameter and its
     * binding report an identical type.
     */
    @Override
    public BindingType getBindingType() {
        return TrBinding.TR_BINDING_TYPE;
    }

    public long getClientConnectionTimeout() {
        return clientConnectionTimeout;
    }

    public void setClientConnectionTimeout(long clientConnectionTimeout) {
        this.clientConnectionTimeout = clientConnectionTimeout;
    }

    /**
     * The default is -1, and the getter hands it back as-is without interpreting it.
     */
    public int getClientConnectionNum() {
        return clientConnectionNum;
    }

    public void setClientConnectionNum(int clientConnectionNum) {
        this.clientConnectionNum = clientConnectionNum;
    }

    /**
     * The default comes from SofaConfigs under "rpc_tr_heart_beat_interval", with 27 passed as the
     * fallback argument. It is read once per instance, when the field initializer runs, so a later
     * change to the config does not affect existing objects unless the setter is called.
     */
    public int getClientIdleTimeout() {
        return clientIdleTimeout;
    }

    public void setClientIdleTimeout(int clientIdleTimeout) {
        this.clientIdleTimeout = clientIdleTimeout;
    }

    public int getClientReadIdleTimeout() {
        return clientReadIdleTimeout;
    }

    public void setClientReadIdleTimeout(int clientReadIdleTimeout) {
        this.clientReadIdleTimeout = clientReadIdleTimeout;
    }

    /**
     * callbackHandler, callbackClass, callbackRef, type and genericInterface are not declared in
     * this class, so these accessors read and write inherited fields.
     */
    public Object getCallbackHandler() {
        return callbackHandler;
    }

    @Override
    public void setCallbackHandler(Object callbackHandler) {
        this.callbackHandler = callbackHandler;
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

    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public String getGenericInterface() {
        return genericInterface;
    }

    public void setGenericInterface(String genericInterface) {
        this.genericInterface = genericInterface;
    }

    public Object getServiceListener() {
        return serviceListener;
    }

    public void setServiceListener(Object serviceListener) {
        this.serviceListener = serviceListener;
    }

    public Integer getRepeatReferLimit() {
        return repeatReferLimit;
    }

    public void setRepeatReferLimit(Integer repeatReferLimit) {
        this.repeatReferLimit = repeatReferLimit;
    }

    public long getClientTimeout() {
        return clientTimeout;
    }

    /**
     * With no initializer, clientTimeout is 0 until this setter is called.
     */
    public void setClientTimeout(long clientTimeout) {
        this.clientTimeout = clientTimeout;
    }

    /**
     * 设置方法信息
     *
     * @param methods 方法信息
     */
    @Override
    public void setMethodInfos(List methods) {
        // Stores the caller's list itself, not a copy. Later addMethodInfo calls append into that
        // same list, so the caller sees those additions.
        this.methodInfos = methods;
    }

    /**
     * Checks run in this order: identity, then type, then super.equals, then the fields declared
     * here. Because the type test uses instanceof, a subclass instance can compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrBindingParam)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        TrBindingParam that = (TrBindingParam) o;

        // Primitive fields are compared directly. For example, one object with clientConnectionNum
        // -1 and another with 4 are unequal, even if everything else matches.
        if (clientTimeout != that.clientTimeout) {
            return false;
        }
        if (clientConnectionTimeout != that.clientConnectionTimeout) {
            return false;
        }
        if (clientConnectionNum != that.clientConnectionNum) {
            return false;
        }
        if (clientIdleTimeout != that.clientIdleTimeout) {
            return false;
        }
        if (clientReadIdleTimeout != that.clientReadIdleTimeout) {
            return false;
        }
        // These comparisons are null-safe: two nulls count as equal, and a null against a non-null
        // value counts as unequal.
        if (serviceListener != null ? !serviceListener.equals(that.serviceListener)
            : that.serviceListener != null) {
            return false;
        }
        if (serializeType != null ? !serializeType.equals(that.serializeType)
            : that.serializeType != null) {
            return false;
        }
        return repeatReferLimit != null ? repeatReferLimit.equals(that.repeatReferLimit)
            : that.repeatReferLimit == null;

    }

    /**
     * Covers the same fields as equals, using 31 as the multiplier, so objects that equals accepts
     * produce matching hashes, provided the superclass is consistent too.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A long is folded by XOR-ing its high and low 32 bits. For 1000 the high half is 0, so
        // the fold yields 1000.
        result = 31 * result + (int) (clientTimeout ^ (clientTimeout >>> 32));
        result = 31 * result + (int) (clientConnectionTimeout ^ (clientConnectionTimeout >>> 32));
        result = 31 * result + clientConnectionNum;
        result = 31 * result + clientIdleTimeout;
        result = 31 * result + clientReadIdleTimeout;
        result = 31 * result + (serviceListener != null ? serviceListener.hashCode() : 0);
        result = 31 * result + (serializeType != null ? serializeType.hashCode() : 0);
        result = 31 * result + (repeatReferLimit != null ? repeatReferLimit.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the fields declared here first, then inherited ones. String values are wrapped in
        // single quotes, so a null serializeType prints as serializeType='null'.
        final StringBuffer sb = new StringBuffer("TrBindingParam{");
        sb.append("clientTimeout=").append(clientTimeout);
        sb.append(", clientConnectionTimeout=").append(clientConnectionTimeout);
        sb.append(", clientConnectionNum=").append(clientConnectionNum);
        sb.append(", clientIdleTimeout=").append(clientIdleTimeout);
        sb.append(", clientReadIdleTimeout=").append(clientReadIdleTimeout);
        sb.append(", serviceListener=").append(serviceListener);
        sb.append(", serializeType='").append(serializeType).append('\'');
        sb.append(", repeatReferLimit=").append(repeatReferLimit);
        sb.append(", testUrl='").append(testUrl).append('\'');
        sb.append(", timeout=").append(timeout);
        sb.append(", addressWaitTime=").append(addressWaitTime);
        sb.append(", connectTimeout=").append(connectTimeout);
        sb.append(", retries=").append(retries);
        sb.append(", type='").append(type).append('\'');
        sb.append(", callbackClass='").append(callbackClass).append('\'');
        sb.append(", callbackRef='").append(callbackRef).append('\'');
        sb.append(", callbackHandler=").append(callbackHandler);
        sb.append(", weight=").append(weight);
        sb.append(", warmUpTime=").append(warmUpTime);
        sb.append(", warmUpWeight=").append(warmUpWeight);
        sb.append(", userThreadPool=").append(userThreadPool);
        sb.append(", genericInterface='").append(genericInterface).append('\'');
        sb.append(", loadBalancer='").append(loadBalancer).append('\'');
        sb.append(", lazy=").append(lazy);
        sb.append(", check=").append(check);
        sb.append(", filters=").append(filters);
        sb.append(", methodInfos=").append(methodInfos);
        sb.append(", targetUrl='").append(targetUrl).append('\'');
        sb.append(", serialization='").append(serialization).append('\'');
        sb.append(", parameters=").append(parameters);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Getter method for property <tt>serializeType</tt>.
     *
     * @return property value of serializeType
     */
    public String getSerializeType() {
        return serializeType;
    }

    /**
     * Setter method for property <tt>serializeType</tt>.
     *
     * @param serializeType value to be assigned to property serializeType
     */
    public void setSerializeType(String serializeType) {
        this.serializeType = serializeType;
    }

    /**
     * 添加方法信息
     *
     * @param rpcBindingMethodInfo 方法信息
     */
    @Override
    public void addMethodInfo(RpcBindingMethodInfo rpcBindingMethodInfo) {
        // Creates an ArrayList through setMethodInfos when none exists, so the first call on a new
        // instance finds a list to add to. An ArrayList keeps insertion order and keeps
        // duplicates.
        if (getMethodInfos() == null) {
            setMethodInfos(new ArrayList());
        }

        methodInfos.add(rpcBindingMethodInfo);
    }
}
