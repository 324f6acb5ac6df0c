/*
 * Supplies the navigation actions for the password login screen. One action goes straight to the
 * register set-password destination, and the other two pass their arguments on to the global
 * actions in NavLoggedDirections, so this screen can use them under its own class name.
 */
package com.platform.usercenter.ui.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;

public class AccountPasswordLoginFragmentDirections {
  /**
   * The private constructor keeps this a holder of static factories that is never instantiated.
   */
  private AccountPasswordLoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentPasswordLoginToRegisterSetPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_fragment_password_login_to_register_set_password_fragment);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(
      boolean showSkipBtn, @NonNull String source) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(showSkipBtn, source);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean isEmail) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(isEmail);
  }
}
