/*
 * Stand-in for the runtime's context that the binding adapters receive.
 */
package com.alipay.sofa.runtime.spi.component;

public class SofaRuntimeContext {

    private final SofaRuntimeManager sofaRuntimeManager;

    public SofaRuntimeContext(SofaRuntimeManager sofaRuntimeManager) {
        this.sofaRuntimeManager = sofaRuntimeManager;
    }

    public SofaRuntimeManager getSofaRuntimeManager() {
        return sofaRuntimeManager;
    }
}
