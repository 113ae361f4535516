/*
 * Base binding parameters that add a test URL and a load-balance name to the inherited RPC binding
 * settings. They also expose the inherited filters and target URL through public accessors.
 * Subclasses decide how method infos are stored.
 */
package com.alipay.sofa.rpc.api.binding;

import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingMethodInfo;
import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.rpc.filter.Filter;

import java.util.List;

public abstract class AbsRpcBindingParam extends RpcBindingParam {

    public final static String TAG_TEST_URL  = "test-url";

    protected String           testUrl;

    private String             loadBalanceName;

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public String getLoadBalanceName() {
        return loadBalanceName;
    }

    public void setLoadBalanceName(String loadBalanceName) {
        this.loadBalanceName = loadBalanceName;
    }

    /**
     * Returns true for every app name, so no destination is treated as unhealthy unless a subclass
     * overrides this method.
     */
    public boolean isHealthyDestine(String appName) {
        return true;
    }

    public abstract void addMethodInfo(RpcBindingMethodInfo method);
}
