/*
 * Adapts the AccountAgent sign-in result to an AccountCallBack. Only the finish event matters: it
 * copies the token into a ReSigninInfo, and adds the user's ssoid and name when user info is
 * present.
 */
package com.veldatia.credits;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.usercenter.credits.AccountCallBack;
import com.platform.usercenter.mctools.log.McLogUtil;

public final class AccountSignInCallback implements AccountNameTask.onReqAccountCallback {
    public final AccountCallBack callback;

    public AccountSignInCallback(AccountCallBack back) {
        this.callback = back;
    }

    /**
     * Start and loading events carry nothing the caller needs, so both are ignored.
     */
    @Override // com.heytap.usercenter.accountsdk.http.AccountNameTask.onReqAccountCallback
    public final void onReqStart() {
    }

    @Override // com.heytap.usercenter.accountsdk.http.AccountNameTask.onReqAccountCallback
    public final void onReqLoading() {
    }

    @Override // com.heytap.usercenter.accountsdk.http.AccountNameTask.onReqAccountCallback
    public final void onReqFinish(Object result) {
        SignInAccount signInAccount = (SignInAccount) result;
        // With no callback the result is dropped; a null account is reported as null rather than
        // as an empty info.
        if (this.callback != null) {
            if (signInAccount == null) {
                McLogUtil.w("UcCreditSdk", "reqSignInAccount signInAccount is null");
                this.callback.callBack(null);
                return;
            }
            AccountCallBack.ReSigninInfo info = new AccountCallBack.ReSigninInfo();
            info.authToken = signInAccount.token;
            BasicUserInfo userInfo = signInAccount.userInfo;
            // Without user info the callback still gets the token, with ssoid and userName left
            // unset.
            if (userInfo != null) {
                info.ssoid = userInfo.ssoid;
                info.userName = userInfo.userName;
            }
            this.callback.callBack(info);
        }
    }
}
