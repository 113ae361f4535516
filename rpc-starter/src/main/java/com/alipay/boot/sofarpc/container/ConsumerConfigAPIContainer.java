/*
 * Keeps one process-wide registry, held in a static concurrent map, of consumer configs created by
 * API-style refer, keyed by their reference parameter. Callers put a config after referring and
 * read it back with get or contains. Calling unrefer both drops the entry and calls unRefer on the
 * config it held.
 */
package com.alipay.boot.sofarpc.container;

import com.alipay.sofa.rpc.config.ConsumerConfig;
import com.alipay.sofa.runtime.api.client.param.ReferenceParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConsumerConfigAPIContainer {

    /**
     * 通过api方式refer的获取的ConsumerConfig
     */
    private final static Map<ReferenceParam, ConsumerConfig> consumerConfigAPIMap = new ConcurrentHashMap<ReferenceParam, ConsumerConfig>();

    /**
     * A null key is ignored without error. A repeated key replaces the stored config, and the
     * replaced config is not unreferred here. A null consumerConfig is rejected by
     * ConcurrentHashMap with NullPointerException.
     */
    public static void put(ReferenceParam referenceParam, ConsumerConfig consumerConfig) {
        if (referenceParam != null) {
            consumerConfigAPIMap.put(referenceParam, consumerConfig);
        }
    }

    /**
     * unRefer
     * @param referenceParam
     */
    public static void unrefer(ReferenceParam referenceParam) {
        if (referenceParam != null) {
            if (consumerConfigAPIMap.containsKey(referenceParam)) {
                // The containsKey check and the remove are two separate steps. If two threads
                // race, only one gets a non-null result from remove, so the null check lets
                // unRefer run once.
                ConsumerConfig consumerConfig = consumerConfigAPIMap.remove(referenceParam);
                if(consumerConfig != null){
                    consumerConfig.unRefer();
                }
            }
        }
    }

    /**
     * Unlike put and unrefer, this does not filter a null key, and ConcurrentHashMap throws
     * NullPointerException for one.
     */
    public static boolean contains(ReferenceParam referenceParam) {
        return consumerConfigAPIMap.containsKey(referenceParam);
    }

    public static ConsumerConfig get(ReferenceParam referenceParam) {
        return consumerConfigAPIMap.get(referenceParam);
    }
}
