/*
 * Stand-in for the runtime's binding converter: turns an XML element, an annotation or a param
 * into a binding of one type.
 */
package com.alipay.sofa.runtime.spi.service;

import com.alipay.sofa.runtime.api.annotation.SofaReference;
import com.alipay.sofa.runtime.api.annotation.SofaReferenceBinding;
import com.alipay.sofa.runtime.api.annotation.SofaService;
import com.alipay.sofa.runtime.api.annotation.SofaServiceBinding;
import com.alipay.sofa.runtime.api.binding.BindingType;

import org.w3c.dom.Element;

public interface BindingConverter<P, B> {

    B convert(P bindingParam, BindingConverterContext bindingConverterContext);

    B convert(Element element, BindingConverterContext bindingConverterContext);

    B convert(SofaService sofaServiceAnnotation, SofaServiceBinding sofaServiceBindingAnnotation,
              BindingConverterContext bindingConverterContext);

    B convert(SofaReference sofaReferenceAnnotation,
              SofaReferenceBinding sofaReferenceBindingAnnotation,
              BindingConverterContext bindingConverterContext);

    BindingType supportBindingType();

    String supportTagName();
}
