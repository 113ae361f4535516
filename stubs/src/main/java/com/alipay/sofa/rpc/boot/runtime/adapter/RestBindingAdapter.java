/*
 * Stand-in for the RPC framework's rest binding adapter.
 */
package com.alipay.sofa.rpc.boot.runtime.adapter;

import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingType;
import com.alipay.sofa.runtime.api.binding.BindingType;

public class RestBindingAdapter extends RpcBindingAdapter {

    @Override
    public BindingType getBindingType() {
        return RpcBindingType.REST_BINDING_TYPE;
    }
}
