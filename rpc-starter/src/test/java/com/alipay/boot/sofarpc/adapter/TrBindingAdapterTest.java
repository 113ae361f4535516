/*
 * Tests the tr binding adapter on a started application. Each test starts it with command-line
 * settings, converts tr binding XML into an RpcBinding, and then publishes it as a provider or
 * refers it as a consumer. The built ProviderConfig or ConsumerConfig is then checked against the
 * XML attributes, system properties and global settings. System properties are set before start so
 * the started application can read them. The converter context flag is false for publishing and
 * true for referring.
 */
package com.alipay.boot.sofarpc.adapter;

import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.config.ConsumerConfig;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.rpc.config.UserThreadPoolManager;
import com.alipay.sofa.rpc.registry.RegistryFactory;
import com.alipay.sofa.rpc.server.UserThreadPool;
import com.alipay.sofa.runtime.api.ServiceRuntimeException;
import com.alipay.sofa.runtime.spi.binding.Contract;
import com.alipay.sofa.runtime.spi.service.BindingConverterContext;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.entry;
import static org.assertj.core.api.Assertions.tuple;

class TrBindingAdapterTest extends BindingTestSupport {

    @Test
    void serviceIsPublishedWithItsProviderConfigThenUnpublished() throws Exception {
        // Zone mode, LDC zone and group are set as system properties before start, and come back
        // below as the provider parameters zone=GZ00A and group=blue.
        System.setProperty("zmode", "true");
        System.setProperty("com.alipay.ldc.zone", "GZ00A");
        System.setProperty("rpc.group", "blue");
        start("--com.alipay.sofa.rpc.dynamic.alias=alias");
        Contract contract = new Contract(Echo.class, "trService");
        // In this XML, weight becomes the config's own weight of 7. The warm-up attributes and the
        // parameter element go into the parameter map as warmupWeight=30, warmupTime=60 and k=v.
        RpcBinding binding = convert("<binding.tr><global-attrs weight='7' warm-up-weight='30'"
            + " warm-up-time='60' thread-pool-ref='pool'/>"
            + "<method name='echo' timeout='100'/>"
            + "<parameter key='k' value='v'/></binding.tr>",
            converterContext(false));
        ProviderConfig config = publish(contract, binding, TARGET);

        assertThat(config.getWeight()).isEqualTo(7);
        assertThat(config.getParameters()).contains(entry("warmupTime", "60"),
            entry("warmupWeight", "30"), entry("k", "v"), entry("dynamicAlias", "alias"),
            entry("zone", "GZ00A"), entry("group", "blue"));
        // containsExactly requires the echo method alone, with its timeout of 100.
        assertThat(config.getMethods()).extracting("name", "timeout").containsExactly(tuple("echo", 100));
        UserThreadPool pool = context.getBean(UserThreadPool.class);
        // thread-pool-ref='pool' resolves to the UserThreadPool bean. Its executor serves the
        // provider, and it is registered under interface name, version 1.0 and uniqueId joined by
        // colons.
        assertThat(config.getExecutor()).isSameAs(pool.getExecutor());
        assertThat(UserThreadPoolManager.getUserThread(Echo.class.getName() + ":1.0:trService"))
            .isSameAs(pool);
        assertThat(config.isExported()).isTrue();
        // Exporting registers the provider in the registry built from its first RegistryConfig.
        assertThat(RegistryFactory.getRegistry(config.getRegistry().get(0)).getRegistered())
            .contains(config);

        // After unpublishing, the provider is no longer exported and the lookup for this contract
        // and binding gives null.
        unpublish(contract, binding, TARGET);
        assertThat(config.isExported()).isFalse();
        assertThat(providerConfig(contract, binding)).isNull();
    }

    @Test
    void serviceWithRegistryAliasesIsPublishedToThoseAlone() throws Exception {
        start("--com.alipay.sofa.rpc.registries.a=x://a");
        Contract contract = new Contract(Echo.class, "aliased");
        RpcBinding binding = convert("<binding.tr><global-attrs registry='a'/></binding.tr>",
            converterContext(false));
        ProviderConfig config = publish(contract, binding, TARGET);

        assertThat(config.getRegistry()).extracting("address").containsExactly("x://a");
    }

    @Test
    void outBindingWithoutPreOutBindingFails() throws Exception {
        start();
        RpcBinding binding = convert("<binding.tr/>", converterContext(false));

        // outBinding is called directly, with no earlier preOutBinding for this contract, and must
        // throw ServiceRuntimeException.
        assertThatThrownBy(() -> adapter(binding).outBinding(new Contract(Echo.class, "unprepared"),
            binding, TARGET, runtime())).isInstanceOf(ServiceRuntimeException.class);
    }

    @Test
    void referenceCallsPublishedServiceUntilUnreferred() throws Exception {
        start();
        Contract contract = new Contract(Echo.class, "trReference");
        // The service is published first, so the consumer referred next has something to call.
        publish(contract, convert("<binding.tr/>", converterContext(false)), TARGET);
        RpcBinding binding = convert("<binding.tr/>", converterContext(true));
        Echo echo = refer(contract, binding);

        // 'x' comes back as 'echo x' from the published service. A plain tr binding gives a
        // non-lazy consumer.
        assertThat(echo.echo("x")).isEqualTo("echo x");
        assertThat(binding.getConsumerConfig().isLazy()).isFalse();
        adapter(binding).unInBinding(contract, binding, runtime());
        // After unInBinding, the same proxy refuses calls with IllegalStateException.
        assertThatThrownBy(() -> echo.echo("x")).isInstanceOf(IllegalStateException.class);
    }

    @Test
    void referenceInTestModeTakesTestUrlGenericInterfaceAliasesAndGlobalSettings() throws Exception {
        start("--run.mode=test", "--binding.host=h1", "--rpc_tr_reconnect_period=7",
            "--rpc.reference.duplicate.limit=3", "--com.alipay.sofa.rpc.registries.a=x://a",
            "--com.alipay.sofa.rpc.registries.b=y://b");
        RpcBinding binding = convert("<binding.tr><global-attrs timeout='3000'"
            + " test-url='bolt://${binding.host}:1' registry='a,b'"
            + " generic-interface='java.lang.Runnable'/>"
            + "<route target-url='bolt://target:2'/></binding.tr>",
            converterContext(true));
        // Timeout 5000 is set on the param after conversion and is the value asserted, not the
        // XML's 3000.
        binding.getRpcBindingParam().setTimeout(5000);
        adapter(binding).inBinding(new Contract(Echo.class, "testMode"), binding, runtime());
        ConsumerConfig config = binding.getConsumerConfig();

        assertThat(config).extracting("interfaceId", "generic", "directUrl", "lazy", "reconnectPeriod",
            "repeatedReferLimit", "timeout").containsExactly("java.lang.Runnable", true, "bolt://h1:1",
            true, 7, 3, 5000);
        // registry='a,b' resolves each alias to its address, in the order given.
        assertThat(config.getRegistry()).extracting("address").containsExactly("x://a", "y://b");
    }

    @Test
    void referenceInDevModeTakesTargetUrlAndItsOwnSettings() throws Exception {
        start("--run.mode=dev", "--binding.host=h1", "--rpc.tr.reconnect.period=8",
            "--rpc_tr_reconnect_period=7", "--rpc.reference.duplicate.limit=3");
        BindingConverterContext converterContext = converterContext(true);
        // The limit of 2 on the converter context is expected over the global limit of 3.
        converterContext.setRepeatReferLimit("2");
        RpcBinding binding = convert("<binding.tr><global-attrs timeout='3000'"
            + " test-url='bolt://test:1'/>"
            + "<route target-url='bolt://${binding.host}:2'/></binding.tr>",
            converterContext);
        refer(new Contract(Echo.class, "devMode"), binding);
        ConsumerConfig config = binding.getConsumerConfig();

        assertThat(config).extracting("interfaceId", "generic", "directUrl", "lazy", "reconnectPeriod",
            "repeatedReferLimit", "timeout").containsExactly(Echo.class.getName(), false, "bolt://h1:2",
            true, 8, 2, 3000);
    }
}
