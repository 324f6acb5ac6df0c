/*
 * Turns a failed request into one of four status codes and a message for the error view.
 * getNetStatusCode first checks HTTP sign-in and server codes, then falls back to the device
 * state: airplane mode comes before a missing connection, and a device that is online yields the
 * server-error code. getNetStatusMessage maps a code to its text, and unknown codes get a generic
 * text carrying the number.
 */
package com.oppo.store.service.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.oppo.store.service.R;
import com.oppo.store.service.helper.CommonJumpHelper;

/**
 * Network status codes of the service pages and their messages:
 * 0 airplane mode, 1 server error, 2 sign-in needed, 3 no connection (or no usable answer).
 */
public class NoNetworkUtil {
    public static final int NET_STATUS_AIRPLANE = 0;
    public static final int NET_STATUS_SERVER_ERROR = 1;
    public static final int NET_STATUS_NEED_LOGIN = 2;
    public static final int NET_STATUS_NO_CONNECT = 3;

    public static boolean isAirplaneMode(Context context) {
        if (context == null) {
            return false;
        }
        // Airplane mode is read from global settings. Any nonzero value means on, and a missing
        // setting counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager, or no active network, counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Status code of an HTTP answer. */
    public static int getNetStatusCode(Context context, int httpStatusCode) {
        // For example, 401 or 403 gives 2, 502 gives 1, and 404 falls through to the device
        // checks.
        if (httpStatusCode == 401 || httpStatusCode == 403) {
            return NET_STATUS_NEED_LOGIN;
        }
        if (httpStatusCode >= 500) {
            return NET_STATUS_SERVER_ERROR;
        }
        return getNetStatusCode(context, "");
    }

    /** Status code when no HTTP exchange took place. */
    public static int getNetStatusCode(Context context, String reason) {
        // Order matters: in airplane mode the device is also offline, and this check makes it
        // report 0 instead of 3.
        if (isAirplaneMode(context)) {
            return NET_STATUS_AIRPLANE;
        }
        if (!isConnected(context)) {
            return NET_STATUS_NO_CONNECT;
        }
        // A device that is online but whose request still failed gets the server-error code.
        return NET_STATUS_SERVER_ERROR;
    }

    public static String getNetStatusMessage(Context context, int status) {
        if (context == null) {
            return "";
        }
        switch (status) {
            case NET_STATUS_AIRPLANE:
                return context.getString(R.string.dialog_net_error_content);
            case NET_STATUS_SERVER_ERROR:
                return context.getString(R.string.network_status_tips_server_error);
            case NET_STATUS_NEED_LOGIN:
                return context.getString(R.string.network_status_tips_need_login_no_op);
            case NET_STATUS_NO_CONNECT:
                return context.getString(R.string.network_status_tips_no_connect);
            default:
                // Other codes, such as 7, get the generic text with "7" filled in.
                return context.getString(R.string.error_tips_usual, String.valueOf(status));
        }
    }

    /** The sign-in button of the error view: opens the account sign-in again. */
    public static void onClickLoginBtn(Context context) {
        // A null context does nothing.
        if (context != null) {
            CommonJumpHelper.jumpToReSignin(context);
        }
    }
}
