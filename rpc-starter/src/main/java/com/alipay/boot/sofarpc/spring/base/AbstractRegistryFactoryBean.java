/*
 * Base for factory beans that produce registry objects. Spring injects the application context and
 * beanId, then afterPropertiesSet delegates to the subclass's doAfterPropertiesSet, and
 * isSingleton reports that a single shared product is created.
 */
package com.alipay.boot.sofarpc.spring.base;

import com.alipay.sofa.rpc.log.Logger;
import com.alipay.sofa.rpc.log.LoggerFactory;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Registry factory bean supports registry extended
 */
public abstract class AbstractRegistryFactoryBean implements FactoryBean, InitializingBean, ApplicationContextAware {

    /**
     * logger
     */
    protected static final Logger logger               = LoggerFactory.getLogger("ROOT");


    /**
     * ApplicationContext
     */
    private ApplicationContext    applicationContext;

    /**
     * Bean identifier
     */
    private String                beanId;

    @Override
    public void afterPropertiesSet() throws Exception {
        // Runs after all properties, including beanId, have been set, so the hook can read them;
        // any exception it throws makes bean creation fail.
        doAfterPropertiesSet();
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public boolean isSingleton() {
        // Because this is true, Spring caches the first getObject result and hands out that same
        // object for every lookup.
        return true;
    }

    /**
     * Subclasses do their registry setup here; it is called once per bean instance, from
     * afterPropertiesSet.
     */
    protected abstract void doAfterPropertiesSet() throws Exception;

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

}
