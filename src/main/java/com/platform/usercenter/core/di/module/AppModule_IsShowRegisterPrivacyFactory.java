/*
 * Dagger factory that supplies a Boolean by passing AppModule to the static isShowRegisterPrivacy
 * helper. Nothing is cached here, so each get() asks the module again.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Factory;

public final class AppModule_IsShowRegisterPrivacyFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_IsShowRegisterPrivacyFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return isShowRegisterPrivacy(module);
  }

  public static AppModule_IsShowRegisterPrivacyFactory create(AppModule module) {
    return new AppModule_IsShowRegisterPrivacyFactory(module);
  }

  /**
   * Returns a primitive boolean that get() autoboxes to satisfy the Factory<Boolean> contract.
   */
  public static boolean isShowRegisterPrivacy(AppModule instance) {
    return instance.isShowRegisterPrivacy();
  }
}
