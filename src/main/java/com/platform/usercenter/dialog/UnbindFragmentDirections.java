/*
 * Directions for the unbind dialog: one global action to the modify-password screen, delegated to
 * the shared directions with phone and area.
 */
package com.platform.usercenter.dialog;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.userinfo.NavSettingGuildDirections;

public class UnbindFragmentDirections {
  private UnbindFragmentDirections() {
  }

  @NonNull
  public static NavSettingGuildDirections.ActionGlobalToFragmentModifyPwd actionGlobalToFragmentModifyPwd(
      @NonNull String phone, @NonNull String area) {
    return NavSettingGuildDirections.actionGlobalToFragmentModifyPwd(phone, area);
  }
}
