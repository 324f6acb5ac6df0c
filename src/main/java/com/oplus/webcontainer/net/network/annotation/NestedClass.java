package com.oplus.webcontainer.net.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value is an object: SignatureHelper signs its fields as a nested
 * "[k=v&...]" query string. Kept at runtime, so reflection can read it.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NestedClass {
}
