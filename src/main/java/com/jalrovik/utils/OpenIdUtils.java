/*
 * Reads the OUID and GUID from HeytapIDSDK, caches them in shared preferences under KEY_OUID and
 * KEY_GUID, and passes the OUID to a listener. getOpenId answers from the cache when a non-empty
 * OUID is stored. Otherwise it calls fetchOpenId, which runs the SDK reads on BackgroundExecutor's
 * cached pool when it is called on the main thread. As a result, the listener may be called on the
 * caller's thread or on a pool thread.
 */
package com.jalrovik.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;
import com.heytap.openid.sdk.HeytapIDSDK;
import com.nearme.common.util.AppUtil;

public class OpenIdUtils {

    /**
     * ouid 结果回调
     */
    public interface GetOpenIdListener {
        void onOpenIdResult(String ouid);
    }

    public static String getGuid() {
        return SPreferenceCommonHelper.getString(AppUtil.getAppContext(), "KEY_GUID", "");
    }

    /**
     * Null or empty SDK results are stored as "", but the listener gets the raw ouid, which may be
     * null.
     */
    private static void fetchAndStoreOpenIds(GetOpenIdListener listener) {
        String ouid = HeytapIDSDK.getOUID(AppUtil.getAppContext());
        String guid = HeytapIDSDK.getGUID(AppUtil.getAppContext());

        SPreferenceCommonHelper.setString(AppUtil.getAppContext(), "KEY_OUID", TextUtils.isEmpty(ouid) ? "" : ouid);
        SPreferenceCommonHelper.setString(AppUtil.getAppContext(), "KEY_GUID", TextUtils.isEmpty(guid) ? "" : guid);

        if (listener != null) {
            listener.onOpenIdResult(ouid);
        }
    }

    /**
     * A stored non-empty OUID is returned right away without asking the SDK, so a value is read
     * from the SDK only until one is cached.
     */
    public static void getOpenId(GetOpenIdListener listener) {
        String ouid = getCachedOuid();
        if (TextUtils.isEmpty(ouid)) {
            fetchOpenId(listener);
        } else {
            if (listener != null) {
                listener.onOpenIdResult(ouid);
            }
        }
    }

    /**
     * The lock covers only dispatch. When the work is handed to the pool, it runs after the lock
     * is released. If the SDK reports no support, nothing is stored and the listener is never
     * called.
     */
    public static synchronized void fetchOpenId(GetOpenIdListener listener) {
        try {
            if (HeytapIDSDK.isSupported()) { //是否支持 OpenId SDK 取 id 的能力
                // The SDK reads are kept off the main thread by handing them to the cached pool.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    BackgroundExecutor.executeOnCachedPool(new Runnable() {
                        @Override
                        public void run() {
                            fetchAndStoreOpenIds(listener);
                        }
                    });
                } else {
                    fetchAndStoreOpenIds(listener);
                }
            }
        } catch (RuntimeException exception) {
            // A RuntimeException re-initializes the SDK before reporting "", so a later call can
            // try again.
            initSdk(AppUtil.getAppContext());
            if (listener != null) {
                listener.onOpenIdResult("");
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onOpenIdResult("");
            }
        }
    }

    public static String getCachedOuid() {
        return SPreferenceCommonHelper.getString(AppUtil.getAppContext(), "KEY_OUID", "");
    }

    public static void initSdk(Context context) {
        HeytapIDSDK.init(context);
    }
}
