/*
 * Starts RPC transmit forwarding when the application configures a transmit URL. On the RPC start
 * event it reads the app name, the URL and an optional timeout from configuration, and builds a
 * transmit config from the app name and URL. It then attaches an IP-based transmit registry built
 * from the container's registry config, and finally loads and starts the launcher for the app.
 * Without a URL it only logs.
 */
package com.alipay.boot.sofarpc.spring.listener;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.sofa.rpc.boot.container.RegistryConfigContainer;
import com.alipay.sofa.rpc.boot.context.event.SofaBootRpcStartEvent;
import com.alipay.sofa.rpc.common.utils.StringUtils;
import com.alipay.sofa.rpc.log.Logger;
import com.alipay.sofa.rpc.log.LoggerFactory;
import com.alipay.sofa.rpc.transmit.TransmitConfig;
import com.alipay.sofa.rpc.transmit.TransmitConfigHelper;
import com.alipay.sofa.rpc.transmit.TransmitLauncher;
import com.alipay.sofa.rpc.transmit.TransmitLauncherFactory;
import com.alipay.sofa.rpc.transmit.registry.TransmitRegistryFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;

/**
 * 自定义rpc transmit 启动监听器
 */
public class RpcTransmitListener implements ApplicationListener<SofaBootRpcStartEvent>,
                                Ordered {

    private static Logger       logger = LoggerFactory.getLogger(RpcTransmitListener.class);

    @Autowired
    protected RegistryConfigContainer registryConfigContainer;

    /**
     * Handle an application event.
     *
     * @param event the event to respond to
     */
    @Override
    public void onApplicationEvent(SofaBootRpcStartEvent event) {

        String appName = Slite2Configuration.getAppName();
        String proxyUrlConfig = Slite2Configuration.getProperty("rpc.transmit.url");
        String transmitTimeout = Slite2Configuration.getProperty("rpc.transmit.url.timeout.tr");

        // A blank or missing URL skips transmit entirely.
        if (StringUtils.isNotBlank(proxyUrlConfig)) {
            //检查是否设置了代理。
            TransmitLauncher transmitLauncher = TransmitLauncherFactory
                .getTransmitLauncher("ip");
            TransmitConfig transmitConfig = TransmitConfigHelper.parseTransmitConfig(appName,
                proxyUrlConfig);

            // A timeout that is set overrides the parsed one; a non-numeric value makes parseInt
            // throw NumberFormatException and ends the listener before transmit starts.
            if(StringUtils.isNotBlank(transmitTimeout)){
                transmitConfig.setTransmitTimeout(Integer.parseInt(transmitTimeout));
            }

            transmitLauncher.setRegistry(TransmitRegistryFactory.getIpTransmitRegistry(registryConfigContainer.getRegistryConfig()));
            transmitLauncher.load(appName, transmitConfig);
            transmitLauncher.startTransmit(appName);
            logger.info("transmit started with config is " + proxyUrlConfig);
        } else {
            logger.info("transmit will not start with config is null");
        }

    }

    /**
     * The order is Integer.MIN_VALUE + 2000 = -2147481648, so among ordered listeners of this
     * event it runs before any listener with a larger order value.
     */
    @Override
    public int getOrder() {
        //尽可能小
        return Ordered.HIGHEST_PRECEDENCE + 2000;
    }

}
