/*
 * Stand-in for the runtime's reference annotation.
 */
package com.alipay.sofa.runtime.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This stub lacks the runtime annotation's jvmFirst attribute, which defaults to true there.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface SofaReference {

    Class<?> interfaceType() default void.class;

    String uniqueId() default "";

    SofaReferenceBinding binding() default @SofaReferenceBinding;
}
