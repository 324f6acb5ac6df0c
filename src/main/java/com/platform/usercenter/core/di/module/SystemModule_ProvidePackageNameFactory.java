/*
 * Dagger factory for the package_name string: it resolves a Context from its provider and passes
 * it to SystemModule.providePackageName, which returns that context's package name. get resolves
 * the context again on each call, and the static method throws through checkNotNull with the
 * message below if the result is null.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvidePackageNameFactory implements Factory<String> {
  private final SystemModule module;

  private final Provider<Context> contextProvider;

  public SystemModule_ProvidePackageNameFactory(SystemModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return providePackageName(module, contextProvider.get());
  }

  public static SystemModule_ProvidePackageNameFactory create(SystemModule module,
      Provider<Context> contextProvider) {
    return new SystemModule_ProvidePackageNameFactory(module, contextProvider);
  }

  public static String providePackageName(SystemModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providePackageName(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
