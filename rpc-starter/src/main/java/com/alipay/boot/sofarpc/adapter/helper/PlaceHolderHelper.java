/*
 * Resolves ${...} placeholders in a URL through the Spring bean factory of the given context,
 * returning the string unchanged when it cannot or need not.
 */
package com.alipay.boot.sofarpc.adapter.helper;

import com.alipay.sofa.rpc.common.utils.StringUtils;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class PlaceHolderHelper {

    public static String handlePlaceHolder(String targetUrl, ApplicationContext applicationContext) {
        if (applicationContext != null) {
            if (applicationContext instanceof ConfigurableApplicationContext) {
                ConfigurableApplicationContext configurableApplicationContext = (ConfigurableApplicationContext) applicationContext;
                ConfigurableBeanFactory configurableBeanFactory = configurableApplicationContext.getBeanFactory();
                // Resolution runs only for a configurable context and a non-empty string
                // containing "${"; a null or plain URL, or a null context, comes back as given.
                if (!StringUtils.isEmpty(targetUrl) && targetUrl.contains("${")) {
                    targetUrl = configurableBeanFactory.resolveEmbeddedValue(targetUrl);
                }
            }
        }

        return targetUrl;
    }

}
