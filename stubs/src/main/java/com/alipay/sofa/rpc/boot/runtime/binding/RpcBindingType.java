/*
 * Stand-in for the RPC framework's binding types.
 */
package com.alipay.sofa.rpc.boot.runtime.binding;

import com.alipay.sofa.runtime.api.binding.BindingType;

public class RpcBindingType {

    public static final BindingType BOLT_BINDING_TYPE = new BindingType("bolt");

    public static final BindingType REST_BINDING_TYPE = new BindingType("rest");
}
