/*
 * Builds a parameter map for an oaps call and sends it to the target app, either through a content
 * provider or through a compatibility launcher. The map's host acts as the channel and its path
 * selects the action, while other keys are added through wrapper classes. The static `check` and
 * `checkCta` methods first require a package for the known channels, then ask the provider and
 * treat response code 1 as success. `requestWithValues` picks the route, and `Builder` fills one
 * shared map that `execute` sends along with `ContentValues`, which can carry byte data.
 */
package com.fenrenia.oaps.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.fenrenia.oaps.AppVersionChecker;
import com.fenrenia.oaps.ByteUtils;
import com.fenrenia.oaps.GcPathChecker;
import com.fenrenia.oaps.MkOpPathChecker;
import com.fenrenia.oaps.MkPathChecker;
import com.fenrenia.oaps.OapsParser;
import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.ProviderBridge;
import com.fenrenia.oaps.StringCodec;
import com.fenrenia.oaps.ThrowableUtils;
import com.fenrenia.oaps.UriBuilder;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.compatible.base.launcher.LauncherHelper;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.HomeWrapper;
import com.fenrenia.oaps.wrapper.PreDownWrapper;
import com.fenrenia.oaps.wrapper.ResourceWrapper;
import com.fenrenia.oaps.wrapper.SearchWrapper;
import com.fenrenia.oaps.wrapper.SupportWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point for calling the oaps client.
 *
 * Usage:
 * <pre>
 *      Oaps.newBuilder()
 *          .setContext(context)
 *          .setType(128)
 *          .setResourceId(139920)
 *          .setAdId(3222)
 *          .setCallback(callback)
 *          .build().execute();
 * </pre>
 */
public class Oaps {

    public static final String SCHEME = "oaps";
    /**
     * A channel of MK.
     */
    public static final String CHANNEL_MK = "mk";
    /**
     * A channel of GC.
     */
    public static final String CHANNEL_GC = "gc";
    /**
     * A name of instant business.
     */
    public static final String INSTANT = "instant";
    /**
     * A path of home page.
     */
    public static final String PATH_HOME = "/home";

    public static final String PATH_SEARCH = "/search";

    public static final String PATH_SEARCH_DETAIL = "/searchd";

    public static final String PATH_DETAIL = "/dt";

    public static final String PATH_DETAIL_SHORT = "/dtd";

    public static final String PATH_VIP = "/vip";

    public static final String PATH_WELFARE = "/welfare";

    public static final String PATH_APP = "/app";

    /**
     * Delegates to `ByteUtils`; `check` and `checkCta` use it to refuse a known channel before any
     * provider query.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        return ByteUtils.isPackageInstalled(context, pkgName);
    }

    /**
     * Produces the same key/value map the builder fills, so the result can be passed straight to
     * `check` or `request`.
     */
    public static Map<String, Object> parseParams(String uriStr) {
        return OapsParser.parse(uriStr);
    }

    /**
     * Return current version of Oaps SDK.
     *
     * @return string of version
     */
    public static String getVersion() {
        return "3.1.5";
    }

    /**
     * Launch SDK.
     *
     * @param appId  the id of application
     * @param appKey the key of application
     */
    public static void launch(String appId, String appKey) {
        // Same as the three-argument form with a null sub id.
        ProviderBridge.setConfig(appId, appKey, null);
    }

    /**
     * Launch SDK.
     *
     * @param appId  the id of application
     * @param appKey the key of application
     * @param subId  the id of sub application
     */
    public static void launch(String appId, String appKey, String subId) {
        ProviderBridge.setConfig(appId, appKey, subId);
    }

    /**
     * Builds a "/cta" request on the given channel. For "gc", "mk" and "mk_op" it returns false
     * when the required package is missing; for "mk", either of two packages is enough. Any other
     * channel skips the install check and goes straight to the provider-support test.
     */
    public static boolean checkCta(Context context, String channel) {
        Map<String, Object> params = new HashMap();
        OapsWrapper.wrap(params).setScheme(Oaps.SCHEME).setHost(channel).setPath("/cta");
        if (CHANNEL_GC.equals(channel)) {
            if (!Oaps.isAppInstalled(context, StringCodec.gcPackage())) {
                return false;
            }
        } else if (CHANNEL_MK.equals(channel)) {
            if (!(Oaps.isAppInstalled(context, StringCodec.mkPackage()) || Oaps.isAppInstalled(context, StringCodec.mkPackageAlt()))) {
                return false;
            }
        } else if ("mk_op".equals(channel)) {
            if (!Oaps.isAppInstalled(context, StringCodec.mkOpPackage())) {
                return false;
            }
        }

        if (!AppVersionChecker.isProviderSupported(context, params)) {
            return false;
        }

        // The URI is built from the same map that passed `isProviderSupported`, so the query
        // targets the channel and "/cta" path set above.
        Uri uri = Uri.parse(UriBuilder.build(context, params));
        Cursor cursor = ProviderBridge.queryUri(context, uri);
        if (cursor != null) {
            try {
                List<Map<String, Object>> result = ProviderBridge.cursorToList(cursor);
                // The finally block closes again, which does nothing because `closeCursor` skips a
                // cursor that is already closed.
                Oaps.closeCursor(cursor);
                Map<String, Object> map = ProviderBridge.firstRow(result);
                // Only the first row's code counts, and only code 1 gives true; any exception
                // while reading the rows also gives false.
                return 1 == BaseRespWrapper.wrap(map).getCode();
            } catch (Exception e) {
                return false;
            } finally {
                Oaps.closeCursor(cursor);
            }
        }

        return false;
    }

    /**
     * To call oaps client
     *
     * @param context context of current app
     * @param params  a map of data
     * @param cb      to receive result
     */
    public static void request(Context context, Map<String, Object> params, Callback cb) {
        // Passes an empty `ContentValues`, so calls without byte data share the dispatch of
        // `requestWithValues`.
        requestWithValues(context, params, cb, new ContentValues());
    }

    /**
     * Picks one of three routes. The compatibility launcher is used on Android 10 or later when a
     * direct call is not allowed; otherwise the provider is used when `isProviderSupported`
     * accepts the params, else `requestCompat`. Only the provider route receives `values`, so byte
     * data from `setByteData` is not passed on the other two.
     */
    public static void requestWithValues(Context context, Map<String, Object> params, Callback cb, ContentValues values) {
        // From Android 10 on, calls that may not go directly use the compatibility launcher.
        if ((Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) && !ThrowableUtils.canCallDirectly(context, OapsWrapper.wrap(params).getHost(), OapsWrapper.wrap(params).getPath())) {
            // `params` is replaced by the converted map, so the callback below receives the
            // converted map, not the caller's.
            params = ProviderBridge.toCompatParams(params);
            boolean result = LauncherHelper.startFromMap(context, params);

            if (cb != null) {
                Map<String, Object> resp = new HashMap<>();
                if (result) {
                    // A launcher result of true becomes code 1 and false becomes -8, the same
                    // codes `launchCompat` uses.
                    BaseRespWrapper.wrap(resp).setCode(1).setContent("call success");
                } else {
                    BaseRespWrapper.wrap(resp).setCode(-8).setContent("fail: fail to launch by compatibility way");
                }
                // The response map is turned into a cursor so the callback reads it the same way
                // as a provider result; with a null callback the launch still happens but nobody
                // is told.
                cb.onResponse(params, ProviderBridge.mapToCursor(resp));
            }
        } else if (AppVersionChecker.isProviderSupported(context, params)) {
            ProviderBridge.requestProvider(context, params, cb, values);
        } else {
            ProviderBridge.requestCompat(context, params, cb);
        }
    }

    /**
     * Launches through the provider, falling back to the compatibility launcher.
     *
     * @param context context
     * @param params params
     * @return response map
     */
    @Deprecated
    public static Map<String, Object> launchCompat(Context context, Map<String, Object> params) {
        // A non-null cursor from the provider is returned converted, and the launcher is not
        // touched.
        Cursor result = ProviderBridge.queryLaunch(context, params);
        if (result != null) {
            return ProviderBridge.cursorToMap(result);
        } else {
            Map<String, Object> resp = new HashMap<>();
            // For "/deskdown" and "/predown" only `checkFromMap` runs; every other path is started
            // through `startFromMap`. In both cases true becomes code 1 and false becomes -8.
            if ("/deskdown".equals(BaseWrapper.wrap(params).getPath()) || "/predown".equals(BaseWrapper.wrap(params).getPath())) {
                if (LauncherHelper.checkFromMap(context, params)) {
                    BaseRespWrapper.wrap(resp).setCode(1).setContent("call success");
                } else {
                    BaseRespWrapper.wrap(resp).setCode(-8).setContent("fail: fail to launch by compatibility way");
                }
            } else {
                if (LauncherHelper.startFromMap(context, params)) {
                    BaseRespWrapper.wrap(resp).setCode(1).setContent("call success");
                } else {
                    BaseRespWrapper.wrap(resp).setCode(-8).setContent("fail: fail to launch by compatibility way");
                }
            }
            return resp;
        }
    }

    /**
     * Close the cursor.
     *
     * @param cursor the cursor
     */
    public static void closeCursor(Cursor cursor) {
        // Null and already-closed cursors are skipped and close errors are swallowed, so calling
        // this twice on one cursor, as `check` does, is harmless.
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     *
     * @param context context
     * @param uri     uri
     * @return true if supported
     */
    public static boolean checkByString(Context context, String uri) {
        // Parses the URI string into a map and applies the same rules as `check`.
        Map<String, Object> params = OapsParser.parse(uri);
        return check(context, params);
    }

    /**
     *
     * @param context context
     * @param type    type
     * @param path    path
     * @return true if supported of type and path
     */
    public static boolean checkWithType(Context context, String type, String path) {
        Map<String, Object> params = new HashMap();
        // The type becomes the host, that is the channel `check` tests, and the path becomes the
        // target path it asks about.
        OapsWrapper.wrap(params).setScheme(Oaps.SCHEME).setHost(type).setPath(path);
        return check(context, params);
    }

    /**
     *
     * @param context context
     * @param type    type
     * @param path    path
     * @param pkg     pkg
     * @return true if supported of pkg, type and path
     */
    public static boolean checkWithPackage(Context context, String type, String path, String pkg) {
        Map<String, Object> params = new HashMap();
        // Same as `checkWithType`, but the package name also goes into the map and is sent to the
        // provider with the support query.
        BaseWrapper.wrap(params).setPackageName(pkg)
                .setScheme(Oaps.SCHEME).setHost(type).setPath(path);
        return check(context, params);
    }

    /**
     * @param context context
     * @param params  params
     * @return true if supported
     */
    public static boolean check(Context context, Map<String, Object> params) {
        // The host is used as the channel both for the install check and for the final per-channel
        // fallback.
        String channel = OapsWrapper.wrap(params).getHost();

        if (CHANNEL_GC.equals(channel)) {
            if (!Oaps.isAppInstalled(context, StringCodec.gcPackage())) {
                return false;
            }
        } else if (CHANNEL_MK.equals(channel)) {
            if (!(Oaps.isAppInstalled(context, StringCodec.mkPackage()) || Oaps.isAppInstalled(context, StringCodec.mkPackageAlt()))) {
                return false;
            }
        } else if ("mk_op".equals(channel)) {
            if (!Oaps.isAppInstalled(context, StringCodec.mkOpPackage())) {
                return false;
            }
        }

        String target = OapsWrapper.wrap(params).getPath();

        // Without provider support the answer comes from `GcPathChecker` whatever the channel is,
        // including "mk".
        if (!AppVersionChecker.isProviderSupported(context, params)) {
            return GcPathChecker.isSupported(context, target);
        }

        // Copies the params so that overwriting the path with "/support" leaves the caller's map
        // unchanged; the original path travels as the target path.
        Map<String, Object> data = new HashMap();
        data.putAll(params);
        SupportWrapper.wrap(data).setTargetPath(target)
                .setScheme(Oaps.SCHEME).setHost(channel).setPath("/support");
        Cursor cursor = ProviderBridge.queryParams(context, data);
        if (cursor != null) {
            try {
                List<Map<String, Object>> result = ProviderBridge.cursorToList(cursor);
                Oaps.closeCursor(cursor);
                Map<String, Object> map = ProviderBridge.firstRow(result);
                // A non-null cursor always settles the result here: code 1 gives true, any other
                // code or an exception gives false, and the fallbacks below are not reached.
                return 1 == BaseRespWrapper.wrap(map).getCode();
            } catch (Exception e) {
                return false;
            } finally {
                Oaps.closeCursor(cursor);
            }
        }

        // Reached only when the support query returns no cursor; each known channel uses its own
        // local path checker, and any other channel gives false.
        if ("gc".equals(channel)) {
            return GcPathChecker.isSupported(context, target);
        } else if ("mk".equals(channel)) {
            return MkPathChecker.isSupported(context, target);
        } else if ("mk_op".equals(channel)) {
            return MkOpPathChecker.isSupported(context, target);
        }

        return false;
    }

    /**
     * Oaps builder
     */
    public static class Builder {
        /**
         * One map shared by every setter, and each wrapper writes its key into it, so a later
         * setter overwrites an earlier one for the same key. `build` passes this same map to the
         * new instance, so setters called after `build` still change that instance's params.
         */
        Map<String, Object> params;
        Callback callback;
        Context context;
        /**
         * Stays null unless `setByteData` ran; `build` fills in an empty one.
         */
        ContentValues values;

        private Builder() {
            params = new HashMap();
        }

        public Builder setScheme(String scheme) {
            OapsWrapper.wrap(params).setScheme(scheme);
            return this;
        }

        public Builder setTarget(String target) {
            BaseWrapper.wrap(params).setTarget(target);
            return this;
        }

        public Builder setType(int type) {
            BaseWrapper.wrap(params).set("tp", type);
            return this;
        }

        public Builder setResourceId(long resourceId) {
            ResourceWrapper.wrap(params).setResourceId(resourceId);
            return this;
        }

        /**
         * Only `values` gets a default; context, callback and the map contents are not checked
         * here.
         */
        public Oaps build() {
            if (null == values) {
                values = new ContentValues();
            }
            return new Oaps(context, params, callback, values);
        }

        public Builder setAdContent(String adContent) {
            BaseWrapper.wrap(params).set("adcontent", adContent);
            return this;
        }

        public Builder setAdId(int adId) {
            BaseWrapper.wrap(params).set("adid", adId);
            return this;
        }

        public Builder setAdPosition(String adPos) {
            BaseWrapper.wrap(params).set("adpos", adPos);
            return this;
        }

        public Builder setResourceKey(String resourceKey) {
            ResourceWrapper.wrap(params).setResourceKey(resourceKey);
            return this;
        }

        public Builder enableAutoDownload() {
            ResourceWrapper.wrap(params).setAutoDownload(true);
            // Sets the flag through both the resource and the search wrappers, so both forms of
            // the request carry it.
            SearchWrapper.wrap(params).setSearchAutoDownload(true);
            return this;
        }

        public Builder setPackage(String target) {
            BaseWrapper.wrap(params).setPackageName(target);
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setChannelPackage(String chpkg) {
            BaseWrapper.wrap(params).set("chpkg", chpkg);
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Set byte array to transfer between processes.
         *
         * @param data of bytes array
         * @return this builder
         */
        public Builder setByteData(byte[] data) {
            // Each call replaces `values` with a new `ContentValues`, so only the last array is
            // kept. The MD5 of that same array is written into the params alongside it.
            values = new ContentValues();
            values.put("byd", data);
            BaseRespWrapper.wrap(this.params).setBytesMd5(ByteUtils.md5(data));
            return this;
        }

        /**
         * Set source of caller.
         *
         * @param source the source of caller
         * @return this builder
         */
        public Builder setSource(String source) {
            BaseWrapper.wrap(params).setSource(source);
            return this;
        }

        /**
         * Set params for sdk.
         *
         * @param params the params for sdk
         * @return this builder
         */
        public Builder putParams(Map<String, Object> params) {
            // Overwrites keys already set by earlier setters, and later setters overwrite these in
            // turn, so call order decides which value wins.
            this.params.putAll(params);
            return this;
        }

        /**
         * Set referrer of caller.
         *
         * @param referrer the referrer of caller
         * @return this builder
         */
        public Builder setReferrer(String referrer) {
            BaseWrapper.wrap(params).setReferrer(referrer);
            return this;
        }

        /**
         * Set the tag of the call.
         *
         * @param tag the tag of caller
         * @return this builder
         */
        public Builder setTag(int tag) {
            BaseWrapper.wrap(params).set("tag", tag);
            return this;
        }

        public Builder setPlainFlag() {
            BaseWrapper.wrap(params).setPlainFlag("1");
            return this;

        }

        public Builder setPath(String path) {
            OapsWrapper.wrap(params).setHost(path);
            return this;
        }

        public Builder setSearchKeyword(String sk) {
            SearchWrapper.wrap(params).setKeyword(sk);
            return this;
        }

        public Builder setMd5(String md5) {
            BaseWrapper.wrap(params).set("md5", md5);
            return this;
        }

        public Builder setHomeTab(String h) {
            HomeWrapper.wrap(params).setTab(h);
            return this;
        }

        public Builder setTitle(String title) {
            BaseWrapper.wrap(params).setTitle(title);
            return this;
        }

        public Builder setPageParam(String p) {
            BaseWrapper.wrap(params).set("p", p);
            return this;
        }

        public Builder setPathSuffix(String suffix) {
            OapsWrapper.wrap(params).setPath(suffix);
            return this;
        }

        public Builder setResourceFlag(String flag) {
            ResourceWrapper.wrap(params).setResourceFlag(flag);
            return this;
        }

        public Builder setPreDownloadCount(int count) {
            PreDownWrapper.wrap(params).setCount(count);
            return this;
        }

        public Builder mergeQuery(String query) {
            // Parsed keys overwrite existing ones, just as `putParams` does.
            params.putAll(OapsParser.parse(query));
            return this;
        }
    }

    /**
     * @return builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    Context context;
    Callback callback;
    Map<String, Object> params;
    ContentValues values;

    /**
     * Private, so `Builder.build` is the only way to create an instance.
     */
    private Oaps(Context context, Map<String, Object> params, Callback callback, ContentValues values) {
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.values = values;
    }

    /**
     * Uses the same routing as the static `request`, with the builder's map, callback and values.
     */
    public void execute() {
        requestWithValues(context, params, callback, values);
    }
}
