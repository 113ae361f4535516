/*
 * Adapts TR bindings in the SOFA runtime into SOFA RPC provider and consumer configurations. On
 * the service side, preOutBinding builds a ProviderConfig and stores it in the
 * ProviderConfigContainer under a name from createUniqueName. outBinding then looks it up, exports
 * it and, if publishing is allowed, registers it. preUnoutBinding unexports it and
 * postUnoutBinding removes it, so the four steps share state only through that container and must
 * run in that order. On the reference side, inBinding builds a ConsumerConfig, keeps it in a map
 * keyed by the binding and returns the result of refer(); unInBinding takes it back out and
 * unrefers it. Both builders merge binding parameters with Slite2Configuration properties and a
 * registry choice.
 */
package com.alipay.boot.sofarpc.adapter;

import com.alipay.boot.sofarpc.adapter.helper.PlaceHolderHelper;
import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.boot.sofarpc.constants.RpcConfigConstant;
import com.alipay.sofa.rpc.api.binding.tr.TrBinding;
import com.alipay.sofa.rpc.api.binding.tr.TrBindingParam;
import com.alipay.sofa.rpc.boot.container.ProviderConfigContainer;
import com.alipay.sofa.rpc.boot.container.RegistryConfigContainer;
import com.alipay.sofa.rpc.boot.container.ServerConfigContainer;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingMethodInfo;
import com.alipay.sofa.rpc.common.utils.StringUtils;
import com.alipay.sofa.rpc.config.ConfigUniqueNameGenerator;
import com.alipay.sofa.rpc.config.ConsumerConfig;
import com.alipay.sofa.rpc.config.MethodConfig;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.rpc.config.RegistryConfig;
import com.alipay.sofa.rpc.config.UserThreadPoolManager;
import com.alipay.sofa.rpc.core.invoke.SofaResponseCallback;
import com.alipay.sofa.rpc.group.router.helper.GroupRouterHelper;
import com.alipay.sofa.rpc.log.LogCodes;
import com.alipay.sofa.rpc.registry.Registry;
import com.alipay.sofa.rpc.registry.RegistryFactory;
import com.alipay.sofa.rpc.server.UserThreadPool;
import com.alipay.sofa.runtime.api.ServiceRuntimeException;
import com.alipay.sofa.runtime.api.binding.BindingType;
import com.alipay.sofa.runtime.spi.binding.BindingAdapter;
import com.alipay.sofa.runtime.spi.binding.Contract;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.zoneclient.api.EnterpriseZoneClientHolder;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.context.ApplicationContext;

/**
 * sofa rpc中tr binding 的适配器，用于处理TR的发布和订阅
 */
public class TrBindingAdapter implements BindingAdapter<TrBinding> {

    /**
     * Holds each ConsumerConfig from inBinding until unInBinding; lookup follows TrBinding's
     * equals and hashCode, and 256 is only the initial capacity, not a limit.
     */
    protected ConcurrentMap<TrBinding, ConsumerConfig> consumerConfigConcurrentHashMap = new ConcurrentHashMap<TrBinding, ConsumerConfig>(
                                                                                                                                           256);

    /**
     * Only builds and stores the provider config; nothing is exported here, which lets outBinding
     * find the config later by the same unique name.
     */
    @Override
    public void preOutBinding(Object contract, TrBinding binding, Object target, SofaRuntimeContext sofaRuntimeContext) {

        ProviderConfig metadata = createProviderConfig(contract, binding, target, sofaRuntimeContext);
        ApplicationContext applicationContext = sofaRuntimeContext.getSofaRuntimeManager()
            .getRootApplicationContext();
        ProviderConfigContainer providerConfigContainer = applicationContext
            .getBean(ProviderConfigContainer.class);

        // Every provider-side step recomputes this name from the same contract and binding, so it
        // must come out identical each time or the later lookups miss the stored config.
        String uniqueName = providerConfigContainer.createUniqueName((Contract) contract, binding);

        // add to ProviderConfigContainer
        try {
            providerConfigContainer.addProviderConfig(uniqueName, metadata);
        } catch (Exception e) {
            // Any failure while storing the config is rethrown as a ServiceRuntimeException with
            // code 010000007.
            throw new ServiceRuntimeException(LogCodes.getLog("010000007"), e);
        }
    }

    @Override
    public Object outBinding(Object contract, TrBinding binding, Object target, SofaRuntimeContext sofaRuntimeContext) {
        ApplicationContext applicationContext = sofaRuntimeContext.getSofaRuntimeManager()
            .getRootApplicationContext();

        ProviderConfigContainer providerConfigContainer = applicationContext
            .getBean(ProviderConfigContainer.class);

        String uniqueName = providerConfigContainer.createUniqueName((Contract) contract, binding);

        ProviderConfig providerConfig = providerConfigContainer.getProviderConfig(uniqueName);

        // A null here means no config was stored under this name, for example when preOutBinding
        // did not run for this contract and binding.
        if (providerConfig == null) {
            throw new ServiceRuntimeException(LogCodes.getLog("020100001",
                uniqueName));
        }
        try {
            // Export happens whether or not publishing is allowed; only the registry registration
            // below depends on the container's flag.
            providerConfig.export();
        } catch (Exception e) {
            throw new ServiceRuntimeException(LogCodes.getLog("010000007"), e);
        }

        if (providerConfigContainer.isAllowPublish()) {
            List<RegistryConfig> registrys = providerConfig.getRegistry();
            // Turns on the register flag that createProviderConfig switched off, and only when
            // publishing is allowed.
            providerConfig.setRegister(true);

            // Each registry is initialised and started before the provider is registered with it;
            // with two registry configs, both go through all three calls.
            for (RegistryConfig registryConfig : registrys) {
                Registry registry = RegistryFactory.getRegistry(registryConfig);
                registry.init();
                registry.start();
                registry.register(providerConfig);
            }
        }

        // The returned value carries no data; it is TRUE whenever export and registration did not
        // throw.
        return Boolean.TRUE;
    }

    @Override
    public void preUnoutBinding(Object contract, TrBinding binding, Object target,
                                SofaRuntimeContext sofaRuntimeContext) {
        ApplicationContext applicationContext = sofaRuntimeContext.getSofaRuntimeManager()
            .getRootApplicationContext();
        ProviderConfigContainer providerConfigContainer = applicationContext
            .getBean(ProviderConfigContainer.class);

        String uniqueName = providerConfigContainer.createUniqueName((Contract) contract, binding);
        // Reads back the config stored in preOutBinding; it stays in the container after unexport
        // and is removed only in postUnoutBinding.
        ProviderConfig providerConfig = providerConfigContainer.getProviderConfig(uniqueName);

        try {
            providerConfig.unExport();
        } catch (Exception e) {
            // Unexport failures are reported with code 010000008.
            throw new ServiceRuntimeException(LogCodes.getLog("010000008"), e);
        }
    }

    @Override
    public void postUnoutBinding(Object contract, TrBinding binding, Object target,
                                 SofaRuntimeContext sofaRuntimeContext) {
        try {
            ApplicationContext applicationContext = sofaRuntimeContext.getSofaRuntimeManager()
                .getRootApplicationContext();
            ProviderConfigContainer providerConfigContainer = applicationContext
                .getBean(ProviderConfigContainer.class);

            // Same key as the other provider steps, so the removal deletes the config that
            // preOutBinding added.
            String key = providerConfigContainer.createUniqueName((Contract) contract, binding);

            providerConfigContainer.removeProviderConfig(key);
        } catch (Exception e) {
            throw new ServiceRuntimeException(LogCodes.getLog("010000009"), e);
        }
    }

    @Override
    public Object inBinding(Object contract, TrBinding binding, SofaRuntimeContext sofaRuntimeContext) {
        // The consumer config is attached to the binding and stored in the map before refer()
        // runs, so unInBinding can find it even when refer throws.
        ConsumerConfig metadata = createConsumerConfig(contract, binding, sofaRuntimeContext);
        binding.setConsumerConfig(metadata);
        consumerConfigConcurrentHashMap.put(binding, metadata);

        Object result;
        try {
            // The object returned by refer() becomes the binding result handed back to the
            // runtime.
            result = metadata.refer();
        } catch (Exception e) {
            throw new ServiceRuntimeException(LogCodes.getLog("010010009"), e);
        }
        return result;
    }

    @Override
    public void unInBinding(Object contract, TrBinding binding, SofaRuntimeContext sofaRuntimeContext) {
        // remove returns null for a binding that was never referred or was already removed, in
        // which case nothing happens, so a second call is a no-op.
        ConsumerConfig metadata = consumerConfigConcurrentHashMap.remove(binding);
        if (metadata != null) {
            try {
                metadata.unRefer();
            } catch (Exception e) {
                throw new ServiceRuntimeException(LogCodes.getLog("010010010"),
                    e);
            }
        }
    }

    /**
     * Builds interface name, then version, then uniqueId; for interface com.x.Foo with no version
     * property and uniqueId "a" it gives "com.x.Foo:1.0:a", and with version "2.0" and no uniqueId
     * it gives "com.x.Foo:2.0".
     */
    @Deprecated
    protected String getUniqueName(Contract contract) {

        String uniqueId = "";
        String version = ":1.0";

        if (!Strings.isNullOrEmpty(contract.getUniqueId())) {
            uniqueId = ":" + contract.getUniqueId();
        }
        if (!Strings.isNullOrEmpty(contract.getProperty("version"))) {
            version = ":" + contract.getProperty("version");
        }

        return new StringBuffer(contract.getInterfaceType().getName()).append(version)
            .append(uniqueId).toString();
    }

    /**
     * 组装 consumer config
     */
    protected ConsumerConfig createConsumerConfig(Object contract, TrBinding binding, SofaRuntimeContext
            sofaRuntimeContext) {
        ApplicationContext applicationContext = sofaRuntimeContext.getSofaRuntimeManager()
                .getRootApplicationContext();
        RegistryConfigContainer registryConfigContainer = applicationContext.getBean
                (RegistryConfigContainer.class);

        Contract contractInfo = (Contract) contract;

        ConsumerConfig consumerConfig;
        // Assumes the binding's parameter object is a TrBindingParam; any other type makes this
        // cast throw ClassCastException.
        TrBindingParam param = (TrBindingParam)binding.getRpcBindingParam();

        // A non-blank generic interface replaces the contract's interface class as the interface
        // id and marks the consumer as generic.
        if (!StringUtils.isBlank(param.getGenericInterface())) {
            consumerConfig = new ConsumerConfig().setInterfaceId(param.getGenericInterface());
            consumerConfig.setGeneric(true);
        } else {
            consumerConfig = new ConsumerConfig().setInterfaceId(contractInfo.getInterfaceType()
                    .getName());
        }

        String protocol = binding.getBindingType().getType();
        // Registry choice runs in order: explicit aliases, then the "mesh" registry when mesh is
        // enabled for this binding's protocol type, then the container's default registry.
        if (param.getRegistrys() != null && param.getRegistrys().size() > 0) {
            List<String> registrys = param.getRegistrys();

            for (String registryAlias : registrys) {
                RegistryConfig registryConfig = registryConfigContainer.getRegistryConfig
                        (registryAlias);

                // setRegistry is called once per alias, so two aliases lead to two calls on the
                // same consumer config.
                consumerConfig.setRegistry(registryConfig);
            }
        }else if (registryConfigContainer.isMeshEnabled(protocol)) {
            RegistryConfig registryConfig = registryConfigContainer.getRegistryConfig
                ("mesh");

            consumerConfig.setRegistry(registryConfig);
        } else {
            RegistryConfig registryConfig = registryConfigContainer.getRegistryConfig();

            consumerConfig.setRegistry(registryConfig);
        }

        if (binding.getBeanId() != null) {
            consumerConfig.setId(binding.getBeanId());
        }

        String uniqueId = contractInfo.getUniqueId();
        if (!StringUtils.isBlank(uniqueId)) {
            consumerConfig.setUniqueId(uniqueId);
        }

        String appName = sofaRuntimeContext.getSofaRuntimeManager().getAppName();
        consumerConfig.getApplication().setAppName(appName);

        // The long client timeout is narrowed to int; the binding parameter timeout near the end
        // is applied after this one and wins when it is positive.
        if (param.getClientTimeout() > 0) {
            consumerConfig.setTimeout((int) param.getClientTimeout());
        }

        // A positive parameter value wins; null or zero falls back to the property, where
        // Integer.parseInt throws NumberFormatException on a non-numeric value.
        if (param.getAddressWaitTime() != null && param.getAddressWaitTime() > 0) {
            consumerConfig.setAddressWait(param.getAddressWaitTime());
        } else if (Slite2Configuration.containsKey("rpc.reference.address.wait.time")) {
            String addressWaitTimeConfig = Slite2Configuration
                .getProperty("rpc.reference.address.wait.time");
            consumerConfig.setAddressWait(Integer.parseInt(addressWaitTimeConfig));
        }

        if (param.getClientConnectionTimeout() > 0) {
            consumerConfig.setConnectTimeout((int) param.getClientConnectionTimeout());
        }

        if (param.getClientConnectionNum() > 0) {
            consumerConfig.setConnectionNum(param.getClientConnectionNum());
        }

        // The underscored run_mode key is preferred; run.mode is read only when run_mode is
        // absent.
        String runMode;
        if (Slite2Configuration.containsKey("run_mode")) {
            runMode = Slite2Configuration.getProperty("run_mode");
        } else {
            runMode = Slite2Configuration.getProperty("run.mode");
        }
        boolean directUrlInit = false;
        // The test URL applies only in test mode, matched case-insensitively as "test" or the
        // numeric test constant; placeholders in it are resolved against the binding's application
        // context.
        if (!Strings.isNullOrEmpty(param.getTestUrl())
                && (("test".equalsIgnoreCase(runMode)) || RpcConfigConstant.RUNMOD_NUMERIC_TEST.equalsIgnoreCase(runMode))) {
            consumerConfig.setDirectUrl(PlaceHolderHelper.handlePlaceHolder(param
                    .getTestUrl(), binding.getApplicationContext()));
            // This flag keeps the target URL from replacing the test URL: in test mode with both
            // set the test URL is used, while in dev mode the target URL is.
            directUrlInit = true;
        }

        if (!directUrlInit && !StringUtils.isBlank(param.getTargetUrl())) {
            consumerConfig.setDirectUrl(PlaceHolderHelper.handlePlaceHolder(param
                    .getTargetUrl(), binding.getApplicationContext()));
        }

        // Consumers are made lazy in both dev and test modes, matched as the words or their
        // numeric constants.
        if (("dev".equalsIgnoreCase(runMode)) || RpcConfigConstant.RUNMOD_NUMERIC_DEV.equalsIgnoreCase(runMode)
                || ("test".equalsIgnoreCase(runMode) || RpcConfigConstant.RUNMOD_NUMERIC_TEST.equalsIgnoreCase(runMode))) {
            consumerConfig.setLazy(true);
        }

        if (!StringUtils.isBlank(param.getType())) {
            consumerConfig.setInvokeType(param.getType());
        }

        if (!StringUtils.isBlank(param.getLoadBalanceName())) {
            consumerConfig.setLoadBalancer(param.getLoadBalanceName());
        }

        if (param.getCallbackHandler() != null) {
            consumerConfig.setOnReturn((SofaResponseCallback) param.getCallbackHandler());
        }

        List<RpcBindingMethodInfo> methodInfos = param.getMethodInfos();

        if (methodInfos != null && methodInfos.size() > 0) {
            List<MethodConfig> methodConfigs = new ArrayList<MethodConfig>();

            // Each method entry gets a timeout only when positive, defaults a blank or null invoke
            // type to "sync", and gets a callback handler only when its type is "callback" in any
            // case and a handler exists.
            for (RpcBindingMethodInfo info : methodInfos) {
                MethodConfig methodConfig = new MethodConfig();
                if (info.getTimeout() != null && info.getTimeout() > 0) {
                    methodConfig.setTimeout(info.getTimeout());
                }
                methodConfig.setName(info.getName());

                String invokeType = info.getType();

                if (Strings.isNullOrEmpty(invokeType)) {
                    invokeType = "sync";
                }

                methodConfig.setInvokeType(invokeType);

                if ("callback".equalsIgnoreCase(methodConfig.getInvokeType())
                    && info.getCallbackHandler() != null) {
                    methodConfig.setOnReturn((SofaResponseCallback) info.getCallbackHandler());
                }

                methodConfigs.add(methodConfig);
            }

            consumerConfig.setMethods(methodConfigs);
        }

        // The dotted reconnect key takes precedence over the underscored one; new Integer throws
        // NumberFormatException if the property is not numeric.
        if (Slite2Configuration.containsKey("rpc.tr.reconnect.period")) {
            consumerConfig.setReconnectPeriod(new Integer(Slite2Configuration
                    .getProperty("rpc.tr.reconnect.period")));
        } else if (Slite2Configuration.containsKey("rpc_tr_reconnect_period")) {
            consumerConfig.setReconnectPeriod(new Integer(Slite2Configuration
                    .getProperty("rpc_tr_reconnect_period")));
        }

        // Filters, retries and serialization are copied only when present: a non-empty filter
        // list, a positive retry count, a non-blank serialization name.
        if (param.getFilters() != null && param.getFilters().size() > 0) {
            consumerConfig.setFilterRef(param.getFilters());
        }

        if (param.getRetries() != null && param.getRetries() > 0) {
            consumerConfig.setRetries(param.getRetries());
        }

        String serialization = param.getSerializeType();
        if (!StringUtils.isBlank(serialization)) {
            consumerConfig.setSerialization(serialization);
        }

        // A positive repeat-refer limit from the binding wins; otherwise a non-blank property
        // value is parsed, and a non-numeric one makes Integer.valueOf throw.
        if (param.getRepeatReferLimit() != null && param.getRepeatReferLimit() > 0) {
            consumerConfig.setRepeatedReferLimit(param.getRepeatReferLimit());
        } else {
            String rpc_reference_duplicate_limit = Slite2Configuration
                .getProperty("rpc.reference.duplicate.limit");
            if (!StringUtils.isBlank(rpc_reference_duplicate_limit)) {
                Integer duplicateLimit = Integer.valueOf(rpc_reference_duplicate_limit);
                consumerConfig.setRepeatedReferLimit(duplicateLimit);
            }
        }

        // The dynamic alias parameter is set before the binding's own parameters are applied on
        // the next step.
        String globalAlias = Slite2Configuration.getProperty("com.alipay.sofa.rpc.dynamic.alias");

        if (StringUtils.isNotBlank(globalAlias)) {
            consumerConfig.setParameter("dynamicAlias", globalAlias);
        }

        consumerConfig.setParameters(param.getParameters());

        // Applied last, so this timeout takes precedence: with a client timeout of 3000 and a
        // binding timeout of 5000 the consumer ends up with 5000.
        if (binding.getRpcBindingParam().getTimeout() != null
            && binding.getRpcBindingParam().getTimeout() > 0) {
            consumerConfig.setTimeout(binding.getRpcBindingParam().getTimeout());
        }

        return consumerConfig;
    }

    /**
     * 组装 provider config
     */
    protected ProviderConfig createProviderConfig(Object contract, TrBinding binding, Object target,
                                                  SofaRuntimeContext sofaRuntimeContext) {
        ApplicationContext applicationContext = sofaRuntimeContext.getSofaRuntimeManager()
            .getRootApplicationContext();
        ServerConfigContainer serverConfigContainer = applicationContext
            .getBean(ServerConfigContainer.class);
        RegistryConfigContainer registryConfigContainer = applicationContext
            .getBean(RegistryConfigContainer.class);

        Contract contractInfo = (Contract) contract;

        ProviderConfig providerConfig = new ProviderConfig().setInterfaceId(contractInfo
            .getInterfaceType().getName());

        // Providers always use the "bolt" server config and start unregistered; outBinding turns
        // registration on only when publishing is allowed.
        providerConfig.setRef(target).setServer(
            serverConfigContainer.getServerConfig("bolt"))
            .setRegister(false);

	    String protocol = binding.getBindingType().getType();
        TrBindingParam param = (TrBindingParam)binding.getRpcBindingParam();

	    // Same three-way registry choice as for consumers: explicit aliases, then mesh, then the
	    // default.
	    if (param.getRegistrys() != null && param.getRegistrys().size() > 0) {
		    List<String> registrys = param.getRegistrys();

		    for (String registryAlias : registrys) {
			    RegistryConfig registryConfig = registryConfigContainer.getRegistryConfig
					    (registryAlias);

			    providerConfig.setRegistry(registryConfig);
		    }
	    // 未指定注册中心时：mesh 开启时使用 mesh 注册中心，否则使用默认注册中心
	    } else if (registryConfigContainer.isMeshEnabled(protocol)) {
		    RegistryConfig registryConfig = registryConfigContainer
				    .getRegistryConfig("mesh");
		    providerConfig.setRegistry(registryConfig);
	    } else {
		    RegistryConfig registryConfig = registryConfigContainer
				    .getRegistryConfig();
		    providerConfig.setRegistry(registryConfig);
	    }

        String uniqueId = contractInfo.getUniqueId();
        if (!StringUtils.isBlank(uniqueId)) {
            providerConfig.setUniqueId(uniqueId);
        }

        String appName = sofaRuntimeContext.getSofaRuntimeManager().getAppName();
        providerConfig.getApplication().setAppName(appName);

        if (binding.getBeanId() != null) {
            providerConfig.setId(binding.getBeanId());
        }

        // The binding's client timeout doubles as the provider-side timeout, again narrowed from
        // long to int.
        if (param.getClientTimeout() > 0) {
            providerConfig.setTimeout((int) param.getClientTimeout());
        }

        List<RpcBindingMethodInfo> methodInfos = param.getMethodInfos();

        // Provider method entries carry only a name and a positive timeout; invoke types and
        // callback handlers from the method infos are ignored here.
        if (methodInfos != null && methodInfos.size() > 0) {
            List<MethodConfig> methodConfigs = new ArrayList<MethodConfig>();

            for (RpcBindingMethodInfo info : methodInfos) {
                MethodConfig methodConfig = new MethodConfig();
                if (info.getTimeout() != null && info.getTimeout() > 0) {
                    methodConfig.setTimeout(info.getTimeout());
                }
                methodConfig.setName(info.getName());
                methodConfigs.add(methodConfig);
            }

            providerConfig.setMethods(methodConfigs);
        }

        if (param.getFilters() != null && param.getFilters().size() > 0) {
            providerConfig.setFilterRef(param.getFilters());
        }

	    // Unlike the other numeric checks this one accepts zero, so a weight of 0 is passed
	    // through.
	    if (param.getWeight() != null && param.getWeight() >= 0) {
		    providerConfig.setWeight(param.getWeight());
	    }

	    // Null warm-up values become 0, so both parameters are always set unless negative; a null
	    // time with weight 50 yields warmupTime "0" and warmupWeight "50", while a negative value
	    // is left out.
	    int warmUpTime = param.getWarmUpTime() == null ? 0 : param.getWarmUpTime();
	    int warmUpWeight = param.getWarmUpWeight() == null ? 0 : param.getWarmUpWeight();
	    if (warmUpTime >= 0) {
		    providerConfig.setParameter("warmupTime", String.valueOf(warmUpTime));
	    }
	    if (warmUpWeight >= 0) {
		    providerConfig.setParameter("warmupWeight", String.valueOf(warmUpWeight));
	    }

        String serialization = param.getSerializeType();
        if (!StringUtils.isBlank(serialization)) {
            providerConfig.setSerialization(serialization);
        }

        // The pool is registered under a name computed from the provider config as built so far,
        // so this step sits after the interface id and uniqueId are set; its executor then serves
        // this provider.
        UserThreadPool threadPool = param.getUserThreadPool();
        if (null != threadPool) {
            UserThreadPoolManager.registerUserThread(ConfigUniqueNameGenerator
                .getUniqueName(providerConfig), threadPool);
            ThreadPoolExecutor executor = threadPool.getExecutor();
            providerConfig.setExecutor(executor);
        }

        // As on the consumer side, the dynamic alias is set before the binding's parameters are
        // applied.
        String globalAlias = Slite2Configuration.getProperty("com.alipay.sofa.rpc.dynamic.alias");

        if (StringUtils.isNotBlank(globalAlias)) {
            providerConfig.setParameter("dynamicAlias", globalAlias);
        }

        providerConfig.setParameters(param.getParameters());

        // The zone parameter is added only in zone mode and only when the local zone is non-empty.
        String selfZone = EnterpriseZoneClientHolder.getSelfZone();
        if (EnterpriseZoneClientHolder.isZoneMode()
            && !Strings.isNullOrEmpty(selfZone)) {
            providerConfig.setParameter("zone", selfZone);
        }

        // Runs last so the group router helper sees the provider config with all earlier settings
        // and parameters in place.
        GroupRouterHelper.injectProviderParameter(providerConfig);

        return providerConfig;
    }

    /**
     * Together with getBindingClass, identifies the TR binding type and class that this adapter
     * serves.
     */
    @Override
    public BindingType getBindingType() {
        return TrBinding.TR_BINDING_TYPE;
    }

    @Override
    public Class getBindingClass() {
        return TrBinding.class;
    }
}
