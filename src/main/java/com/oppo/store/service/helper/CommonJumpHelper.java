/*
 * Static helpers that start activities: the system settings, or the user-center interface action
 * for login and re-sign-in, whose extras carry the app info as JSON and a request type value.
 */
package com.oppo.store.service.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import com.oppo.store.service.utils.NewConstants;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.util.LogUtil;

public class CommonJumpHelper {

    public final static String ACTIVITY_EXTRA_KEY_USERNAME = "activity_extra_key_username";

    /**
     * Tries the general settings screen first; if starting it throws, falls back to the wireless
     * settings screen. A second failure is swallowed, so the caller never sees an exception.
     */
    public static void jumpToNetworkSetting(Context context){
        try {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    public static void jumpToReSignin(Context context){
        jumpToReSignin(context, null);
    }

    /**
     * Uses the same action and app-info extra as jumpToReSignin, but with a different request type
     * value and never a messenger; a failure in startActivity is not caught here.
     */
    public static void jumpToReqLogin(Context context){
        Intent intent = new Intent("oppo.usecenter.intent.action.open.interface");
        intent.putExtra("extra_action_appinfo_key", Utilities.toJson(NewConstants.USER_CENTER_APPINFO));
        intent.putExtra("extra_request_type_key", 0xAAAA);
        context.startActivity(intent);
    }

    public static void jumpToReSignin(Context context, Handler handler){
        LogUtil.e("UserCenter", "jumpToReSignin:start!!!");
        Intent intent = new Intent("oppo.usecenter.intent.action.open.interface");
        intent.putExtra("extra_action_appinfo_key", Utilities.toJson(NewConstants.USER_CENTER_APPINFO));
        intent.putExtra("extra_request_type_key", 48059);
        // The messenger wraps the caller's handler, so messages sent through it arrive on that
        // handler; without a handler no messenger extra is added at all.
        if(handler != null){
            intent.putExtra("extra_request_type_validate_messenger_key", new Messenger(handler));
        }
        context.startActivity(intent);
    }
}
