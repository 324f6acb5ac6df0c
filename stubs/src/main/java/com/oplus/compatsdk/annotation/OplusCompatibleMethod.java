// Stand-in for the Oplus compat SDK (not served by any registry): marker for methods its tooling rewrites.
package com.oplus.compatsdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface OplusCompatibleMethod {
}
