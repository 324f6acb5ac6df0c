package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field filled from the intent extras (or arguments) under [name].
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {

    String name() default "";

    boolean required() default false;

    boolean throwOnNull() default false;

    String desc() default "No desc.";
}
