package com.heytap.browser.jsapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of a JS-API object as callable from pages. ApiScanner registers it under
 * the object's category and the method's name unless {@code category} or {@code name} give others;
 * {@code level} is the permission level a page needs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JsApi {
    String category() default "";

    String name() default "";

    int level() default 0;
}
