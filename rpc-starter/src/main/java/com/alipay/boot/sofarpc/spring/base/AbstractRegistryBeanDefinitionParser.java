/*
 * Base for XML tag parsers that build one bean definition per registry element. doParse copies the
 * element's id attribute into the bean's beanId property, then passes the element to the subclass
 * through doParseInternal, where subclasses add their own properties.
 */
package com.alipay.boot.sofarpc.spring.base;

import com.alipay.boot.middleware.config.spring.namespace.spi.Slite2MiddlewareTagNameSupport;
import com.alipay.sofa.rpc.log.Logger;
import com.alipay.sofa.rpc.log.LoggerFactory;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractSingleBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

/**
 * Abstract registry parser supports registry extended by inherit
 */
public abstract class AbstractRegistryBeanDefinitionParser extends AbstractSingleBeanDefinitionParser
                                                                                                     implements
                                                                                                     Slite2MiddlewareTagNameSupport {

    /**
     * logger
     */
    protected static final Logger logger        = LoggerFactory.getLogger("ROOT");
    /**
     * Bean identifier attrname
     */
    private static final String   BEAN_ID       = "beanId";


    /**
     * This field on the parser itself is not written by doParse, which stores the id on the built
     * definition instead.
     */
    protected String              beanId;

    @Override
    protected void doParse(Element element, ParserContext parserContext, BeanDefinitionBuilder builder) {
        final String id = element.getAttribute("id");
        // A missing id attribute comes back from the DOM as an empty string, so beanId is then set
        // to empty rather than left unset.
        builder.addPropertyValue(BEAN_ID, id);
        doParseInternal(element, parserContext, builder);
    }

    /**
     * Called after beanId has been added, so implementations can rely on that property already
     * being in the builder.
     */
    protected abstract void doParseInternal(Element element, ParserContext parserContext, BeanDefinitionBuilder builder);

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }
}
