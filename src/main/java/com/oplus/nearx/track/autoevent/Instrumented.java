package com.oplus.nearx.track.autoevent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method or class whose body already carries the auto-track calls
 * ({@link com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper}), so it is not instrumented again.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface Instrumented {
}
