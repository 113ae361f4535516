/*
 * Exercises the static ConsumerConfigAPIContainer keyed by ReferenceParam. A null key is accepted
 * by put and unrefer without touching the stored entry. Unrefer of a stored key unrefers its
 * config and drops the entry, after which a further unrefer of that key leaves a re-referred
 * config alone.
 */
package com.alipay.boot.sofarpc.container;

import com.alipay.sofa.rpc.config.ConsumerConfig;
import com.alipay.sofa.runtime.api.client.param.ReferenceParam;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class ConsumerConfigAPIContainerTest {

    @Test
    void keepsConfigAndUnrefersItOnce() {
        ReferenceParam param = new ReferenceParam();
        ConsumerConfig config = new ConsumerConfig().setInterfaceId(Runnable.class.getName());
        // Referred before storing, so the later unrefer has a referral to undo.
        config.refer();
        ConsumerConfigAPIContainer.put(param, config);
        ConsumerConfigAPIContainer.put(null, config);
        ConsumerConfigAPIContainer.unrefer(null);
        assertThat(ConsumerConfigAPIContainer.contains(param)).isTrue();
        assertThat(ConsumerConfigAPIContainer.get(param)).isSameAs(config);

        ConsumerConfigAPIContainer.unrefer(param);
        assertThat(config.isReferred()).isFalse();
        assertThat(ConsumerConfigAPIContainer.contains(param)).isFalse();

        // param is no longer held, so this unrefer must not reach config, which stays referred.
        config.refer();
        ConsumerConfigAPIContainer.unrefer(param);
        assertThat(config.isReferred()).isTrue();
    }
}
