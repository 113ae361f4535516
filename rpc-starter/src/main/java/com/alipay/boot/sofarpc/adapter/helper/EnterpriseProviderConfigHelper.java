/*
 * Adds location parameters to the base provider config when hybrid-cloud routing is enabled,
 * reading the flag from the dotted key with the underscored key as fallback for an empty value.
 * The datacenter and region come from static fields of EnterpriseZoneClientHolder and are set only
 * when non-blank, so either may be missing from the config.
 */
package com.alipay.boot.sofarpc.adapter.helper;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.boot.sofarpc.constants.RpcConfigConstant;
import com.alipay.sofa.rpc.boot.common.SofaBootRpcRuntimeException;
import com.alipay.sofa.rpc.boot.runtime.adapter.helper.ProviderConfigHelper;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.common.utils.StringUtils;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.runtime.spi.binding.Contract;
import com.alipay.zoneclient.api.EnterpriseZoneClientHolder;

public class EnterpriseProviderConfigHelper extends ProviderConfigHelper {

    @Override
    public ProviderConfig getProviderConfig(Contract contract, RpcBinding binding, Object target)
            throws SofaBootRpcRuntimeException {
        ProviderConfig providerConfig = super.getProviderConfig(contract, binding, target);

        // if hybrid cloud routing is enabled,
        // set parameter datacenter/region
        String hybridCloudEnable = Slite2Configuration.getProperty(RpcConfigConstant.RPC_ROUTER_HYBRIDCLOUD);
        if (StringUtils.isEmpty(hybridCloudEnable)) {
            hybridCloudEnable = Slite2Configuration.getProperty(RpcConfigConstant.RPC_ROUTER_HYBRIDCLOUD_LINE);
        }
        // parseBoolean is true only for "true" ignoring case; null or any other text leaves the
        // config as the base helper built it.
        if (Boolean.parseBoolean(hybridCloudEnable)) {
            if (StringUtils.isNotBlank(EnterpriseZoneClientHolder.self_datacenter)) {
                providerConfig.setParameter("datacenter", EnterpriseZoneClientHolder.self_datacenter);
            }
            if (StringUtils.isNotBlank(EnterpriseZoneClientHolder.self_region)) {
                providerConfig.setParameter("region", EnterpriseZoneClientHolder.self_region);
            }
        }

        return providerConfig;
    }
}
