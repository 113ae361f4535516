/*
 * Copies RPC settings from Slite2Configuration into system properties and registers
 * Slite2Configuration as the external configuration source for SOFA RPC. initializeConfiguration
 * runs its steps in a fixed order: logging path, config loader, log path init, RPC log level, run
 * mode, then router flag. Subclasses supply loggerInfo for the run-mode messages.
 */
package com.alipay.boot.sofarpc.spring.initializer;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.sofa.rpc.common.utils.StringUtils;
import com.alipay.sofa.common.log.global.Slite2LogPathInit;
import com.alipay.sofa.rpc.common.SofaConfigs;

public abstract class AbstractSpringContextInitializer {

    /**
     * 初始化rpc的一些所需的context配置
     */
    protected void initializeConfiguration() {

        // 初始化logging.path
        if (Slite2Configuration.containsKey("logging.path")) {
            // Set only when the key exists, so an existing logging.path system property is left
            // alone when the configuration lacks the key.
            System.setProperty("logging.path",
                Slite2Configuration.getProperty("logging.path"));
        }

        // After this registration, every key SofaConfigs looks up externally is answered by
        // Slite2Configuration.
        SofaConfigs.registerExternalConfigLoader(new SofaConfigs.ExternalConfigLoader() {
            @Override
            public String getValue(String key) {
                return Slite2Configuration.getProperty(key);
            }

            @Override
            public String getValue(String appName, String key) {
                // The appName argument is ignored, so per-application lookups return the same
                // value as global ones.
                return Slite2Configuration.getProperty(key);
            }
        });

        //初始化logging_path
        String loggingPath = Slite2Configuration.getProperty("logging.path");
        // Called whether or not logging.path is configured.
        Slite2LogPathInit.initLoggingPath(loggingPath);

        //初始化打印日志级别配置
        String rpcLogLevelKey = "logging.level.com.alipay.sofa.rpc";
        String rpcLogLevelValue = Slite2Configuration.getProperty(rpcLogLevelKey);
        if (StringUtils.isBlank(rpcLogLevelValue)) {
            if (Slite2Configuration.containsKey(rpcLogLevelKey)) {
                rpcLogLevelValue = Slite2Configuration.getProperty(rpcLogLevelKey);
            }
        }
        // The log level is exported only when it is non-blank, so a blank entry leaves any
        // existing system property untouched.
        if (!StringUtils.isBlank(rpcLogLevelValue)) {
            System.getProperties().put(rpcLogLevelKey, rpcLogLevelValue);
        }

        //初始化run_mode配置
        String runMode = Slite2Configuration.getProperty("run_mode");
        // run_mode is always written, taken from run_mode, else run.mode, else NORMAL; e.g. a
        // blank run_mode with run.mode=dev yields run_mode=dev.
        if (!StringUtils.isBlank(runMode)) {
            System.getProperties().put("run_mode", runMode);
            loggerInfo("sofa rpc run_mode = " + runMode);
        } else {
            // 未配置 run_mode 时读取 run.mode
            String newRunMode = Slite2Configuration.getProperty("run.mode");
            // This check uses isEmpty, so only a missing or empty run.mode falls back to NORMAL;
            // whitespace is copied as it is.
            if (StringUtils.isEmpty(newRunMode)) {
                System.getProperties().put("run_mode", "NORMAL");
                loggerInfo("sofa rpc run_mode = NORMAL by default");
            } else {
                System.getProperties().put("run_mode", newRunMode);
                loggerInfo("sofa rpc run.mode = " + newRunMode);
            }
        }

        //初始化rpc.sofarouter配置
        String sofarouter = Slite2Configuration.getProperty("rpc.sofarouter");
        // sofarouter always ends up set; a missing or empty value becomes false.
        if (!StringUtils.isEmpty(sofarouter)) {
            System.getProperties().put("sofarouter", sofarouter);
        } else {
            System.getProperties().put("sofarouter", "false");
        }
    }

    /**
     * Used only for the run-mode log messages above.
     */
    protected abstract void loggerInfo(String info);
}
