/*
 * Dagger factory that supplies an Integer width: each get() pulls DisplayMetrics from its provider
 * and passes it to SystemModule.provideWidth. The static create builds an instance, and the static
 * provideWidth runs the module method without a factory.
 */
package com.platform.usercenter.core.di.module;

import android.util.DisplayMetrics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemModule_ProvideWidthFactory implements Factory<Integer> {
  private final SystemModule module;

  private final Provider<DisplayMetrics> metricProvider;

  public SystemModule_ProvideWidthFactory(SystemModule module,
      Provider<DisplayMetrics> metricProvider) {
    this.module = module;
    this.metricProvider = metricProvider;
  }

  @Override
  public Integer get() {
    // A fresh DisplayMetrics is fetched on every call, and the int result is boxed into Integer.
    return provideWidth(module, metricProvider.get());
  }

  public static SystemModule_ProvideWidthFactory create(SystemModule module,
      Provider<DisplayMetrics> metricProvider) {
    return new SystemModule_ProvideWidthFactory(module, metricProvider);
  }

  public static int provideWidth(SystemModule instance, DisplayMetrics metric) {
    return instance.provideWidth(metric);
  }
}
