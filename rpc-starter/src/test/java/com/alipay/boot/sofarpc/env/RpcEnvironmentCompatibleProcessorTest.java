/*
 * Starts a non-web Spring Boot application with command-line settings and reads the bolt server's
 * port. This checks that the old rpc_tr_port setting reaches the bolt port, and that a blank old
 * value does not override com.alipay.sofa.rpc.bolt.port.
 */
package com.alipay.boot.sofarpc.env;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.sofa.rpc.boot.container.ServerConfigContainer;

import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;

import static org.assertj.core.api.Assertions.assertThat;

class RpcEnvironmentCompatibleProcessorTest {

    /**
     * Snapshot taken when the test instance is built, before the application can change system
     * properties.
     */
    private final Properties saved = (Properties) System.getProperties().clone();

    /**
     * System properties and the Slite2Configuration environment are static, so both are reset
     * after each test to keep the next test unaffected.
     */
    @AfterEach
    void restore() {
        System.setProperties(saved);
        Slite2Configuration.setEnvironment(null);
    }

    @Test
    void oldPortSettingReachesBoltServer() {
        assertThat(boltPort("--rpc_tr_port=12345")).isEqualTo(12345);
    }

    @Test
    void blankOldSettingIsNotCopied() {
        // ' ' is blank, so the port 12300 from the new key is expected.
        assertThat(boltPort("--rpc_tr_port= ", "--com.alipay.sofa.rpc.bolt.port=12300")).isEqualTo(12300);
    }

    private static int boltPort(String... args) {
        SpringApplication app = new SpringApplication(App.class);
        app.setWebApplicationType(WebApplicationType.NONE);
        // try-with-resources closes the context once the port is read.
        try (ConfigurableApplicationContext ctx = app.run(args)) {
            return ctx.getBean(ServerConfigContainer.class).getServerConfig("bolt").getPort();
        }
    }

    @Configuration
    @EnableAutoConfiguration
    static class App {
    }
}
