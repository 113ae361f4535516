/*
 * Handles the registry.zookeeper XML tag and produces a bean of the zookeeper registry factory
 * bean type. The empty hook below adds nothing to the builder beyond what the base parser sets.
 */
package com.alipay.boot.sofarpc.spring.parser;

import com.alipay.boot.sofarpc.spring.base.AbstractRegistryBeanDefinitionParser;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

public class RpcZookeeperRegistryDefinitionParser extends AbstractRegistryBeanDefinitionParser {

    @Override
    protected void doParseInternal(Element element, ParserContext parserContext,
                                   BeanDefinitionBuilder builder) {
    }

    @Override
    protected Class getBeanClass(Element element) {
        return RpcZookeeperRegistryFactoryBean.class;
    }

    @Override
    public String supportTagName() {
        return "registry.zookeeper";
    }
}
