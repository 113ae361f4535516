/*
 * Part of the stand-in config builders: the registries of a binding are its param's aliases,
 * else mesh when it is enabled for the binding's protocol, else the default registry.
 */
package com.alipay.sofa.rpc.boot.runtime.adapter.helper;

import com.alipay.sofa.rpc.boot.container.RegistryConfigContainer;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.rpc.config.AbstractInterfaceConfig;

class RegistryHelper {

    static void addRegistries(AbstractInterfaceConfig<?> config, RpcBindingParam param,
                              RpcBinding binding, RegistryConfigContainer container) {
        if (param.getRegistrys() != null && !param.getRegistrys().isEmpty()) {
            for (String alias : param.getRegistrys()) {
                config.setRegistry(container.getRegistryConfig(alias));
            }
        } else if (container.isMeshEnabled(binding.getBindingType().getType())) {
            config.setRegistry(container.getRegistryConfig("mesh"));
        } else {
            config.setRegistry(container.getRegistryConfig());
        }
    }
}
