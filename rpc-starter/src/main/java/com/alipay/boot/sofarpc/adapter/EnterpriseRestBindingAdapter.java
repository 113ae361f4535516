/*
 * Adds registry parameters to services exported over REST. preOutBinding runs the parent first,
 * then fetches this contract's ProviderConfig from the root context's container. It adds the
 * dynamic alias if the property has text, group parameters, and the local zone when zone mode is
 * on and a zone is known. The class does not override inBinding, so the consumer side keeps the
 * parent's behaviour and gets no alias.
 */
package com.alipay.boot.sofarpc.adapter;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.sofa.rpc.boot.container.ProviderConfigContainer;
import com.alipay.sofa.rpc.boot.runtime.adapter.RestBindingAdapter;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.common.utils.StringUtils;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.rpc.group.router.helper.GroupRouterHelper;
import com.alipay.sofa.runtime.spi.binding.Contract;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.zoneclient.api.EnterpriseZoneClientHolder;
import com.google.common.base.Strings;

import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.Order;

@Order(value = 0)
public class EnterpriseRestBindingAdapter extends RestBindingAdapter {

    @Override
    public void preOutBinding(Object contract, RpcBinding binding, Object implementation,
                              SofaRuntimeContext sofaRuntimeContext) {
        // This runs before the lookup below, and the ProviderConfig found there is then changed in
        // place.
        super.preOutBinding(contract, binding, implementation, sofaRuntimeContext);

        ApplicationContext rootApplicationContext = sofaRuntimeContext.getSofaRuntimeManager()
            .getRootApplicationContext();

        ProviderConfigContainer providerConfigContainer = rootApplicationContext
            .getBean(ProviderConfigContainer.class);

        // The name comes from the contract and binding. The cast requires the contract argument to
        // be a Contract.
        String uniqueName = providerConfigContainer.createUniqueName((Contract) contract, binding);
        ProviderConfig providerConfig = providerConfigContainer.getProviderConfig(uniqueName);

        // set Alias
        String globalAlias = Slite2Configuration.getProperty("com.alipay.sofa.rpc.dynamic.alias");
        // A null, empty or whitespace-only property leaves dynamicAlias unset.
        if (StringUtils.isNotBlank(globalAlias)) {
            providerConfig.setParameter("dynamicAlias", globalAlias);
        }
        // 暴露group
        GroupRouterHelper.injectProviderParameter(providerConfig);
        //注册zone 元信息
        String selfZone = EnterpriseZoneClientHolder.getSelfZone();
        // The zone is set only when zone mode is on and the zone string is neither null nor empty.
        if (EnterpriseZoneClientHolder.isZoneMode() && !Strings.isNullOrEmpty(selfZone)) {
            providerConfig.setParameter("zone", selfZone);
        }
    }

}
