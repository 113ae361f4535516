/*
 * Stand-in for the runtime's binding adapter: the steps that publish a service (out binding) and
 * refer a reference (in binding) for one binding type.
 */
package com.alipay.sofa.runtime.spi.binding;

import com.alipay.sofa.runtime.api.binding.BindingType;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;

public interface BindingAdapter<T> {

    void preOutBinding(Object contract, T binding, Object target, SofaRuntimeContext sofaRuntimeContext);

    Object outBinding(Object contract, T binding, Object target, SofaRuntimeContext sofaRuntimeContext);

    void preUnoutBinding(Object contract, T binding, Object target, SofaRuntimeContext sofaRuntimeContext);

    void postUnoutBinding(Object contract, T binding, Object target, SofaRuntimeContext sofaRuntimeContext);

    Object inBinding(Object contract, T binding, SofaRuntimeContext sofaRuntimeContext);

    void unInBinding(Object contract, T binding, SofaRuntimeContext sofaRuntimeContext);

    BindingType getBindingType();

    Class<T> getBindingClass();
}
