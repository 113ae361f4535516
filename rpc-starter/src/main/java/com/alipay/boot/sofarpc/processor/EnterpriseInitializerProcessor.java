/*
 * Sets JVM system properties that choose the default registry from the run mode and from the
 * custom-registry and mesh switches, then logs the LDC settings read from system properties.
 * afterProcess reads run_mode, falling back to run.mode. Dev mode points default.registry at a
 * local file registry and returns early, which skips everything after it. In every other mode,
 * unless a custom registry is configured, it picks mesh or dsr and sets that protocol's address.
 */
package com.alipay.boot.sofarpc.processor;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.boot.sofarpc.constants.RpcConfigConstant;
import com.alipay.sofa.rpc.common.utils.StringUtils;
import com.alipay.sofa.rpc.boot.config.SofaBootRpcConfigConstants;
import com.alipay.sofa.rpc.log.Logger;
import com.alipay.sofa.rpc.log.LoggerFactory;
import com.alipay.sofa.rpc.registry.mesh.MeshRegistryConstants;

/**
 * 金融级别的一些初始化参数的装载
 */
public class EnterpriseInitializerProcessor {
    /**
     * 应用当前所生效的ldc的可用区配置
     */
    public static final String ZONE_KEY       = "com.alipay.ldc.zone";
    /**
     * 应用当前所生效的ldc的datacenter配置
     */
    public static final String DATA_CENTER_KEY = "com.alipay.ldc.datacenter";
    /**
     * 应用当前所生效的ldc的region配置
     */
    public static final String REGION_KEY     = "com.alipay.ldc.region";
    /**
     * 应用当前所生效的ldc的zmode配置
     */
    public static final String ZMODE_KEY      = "zmode";
    /**
     * 是否是严格模式
     */
    public static final String STRICT_MODE_KEY = "com.alipay.ldc.strictmode";

    private static final Logger logger        = LoggerFactory.getLogger(EnterpriseInitializerProcessor.class);

    /** local前缀 */
    private static final String DEV_PROTOCOL  = "local:";


    public static void afterProcess() {
        if (Slite2Configuration.containsKey("run_mode") || Slite2Configuration.containsKey("run.mode")) {
            // run_mode takes precedence over run.mode when both keys exist.
            String runMode = Slite2Configuration.containsKey("run_mode") ? Slite2Configuration.getProperty("run_mode") : (Slite2Configuration
                .getProperty("run.mode"));

            // A key that is present with a blank value is treated as normal.
            if (StringUtils.isBlank(runMode)) {
                runMode = "normal";
            }

            // The comparison ignores case, so DEV, dev and Dev all select the local registry.
            if ("dev".equalsIgnoreCase(runMode) || RpcConfigConstant.RUNMOD_NUMERIC_DEV.equalsIgnoreCase(runMode)) {
                logger.info("the run.mode is " + runMode);

                System.getProperties().put("default.registry", "local");
                System.getProperties().put("local",
                    DEV_PROTOCOL + SofaBootRpcConfigConstants.REGISTRY_FILE_PATH_DEFAULT);
                // Returning here skips the registry defaulting and the LDC log below, so
                // default.registry stays local even when mesh or dsr settings are present.
                return;
            } else if ("normal".equalsIgnoreCase(runMode) || RpcConfigConstant.RUNMOD_NUMERIC_NORMAL.equalsIgnoreCase(runMode)
                       || "test".equalsIgnoreCase(runMode) || RpcConfigConstant.RUNMOD_NUMERIC_TEST.equalsIgnoreCase(runMode)) {
                logger.info("the run.mode is " + runMode);

            } else {
                // An unrecognised mode only logs a warning; processing then continues exactly as
                // for normal mode.
                logger.warn("the run.mode should be one of TEST,NORMAL,DEV,0,1,2, current value is " + runMode);
            }
        }

        String customRegistry = Slite2Configuration.getProperty("com.alipay.sofa.rpc.use.custom.registry");
        // Only a missing or empty value, or the exact lowercase text false, enters this block; any
        // other value, including FALSE, counts as a custom registry and leaves registry properties
        // untouched.
        if (StringUtils.isEmpty(customRegistry) || Boolean.FALSE.toString().equals(customRegistry)) {

            String isMeshEnable = MeshRegistryConstants.getStringValue("MOSN_ENABLE", "false");
            // parseBoolean returns true only for the text true in any case; every other value,
            // including the default false, selects dsr.
            String registryProtocol = Boolean.parseBoolean(isMeshEnable)?"mesh":"dsr";
            // An existing default.registry, for example one passed as a -D flag, is kept, but the
            // address for the chosen protocol is still written unconditionally below.
            if (StringUtils.isBlank(System.getProperty("default.registry"))) {
                System.getProperties().put("default.registry", registryProtocol);
            }
            String registryAddress = Boolean.parseBoolean(isMeshEnable)?RpcConfigConstant.REGISTRY_MESH_DEFAULT_ADDRESS:"dsr://dsr";
            System.getProperties().put(registryProtocol, registryAddress);
        }

        logger.info("the ldc run env is: zone is" + ",zone=" + System.getProperty(ZONE_KEY) + ",datacenter="
                    + System.getProperty(DATA_CENTER_KEY) + ",region=" + System.getProperty(REGION_KEY) + ",zmode="
                    + System.getProperty(ZMODE_KEY) + ",strictMode=" + System.getProperty(STRICT_MODE_KEY));

    }


}
