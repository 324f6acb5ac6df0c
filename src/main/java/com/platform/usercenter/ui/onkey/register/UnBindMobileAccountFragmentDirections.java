/*
 * Static factories that forward to NavLoggedDirections's global actions, so code in this package
 * can build the set-password action (skip button flag, source) and the age/area action
 * (transparency flag) with unchanged arguments.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.NavLoggedDirections;

public class UnBindMobileAccountFragmentDirections {
  private UnBindMobileAccountFragmentDirections() {
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean showSkipBtn,
      @NonNull String from) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(showSkipBtn,from);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean isFullTransparent) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(isFullTransparent);
  }
}
