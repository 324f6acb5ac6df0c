package com.oplus.account.netrequest.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an account API method whose request headers are renamed before it is sent: the value of
 * formHeaderKey[i] goes out under toReplacedHeaderKey[i] (the two arrays pair up by index).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AcReplaceHeader {
    String[] formHeaderKey() default {};

    String[] toReplacedHeaderKey() default {};
}
