/*
 * Checks the registries built in zone mode with hybrid cloud routing on. The provider's first
 * registry must have protocol dsr, and the consumer's second registry must have protocol gateway;
 * both are expected with a null address.
 */
package com.alipay.boot.sofarpc.config;

import com.alipay.boot.sofarpc.adapter.BindingTestSupport;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.config.RegistryConfig;
import com.alipay.sofa.runtime.spi.binding.Contract;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class RegistryConfiguratorTest extends BindingTestSupport {

    @Test
    void dsrIsTheDefaultRegistryAndGatewayServesHybridCloud() throws Exception {
        // zmode is set as a system property before start so the started application sees it.
        System.setProperty("zmode", "true");
        start("--rpc.router.hybridcloud.enable=true",
            "--com.alipay.sofa.rpc.registries.gateway=gateway://antvip:80");
        Contract contract = new Contract(Echo.class, "registries");
        RegistryConfig dsr = publish(contract, convert("<binding.tr/>", converterContext(false)),
            TARGET).getRegistry().get(0);
        RpcBinding binding = convert("<binding.bolt/>", converterContext(true));
        refer(contract, binding);
        // Index 1: the gateway registry is expected second in the consumer's registry list.
        RegistryConfig gateway = binding.getConsumerConfig().getRegistry().get(1);

        // Built by the configurators, which drop the address (dsr://dsr, gateway://antvip:80).
        assertThat(dsr.getProtocol()).isEqualTo("dsr");
        assertThat(dsr.getAddress()).isNull();
        assertThat(gateway.getProtocol()).isEqualTo("gateway");
        assertThat(gateway.getAddress()).isNull();
    }
}
