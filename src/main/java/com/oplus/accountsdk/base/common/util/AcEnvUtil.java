package com.oplus.accountsdk.base.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Facts about the calling app (package, version, signature) and the "env info" that account
 * requests carry: a Base64 JSON object with the app key, the device id and the app's package and
 * version, signed (HMAC-SHA256, field "sign") with the app secret when one is given.
 */
public final class AcEnvUtil {

    private static final String TAG = "AcEnvUtil";

    private AcEnvUtil() {
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            AcLogUtil.e(TAG, "packageInfo: " + e.getMessage());
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** SHA-256 of the app's first signing certificate, Base64 (no wrap); "" when unknown. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context, PackageManager.GET_SIGNATURES);
        Signature[] signatures = info == null ? null : info.signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            AcLogUtil.e(TAG, "getSignature: " + e.getMessage());
            return "";
        }
    }

    /** The env info of a request (see the class comment); "" when it cannot be built. */
    public static String getEnvInfo(Context context, String appKey, String deviceId, String xorValue, String secret) {
        return encodeEnvInfo(context, appKey, deviceId, xorValue, secret);
    }

    /**
     * Builds the env info. xorValue, when not empty, is added as field "x" so the server can tell
     * which encoding version the client used.
     */
    public static String encodeEnvInfo(Context context, String appKey, String deviceId, String xorValue, String secret) {
        try {
            JSONObject json = new JSONObject();
            json.put("appKey", appKey == null ? "" : appKey);
            json.put("deviceId", deviceId == null ? "" : deviceId);
            json.put("packageName", getPackageName(context));
            json.put("versionCode", context == null ? 0 : getVersionCode(context));
            json.put("timestamp", System.currentTimeMillis());
            if (!TextUtils.isEmpty(xorValue)) {
                json.put("x", xorValue);
            }
            if (!TextUtils.isEmpty(secret)) {
                json.put("sign", hmacSha256(json.toString(), secret));
            }
            return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (JSONException | RuntimeException e) {
            AcLogUtil.e(TAG, "encodeEnvInfo: " + e.getMessage());
            return "";
        }
    }

    private static String hmacSha256(String text, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            AcLogUtil.e(TAG, "hmacSha256: " + e.getMessage());
            return "";
        }
    }
}
