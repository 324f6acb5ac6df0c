package com.heytap.store.usercenter.vip;

import android.content.Context;
import android.util.Log;

import com.heytap.store.usercenter.UserCenterCLickCallBack;
import com.heytap.store.usercenter.UserCenterConfig;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Member (VIP) centre entry points of the store. The VIP centre is served by the phone-maker
 * account service, which is not part of this build: the pages are not opened, and the click
 * callbacks are kept for when a VIP page reports a click.
 */
public class VIPAgentImp {
    private static final String TAG = "store_user";
    private final CopyOnWriteArrayList<UserCenterCLickCallBack> clickCallBacks = new CopyOnWriteArrayList<>();
    private Context context;
    private UserCenterConfig config;

    public void init(Context context, UserCenterConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public void startMain(Context context) {
        Log.w(TAG, "VIP centre unavailable: no account service");
    }

    public void openLink(Context context, String link) {
        Log.w(TAG, "VIP link unavailable: no account service, link=" + link);
    }

    public void registerClickCallBack(UserCenterCLickCallBack callBack) {
        if (callBack != null && !clickCallBacks.contains(callBack)) {
            clickCallBacks.add(callBack);
        }
    }

    /** Tells the registered callbacks that the account entry was clicked. */
    public void notifyAccountClick() {
        for (UserCenterCLickCallBack callBack : clickCallBacks) {
            callBack.onAccountClick();
        }
    }

    /** Tells the registered callbacks that a name plate was clicked. */
    public void notifyNamePlateClick(String namePlate) {
        for (UserCenterCLickCallBack callBack : clickCallBacks) {
            callBack.onNamePlateClick(namePlate);
        }
    }
}
