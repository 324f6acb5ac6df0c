/*
 * Chooses between two account back ends for the credits code. When the device counts as external
 * and an account dispatcher is registered, calls go to UcCreditDispatcherManager; otherwise they
 * go to AccountAgent, keyed by CreditConstant.appCode. Each public method checks isExternalDevice2
 * first, so the choice is made again on every call rather than cached.
 */
package com.veldatia.credits;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.platform.usercenter.credits.AccountCallBack;
import com.platform.usercenter.credits.UcCreditDispatcherManager;
import com.platform.usercenter.credits.sdk.CreditConstant;
import com.platform.usercenter.mctools.log.McLogUtil;
import com.platform.usercenter.mctools.thread.BackgroundExecutor;

public final class AccountHelper2 {
    /**
     * Returns at once with an empty LiveData; the token is fetched on a worker thread and posted,
     * so observers receive it later on the main thread.
     */
    public static LiveData<String> getTokenLiveData(Context context) {
        MutableLiveData<String> data = new MutableLiveData<>();
        BackgroundExecutor.runOnWorkThread(() -> data.postValue(AccountHelper2.getToken2(context)));
        return data;
    }

    public static String getToken2(Context context) {
        if (isExternalDevice2(context)) {
            return UcCreditDispatcherManager.getInstance().getToken(context);
        }
        return AccountAgent.getToken(context, CreditConstant.appCode);
    }

    /**
     * Both checks must hold: an external device without an account dispatcher still falls back to
     * AccountAgent.
     */
    public static boolean isExternalDevice2(Context context) {
        return UcCreditDispatcherManager.getInstance().isExternalDevice(context) && UcCreditDispatcherManager.getInstance().getAccountDispatcher() != null;
    }

    public static boolean isLogin2(Context context) {
        return isExternalDevice2(context) ? UcCreditDispatcherManager.getInstance().isLogin(context) : AccountAgent.isLogin(context, CreditConstant.appCode);
    }

    public static void reqSignInAccount2(Context context, AccountCallBack<AccountCallBack.ReSigninInfo> callback) {
        if (isExternalDevice2(context)) {
            UcCreditDispatcherManager.getInstance().reqSignInAccount(context, callback);
        } else {
            // AccountAgent reports a SignInAccount, so AccountSignInCallback converts it into the
            // ReSigninInfo the caller expects.
            AccountAgent.reqSignInAccount(context, CreditConstant.appCode, new AccountSignInCallback(callback));
        }
    }

    public static void getAccountEntity2(Context context, AccountCallBack<AccountCallBack.AccountEntity> callBack) {
        if (isExternalDevice2(context)) {
            UcCreditDispatcherManager.getInstance().getAccountEntity(context, callBack);
        } else if (callBack == null) {
            McLogUtil.w("UcCreditSdk", "getAccountEntity callBack is null");
        } else {
            AccountEntity entitySrc = AccountAgent.getAccountEntity(context, CreditConstant.appCode);
            // A missing entity is still reported, as null, so on this path a non-null callback
            // always runs.
            if (entitySrc == null) {
                callBack.callBack(null);
                McLogUtil.w("UcCreditSdk", "getAccountEntity entitySrc is null");
                return;
            }
            AccountCallBack.AccountEntity entity = new AccountCallBack.AccountEntity();
            entity.ssoid = entitySrc.ssoid;
            entity.accountName = entitySrc.accountName;
            // Country and user name are not taken from the AccountEntity here; they come from
            // separate AccountAgent calls.
            entity.accountCountry = AccountAgent.reqAccountCountry(context);
            entity.authToken = entitySrc.authToken;
            entity.deviceId = entitySrc.deviceId;
            entity.userName = AccountAgent.getUserName(context, CreditConstant.appCode);
            callBack.callBack(entity);
        }
    }
}
