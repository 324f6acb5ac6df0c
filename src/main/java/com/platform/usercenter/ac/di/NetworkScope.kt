package com.platform.usercenter.ac.di

import javax.inject.Scope

/** Dagger scope of the account network objects: one instance per network component. */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class NetworkScope
