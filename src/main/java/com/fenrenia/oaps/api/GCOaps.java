/*
 * Static entry points that ask an external app, through the Oaps helper, to open a page or run a
 * request addressed by the module "gc" and a path such as "/dt", "/home" or "/gifts". Each method
 * first asks Oaps.checkWithType or Oaps.checkByString whether that path is supported. If it is
 * not, the caller gets code -9: through the Callback for the asynchronous methods, or in the
 * returned Response for queryOrderIb. Otherwise the method fills an Oaps.Builder or a parameter
 * map with the resource id or key, the plain flag, the caller's package name and any extra params,
 * then executes it. The host-callback variants first hand an IHostCallback to a content provider
 * named after the calling app, then send the request tagged with the same check key.
 */
package com.fenrenia.oaps.api;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenrenia.oaps.ByteUtils;
import com.fenrenia.oaps.ThrowableUtils;
import com.fenrenia.oaps.AppVersionChecker;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.api.host.callback.IHostCallback;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.ResourceWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state: every method is static and builds a fresh builder or map per call, so calls are
 * independent of each other and of call order.
 */
public class GCOaps {

    /**
     * Reports "not supported" with a Response whose only field set is code -9, delivered
     * synchronously on the caller's thread; callback is dereferenced directly, so a null callback
     * throws here.
     */
    private static void fail(Callback callback) {
        Callback.Response response = new Callback.Response();
        response.setCode(-9);
        callback.onResponse(response);
    }

    /**
     * Blocking variant: unlike the other methods it returns the Response instead of using a
     * callback, filling code and data from the map that Oaps.launchCompat returns.
     */
    public static Callback.Response queryOrderIb(Context context, String packageName, long packageNameId, Map<String, Object> params) {

        // On the main thread this shows a short toast saying the call is not allowed on the main
        // thread and returns null, so callers must handle null separately from a -9 response.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast.makeText(context, "不可在主线程中调用", Toast.LENGTH_SHORT).show();
            return null;
        }

        Callback.Response response = new Callback.Response();

        // The Boolean result is unboxed by the if test below.
        Boolean b = Oaps.checkWithType(context, "gc", "/order/ib");
        if (b) {

            Map<String, Object> localParams = new HashMap<>();

            // Source, module, path and resource id are written into the map before the caller's
            // params are merged, so a caller key with the same name overrides these fixed values.
            BaseWrapper.wrap(localParams).setSource("oaps").setModule("gc").setPath("/order/ib");
            ResourceWrapper.wrap(localParams).setResourceId(packageNameId);

            // The caller's package name is stored as the extra only when it is non-null and
            // non-empty; otherwise no extra is set.
            if (!TextUtils.isEmpty(packageName)) {
                BaseWrapper.wrap(localParams).setExtra(packageName);
            }

            if (null != params && !params.isEmpty()) {
                // putAll runs last, so for example a caller entry under the same key as the path
                // would replace "/order/ib" in the launched request.
                localParams.putAll(params);
            }
            Map<String, Object> result = Oaps.launchCompat(context, localParams);
            // Code and payload bytes are both read from the map returned by launchCompat; each
            // read wraps the same result map again.
            response.setCode(BaseRespWrapper.wrap(result).getCode());
            response.setData(BaseRespWrapper.wrap(result).getBytes());
        } else {
            // Same failure code that fail() reports, so synchronous and callback callers see one
            // value for "unsupported".
            response.setCode(-9);
        }
        return response;
    }

    /**
     * Opens the "/acts" page; the caller's callback receives the outcome from Oaps once execute
     * runs, or -9 at once if the path check fails.
     */
    public static void openActs(Context context, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/acts")) {
            Oaps.Builder builder = Oaps.newBuilder();
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/acts");

            // setPlainFlag is called only when plainFlag is true; false leaves the builder's
            // default untouched rather than clearing anything.
            if (plainFlag)
                builder.setPlainFlag();
            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);
            // Params are added after every fixed field in the chain above, and only when the map
            // is non-null and non-empty.
            if (null != params && !params.isEmpty())
                builder.putParams(params);
            builder.build().execute();
        } else
            fail(callback);
    }

    public static void openGifts(Context context, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/gifts")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Of all the builders here, only this one sets a tag, with value 0.
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/gifts").setTag(0);

            if (plainFlag)
                builder.setPlainFlag();
            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);
            if (null != params && !params.isEmpty())
                builder.putParams(params);
            builder.build().execute();
        } else
            fail(callback);
    }

    /**
     * Targets "/dt" by numeric resource id; openDetailWithKey reaches the same path with a string
     * key instead.
     */
    public static void openDetail(Context context, long packageNameId, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/dt")) {
            Oaps.Builder builder = Oaps.newBuilder();
            builder.setContext(context).setScheme("oaps").setPath("gc").setCallback(callback).setPathSuffix("/dt").setResourceId(packageNameId);
            if (plainFlag)
                builder.setPlainFlag();
            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);
            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }

    public static void openDetailWithKey(Context context, String key, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/dt")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // setResourceFlag carries the key where openDetail would pass a numeric resource id;
            // the availability check is the same "/dt" check.
            builder.setContext(context).setScheme("oaps").setPath("gc").setCallback(callback).setPathSuffix("/dt").setResourceFlag(key);

            if (plainFlag)
                builder.setPlainFlag();

            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);

            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }

    public static void openDetailDownload(Context context, long packageNameId, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/dtd")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Differs from openDetail by using "/dtd" and calling enableAutoDownload on the
            // builder.
            builder.setContext(context).setScheme("oaps").setPath("gc").setCallback(callback).setPathSuffix("/dtd").setResourceId(packageNameId).enableAutoDownload();

            if (plainFlag)
                builder.setPlainFlag();

            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);

            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }

    public static void openDetailDownloadWithKey(Context context, String key, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/dtd")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Key-based counterpart of openDetailDownload: same "/dtd" path and
            // enableAutoDownload, with the resource given by setResourceFlag.
            builder.setContext(context).setScheme("oaps").setPath("gc").setCallback(callback).setPathSuffix("/dtd").setResourceFlag(key).enableAutoDownload();

            if (plainFlag)
                builder.setPlainFlag();

            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);

            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }

    /**
     * Opens "/home" with tab "32"; takes no plainFlag, so the builder never gets setPlainFlag.
     */
    public static void openHome(Context context, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/home")) {

            // Beyond the path check, the home page needs
            // AppVersionChecker.checkMinVersion(context, 7000) to pass; if it does not, the caller
            // gets -9 exactly as for an unsupported path.
            if (!AppVersionChecker.checkMinVersion(context, 7000)) {
                fail(callback);
                return;
            }

            Oaps.Builder builder = Oaps.newBuilder();
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/home").setHomeTab("32");

            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);

            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }

    public static void openBoardDetail(Context context, long packageNameId, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/forum/board/dt")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Type 0 here versus type 1 in openBoardDetailFlag is the only difference between the
            // two calls to "/forum/board/dt".
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/forum/board/dt").setResourceId(packageNameId).setType(0);

            if (plainFlag)
                builder.setPlainFlag();

            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);

            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }

    /**
     * Opens "/home" with tab "11"; unlike openHome and openHomeTab41 it skips the minimum-version
     * check and relies on the path check alone.
     */
    public static void openHomeTab11(Context context, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/home")) {
            Oaps.Builder builder = Oaps.newBuilder();
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/home").setHomeTab("11");

            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);

            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }

    public static void openCoinTicket(Context context, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        // Same builder sequence as openActs, pointed at "/coin/ticket".
        if (Oaps.checkWithType(context, "gc", "/coin/ticket")) {
            Oaps.Builder builder = Oaps.newBuilder();
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/coin/ticket");

            if (plainFlag)
                builder.setPlainFlag();

            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);

            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }

    /**
     * Uses one string for both the availability check and the request: checkByString validates
     * checkKey, then parseParams turns it into the parameter map that is sent.
     */
    public static void requestByString(Context context, String checkKey, String packageName, Callback callback) {

        if (Oaps.checkByString(context, checkKey)) {
            Map<String, Object> params = Oaps.parseParams(checkKey);

            if (!TextUtils.isEmpty(packageName)) {
                BaseWrapper.wrap(params).setExtra(packageName);
            }

            // Sends the parsed map through Oaps.request; the result arrives later through
            // callback.
            Oaps.request(context, params, callback);
        } else
            fail(callback);
    }

    /**
     * Like requestByString, but first hands hostCallback to this app's own provider, then sends
     * the request with the check key in ContentValues so both sides carry the same key.
     */
    public static void requestWithHost(Context context, String checkKey, String packageName, Callback callback, IHostCallback hostCallback) {

        if (Oaps.checkByString(context, checkKey)) {
            Map<String, Object> params = Oaps.parseParams(checkKey);

            if (!TextUtils.isEmpty(packageName)) {
                BaseWrapper.wrap(params).setExtra(packageName);
            }

            ContentValues values = new ContentValues();
            // The same checkKey goes under "ckey" both here and in the provider bundle below.
            values.put("ckey", checkKey);

            ContentProviderClient mClient = null;
            try {
                // hand the host callback to this app's own provider before the request
                Bundle bundle = new Bundle();
                bundle.putSerializable("cb", hostCallback);
                bundle.putString("ckey", checkKey);

                Uri uri;
                // The authority is "oaps_" followed by the caller's own package name, so the
                // calling app must declare a provider with exactly that authority.
                uri = Uri.parse("content://oaps_" + context.getPackageName());
                mClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                // The "add" call passes the host callback under "cb" and the key under "ckey"; the
                // request below is sent only after this call returns or fails.
                mClient.call("add", null, bundle);

            } catch (Throwable t) {
                if (t instanceof IllegalArgumentException) {
                    String s = ThrowableUtils.stackTraceToString(t);
                    if (null != s) {
                        if (s.contains("java.lang.IllegalArgumentException: Unknown URI content://oaps_")) {
                            // Toast says the provider is not registered; the method then returns
                            // without calling callback and without sending the request.
                            Toast.makeText(context, "provider未注册", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }


            } finally {

                // finally runs on the early return above too, so an acquired client is released on
                // every path.
                if (null != mClient) {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 24) {
                        mClient.release();
                    } else {
                        mClient.release();
                    }
                }
            }

            // Reached after a successful registration and after any failure other than the
            // unknown-URI case.
            Oaps.requestWithValues(context, params, callback, values);
        } else
            fail(callback);
    }

    /**
     * Sends the parsed check key like requestByString, but through requestWithValues so raw bytes
     * can travel in ContentValues.
     */
    public static void requestWithBytes(Context context, String checkKey, String packageName, byte[] bytes, Callback callback) {

        if (Oaps.checkByString(context, checkKey)) {
            Map<String, Object> params = Oaps.parseParams(checkKey);

            if (!TextUtils.isEmpty(packageName)) {
                BaseWrapper.wrap(params).setExtra(packageName);
            }

            ContentValues values = new ContentValues();
            // Null or zero-length arrays add nothing: values stays empty and no checksum is set.
            if (null != bytes && bytes.length > 0) {
                values.put("byd", bytes);
                // The MD5 of the payload goes into params while the raw bytes go into values under
                // "byd", so the request carries both the data and its digest.
                BaseRespWrapper.wrap(params).setBytesMd5(ByteUtils.toMd5(bytes));
            }

            Oaps.requestWithValues(context, params, callback, values);
        } else
            fail(callback);
    }

    /**
     * Combines requestWithBytes and requestWithHost: values gets the "ckey" entry and the optional
     * "byd" payload, then the host callback is registered before the request is sent.
     */
    public static void requestWithBytesHost(Context context, String checkKey, String packageName, byte[] bytes, Callback callback, IHostCallback hostCallback) {

        if (Oaps.checkByString(context, checkKey)) {
            Map<String, Object> params = Oaps.parseParams(checkKey);

            if (!TextUtils.isEmpty(packageName)) {
                BaseWrapper.wrap(params).setExtra(packageName);
            }

            ContentValues values = new ContentValues();
            values.put("ckey", checkKey);
            // The digest is computed and stored before provider registration, but nothing is sent
            // if registration hits the unknown-URI case and returns.
            if (null != bytes && bytes.length > 0) {
                values.put("byd", bytes);
                BaseRespWrapper.wrap(params).setBytesMd5(ByteUtils.toMd5(bytes));
            }

            ContentProviderClient mClient = null;
            try {
                // hand the host callback to this app's own provider before the request
                Bundle bundle = new Bundle();
                bundle.putSerializable("cb", hostCallback);
                bundle.putString("ckey", checkKey);

                Uri uri;
                uri = Uri.parse("content://oaps_" + context.getPackageName());
                mClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                mClient.call("add", null, bundle);

            } catch (Throwable t) {
                if (t instanceof IllegalArgumentException) {
                    String s = ThrowableUtils.stackTraceToString(t);
                    if (null != s) {
                        if (s.contains("java.lang.IllegalArgumentException: Unknown URI content://oaps_")) {
                            // Same early exit as in requestWithHost: a toast, no callback and no
                            // request.
                            Toast.makeText(context, "provider未注册", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }


            } finally {

                if (null != mClient) {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 24) {
                        mClient.release();
                    } else {
                        mClient.release();
                    }
                }
            }

            // Sends the key and any payload in values, plus params that may include the payload
            // digest.
            Oaps.requestWithValues(context, params, callback, values);
        } else
            fail(callback);
    }

    public static void openGameActs(Context context, long resourceId, String resourceFlag, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/acts/game")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Sets both the string resource flag and the numeric resource id on the same builder,
            // unlike the detail methods that take one or the other.
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/acts/game").setResourceFlag(resourceFlag).setResourceId(resourceId);

            if (plainFlag)
                builder.setPlainFlag();
            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);
            if (null != params && !params.isEmpty())
                builder.putParams(params);
            builder.build().execute();
        } else
            fail(callback);
    }

    public static void openGameGifts(Context context, long resourceId, String resourceFlag, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/gifts/game")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Same builder sequence as openGameActs, pointed at "/gifts/game".
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/gifts/game").setResourceFlag(resourceFlag).setResourceId(resourceId);

            if (plainFlag)
                builder.setPlainFlag();
            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);
            if (null != params && !params.isEmpty())
                builder.putParams(params);
            builder.build().execute();
        } else
            fail(callback);
    }

    public static void openBoardDetailFlag(Context context, long resourceId, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/forum/board/dt")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Same path and fields as openBoardDetail except setType(1).
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/forum/board/dt").setResourceId(resourceId).setType(1);

            if (plainFlag)
                builder.setPlainFlag();

            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);

            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }

    public static void openVip(Context context, boolean plainFlag, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/vip")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Same builder sequence as openActs, pointed at "/vip".
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/vip");

            if (plainFlag)
                builder.setPlainFlag();

            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);

            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }

    /**
     * Opens "/home" with tab "41" and, like openHome, needs checkMinVersion(context, 7000) to pass
     * before building.
     */
    public static void openHomeTab41(Context context, String packageName, Callback callback, Map<String, Object> params) {

        if (Oaps.checkWithType(context, "gc", "/home")) {

            if (!AppVersionChecker.checkMinVersion(context, 7000)) {
                fail(callback);
                return;
            }

            Oaps.Builder builder = Oaps.newBuilder();
            builder.setContext(context).setCallback(callback).setScheme("oaps").setPath("gc").setPathSuffix("/home").setHomeTab("41");

            if (!TextUtils.isEmpty(packageName))
                builder.setPackage(packageName);

            if (null != params && !params.isEmpty())
                builder.putParams(params);

            builder.build().execute();
        } else
            fail(callback);
    }
}
