package com.alipay.sofa.rpc.api.binding.tr;

import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingMethodInfo;

/**
 * tr binding 的方法信息
 */
public class TrBindingMethodInfo extends RpcBindingMethodInfo {
}
