package com.oplus.accountsdk.open.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.open.core.cache.AcOpenCoreShareUtil;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;

import java.util.Objects;

/**
 * Account facts for the open SDK's clients. The account core runs inside this app, so they are
 * read from the core's own storage: the login state, the account country, and whether the account
 * (id token) or its profile changed since this client last looked.
 */
public final class AcOpenAccountUtils {

    /** getLoginStatus: an account is signed in. */
    public static final int LOGIN_STATUS_LOGIN = 1;
    /** getLoginStatus: no account is signed in. */
    public static final int LOGIN_STATUS_LOGOUT = 2;

    private static final String PREFS_NAME = "ac_open_client_seen";
    private static final String KEY_SEEN_ID_TOKEN_HASH = "seen_id_token_hash";
    private static final String KEY_SEEN_ACCOUNT_INFO_HASH = "seen_account_info_hash";

    private AcOpenAccountUtils() {
    }

    public static int getLoginStatus(Context context) {
        if (context == null) {
            return LOGIN_STATUS_LOGOUT;
        }
        return AcOpenStorageHelper.getInstance(context).hasLoginState() ? LOGIN_STATUS_LOGIN : LOGIN_STATUS_LOGOUT;
    }

    /** The signed-in account's country, or "" when none is known. */
    public static String getCountry(Context context) {
        if (context == null) {
            return "";
        }
        AcOpenAccountInfo info = AcOpenStorageHelper.getInstance(context).getAcOpenAccountInfo();
        return info == null || info.getCountry() == null ? "" : info.getCountry();
    }

    /** True when the account's id token changed since the last call. */
    public static boolean isAccountChanged(Context context) {
        return changedSinceSeen(context, AcBaseConstants.AcSettingConstants.KEY_ID_TOKEN_HASH, KEY_SEEN_ID_TOKEN_HASH);
    }

    /** True when the account's profile changed since the last call. */
    public static boolean isAccountInfoChanged(Context context) {
        return changedSinceSeen(context, AcBaseConstants.AcSettingConstants.KEY_ACCOUNT_INFO_HASH, KEY_SEEN_ACCOUNT_INFO_HASH);
    }

    private static boolean changedSinceSeen(Context context, String coreKey, String seenKey) {
        if (context == null) {
            return false;
        }
        String current = AcOpenCoreShareUtil.getString(context, coreKey, "");
        SharedPreferences seen = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String last = seen.getString(seenKey, null);
        seen.edit().putString(seenKey, current).apply();
        return last != null && !Objects.equals(last, current);
    }

    /**
     * An intent for one of the account core's screens (action), inside this app, carrying the
     * trace id of the request and the scene it is opened for.
     */
    public static Intent createIntent(Context context, String action, String traceId, String scene) {
        Intent intent = new Intent(action);
        if (context != null) {
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra("TRACEID_CALLBACK_KEY", traceId);
        if (!TextUtils.isEmpty(scene)) {
            intent.putExtra("extra_web_scene", scene);
        }
        return intent;
    }
}
