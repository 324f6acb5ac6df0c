/*
 * Exposes the two global navigation actions from NavLoggedDirections under this fragment's class
 * name, forwarding each argument unchanged. The private constructor prevents instances, so only
 * the static methods are used.
 */
package com.platform.usercenter.ui;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.NavLoggedDirections;

public class OpWelcomeFragmentDirections {
  private OpWelcomeFragmentDirections() {
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean hasSetAlready) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(hasSetAlready);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean gotopwd,
      @NonNull String buttonStr) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(gotopwd, buttonStr);
  }
}
