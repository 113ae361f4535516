/*
 * Subclasses call start with command-line arguments, build bindings from small XML snippets with
 * converterContext, and publish or refer them through adapters cached for the whole JVM. Each test
 * instance owns one context, replaced on every start and closed after the test. The caller must
 * start an application before using any helper that reads the context. System properties are
 * copied before each test and put back after it, together with resetting static holders.
 */
package com.alipay.boot.sofarpc.adapter;

import com.alipay.boot.sofarpc.configuration.Slite2Configuration;
import com.alipay.sofa.rpc.boot.container.ProviderConfigContainer;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.rpc.core.invoke.SofaResponseCallback;
import com.alipay.sofa.rpc.filter.Filter;
import com.alipay.sofa.rpc.server.UserThreadPool;
import com.alipay.sofa.runtime.api.binding.BindingType;
import com.alipay.sofa.runtime.spi.binding.BindingAdapter;
import com.alipay.sofa.runtime.spi.binding.Contract;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.service.BindingConverter;
import com.alipay.sofa.runtime.spi.service.BindingConverterContext;
import com.alipay.zoneclient.api.EnterpriseZoneClientHolder;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Plays the runtime: starts the application, finds converters and adapters through
 * ServiceLoader (adapters once, as the runtime keeps them) and runs the binding steps.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class BindingTestSupport {

    // Filled on the first adapter call and shared by every subclass and test. It is keyed by
    // binding type, so a later provider with the same type replaces an earlier one.
    private static final Map<BindingType, BindingAdapter> ADAPTERS = new HashMap<>();

    protected ConfigurableApplicationContext context;

    private Properties saved;

    // All contracts use this interface, so refer can cast the proxy to it.
    public interface Echo {
        String echo(String text);
    }

    // A service target that echoes its input: "x" returns "echo x".
    protected static final Echo TARGET = text -> "echo " + text;

    // Every started context gets two Filter beans, a bean of plain Object type, a user thread pool
    // and a response callback.
    @Configuration
    @EnableAutoConfiguration
    public static class App {

        @Bean
        public Filter filterA() {
            return new Filter() {
            };
        }

        @Bean
        public Filter filterB() {
            return new Filter() {
            };
        }

        @Bean
        public Object notFilter() {
            return new Object();
        }

        @Bean
        public UserThreadPool pool() {
            return new UserThreadPool();
        }

        @Bean
        public SofaResponseCallback callback() {
            return (response, method, request) -> {
            };
        }
    }

    @BeforeEach
    public void saveProperties() {
        // The copy is taken before the test sets any property.
        saved = (Properties) System.getProperties().clone();
    }

    @AfterEach
    public void restore() {
        // A test's last started context is closed here.
        if (context != null) {
            context.close();
        }
        System.setProperties(saved);
        // Clears the static environment, so later tests do not read settings from this closed
        // context.
        Slite2Configuration.setEnvironment(null);
        EnterpriseZoneClientHolder.queryZoneInfo(null);
    }

    /** Starts the application as an app does, closing the one started before. */
    protected void start(String... args) {
        // Closing first lets a test start again with other arguments while only one context is
        // live.
        if (context != null) {
            context.close();
        }
        SpringApplication application = new SpringApplication(App.class);
        application.setWebApplicationType(WebApplicationType.NONE);
        context = application.run(args);
    }

    // The app name is fixed to "app" and the bean id to "bean". The reference flag picks reference
    // rather than service conversion, and this needs a started context.
    protected BindingConverterContext converterContext(boolean reference) {
        BindingConverterContext converterContext = new BindingConverterContext();
        converterContext.setInBinding(reference);
        converterContext.setApplicationContext(context);
        converterContext.setAppName("app");
        converterContext.setBeanId("bean");
        converterContext.setAppClassLoader(getClass().getClassLoader());
        return converterContext;
    }

    /** The converter whose tag name or binding type is the given name. */
    protected static BindingConverter converter(String name) {
        for (BindingConverter converter : ServiceLoader.load(BindingConverter.class)) {
            if (name.equals(converter.supportTagName())
                || name.equals(converter.supportBindingType().getType())) {
                return converter;
            }
        }
        throw new IllegalArgumentException(name);
    }

    protected RpcBinding convert(String xml, BindingConverterContext converterContext) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The snippet's root element is the binding itself, for example "<binding.bolt/>", so its
        // local name picks the converter.
        Element element = factory.newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        return (RpcBinding) converter(element.getLocalName()).convert(element, converterContext);
    }

    // Synchronized so the lazy fill of the static map happens once. Publish, unpublish and refer
    // then share the same adapter instance. A binding type with no adapter returns null, and the
    // caller then fails.
    protected static synchronized BindingAdapter adapter(RpcBinding binding) {
        if (ADAPTERS.isEmpty()) {
            for (BindingAdapter adapter : ServiceLoader.load(BindingAdapter.class)) {
                ADAPTERS.put(adapter.getBindingType(), adapter);
            }
        }
        return ADAPTERS.get(binding.getBindingType());
    }

    protected SofaRuntimeContext runtime() {
        return context.getBean(SofaRuntimeContext.class);
    }

    // Runs the two publish steps, then looks up the ProviderConfig registered under the unique
    // name built from the contract and binding.
    protected ProviderConfig publish(Contract contract, RpcBinding binding, Object target) {
        adapter(binding).preOutBinding(contract, binding, target, runtime());
        adapter(binding).outBinding(contract, binding, target, runtime());
        return providerConfig(contract, binding);
    }

    protected void unpublish(Contract contract, RpcBinding binding, Object target) {
        adapter(binding).preUnoutBinding(contract, binding, target, runtime());
        adapter(binding).postUnoutBinding(contract, binding, target, runtime());
    }

    protected ProviderConfig providerConfig(Contract contract, RpcBinding binding) {
        ProviderConfigContainer container = context.getBean(ProviderConfigContainer.class);
        return container.getProviderConfig(container.createUniqueName(contract, binding));
    }

    // The contract's interface must be Echo, or the cast fails.
    protected Echo refer(Contract contract, RpcBinding binding) {
        return (Echo) adapter(binding).inBinding(contract, binding, runtime());
    }
}
