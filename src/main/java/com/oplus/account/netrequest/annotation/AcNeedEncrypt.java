package com.oplus.account.netrequest.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an account API method whose request body is encrypted and whose response is decrypted
 * (AcReqEncryptInterceptor, AcRespDecryptInterceptor, AcHeaderInterceptor); version names the
 * envelope format.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AcNeedEncrypt {
    String version() default "v1";
}
