/*
 * Stand-in for the RPC framework's bolt binding converter: reads a binding.bolt element or the
 * bolt annotations into a param, and the param into an RpcBinding.
 */
package com.alipay.sofa.rpc.boot.runtime.converter;

import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingType;
import com.alipay.sofa.rpc.boot.runtime.param.BoltBindingParam;
import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.runtime.api.annotation.SofaReference;
import com.alipay.sofa.runtime.api.annotation.SofaReferenceBinding;
import com.alipay.sofa.runtime.api.annotation.SofaService;
import com.alipay.sofa.runtime.api.annotation.SofaServiceBinding;
import com.alipay.sofa.runtime.api.binding.BindingType;
import com.alipay.sofa.runtime.spi.service.BindingConverter;
import com.alipay.sofa.runtime.spi.service.BindingConverterContext;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.StringUtils;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

public class BoltBindingConverter implements BindingConverter<RpcBindingParam, RpcBinding> {

    @Override
    public RpcBinding convert(RpcBindingParam bindingParam,
                              BindingConverterContext bindingConverterContext) {
        RpcBinding binding = new RpcBinding(bindingParam,
            bindingConverterContext.getApplicationContext(), bindingConverterContext.isInBinding());
        binding.setAppName(bindingConverterContext.getAppName());
        binding.setBeanId(bindingConverterContext.getBeanId());
        return binding;
    }

    @Override
    public RpcBinding convert(Element element, BindingConverterContext bindingConverterContext) {
        RpcBindingParam param = createRpcBindingParam();
        Element globalAttrs = DomUtils.getChildElementByTagName(element, "global-attrs");
        if (globalAttrs != null) {
            parseGlobalAttrs(globalAttrs, param, bindingConverterContext);
        }
        Element route = DomUtils.getChildElementByTagName(element, "route");
        if (route != null && StringUtils.hasText(route.getAttribute("target-url"))) {
            param.setTargetUrl(route.getAttribute("target-url"));
        }
        // Method elements are not parsed here, unlike the framework's converter, which reads them
        // into RpcBindingMethodInfo settings.
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        for (Element parameter : DomUtils.getChildElementsByTagName(element, "parameter")) {
            parameters.put(parameter.getAttribute("key"), parameter.getAttribute("value"));
        }
        param.setParameters(parameters);
        return convert(param, bindingConverterContext);
    }

    @Override
    public RpcBinding convert(SofaService sofaServiceAnnotation,
                              SofaServiceBinding sofaServiceBindingAnnotation,
                              BindingConverterContext bindingConverterContext) {
        RpcBindingParam param = createRpcBindingParam();
        // Only the timeout is read from the service binding annotation; the framework's converter
        // also reads its other attributes, such as registry and filters.
        if (sofaServiceBindingAnnotation.timeout() > 0) {
            param.setTimeout(sofaServiceBindingAnnotation.timeout());
        }
        return convert(param, bindingConverterContext);
    }

    @Override
    public RpcBinding convert(SofaReference sofaReferenceAnnotation,
                              SofaReferenceBinding sofaReferenceBindingAnnotation,
                              BindingConverterContext bindingConverterContext) {
        RpcBindingParam param = createRpcBindingParam();
        if (sofaReferenceBindingAnnotation.timeout() > 0) {
            param.setTimeout(sofaReferenceBindingAnnotation.timeout());
        }
        if (StringUtils.hasText(sofaReferenceBindingAnnotation.directUrl())) {
            param.setTargetUrl(sofaReferenceBindingAnnotation.directUrl());
        }
        return convert(param, bindingConverterContext);
    }

    protected RpcBindingParam createRpcBindingParam() {
        return new BoltBindingParam();
    }

    /**
     * Reads the global-attrs element: timeout and registry (a comma separated list of aliases).
     */
    protected void parseGlobalAttrs(Element element, RpcBindingParam param,
                                    BindingConverterContext bindingConverterContext) {
        // Only timeout and registry are read here; the framework's converter also reads the other
        // global attributes, such as retries and weight.
        if (StringUtils.hasText(element.getAttribute("timeout"))) {
            param.setTimeout(Integer.parseInt(element.getAttribute("timeout")));
        }
        if (StringUtils.hasText(element.getAttribute("registry"))) {
            param.setRegistrys(Arrays.asList(element.getAttribute("registry").split(",")));
        }
    }

    @Override
    public BindingType supportBindingType() {
        return RpcBindingType.BOLT_BINDING_TYPE;
    }

    @Override
    public String supportTagName() {
        return "binding.bolt";
    }
}
