/*
 * Stand-in for the RPC framework's provider config builder: a plain config from the contract,
 * the binding's param, the target and the bolt server.
 */
package com.alipay.sofa.rpc.boot.runtime.adapter.helper;

import com.alipay.sofa.rpc.boot.common.SofaBootRpcRuntimeException;
import com.alipay.sofa.rpc.boot.container.RegistryConfigContainer;
import com.alipay.sofa.rpc.boot.container.ServerConfigContainer;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.runtime.spi.binding.Contract;

import org.springframework.beans.factory.annotation.Autowired;

public class ProviderConfigHelper {

    @Autowired
    private ServerConfigContainer   serverConfigContainer;

    @Autowired
    private RegistryConfigContainer registryConfigContainer;

    public ProviderConfig getProviderConfig(Contract contract, RpcBinding binding, Object target)
                                                                                                  throws SofaBootRpcRuntimeException {
        if (target == null) {
            throw new SofaBootRpcRuntimeException("no target to publish for "
                                                  + contract.getInterfaceType().getName());
        }
        RpcBindingParam param = binding.getRpcBindingParam();
        // Every provider gets the bolt server, even for a rest binding; the framework's helper
        // picks the server for the binding's own protocol.
        ProviderConfig providerConfig = new ProviderConfig()
            .setInterfaceId(contract.getInterfaceType().getName())
            .setUniqueId(contract.getUniqueId()).setRef(target)
            .setServer(serverConfigContainer.getServerConfig("bolt")).setRegister(false);
        if (binding.getBeanId() != null) {
            providerConfig.setId(binding.getBeanId());
        }
        if (param.getTimeout() != null && param.getTimeout() > 0) {
            providerConfig.setTimeout(param.getTimeout());
        }
        providerConfig.setParameters(param.getParameters());
        RegistryHelper.addRegistries(providerConfig, param, binding, registryConfigContainer);
        return providerConfig;
    }
}
