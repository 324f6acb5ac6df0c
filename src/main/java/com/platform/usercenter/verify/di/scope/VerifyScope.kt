package com.platform.usercenter.verify.di.scope

import javax.inject.Scope

/**
 * 账户验证单元的Scope
 *
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class VerifyScope
