/*
 * Stand-in for the RPC framework's binding adapter for bolt and rest: the six binding steps,
 * with the configs made by the ConsumerConfigHelper and ProviderConfigHelper beans of the root
 * application context.
 */
package com.alipay.sofa.rpc.boot.runtime.adapter;

import com.alipay.sofa.rpc.boot.container.ProviderConfigContainer;
import com.alipay.sofa.rpc.boot.runtime.adapter.helper.ConsumerConfigHelper;
import com.alipay.sofa.rpc.boot.runtime.adapter.helper.ProviderConfigHelper;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.config.ConsumerConfig;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.runtime.spi.binding.BindingAdapter;
import com.alipay.sofa.runtime.spi.binding.Contract;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;

import org.springframework.context.ApplicationContext;

public abstract class RpcBindingAdapter implements BindingAdapter<RpcBinding> {

    private ApplicationContext root(SofaRuntimeContext sofaRuntimeContext) {
        return sofaRuntimeContext.getSofaRuntimeManager().getRootApplicationContext();
    }

    private ProviderConfigContainer container(SofaRuntimeContext sofaRuntimeContext) {
        return root(sofaRuntimeContext).getBean(ProviderConfigContainer.class);
    }

    private ProviderConfig providerConfig(Object contract, RpcBinding binding,
                                          SofaRuntimeContext sofaRuntimeContext) {
        ProviderConfigContainer container = container(sofaRuntimeContext);
        return container.getProviderConfig(container.createUniqueName((Contract) contract,
            binding));
    }

    @Override
    public void preOutBinding(Object contract, RpcBinding binding, Object target,
                              SofaRuntimeContext sofaRuntimeContext) {
        ProviderConfig providerConfig = root(sofaRuntimeContext).getBean(
            ProviderConfigHelper.class).getProviderConfig((Contract) contract, binding, target);
        ProviderConfigContainer container = container(sofaRuntimeContext);
        container.addProviderConfig(container.createUniqueName((Contract) contract, binding),
            providerConfig);
    }

    @Override
    public Object outBinding(Object contract, RpcBinding binding, Object target,
                             SofaRuntimeContext sofaRuntimeContext) {
        // If no provider config was added under this name, export fails here with a
        // NullPointerException, unlike the RPC framework's adapter, which checks for it and throws
        // a runtime exception naming the service.
        ProviderConfig providerConfig = providerConfig(contract, binding, sofaRuntimeContext);
        providerConfig.export();
        ProviderConfigContainer container = container(sofaRuntimeContext);
        if (container.isAllowPublish()) {
            container.publishProviderConfig(providerConfig);
        }
        return Boolean.TRUE;
    }

    @Override
    public void preUnoutBinding(Object contract, RpcBinding binding, Object target,
                                SofaRuntimeContext sofaRuntimeContext) {
        providerConfig(contract, binding, sofaRuntimeContext).unExport();
    }

    @Override
    public void postUnoutBinding(Object contract, RpcBinding binding, Object target,
                                 SofaRuntimeContext sofaRuntimeContext) {
        ProviderConfigContainer container = container(sofaRuntimeContext);
        container.removeProviderConfig(container.createUniqueName((Contract) contract, binding));
    }

    @Override
    public Object inBinding(Object contract, RpcBinding binding,
                            SofaRuntimeContext sofaRuntimeContext) {
        ConsumerConfig consumerConfig = root(sofaRuntimeContext).getBean(
            ConsumerConfigHelper.class).getConsumerConfig((Contract) contract, binding);
        binding.setConsumerConfig(consumerConfig);
        return consumerConfig.refer();
    }

    @Override
    public void unInBinding(Object contract, RpcBinding binding,
                            SofaRuntimeContext sofaRuntimeContext) {
        if (binding.getConsumerConfig() != null) {
            binding.getConsumerConfig().unRefer();
        }
    }

    @Override
    public Class<RpcBinding> getBindingClass() {
        return RpcBinding.class;
    }
}
