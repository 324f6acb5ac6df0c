/*
 * Exposes one shared account-core provider, looked up through ARouter by path once when the class
 * initializes, plus thin helpers over it. The helpers read the default account as a typed entity
 * and fetch a secondary token for a context. Callers get the same provider instance on every call.
 */
package com.platform.usercenter.accountUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.utils.JsonUtils;

@Keep
public class UcAccountApiProvider {

    public static final String LOGIN = "PATH_ACCOUNT_PD_LOGIN";
    public static final String NEW_USER_REGISTER = "PATH_ACCOUNT_NEW_USER_REGISTER";
    public static final String HALF_LOGIN = "PATH_HALF_LOGIN";
    public static final String USER_VERIFICATION_DIALOG = "/account_core/account_mode_menu";
    public static final String HOME = "/user_info/home";
    /**
     * 多账号业务基础接口提供
     */
    public static final IAccountCoreProvider ACCOUNT_BASE_PROVIDER = (IAccountCoreProvider) ARouter
            .getInstance()
            .build("/account_core/account_base_main")
            .navigation();

    public static IAccountCoreProvider getAccountBaseProvider() {
        return ACCOUNT_BASE_PROVIDER;
    }

    public static UcAccountEntity getAccountEntity() {
        String account = ACCOUNT_BASE_PROVIDER.getDefaultAccount();
        // An empty or null default-account string yields null without parsing; otherwise the
        // string is parsed into a UcAccountEntity.
        if (!TextUtils.isEmpty(account)) {
            return JsonUtils.stringToClass(account, UcAccountEntity.class);
        }
        return null;
    }

    public static String getSecondaryToken(Context context){
        return ACCOUNT_BASE_PROVIDER.getSecondaryToken(context);
    }

}
