/*
 * Stand-in for the runtime's per-method annotation.
 */
package com.alipay.sofa.runtime.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface SofaMethod {

    String name() default "";

    String invokeType() default "sync";

    int timeout() default 0;

    int retries() default 0;

    String callbackClass() default "";

    String callbackRef() default "";
}
