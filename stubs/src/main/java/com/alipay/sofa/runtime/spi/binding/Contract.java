/*
 * Stand-in for the runtime's contract of a service or reference: interface type, unique id and
 * properties.
 */
package com.alipay.sofa.runtime.spi.binding;

import java.util.HashMap;
import java.util.Map;

public class Contract {

    private final Class<?>            interfaceType;

    private final String              uniqueId;

    private final Map<String, String> properties = new HashMap<String, String>();

    public Contract(Class<?> interfaceType, String uniqueId) {
        this.interfaceType = interfaceType;
        this.uniqueId = uniqueId == null ? "" : uniqueId;
    }

    public Class<?> getInterfaceType() {
        return interfaceType;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

    public Contract setProperty(String key, String value) {
        properties.put(key, value);
        return this;
    }
}
