/*
 * Boots the application with auto-configuration and checks what the RPC starter does. It starts
 * the bolt server and a monitor thread, fires one RpcThreadPoolReadyEvent, and adds no MVC
 * interceptor config in a non-web run. It sets up transmit from rpc.transmit.url settings, leaves
 * providers exported on close, and removes the RpcInvokeContext after a web request. System
 * properties and the Slite2Configuration environment are restored after each test.
 */
package com.alipay.boot.sofarpc.spring;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.boot.sofarpc.spring.event.RpcThreadPoolReadyEvent;
import com.alipay.boot.sofarpc.spring.mvc.WebMvcInterceptorConfig;
import com.alipay.sofa.rpc.boot.container.ProviderConfigContainer;
import com.alipay.sofa.rpc.boot.container.ServerConfigContainer;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.rpc.context.RpcInvokeContext;
import com.alipay.sofa.rpc.transmit.TransmitConfig;
import com.alipay.sofa.rpc.transmit.TransmitLauncher;
import com.alipay.sofa.rpc.transmit.TransmitLauncherFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.web.servlet.context.AnnotationConfigServletWebApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.WebApplicationContext;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class SofaRpcBootTest {

    private final Properties saved = (Properties) System.getProperties().clone();

    @AfterEach
    void restore() {
        System.setProperties(saved);
        Slite2Configuration.setEnvironment(null);
    }

    @Test
    void runStartsBoltServerAndItsMonitor() {
        // Counted before run, so only monitor threads added by this run make the count grow.
        long monitors = monitorThreads();
        try (ConfigurableApplicationContext ctx = run()) {
            assertThat(ctx.getBean(ServerConfigContainer.class).getServerConfig("bolt").getServer().isStarted()).isTrue();
            // ready holds every RpcThreadPoolReadyEvent App's listener received, and exactly one
            // is expected.
            assertThat(ctx.getBean(App.class).ready).hasSize(1);
            assertThat(monitorThreads()).isGreaterThan(monitors);
            assertThat(ctx.getBeansOfType(WebMvcInterceptorConfig.class)).isEmpty();
        }
    }

    @Test
    void transmitStartsFromUrlSetting() {
        // The launcher is looked up before run. Its config and started state are read per
        // application name.
        TransmitLauncher launcher = TransmitLauncherFactory.getTransmitLauncher("ip");
        // The url is key=value pairs joined by '&'. The tr-specific timeout 5000 is expected over
        // the url's timeout=3000, and the launcher still reports started after the context is
        // closed.
        run("--spring.application.name=transmitOn", "--rpc.transmit.url=address=127.0.0.1:12200&timeout=3000",
            "--rpc.transmit.url.timeout.tr=5000").close();
        TransmitConfig config = launcher.getConfig("transmitOn");
        assertThat(config.getAddress()).isEqualTo("127.0.0.1:12200");
        assertThat(config.getTransmitTimeout()).isEqualTo(5000);
        assertThat(launcher.isStarted("transmitOn")).isTrue();
        assertThat(launcher.getRegistry().getRegistryConfig().getProtocol()).isEqualTo("dsr");
    }

    @Test
    void transmitTimeoutAndBlankUrlRules() {
        TransmitLauncher launcher = TransmitLauncherFactory.getTransmitLauncher("ip");
        run("--spring.application.name=transmitUrlTimeout", "--rpc.transmit.url=address=127.0.0.1:12200&timeout=3000")
            .close();
        // Without the tr-specific key, the url's own timeout of 3000 is used.
        assertThat(launcher.getConfig("transmitUrlTimeout").getTransmitTimeout()).isEqualTo(3000);
        run("--spring.application.name=transmitOff", "--rpc.transmit.url= ").close();
        // A blank url must not start transmit for that application name.
        assertThat(launcher.isStarted("transmitOff")).isFalse();
    }

    @Test
    void closeLeavesServicesExported() {
        ConfigurableApplicationContext ctx = run();
        ProviderConfig provider = new ProviderConfig().setInterfaceId("boot.test.ClosedService").setRef(new Object());
        ctx.getBean(ProviderConfigContainer.class).addProviderConfig("boot.test.ClosedService", provider);
        provider.export();
        ctx.close();
        assertThat(provider.isExported()).isTrue();
        // The test unexports by hand so the export does not outlast it.
        provider.unExport();
    }

    @Test
    void webRequestLeavesNoRpcInvokeContext() throws Exception {
        SpringApplication app = new SpringApplication(App.class);
        // A servlet web context on a MockServletContext lets MockMvc drive the controller without
        // a servlet container.
        app.setApplicationContextFactory(type -> {
            AnnotationConfigServletWebApplicationContext ctx = new AnnotationConfigServletWebApplicationContext();
            ctx.setServletContext(new MockServletContext());
            return ctx;
        });
        try (ConfigurableApplicationContext ctx = app.run()) {
            // MockMvc runs the request on the calling thread. rpc() creates an invoke context
            // there through getContext, so a null peekContext afterwards shows the context was
            // removed once the request ended.
            MockMvcBuilders.webAppContextSetup((WebApplicationContext) ctx).build().perform(get("/rpc"))
                .andExpect(status().isOk());
            assertThat(RpcInvokeContext.peekContext()).isNull();
        }
    }

    private static ConfigurableApplicationContext run(String... args) {
        SpringApplication app = new SpringApplication(App.class);
        app.setWebApplicationType(WebApplicationType.NONE);
        return app.run(args);
    }

    /**
     * Counts live threads named rpc-threadpool-monitor.
     */
    private static long monitorThreads() {
        return Thread.getAllStackTraces().keySet().stream()
            .filter(thread -> "rpc-threadpool-monitor".equals(thread.getName())).count();
    }

    @RestController
    @EnableAutoConfiguration
    static class App {

        final List<RpcThreadPoolReadyEvent> ready = new ArrayList<>();

        @EventListener
        void onReady(RpcThreadPoolReadyEvent event) {
            ready.add(event);
        }

        @GetMapping("/rpc")
        String rpc() {
            // getContext creates a context when none exists, unlike peekContext, which the test
            // uses to check.
            RpcInvokeContext.getContext();
            return "ok";
        }
    }
}
