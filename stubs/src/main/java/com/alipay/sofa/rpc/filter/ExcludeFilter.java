/*
 * Stand-in for the RPC framework's filter that excludes another filter by name.
 */
package com.alipay.sofa.rpc.filter;

public class ExcludeFilter extends Filter {

    private final String excludeName;

    public ExcludeFilter(String excludeName) {
        this.excludeName = excludeName;
    }

    public String getExcludeName() {
        return excludeName;
    }
}
