/*
 * Stand-in for the middleware's namespace extension point: a parser that handles one tag.
 */
package com.alipay.boot.middleware.config.spring.namespace.spi;

public interface Slite2MiddlewareTagNameSupport {

    String supportTagName();
}
