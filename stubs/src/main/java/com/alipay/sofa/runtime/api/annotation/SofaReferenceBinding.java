/*
 * Stand-in for the runtime's reference binding annotation.
 */
package com.alipay.sofa.runtime.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface SofaReferenceBinding {

    // Defaults to bolt here; the runtime's annotation defaults to jvm.
    String bindingType() default "bolt";

    int addressWaitTime() default 0;

    String directUrl() default "";

    int timeout() default 0;

    String invokeType() default "sync";

    String[] filters() default {};

    int retries() default 0;

    String callbackHandler() default "";

    boolean lazy() default false;

    SofaMethod[] methodInfos() default {};
}
