/*
 * Bolt flavour of the binding parameters: it reports the bolt binding type and collects method
 * infos in a lazily created list.
 */
package com.alipay.sofa.rpc.api.binding.bolt;

import com.alipay.sofa.rpc.api.binding.AbsRpcBindingParam;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingMethodInfo;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingType;
import com.alipay.sofa.runtime.api.binding.BindingType;

import java.util.ArrayList;

/**
 * bolt 参数
 */
public class EnterpriseBoltBindingParam extends AbsRpcBindingParam {


    /**
     * bolt 类型
     */
    @Override
    public BindingType getBindingType() {
        return RpcBindingType.BOLT_BINDING_TYPE;
    }


    /**
     * 添加方法执行信息
     */
    @Override
    public void addMethodInfo(RpcBindingMethodInfo method) {
        // Creates the list on the first add; later calls append to it, keeping duplicates and call
        // order.
        if (getMethodInfos() == null) {
            setMethodInfos(new ArrayList<>());
        }
        methodInfos.add(method);
    }
}
