/*
 * Stand-in for the RPC framework's consumer config builder: a plain config from the contract and
 * the binding's param.
 */
package com.alipay.sofa.rpc.boot.runtime.adapter.helper;

import com.alipay.sofa.rpc.boot.config.SofaBootRpcProperties;
import com.alipay.sofa.rpc.boot.container.RegistryConfigContainer;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.rpc.config.ConsumerConfig;
import com.alipay.sofa.runtime.spi.binding.Contract;

public class ConsumerConfigHelper {

    private final RegistryConfigContainer registryConfigContainer;

    private final String                  appName;

    public ConsumerConfigHelper(SofaBootRpcProperties sofaBootRpcProperties,
                                RegistryConfigContainer registryConfigContainer, String appName) {
        this.registryConfigContainer = registryConfigContainer;
        this.appName = appName;
    }

    public ConsumerConfig getConsumerConfig(Contract contract, RpcBinding binding) {
        RpcBindingParam param = binding.getRpcBindingParam();
        // Neither the protocol nor the param's target URL is set, so a direct URL read by
        // BoltBindingConverter has no effect here; the framework's helper sets both.
        ConsumerConfig consumerConfig = new ConsumerConfig()
            .setInterfaceId(contract.getInterfaceType().getName())
            .setUniqueId(contract.getUniqueId());
        consumerConfig.getApplication().setAppName(appName);
        if (binding.getBeanId() != null) {
            consumerConfig.setId(binding.getBeanId());
        }
        if (param.getTimeout() != null && param.getTimeout() > 0) {
            consumerConfig.setTimeout(param.getTimeout());
        }
        consumerConfig.setParameters(param.getParameters());
        RegistryHelper.addRegistries(consumerConfig, param, binding, registryConfigContainer);
        return consumerConfig;
    }
}
