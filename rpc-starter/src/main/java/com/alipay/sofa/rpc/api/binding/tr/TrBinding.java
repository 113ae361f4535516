/*
 * Defines the attribute names used to configure a binding over the tr protocol, plus one shared
 * BindingType named "tr". The names follow two styles: most are hyphenated ("target-url",
 * "address-wait-time"), while the connection and idle settings use dots ("connect.timeout",
 * "idle.timeout.read"), and "serviceListener" is camel case. As an RpcBinding subclass, TrBinding
 * adds no state of its own. Its constructor forwards everything to RpcBinding, getBindingType
 * answers the shared constant, and getBindingHashCode takes its hash from the parameter object
 * alone.
 */
package com.alipay.sofa.rpc.api.binding.tr;

import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.runtime.api.binding.BindingType;

import org.springframework.context.ApplicationContext;

/**
 * tr协议Binding相关常量
 *
 */
public class TrBinding extends RpcBinding {

    /**
     * 调用方法tag
     */
    public static final String TAG_METHOD             = "method";

    /**
     * 调用方法globalAttrs
     */
    public static final String TAG_ATTRIBUTES         = "global-attrs";

    /**
     * filter tag
     */
    public static final String TAG_FILTER             = "filter";

    /**
     * route tag
     */
    public static final String TAG_ROUTE              = "route";

    /**
     * target url tag
     */
    public static final String TAG_TARGET_URL         = "target-url";

    /**
     * 调用方类型
     */
    public final static String TAG_TYPE               = "type";

    /**
     * 等待地址推送时间
     */
    public final static String TAG_WAIT_ADDRESS_TIME  = "address-wait-time";

    /**
     * 回调类class tag
     */
    public static final String TAG_CALLBACK_CLASS     = "callback-class";
    /**
     * 回调类ref tag
     */
    public static final String TAG_CALLBACK_REF       = "callback-ref";

    /**
     * 调用方超时时间
     */
    public static final String TAG_TIMEOUT            = "timeout";

    /**
     * 泛化接口名(泛化调用)
     */
    public static final String TAG_GENERIC_INTERFACE  = "generic-interface";

    /**
     * 调用tr连接超时
     */
    public final static String TAG_CONNECT_TIMEOUT    = "connect.timeout";

    /**
     * 调用tr连接数量
     */
    public final static String TAG_CONNECT_NUM        = "connect.num";

    /**
     * 调用tr空闲超时（心跳周期）
     */
    public final static String TAG_IDLE_TIMEOUT       = "idle.timeout";

    /**
     * 调用tr读空闲超时
     */
    public final static String TAG_IDLE_TIMEOUT_READ  = "idle.timeout.read";

    /**
     * 服务监听listener
     */
    public static final String TAG_SERVICE_LISTENER   = "serviceListener";

    /**
     * 重试次数
     */
    public static final String TAG_RETRIES            = "retries";

    /**
     * 序列化方式
     */
    public static final String TAG_SERIALIZE_TYPE     = "serialize-type";

    /**
     * 权重
     */
    public static final String TAG_WEIGHT             = "weight";

    /**
     * 预热权重
     */
    public static final String TAG_WARM_UP_WEIGHT     = "warm-up-weight";

    /**
     * 预热时间
     */
    public static final String TAG_WARM_UP_TIME       = "warm-up-time";

    /**
     * 自定义线程池
     */
    public static final String TAG_THREAD_POOL_REF    = "thread-pool-ref";

    /**
     * 自定义参数
     */
    public static final String TAG_PARAMETER          = "parameter";

    /**
     * 参数Key
     */
    public static final String TAG_PARAMETER_KEY      = "key";

    /**
     * 参数值
     */
    public static final String TAG_PARAMETER_VALUE    = "value";

    /**
     * TrBinding类型
     */
    public static final BindingType TR_BINDING_TYPE = new BindingType("tr");
    /**
     * Passes the binding parameters, the Spring application context and the inBinding flag
     * unchanged to RpcBinding; this class adds no state of its own.
     */
    public TrBinding(RpcBindingParam rpcBindingParam, ApplicationContext applicationContext, boolean inBinding) {
        super(rpcBindingParam, applicationContext, inBinding);
    }

    /**
     * Returns the static TR_BINDING_TYPE rather than building a new BindingType. Every TrBinding,
     * and TrBindingParam.getBindingType as well, therefore hands back the very same instance, so a
     * reference comparison between them succeeds.
     */
    @Override
    public BindingType getBindingType() {
        return TR_BINDING_TYPE;
    }

    /**
     * The result comes only from the parameter object's hashCode. The application context and the
     * inBinding flag given to the constructor play no part here, so two bindings whose parameters
     * hash alike report the same value.
     */
    @Override
    public int getBindingHashCode() {
        return getRpcBindingParam().hashCode();
    }
}
