package com.platform.usercenter.tech_support.visit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a page (activity or fragment) for the page-visit statistics, read at run time. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VisitPage {

    /** Page id reported; "" uses the class name. */
    String pid() default "";

    /** Human description of the page. */
    String desc() default "";

    /** Kind of page (e.g. "native_webview"). */
    String pageType() default "";

    /** True to leave the page out of the statistics. */
    boolean ignore() default false;

    /** True when the page hosts H5 content that reports its own visits. */
    boolean h5Container() default false;
}
