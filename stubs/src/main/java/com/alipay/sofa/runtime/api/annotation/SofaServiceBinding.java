/*
 * Stand-in for the runtime's service binding annotation.
 */
package com.alipay.sofa.runtime.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface SofaServiceBinding {

    // Defaults to bolt here; the runtime's annotation defaults to jvm.
    String bindingType() default "bolt";

    int timeout() default 0;

    int weight() default 0;

    int warmUpTime() default 0;

    int warmUpWeight() default 0;

    String[] filters() default {};

    String userThreadPool() default "";
}
