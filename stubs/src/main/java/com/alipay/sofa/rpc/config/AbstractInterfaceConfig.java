/*
 * Stand-in for the RPC framework's shared part of provider and consumer configs: holds the
 * values that the code sets. Setters return the config itself.
 */
package com.alipay.sofa.rpc.config;

import com.alipay.sofa.rpc.filter.Filter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractInterfaceConfig<S extends AbstractInterfaceConfig<S>> {

    private final ApplicationConfig   application = new ApplicationConfig();

    private final List<RegistryConfig> registry    = new ArrayList<RegistryConfig>();

    private final Map<String, String> parameters  = new LinkedHashMap<String, String>();

    private String                    id;

    private String                    interfaceId;

    private String                    uniqueId    = "";

    private Integer                   timeout;

    private List<MethodConfig>        methods;

    private List<Filter>              filterRef;

    private String                    serialization;

    private boolean                   register    = true;

    @SuppressWarnings("unchecked")
    protected S castThis() {
        return (S) this;
    }

    public ApplicationConfig getApplication() {
        return application;
    }

    public List<RegistryConfig> getRegistry() {
        return registry;
    }

    public S setRegistry(RegistryConfig registryConfig) {
        registry.add(registryConfig);
        return castThis();
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public S setParameter(String key, String value) {
        // A null value is kept here as a key mapped to null, where the framework's setParameter
        // removes the key instead.
        parameters.put(key, value);
        return castThis();
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Adds the given entries to those already set.
     */
    public S setParameters(Map<String, String> parameters) {
        if (parameters != null) {
            this.parameters.putAll(parameters);
        }
        return castThis();
    }

    public String getId() {
        return id;
    }

    public S setId(String id) {
        this.id = id;
        return castThis();
    }

    public String getInterfaceId() {
        return interfaceId;
    }

    public S setInterfaceId(String interfaceId) {
        this.interfaceId = interfaceId;
        return castThis();
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public S setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return castThis();
    }

    public Integer getTimeout() {
        return timeout;
    }

    public S setTimeout(int timeout) {
        this.timeout = timeout;
        return castThis();
    }

    public List<MethodConfig> getMethods() {
        return methods;
    }

    public S setMethods(List<MethodConfig> methods) {
        this.methods = methods;
        return castThis();
    }

    public List<Filter> getFilterRef() {
        return filterRef;
    }

    public S setFilterRef(List<Filter> filterRef) {
        this.filterRef = filterRef;
        return castThis();
    }

    public String getSerialization() {
        return serialization;
    }

    public S setSerialization(String serialization) {
        this.serialization = serialization;
        return castThis();
    }

    public boolean isRegister() {
        return register;
    }

    public S setRegister(boolean register) {
        this.register = register;
        return castThis();
    }

    /**
     * The key that an exported provider and its consumers share inside this JVM.
     */
    protected String serviceKey() {
        return interfaceId + ":" + (uniqueId == null ? "" : uniqueId);
    }
}
