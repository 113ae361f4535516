/*
 * Stand-in for the RPC framework's bolt binding parameters.
 */
package com.alipay.sofa.rpc.boot.runtime.param;

import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingType;
import com.alipay.sofa.runtime.api.binding.BindingType;

public class BoltBindingParam extends RpcBindingParam {

    @Override
    public BindingType getBindingType() {
        return RpcBindingType.BOLT_BINDING_TYPE;
    }
}
