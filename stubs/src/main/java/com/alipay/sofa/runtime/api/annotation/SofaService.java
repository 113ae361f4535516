/*
 * Stand-in for the runtime's service annotation.
 */
package com.alipay.sofa.runtime.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface SofaService {

    Class<?> interfaceType() default void.class;

    String uniqueId() default "";

    SofaServiceBinding[] bindings() default {};
}
