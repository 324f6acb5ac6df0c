// Stand-in for the UserCenter credits SDK (com.platform.usercenter, not served by any registry): UcAccountDispatcher.
package com.platform.usercenter.credits;

import android.content.Context;

/**
 * What the credits SDK asks the host app about the signed-in account.
 */
public interface UcAccountDispatcher {

    void getAccountEntity(Context context, AccountCallBack<AccountCallBack.AccountEntity> backHandler);

    String getToken(Context context);

    boolean isLogin(Context context);

    void reqSignInAccount(Context context, AccountCallBack<AccountCallBack.ReSigninInfo> backHandler);
}
