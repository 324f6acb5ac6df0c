/*
 * Marker annotation for methods only, kept at runtime so reflection can find annotated bridge
 * methods.
 */
package com.jalrovik.webview.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JSBridgeInterface {

}
