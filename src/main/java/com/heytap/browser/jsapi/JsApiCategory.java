/*
 * Runtime-visible, inherited class annotation naming the category of JS APIs a class exposes, as
 * DownloadApi does with BrowserDown.
 */
package com.heytap.browser.jsapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface JsApiCategory {
    String category();
}
