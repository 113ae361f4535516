/*
 * Maps underscore-style REST worker pool setting names to dotted property keys for minimum size,
 * maximum size, queue size and pre-start. The map is filled once in a static block and returned by
 * a static getter. The initializer's SofaRestConfig uses it to translate a requested key before it
 * falls back to the key itself.
 */
package com.alipay.boot.sofarest.core.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Sofa Rest config point constants.
 *
 */
public class RestConfigPointConstants {

    public static final String REST_WORKER_MIN_SIZE_KEY_POINT             = "rest.worker.min.pool.size";
    public static final String REST_WORKER_MAX_SIZE_KEY_POINT             = "rest.worker.max.pool.size";
    public static final String REST_WORKER_QUEUE_SIZE_KEY_POINT           = "rest.worker.queue.size";
    public static final String REST_WORKER_POOL_PRE_START_KEY_POINT       = "rest.worker.pool.pre.start";

    /**
     * The getter returns this same instance rather than a copy, so a put or remove by any caller
     * changes later lookups for everyone.
     */
    private static final Map<String, String> restConfigPointMap = new HashMap<String, String>();
    static {
        // Only these four underscore names are translated; any other key, dotted keys included,
        // gets no entry and is looked up unchanged.
        restConfigPointMap.put("rest_worker_min_pool_size", REST_WORKER_MIN_SIZE_KEY_POINT);
        restConfigPointMap.put("rest_worker_max_pool_size", REST_WORKER_MAX_SIZE_KEY_POINT);
        restConfigPointMap.put("rest_worker_queue_size", REST_WORKER_QUEUE_SIZE_KEY_POINT);
        restConfigPointMap.put("rest_worker_pool_pre_start", REST_WORKER_POOL_PRE_START_KEY_POINT);
    }

    /**
     * Getter method for property <tt>restConfigPointMap</tt>.
     *
     * @return property value of restConfigPointMap
     */
    public static Map<String, String> getRestConfigPointMap() {
        return restConfigPointMap;
    }
}
