package com.alipay.boot.sofarpc.spring.parser;

import com.alipay.boot.sofarpc.spring.base.AbstractRegistryFactoryBean;
import com.alipay.sofa.rpc.config.RegistryConfig;

/**
 * Builds the RegistryConfig of a registry.zookeeper element: protocol zookeeper, the bean id as
 * its id.
 */
public class RpcZookeeperRegistryFactoryBean extends AbstractRegistryFactoryBean {

    private RegistryConfig registryConfig;

    @Override
    protected void doAfterPropertiesSet() {
        registryConfig = new RegistryConfig().setProtocol("zookeeper").setId(getBeanId());
    }

    @Override
    public Object getObject() {
        return registryConfig;
    }

    @Override
    public Class getObjectType() {
        return RegistryConfig.class;
    }
}
