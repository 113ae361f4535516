/*
 * Runs SofaBootRpcSpringContextInitializer on a context whose environment carries given settings.
 * It then checks what the initializer writes: run_mode, the default registry and its address,
 * sofarouter, logging settings and zone data in EnterpriseZoneClientHolder. The init helper resets
 * system properties to the saved snapshot first, so each call sees only its own settings.
 */
package com.alipay.boot.sofarpc.spring.initializer;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.boot.sofarpc.constants.RpcConfigConstant;
import com.alipay.sofa.rpc.boot.config.SofaBootRpcConfigConstants;
import com.alipay.sofa.rpc.common.SofaConfigs;
import com.alipay.zoneclient.api.EnterpriseZoneClientHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.MapPropertySource;

import static org.assertj.core.api.Assertions.assertThat;

class SofaBootRpcSpringContextInitializerTest {

    private final Properties saved = (Properties) System.getProperties().clone();

    @AfterEach
    void restore() {
        System.setProperties(saved);
        Slite2Configuration.setEnvironment(null);
        EnterpriseZoneClientHolder.queryZoneInfo(null);
    }

    @Test
    void devRunModePointsToLocalRegistry() {
        SpringApplication app = new SpringApplication(App.class);
        app.setWebApplicationType(WebApplicationType.NONE);
        // run_mode=dev and run.mode=test are both given, and dev wins. The expected result is a
        // local registry at the default file path, no dsr property, and rpc.test.count 7 readable
        // through SofaConfigs.
        try (ConfigurableApplicationContext ctx = app.run("--run_mode=dev", "--run.mode=test", "--rpc.test.count=7")) {
            assertThat(System.getProperty("run_mode")).isEqualTo("dev");
            assertRegistry("local", "local", "local:" + SofaBootRpcConfigConstants.REGISTRY_FILE_PATH_DEFAULT);
            assertThat(System.getProperty("dsr")).isNull();
            assertThat(SofaConfigs.getIntegerValue("rpc.test.count", 1)).isEqualTo(7);
        }
    }

    @Test
    void registryFollowsRunModeAndMesh() {
        init();
        assertThat(System.getProperty("run_mode")).isEqualTo("NORMAL");
        assertRegistry("dsr", "dsr", "dsr://dsr");
        // run.mode=test only changes run_mode, and the registry stays dsr.
        init("run.mode=test");
        assertThat(System.getProperty("run_mode")).isEqualTo("test");
        assertRegistry("dsr", "dsr", "dsr://dsr");
        // MOSN_ENABLE as a system property switches to the mesh registry at its default address.
        init("-DMOSN_ENABLE=true");
        assertRegistry("mesh", "mesh", RpcConfigConstant.REGISTRY_MESH_DEFAULT_ADDRESS);
        init("com.alipay.sofa.rpc.use.custom.registry=true");
        // With a custom registry, neither default.registry nor the dsr address is set.
        assertRegistry(null, "dsr", null);
        // A default.registry already present as a system property is kept, while the dsr address
        // is still written.
        init("-Ddefault.registry=zk");
        assertRegistry("zk", "dsr", "dsr://dsr");
    }

    @Test
    void settingsReachSystemProperties() {
        init();
        // sofarouter defaults to false when rpc.sofarouter is absent.
        assertThat(System.getProperty("sofarouter")).isEqualTo("false");
        // The logging settings and rpc.sofarouter come from the environment, and the LDC zone,
        // datacenter and region come from system properties into the holder.
        init("logging.path=/tmp/boot-logs", "logging.level.com.alipay.sofa.rpc=DEBUG", "rpc.sofarouter=true",
            "-Dzmode=true", "-Dcom.alipay.ldc.zone=GZ00A", "-Dcom.alipay.ldc.datacenter=dc1",
            "-Dcom.alipay.ldc.region=cn");
        assertThat(System.getProperty("logging.path")).isEqualTo("/tmp/boot-logs");
        assertThat(System.getProperty("logging.level.com.alipay.sofa.rpc")).isEqualTo("DEBUG");
        assertThat(System.getProperty("sofarouter")).isEqualTo("true");
        assertThat(EnterpriseZoneClientHolder.getSelfZone()).isEqualTo("GZ00A");
        assertThat(EnterpriseZoneClientHolder.self_datacenter).isEqualTo("dc1");
        assertThat(EnterpriseZoneClientHolder.self_region).isEqualTo("cn");
    }

    @Test
    void bootstrapContextIsLeftAlone() {
        // A property source named bootstrap must make the initializer do nothing: no
        // Slite2Configuration property is set and system properties are unchanged.
        GenericApplicationContext ctx = new GenericApplicationContext();
        ctx.getEnvironment().getPropertySources()
            .addFirst(new MapPropertySource("bootstrap", Collections.singletonMap("run_mode", "dev")));
        new SofaBootRpcSpringContextInitializer().initialize(ctx);
        assertThat(Slite2Configuration.getProperty("run_mode")).isNull();
        assertThat(System.getProperties()).isEqualTo(saved);
    }

    private void init(String... settings) {
        // A clone is installed so saved stays as it was for later calls and for restore.
        System.setProperties((Properties) saved.clone());
        Map<String, Object> map = new HashMap<>();
        for (String setting : settings) {
            // Limit 2 keeps any '=' inside the value, and a '-D' key goes to system properties
            // without its prefix.
            String[] keyValue = setting.split("=", 2);
            if (keyValue[0].startsWith("-D")) {
                System.setProperty(keyValue[0].substring(2), keyValue[1]);
            } else {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        GenericApplicationContext ctx = new GenericApplicationContext();
        ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", map));
        new SofaBootRpcSpringContextInitializer().initialize(ctx);
    }

    /**
     * The system property named by protocol holds the address, and a null argument expects the
     * property to be absent.
     */
    private static void assertRegistry(String defaultRegistry, String protocol, String address) {
        assertThat(System.getProperty("default.registry")).isEqualTo(defaultRegistry);
        assertThat(System.getProperty(protocol)).isEqualTo(address);
    }

    @Configuration
    static class App {
    }
}
