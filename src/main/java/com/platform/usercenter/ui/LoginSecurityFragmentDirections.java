/*
 * Forwards the global modify-password navigation action to NavSettingGuildDirections, passing both
 * strings through unchanged; the private constructor leaves only static use.
 */
package com.platform.usercenter.ui;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.userinfo.NavSettingGuildDirections;

public class LoginSecurityFragmentDirections {
    private LoginSecurityFragmentDirections() {
    }

    @NonNull
    public static NavSettingGuildDirections.ActionGlobalToFragmentModifyPwd actionGlobalToFragmentModifyPwd(@NonNull String arg, @NonNull String arg1) {
        return NavSettingGuildDirections.actionGlobalToFragmentModifyPwd(arg, arg1);
    }
}
