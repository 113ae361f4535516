/*
 * Starts a non-web application with full auto-configuration and checks what startup puts into the
 * REST config, the app name and the system properties. System properties are copied before each
 * test and put back after it, and the static environment holder is cleared, so no test sees
 * another's settings.
 */
package com.alipay.boot.sofarest;

import static org.assertj.core.api.Assertions.assertThat;

import com.alipay.boot.sofarest.configuration.SofaRestAutoConfiguration;
import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.sofa.rest.bootstrap.RestBootstrap;
import com.alipay.sofa.rest.config.SofaConfig;
import com.alipay.sofa.rest.config.SofaRestConfig;
import com.alipay.sofa.rest.spring.config.SimpleSpringSofaRestConfig;
import com.alipay.sofa.rest.spring.module.SpringStartConfigModuleService;

import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.FilteredClassLoader;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;

class SofaRestStarterTest {

    private static final String LOG_LEVEL = "logging.level.com.alipay.sofa.rest";

    @Configuration
    @EnableAutoConfiguration
    static class App {
    }

    /**
     * Holds the copy taken before each test, which is put back afterwards.
     */
    private Properties saved;

    @BeforeEach
    void saveProperties() {
        saved = (Properties) System.getProperties().clone();
    }

    @AfterEach
    void restore() {
        // This replaces the whole property table, which also removes properties that startup
        // added.
        System.setProperties(saved);
        // Clears the static environment, so the next test does not read this test's closed
        // context.
        Slite2Configuration.setEnvironment(null);
    }

    private static ConfigurableApplicationContext run(String... args) {
        SpringApplication application = new SpringApplication(App.class);
        // NONE keeps a web server from starting.
        application.setWebApplicationType(WebApplicationType.NONE);
        return application.run(args);
    }

    @Test
    void startSetsUpRest() {
        // Set to true first so the assertion below shows that startup turns the flag off.
        SofaConfig.setIsSofaEnv(true);
        // The dotted key "rest.worker.queue.size" is expected to show up in the REST config under
        // the underscore key "rest_worker_queue_size".
        try (ConfigurableApplicationContext context = run("--spring.application.name=demo",
            "--rest.worker.queue.size=64")) {
            assertThat(SofaConfig.getAppName()).isEqualTo("demo");
            assertThat(SpringStartConfigModuleService.getSingleton().getAppName()).isEqualTo("demo");
            assertThat(SofaConfig.isSofaEnv()).isFalse();
            assertThat(SofaConfig.getSofaRestConfig().getProperty("rest_worker_queue_size", "d"))
                .isEqualTo("64");
        }
    }

    @Test
    void settingsFallBackAndFillUnsetSystemProperties() {
        // An instance id that is already set must survive the configured one. The endpoint is set
        // empty, and it is expected to be replaced, so an empty value counts as unset.
        System.setProperty("com.alipay.instanceid", "existing");
        System.setProperty("com.telnonor.antvip.endpoint", "");
        // The empty dotted max-pool value falls back to the underscore form, giving 5. Keys like
        // foo_key are copied as given, an empty value stays empty, and an unset key returns the
        // caller's default "d".
        try (ConfigurableApplicationContext context = run("--rest_worker_min_pool_size=3",
            "--rest.worker.max.pool.size=", "--rest_worker_max_pool_size=5", "--foo_key=x",
            "--empty_key=", "--" + LOG_LEVEL + "=DEBUG", "--com.alipay.instanceid=configured",
            "--com.alipay.env=dev", "--com.telnonor.antvip.endpoint=endpoint")) {
            SofaRestConfig config = SofaConfig.getSofaRestConfig();
            assertThat(config.getProperty("rest_worker_min_pool_size", "d")).isEqualTo("3");
            assertThat(config.getProperty("rest_worker_max_pool_size", "d")).isEqualTo("5");
            assertThat(config.getProperty("foo_key", "d")).isEqualTo("x");
            assertThat(config.getProperty("empty_key", "d")).isEmpty();
            assertThat(config.getProperty("rest_worker_queue_size", "d")).isEqualTo("d");
            assertThat(System.getProperty(LOG_LEVEL)).isEqualTo("DEBUG");
            assertThat(System.getProperty("com.alipay.instanceid")).isEqualTo("existing");
            assertThat(System.getProperty("com.alipay.env")).isEqualTo("dev");
            assertThat(System.getProperty("com.telnonor.antvip.endpoint")).isEqualTo("endpoint");
        }
    }

    @Test
    void missingAppNameBecomesDashAndEmptyLogLevelIsNotCopied() {
        System.setProperty(LOG_LEVEL, "WARN");
        // With no application name the name becomes "-". The empty log level is not copied, so the
        // WARN set above remains.
        try (ConfigurableApplicationContext context = run("--" + LOG_LEVEL + "=")) {
            assertThat(SofaConfig.getAppName()).isEqualTo("-");
            assertThat(SpringStartConfigModuleService.getSingleton().getAppName()).isEqualTo("-");
            assertThat(System.getProperty(LOG_LEVEL)).isEqualTo("WARN");
        }
    }

    @Test
    void autoConfigurationImportsRestConfigOnlyWithRestBootstrap() {
        // On the full classpath exactly one SimpleSpringSofaRestConfig bean is expected.
        try (ConfigurableApplicationContext context = run()) {
            assertThat(context.getBeansOfType(SimpleSpringSofaRestConfig.class)).hasSize(1);
        }
        // Hiding RestBootstrap from the class loader must keep the REST config bean out of the
        // context.
        new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(SofaRestAutoConfiguration.class))
            .withClassLoader(new FilteredClassLoader(RestBootstrap.class))
            .run(context -> assertThat(context).doesNotHaveBean(SimpleSpringSofaRestConfig.class));
    }
}
