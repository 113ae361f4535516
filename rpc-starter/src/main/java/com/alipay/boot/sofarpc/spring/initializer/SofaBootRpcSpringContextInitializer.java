/*
 * Prepares SOFA RPC while the Spring context is being initialized. It binds Slite2Configuration to
 * the context environment, records the app name, creates the LDC provider DRM holder, applies the
 * inherited configuration steps, fetches zone info in zone mode, and finally sets registry
 * defaults through EnterpriseInitializerProcessor. The environment is bound first because the
 * configuration reads that follow go through Slite2Configuration.
 */
package com.alipay.boot.sofarpc.spring.initializer;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.boot.sofarpc.processor.EnterpriseInitializerProcessor;
import com.alipay.sofa.boot.util.SofaBootEnvUtils;
import com.alipay.sofa.rpc.common.RpcConfigs;
import com.alipay.sofa.rpc.ldc.LdcProviderDrmHolder;
import com.alipay.sofa.rpc.log.LoggerFactory;
import com.alipay.zoneclient.api.EnterpriseZoneClientHolder;

import java.lang.management.ManagementFactory;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.Ordered;

/**
 * Spring context initializer for SOFA RPC
 */
public class SofaBootRpcSpringContextInitializer extends AbstractSpringContextInitializer implements
                                                                  ApplicationContextInitializer<ConfigurableApplicationContext>,
                                                                  Ordered {

    /**
     * PID
     */
    public static final String         PID        = ManagementFactory.getRuntimeMXBean().getName()
                                                      .split("@")[0];
    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {

        // 兼容 spring-cloud bootstrap phase
        if (SofaBootEnvUtils.isSpringCloudBootstrapEnvironment(applicationContext.getEnvironment())) {
            // The Spring Cloud bootstrap context is skipped, so none of this setup is applied to
            // it.
            return;
        }

        Slite2Configuration.setEnvironment(applicationContext.getEnvironment());

        // 设置当前所在的app名字
        RpcConfigs.putValue("sofa.app.name", Slite2Configuration.getAppName());

        //提前初始化LDC Provider DRM holder
        LdcProviderDrmHolder.getInstance();

        // Runs before afterProcess, so the system properties written here, such as run_mode and
        // sofarouter, already exist when registry defaults are chosen.
        super.initializeConfiguration();

        LoggerFactory.getLogger(SofaBootRpcSpringContextInitializer.class).info(
            "PID:" + PID + " sofa rpc starting!");

        //如果是zone模式，则需要拉取zone的元信息
        if (EnterpriseZoneClientHolder.isZoneMode()) {
            initZoneClient();
        }
        // Called last, on every initialization that is not the bootstrap context.
        EnterpriseInitializerProcessor.afterProcess();
    }

    /**
     * ldc拉取zone的元信息
     */
    private void initZoneClient() {
        EnterpriseZoneClientHolder.queryZoneInfo(Slite2Configuration.getAppName());
    }

    @Override
    public int getOrder() {
        // Initializers with a lower order value run before this one, and higher ones run after it.
        return 100;
    }

    @Override
    protected void loggerInfo(String info) {
        LoggerFactory.getLogger(SofaBootRpcSpringContextInitializer.class).info(info);
    }


}
