/*
 * Runtime-retained scope annotation; Dagger keeps one instance per component carrying this scope.
 */
package com.platform.usercenter.core.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AccountScope {

}
