/*
 * Adds registry parameters to the bolt services this app exports and the bolt references it
 * creates. On export, preOutBinding lets the parent do its work first. It then finds the provider
 * configuration in the root context's ProviderConfigContainer and adds a dynamic alias, group
 * parameters and, in zone mode, the local zone. On reference, inBinding lets the parent build the
 * proxy, then sets the same alias on the binding's consumer configuration. Both methods read the
 * alias from the same property key, so providers and consumers carry matching values.
 */
package com.alipay.boot.sofarpc.adapter;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.sofa.rpc.boot.container.ProviderConfigContainer;
import com.alipay.sofa.rpc.boot.runtime.adapter.BoltBindingAdapter;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.common.utils.StringUtils;
import com.alipay.sofa.rpc.config.ConsumerConfig;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.rpc.group.router.helper.GroupRouterHelper;
import com.alipay.sofa.runtime.spi.binding.Contract;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.zoneclient.api.EnterpriseZoneClientHolder;
import com.google.common.base.Strings;

import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.Order;

@Order(value = 0)
public class EnterpriseBoltBindingAdapter extends BoltBindingAdapter {

    @Override
    public void preOutBinding(Object contract, RpcBinding binding, Object implementation,
                              SofaRuntimeContext sofaRuntimeContext) {
        // The parent call runs first, before the ProviderConfig for this contract and binding is
        // looked up and changed below.
        super.preOutBinding(contract, binding, implementation, sofaRuntimeContext);

        ApplicationContext rootApplicationContext = sofaRuntimeContext.getSofaRuntimeManager()
            .getRootApplicationContext();

        ProviderConfigContainer providerConfigContainer = rootApplicationContext
            .getBean(ProviderConfigContainer.class);

        // The key comes from the contract and binding. The cast requires the contract argument to
        // be a Contract.
        String uniqueName = providerConfigContainer.createUniqueName((Contract) contract, binding);
        ProviderConfig providerConfig = providerConfigContainer.getProviderConfig(uniqueName);

        // set Alias
        String globalAlias = Slite2Configuration.getProperty("com.alipay.sofa.rpc.dynamic.alias");
        // isNotBlank rejects null, empty and whitespace-only values, so dynamicAlias is set only
        // when the property has real text.
        if (StringUtils.isNotBlank(globalAlias)) {
            providerConfig.setParameter("dynamicAlias", globalAlias);
        }
        // 暴露group
        GroupRouterHelper.injectProviderParameter(providerConfig);
        //注册zone 元信息
        String selfZone = EnterpriseZoneClientHolder.getSelfZone();
        // Both conditions must hold: zone mode on and a zone known. With zone mode off, or a null
        // or empty zone, no zone parameter is added.
        if (EnterpriseZoneClientHolder.isZoneMode() && !Strings.isNullOrEmpty(selfZone)) {
            providerConfig.setParameter("zone", selfZone);
        }
    }

    @Override
    public Object inBinding(Object contract, RpcBinding binding, SofaRuntimeContext sofaRuntimeContext) {

        // The proxy is built by the parent before any alias is set, and this method returns it
        // unchanged.
        Object proxy = super.inBinding(contract, binding, sofaRuntimeContext);

        // set Alias
        String globalAlias = Slite2Configuration.getProperty("com.alipay.sofa.rpc.dynamic.alias");
        // The consumer configuration is fetched every time but changed only when the alias
        // property has text.
        ConsumerConfig consumerConfig = binding.getConsumerConfig();
        if (StringUtils.isNotBlank(globalAlias)) {
            consumerConfig.setParameter("dynamicAlias", globalAlias);
        }

        return proxy;
    }
}
