/*
 * Implements Dagger's MembersInjector for HandleLoginStatusInvalidFragment. It holds a Provider of
 * ViewModelProvider.Factory, and injectMembers asks it for a factory and assigns that to the
 * fragment's mFactory field.
 */
package com.platform.usercenter.ui.empty;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HandleLoginStatusInvalidFragment_MembersInjector implements MembersInjector<HandleLoginStatusInvalidFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public HandleLoginStatusInvalidFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<HandleLoginStatusInvalidFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new HandleLoginStatusInvalidFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(HandleLoginStatusInvalidFragment instance) {
    // A factory is requested from the provider on each injection, so whether instances are shared
    // depends on the provider.
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * The annotation names the field that injectMFactory writes.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.empty.HandleLoginStatusInvalidFragment.mFactory")
  public static void injectMFactory(HandleLoginStatusInvalidFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
