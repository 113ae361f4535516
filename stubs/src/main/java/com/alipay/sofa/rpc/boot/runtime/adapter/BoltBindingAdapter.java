/*
 * Stand-in for the RPC framework's bolt binding adapter.
 */
package com.alipay.sofa.rpc.boot.runtime.adapter;

import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingType;
import com.alipay.sofa.runtime.api.binding.BindingType;

public class BoltBindingAdapter extends RpcBindingAdapter {

    @Override
    public BindingType getBindingType() {
        return RpcBindingType.BOLT_BINDING_TYPE;
    }
}
