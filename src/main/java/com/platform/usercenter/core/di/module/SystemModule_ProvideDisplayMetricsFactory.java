/*
 * Dagger factory for the DisplayMetrics: it resolves a Context from its provider and passes it to
 * SystemModule.provideDisplayMetrics, which fills a new metrics object from the default display.
 * The static method wraps that in checkNotNull, and the height and width bindings are read from
 * the metrics this binding supplies.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;
import android.util.DisplayMetrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideDisplayMetricsFactory implements Factory<DisplayMetrics> {
  private final SystemModule module;

  private final Provider<Context> contextProvider;

  public SystemModule_ProvideDisplayMetricsFactory(SystemModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisplayMetrics get() {
    return provideDisplayMetrics(module, contextProvider.get());
  }

  public static SystemModule_ProvideDisplayMetricsFactory create(SystemModule module,
      Provider<Context> contextProvider) {
    return new SystemModule_ProvideDisplayMetricsFactory(module, contextProvider);
  }

  public static DisplayMetrics provideDisplayMetrics(SystemModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDisplayMetrics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
