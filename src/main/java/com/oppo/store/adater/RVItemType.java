/*
 * Annotation kept at runtime and placed on a class to record its integer item type, which defaults
 * to 0 when omitted.
 */
package com.oppo.store.adater;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义的注解，用在 RVItem 上面，绑定 RVItem 对应的 itemType
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RVItemType {
    int value() default 0;
}
