/*
 * Adjusts the consumer config from the base helper, but only for bindings whose parameter is an
 * EnterpriseBoltBindingParam; other bindings get the base config unchanged. The run mode decides
 * whether a test URL becomes the direct URL and whether the reference is lazy, with the target URL
 * as the fallback. With hybrid-cloud routing on, the consumer is flagged for it and, in zone mode,
 * pointed at the container's gateway registry unless one is already present.
 */
package com.alipay.boot.sofarpc.adapter.helper;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.boot.sofarpc.constants.RpcConfigConstant;
import com.alipay.sofa.rpc.api.binding.bolt.EnterpriseBoltBindingParam;
import com.alipay.sofa.rpc.boot.config.SofaBootRpcProperties;
import com.alipay.sofa.rpc.boot.container.RegistryConfigContainer;
import com.alipay.sofa.rpc.boot.runtime.adapter.helper.ConsumerConfigHelper;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.rpc.common.utils.StringUtils;
import com.alipay.sofa.rpc.config.ConsumerConfig;
import com.alipay.sofa.rpc.config.RegistryConfig;
import com.alipay.sofa.runtime.spi.binding.Contract;
import com.alipay.zoneclient.api.EnterpriseZoneClientHolder;
import com.google.common.base.Strings;

import java.util.List;

/**
 * 支持test-url
 */
public class EnterpriseConsumerConfigHelper extends ConsumerConfigHelper {

    private final RegistryConfigContainer registryConfigContainer;

    public EnterpriseConsumerConfigHelper(SofaBootRpcProperties sofaBootRpcProperties,
                                          RegistryConfigContainer registryConfigContainer,
                                          String appName) {
        super(sofaBootRpcProperties, registryConfigContainer, appName);
        this.registryConfigContainer = registryConfigContainer;
    }

    @Override
    public ConsumerConfig getConsumerConfig(Contract contract, RpcBinding binding) {
        ConsumerConfig consumerConfig = super.getConsumerConfig(contract, binding);
        // The run_mode key wins whenever it exists, even with an empty value; run.mode is read
        // only when it is absent.
        String runMode = Slite2Configuration.containsKey(RpcConfigConstant.RPC_RUN_MODE) ? Slite2Configuration
            .getProperty(RpcConfigConstant.RPC_RUN_MODE) : Slite2Configuration
            .getProperty(RpcConfigConstant.RUN_MODE_POINT);
        RpcBindingParam param = binding.getRpcBindingParam();
        if (param instanceof EnterpriseBoltBindingParam) {
            EnterpriseBoltBindingParam rpcBindingParam = (EnterpriseBoltBindingParam) param;
            rpcBindingParam.getParameters().get("test-url");
            boolean directUrlInit = false;
            if (!Strings.isNullOrEmpty(rpcBindingParam.getTestUrl())) {
                // Test mode matches "test" or "0", ignoring case; e.g. run_mode unset and run.mode
                // "0" sends the test URL, with ${...} resolved, to the direct URL.
                if ("test".equalsIgnoreCase(runMode) || RpcConfigConstant.RUNMOD_NUMERIC_TEST.equalsIgnoreCase(runMode)) {
                    consumerConfig.setDirectUrl(PlaceHolderHelper.handlePlaceHolder(rpcBindingParam.getTestUrl(),
                        binding.getApplicationContext()));
                    directUrlInit = true;
                }
            }
            // The target URL applies only when no test URL was set, so in test mode the test URL
            // wins.
            if (!directUrlInit && !StringUtils.isBlank(rpcBindingParam.getTargetUrl())) {
                consumerConfig.setDirectUrl(PlaceHolderHelper.handlePlaceHolder(rpcBindingParam.getTargetUrl(),
                    binding.getApplicationContext()));
            }

            // Dev ("dev" or "2") and test ("test" or "0") modes make the consumer lazy; other
            // modes keep the base setting.
            if ("dev".equalsIgnoreCase(runMode) || RpcConfigConstant.RUNMOD_NUMERIC_DEV.equalsIgnoreCase(runMode)
                || "test".equalsIgnoreCase(runMode) || RpcConfigConstant.RUNMOD_NUMERIC_TEST.equalsIgnoreCase(runMode)) {
                consumerConfig.setLazy(true);
            }

            String hybridCloudEnable = Slite2Configuration.getProperty(RpcConfigConstant.RPC_ROUTER_HYBRIDCLOUD);
            // The underscored key is read only when the dotted one is null or empty; parseBoolean
            // accepts only "true" in any case, so a missing value means off.
            if (StringUtils.isEmpty(hybridCloudEnable)) {
                hybridCloudEnable = Slite2Configuration.getProperty(RpcConfigConstant.RPC_ROUTER_HYBRIDCLOUD_LINE);
            }

            if (Boolean.parseBoolean(hybridCloudEnable)) {
                consumerConfig.setParameter("hybridcloud.router.enable", "true");
                // check if need set gateway registry config
                // 1. enable
                // 2. in zone-mode
                if (!EnterpriseZoneClientHolder.isZoneMode()) {
                    // Outside zone mode only the router flag is added and the registries stay as
                    // the base helper built them.
                    return consumerConfig;
                }
                List<RegistryConfig> registrys = consumerConfig.getRegistry();
                boolean hasGwReg = false;
                for (RegistryConfig reg : registrys) {
                    if ("gateway".equals(reg.getProtocol())) {
                        hasGwReg = true;
                        break;
                    }
                }
                // With no "gateway" registry, the registry is set to the container's gateway
                // config and the gateway flag is added.
                if (!hasGwReg) {
                    consumerConfig.setRegistry(registryConfigContainer
                        .getRegistryConfig("gateway"));
                    consumerConfig.setParameter("hybridcloud.gateway.enable", "true");
                }
            }
        }

        return consumerConfig;
    }

}
