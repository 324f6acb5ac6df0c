package com.platform.usercenter.account;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Global actions of the one-key register navigation graph. The private constructor leaves only
 * the static factories.
 */
public class NavOneKeyRegisterDirections {
  private NavOneKeyRegisterDirections() {
  }

  /** Leads to the new-user register page; the action carries no arguments. */
  @NonNull
  public static NavDirections actionGlobalNewUserRegister() {
    return new ActionOnlyNavDirections(R.id.action_global_new_user_register);
  }
}
