/*
 * Loads boot-zookeeper.xml into a bare bean factory, using a namespace handler built from each
 * Slite2MiddlewareTagNameSupport that ServiceLoader finds. It then checks that the zkRegistry bean
 * comes out as a RegistryConfig with protocol zookeeper and its bean id.
 */
package com.alipay.boot.sofarpc.spring.parser;

import com.alipay.boot.middleware.config.spring.namespace.spi.Slite2MiddlewareTagNameSupport;
import com.alipay.sofa.rpc.config.RegistryConfig;

import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.BeanDefinitionParser;
import org.springframework.beans.factory.xml.NamespaceHandlerSupport;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.ClassPathResource;

import static org.assertj.core.api.Assertions.assertThat;

class RpcZookeeperRegistryDefinitionParserTest {

    @Test
    void zookeeperElementGivesRegistryConfig() {
        DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
        XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(factory);
        // Validation is off, so the XML needs no schema to load.
        reader.setValidationMode(XmlBeanDefinitionReader.VALIDATION_NONE);
        reader.setNamespaceAware(true);
        // The lambda returns the same kind of handler for any namespace URI, and nothing calls its
        // init(). That is why the parsers are registered in the instance initializer, which runs
        // at construction.
        reader.setNamespaceHandlerResolver(uri -> new NamespaceHandlerSupport() {
            @Override
            public void init() {
            }

            {
                for (Slite2MiddlewareTagNameSupport parser : ServiceLoader.load(Slite2MiddlewareTagNameSupport.class)) {
                    // Each loaded implementation must also be a BeanDefinitionParser, or this cast
                    // throws ClassCastException.
                    registerBeanDefinitionParser(parser.supportTagName(), (BeanDefinitionParser) parser);
                }
            }
        });
        reader.loadBeanDefinitions(new ClassPathResource("boot-zookeeper.xml"));

        RegistryConfig registryConfig = factory.getBean("zkRegistry", RegistryConfig.class);
        assertThat(registryConfig.getProtocol()).isEqualTo("zookeeper");
        assertThat(registryConfig.getId()).isEqualTo("zkRegistry");
    }
}
