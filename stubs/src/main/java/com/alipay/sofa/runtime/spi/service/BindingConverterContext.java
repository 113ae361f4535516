/*
 * Stand-in for the runtime's converter context: what the runtime knows about the element or
 * annotation being converted.
 */
package com.alipay.sofa.runtime.spi.service;

import org.springframework.context.ApplicationContext;

public class BindingConverterContext {

    private boolean            inBinding;

    private ApplicationContext applicationContext;

    private ClassLoader        appClassLoader;

    private String             appName;

    private String             beanId;

    private String             loadBalance;

    private String             repeatReferLimit;

    public boolean isInBinding() {
        return inBinding;
    }

    public void setInBinding(boolean inBinding) {
        this.inBinding = inBinding;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public ClassLoader getAppClassLoader() {
        return appClassLoader;
    }

    public void setAppClassLoader(ClassLoader appClassLoader) {
        this.appClassLoader = appClassLoader;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public String getLoadBalance() {
        return loadBalance;
    }

    public void setLoadBalance(String loadBalance) {
        this.loadBalance = loadBalance;
    }

    public String getRepeatReferLimit() {
        return repeatReferLimit;
    }

    public void setRepeatReferLimit(String repeatReferLimit) {
        this.repeatReferLimit = repeatReferLimit;
    }
}
