/*
 * Dagger factory for the phone_height value: it resolves DisplayMetrics from its provider and
 * passes them to SystemModule.provideHeight, which returns their heightPixels.
 */
package com.platform.usercenter.core.di.module;

import android.util.DisplayMetrics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemModule_ProvideHeightFactory implements Factory<Integer> {
  private final SystemModule module;

  private final Provider<DisplayMetrics> metricProvider;

  public SystemModule_ProvideHeightFactory(SystemModule module,
      Provider<DisplayMetrics> metricProvider) {
    this.module = module;
    this.metricProvider = metricProvider;
  }

  @Override
  public Integer get() {
    return provideHeight(module, metricProvider.get());
  }

  public static SystemModule_ProvideHeightFactory create(SystemModule module,
      Provider<DisplayMetrics> metricProvider) {
    return new SystemModule_ProvideHeightFactory(module, metricProvider);
  }

  /**
   * The module returns a primitive int, so no null check applies; get boxes it into an Integer.
   */
  public static int provideHeight(SystemModule instance, DisplayMetrics metric) {
    return instance.provideHeight(metric);
  }
}
