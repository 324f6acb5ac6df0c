package com.customer.feedback.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.customer.feedback.sdk.config.UrlConfig2;
import com.customer.feedback.sdk.util.LogUtil;

/**
 * Entry point of the feedback SDK: the settings the host gives before opening feedback (network
 * consent, IP collection, user id, area) and the call that opens the feedback home page.
 */
public class FeedbackHelper {

    private static final String TAG = "FeedbackHelper";

    /** Server environment; FeedbackReleaseStub always answers RELEASE in this build. */
    public enum ENV {
        RELEASE, TEST, DEV
    }

    /** Area the feedback service is registered in; it picks the cloud config area. */
    public enum FbAreaCode {
        CN, IN, VN, SG, FR
    }

    /** Area used for the cloud config request; China unless the host sets another. */
    public static FbAreaCode mAreaCode = FbAreaCode.CN;
    /** Country and app codes sent with cloud control requests. */
    public static String countryCode = "CN";
    public static String appCode = "";

    private static volatile FeedbackHelper instance;
    private static Context appContext;
    private static boolean networkUserAgree;
    private static boolean ipCollection = true;
    private static String id = "";

    private FeedbackHelper() {
    }

    public static FeedbackHelper getInstance(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (instance == null) {
            synchronized (FeedbackHelper.class) {
                if (instance == null) {
                    instance = new FeedbackHelper();
                }
            }
        }
        return instance;
    }

    /** Feedback pages use the network only after the user has agreed to it. */
    public static void setNetworkUserAgree(boolean agree) {
        networkUserAgree = agree;
    }

    public static void setIPCollection(boolean collect) {
        ipCollection = collect;
    }

    /** The user id that feedback entries are filed under. */
    public static void setId(String userId) {
        id = userId == null ? "" : userId;
    }

    /** Version name of the host app, or "" before getInstance has given a context. */
    public static String getAppVersion() {
        if (appContext == null) {
            return "";
        }
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens the feedback home page in the SDK's FeedbackActivity. Nothing opens without network
     * consent or while no web base URL is configured (UrlConfig2).
     */
    public void openFeedback(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!networkUserAgree) {
            LogUtil.e(TAG, "network use not agreed, feedback not opened");
            return;
        }
        if (TextUtils.isEmpty(UrlConfig2.getWebBaseUrl())) {
            LogUtil.e(TAG, "no feedback web base url configured");
            return;
        }
        Uri.Builder uri = Uri.parse(UrlConfig2.getHomeUrl()).buildUpon();
        if (!TextUtils.isEmpty(id)) {
            uri.appendQueryParameter("id", id);
        }
        uri.appendQueryParameter("ipCollection", String.valueOf(ipCollection));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build(), activity, FeedbackActivity.class));
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, "no activity to open feedback", e);
        }
    }
}
