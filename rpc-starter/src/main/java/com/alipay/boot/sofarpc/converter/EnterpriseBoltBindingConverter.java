/*
 * Supplies its own parameter type through createRpcBindingParam, and the cast in parseGlobalAttrs
 * relies on the parameter passed in being that type.
 */
package com.alipay.boot.sofarpc.converter;

import com.alipay.sofa.rpc.api.binding.AbsRpcBindingParam;
import com.alipay.sofa.rpc.api.binding.bolt.EnterpriseBoltBindingParam;
import com.alipay.sofa.rpc.boot.runtime.converter.BoltBindingConverter;
import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.runtime.spi.service.BindingConverterContext;
import com.google.common.base.Strings;

import org.springframework.core.annotation.Order;
import org.w3c.dom.Element;

/**
 * bolt binding 转换器，生成 {@link EnterpriseBoltBindingParam} 并支持 test-url
 */
@Order(value = 0)
public class EnterpriseBoltBindingConverter extends BoltBindingConverter {

    @Override
    protected RpcBindingParam createRpcBindingParam() {
        return new EnterpriseBoltBindingParam();
    }

    @Override
    protected void parseGlobalAttrs(Element element, RpcBindingParam param,
                                    BindingConverterContext bindingConverterContext) {
        // Base attributes are parsed first, then test-url is added on top.
        super.parseGlobalAttrs(element, param, bindingConverterContext);
        String testUrl = element.getAttribute(AbsRpcBindingParam.TAG_TEST_URL);
        // getAttribute returns an empty string for an absent attribute, so an absent or empty
        // test-url leaves the test URL unset.
        if (!Strings.isNullOrEmpty(testUrl)) {
            ((EnterpriseBoltBindingParam) param).setTestUrl(testUrl);
        }
    }
}
