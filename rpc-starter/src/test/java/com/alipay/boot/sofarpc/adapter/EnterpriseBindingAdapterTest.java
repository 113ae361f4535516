/*
 * Publishes and refers Echo through the runtime's adapters and checks the parameters, registries,
 * direct URLs and laziness they put on ProviderConfig and ConsumerConfig. Zone-mode system
 * properties are set before the context starts. Some tests start twice, closing the first context
 * each time, to compare two settings.
 */
package com.alipay.boot.sofarpc.adapter;

import com.alipay.sofa.rpc.api.binding.AbsRpcBindingParam;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingMethodInfo;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingType;
import com.alipay.sofa.rpc.config.ConsumerConfig;
import com.alipay.sofa.rpc.config.ProviderConfig;
import com.alipay.sofa.runtime.api.binding.BindingType;
import com.alipay.sofa.runtime.spi.binding.Contract;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

class EnterpriseBindingAdapterTest extends BindingTestSupport {

    /**
     * Zone, datacenter, region and group come from these properties, and the tests expect them as
     * provider parameters "zone", "datacenter", "region" and "group".
     */
    private void startInZone(String... args) {
        System.setProperty("zmode", "true");
        System.setProperty("com.alipay.ldc.zone", "GZ00A");
        System.setProperty("com.alipay.ldc.datacenter", "dc1");
        System.setProperty("com.alipay.ldc.region", "cn");
        System.setProperty("rpc.group", "blue");
        start(args);
    }

    @Test
    void boltServiceAndReferenceGetTheirParametersAndCallGoesThrough() throws Exception {
        // The dynamic-alias setting is expected as the "dynamicAlias" parameter on both provider
        // and consumer.
        startInZone("--com.alipay.sofa.rpc.dynamic.alias=alias");
        Contract contract = new Contract(Echo.class, "bolt");
        // Service and reference share the contract (Echo, "bolt"), so echo("x") reaches TARGET and
        // returns "echo x".
        ProviderConfig provider = publish(contract,
            convert("<binding.bolt/>", converterContext(false)), TARGET);
        RpcBinding binding = convert("<binding.bolt/>", converterContext(true));
        Echo echo = refer(contract, binding);

        assertThat(provider.getParameters()).contains(entry("dynamicAlias", "alias"),
            entry("group", "blue"), entry("zone", "GZ00A"));
        assertThat(binding.getConsumerConfig().getParameters()).containsEntry("dynamicAlias", "alias");
        // Not lazy here, unlike the test-mode and dev-mode references below.
        assertThat(binding.getConsumerConfig().isLazy()).isFalse();
        assertThat(echo.echo("x")).isEqualTo("echo x");
    }

    @Test
    void restServiceGetsAliasGroupAndZone() {
        startInZone("--com.alipay.sofa.rpc.dynamic.alias=alias");
        // This REST parameter is built directly, without a converter, and it ignores method infos.
        AbsRpcBindingParam param = new AbsRpcBindingParam() {
            @Override
            public BindingType getBindingType() {
                return RpcBindingType.REST_BINDING_TYPE;
            }

            @Override
            public void addMethodInfo(RpcBindingMethodInfo method) {
            }
        };
        ProviderConfig provider = publish(new Contract(Echo.class, "rest"), new RpcBinding(param,
            context, false), TARGET);

        assertThat(provider.getParameters()).contains(entry("dynamicAlias", "alias"),
            entry("group", "blue"), entry("zone", "GZ00A"));
    }

    @Test
    void testModeBoltReferenceTakesTestUrlAndGatewayRegistryOnce() throws Exception {
        // In test mode the test-url is used, with ${binding.host} resolved to h1, and the route's
        // target-url is not. The expected registries are dsr, then the gateway registry defined by
        // the registries.gw setting.
        startInZone("--run.mode=test", "--binding.host=h1", "--rpc_router_hybridcloud_enable=true",
            "--com.alipay.sofa.rpc.registries.gw=gateway://antvip:80");
        Contract contract = new Contract(Echo.class, "boltTest");
        RpcBinding binding = convert("<binding.bolt><global-attrs test-url='bolt://${binding.host}:1'/>"
            + "<route target-url='bolt://target:2'/></binding.bolt>",
            converterContext(true));
        refer(contract, binding);
        ConsumerConfig config = binding.getConsumerConfig();

        assertThat(config).extracting("directUrl", "lazy").containsExactly("bolt://h1:1", true);
        assertThat(config.getRegistry()).extracting("protocol").containsExactly("dsr", "gateway");
        assertThat(config.getParameters()).contains(entry("hybridcloud.router.enable", "true"),
            entry("hybridcloud.gateway.enable", "true"));

        // When the reference names the gw registry itself, only that registry remains and the
        // hybrid-cloud gateway parameter is not added.
        binding = convert("<binding.bolt><global-attrs registry='gw'/></binding.bolt>",
            converterContext(true));
        refer(contract, binding);
        config = binding.getConsumerConfig();

        assertThat(config.getRegistry()).extracting("protocol").containsExactly("gateway");
        assertThat(config.getParameters()).doesNotContainKey("hybridcloud.gateway.enable");
    }

    @Test
    void devModeBoltReferenceTakesTargetUrlAndNoGatewayOutOfZoneMode() throws Exception {
        // Out of zone mode with dev run mode, the route's target-url is used. The dotted
        // hybrid-cloud key (true) wins over the underscore one (false), and the registry is local.
        start("--run.mode=dev", "--binding.host=h1", "--rpc.router.hybridcloud.enable=true",
            "--rpc_router_hybridcloud_enable=false");
        RpcBinding binding = convert("<binding.bolt><global-attrs test-url='bolt://test:1'/>"
            + "<route target-url='bolt://${binding.host}:2'/></binding.bolt>",
            converterContext(true));
        refer(new Contract(Echo.class, "boltDev"), binding);
        ConsumerConfig config = binding.getConsumerConfig();

        assertThat(config).extracting("directUrl", "lazy").containsExactly("bolt://h1:2", true);
        assertThat(config.getParameters()).containsEntry("hybridcloud.router.enable", "true");
        assertThat(config.getRegistry()).extracting("protocol").containsExactly("local");
    }

    @Test
    void providerGetsDatacenterAndRegionOnlyWithHybridCloud() throws Exception {
        // The underscore hybrid-cloud key alone is enough to add datacenter and region.
        startInZone("--rpc_router_hybridcloud_enable=true");
        ProviderConfig provider = publish(new Contract(Echo.class, "hybridOn"),
            convert("<binding.bolt/>", converterContext(false)), TARGET);

        assertThat(provider.getParameters()).contains(entry("datacenter", "dc1"),
            entry("region", "cn"));

        // Here the dotted key is false, which overrides the underscore true, so neither datacenter
        // nor region is added.
        startInZone("--rpc.router.hybridcloud.enable=false", "--rpc_router_hybridcloud_enable=true");
        provider = publish(new Contract(Echo.class, "hybridOff"),
            convert("<binding.bolt/>", converterContext(false)), TARGET);

        assertThat(provider.getParameters()).doesNotContainKeys("datacenter", "region");
    }
}
