/*
 * Stores downloaded HTML pages as files and serves them back until they expire. updateCache writes
 * a page under cacheDir and saves its OfflineItem as JSON in the H5 preferences, keyed by cache
 * key within the cctg scope. It also records the key in an LRU. getCacheFilePath reads the JSON
 * back and returns the file path while the page is unexpired. Evicting an LRU entry removes its
 * preference and its file, and the LRU is persisted under "h5_r_1117" so the static initializer
 * can restore it on the next process start.
 */
package com.nearme.webview.offline;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.FileUtil;
import com.nearme.common.util.MD5Util;
import com.jalrovik.webview.common.JalroVikWebLib;
import com.jalrovik.webview.common.WebLibSpHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

public class OfflineUtils {


    private static final String TAG = "OfflineUtils";

    /**
     * Capacity of the page LRU: 10 in dev mode and 100 otherwise, fixed when the class is
     * initialised.
     */
    private static final int MAX_URL_SIZE = JalroVikWebLib.getInstance().getConfig().isDevMode()?10:100;

    // 过期时间，当前设定是30天
    private static final long DEFAULT_EXPIRED_TIME = 30 * 24 * 60 * 60 * 1000L;

    private static final String CACHE_DIR = "cache";
    private static final String CACHE_TEST_DIR = "test_cache";

    /**
     * Stays empty until initCacheRecord sets it; updateCache refuses to write while it is empty.
     */
    private static String cacheDir = "";

    private static Gson gson;

    /**
     * Keys are cache keys and values are the cctg scope each page was stored under, which is why
     * entryRemoved receives the scope as its old value.
     */
    static LruCache<String, String> urlCacheMap = new LruCache<String, String>(MAX_URL_SIZE){

        @Override
        protected void entryRemoved(boolean evicted, String key, String scope, String newValue) {
            super.entryRemoved(evicted, key, scope, newValue);
            // Only true evictions clean up, not explicit removal or replacement: the stored JSON
            // is read, the preference is cleared and the file at cacheHtmlPath is deleted, with
            // any failure only logged.
            if (evicted) {
                Log.i(TAG, "clear eldest cache key:" + key + " scope=" + scope);

                String outDateCache = SPreferenceCommonHelper.getH5String(AppUtil.getAppContext(),key,null,scope);
                Log.i(TAG, "outDateCache is:" + outDateCache);
                SPreferenceCommonHelper.setH5String(AppUtil.getAppContext(),key,null,scope);
                if (outDateCache != null) {
                    try {
                        OfflineItem outDateItem = getGson().fromJson(outDateCache, OfflineItem.class);
                        if (!TextUtils.isEmpty(outDateItem.cacheHtmlPath)) {
                            FileUtil.deleteDir(new File(outDateItem.cacheHtmlPath));
                            Log.i(TAG, "delete outData File success, File key is "+ key);
                        }
                    }catch (Exception e){
                        Log.i(TAG, "delete outData File fail, File key is "+ key);
                    }
                }
            }
        }
    };

    static {
        // Static initializers run in textual order, so urlCacheMap already exists when
        // initCacheRecord replays entries into it.
        initCacheRecord();
    }

    public static void clearScop(String scope){
        WebLibSpHelper.clearH5Scope(AppUtil.getAppContext(),scope);
    }

    /**
     * Returns a path only when all of these hold: a record exists for the URL's cache key and
     * cctg, the straight-out switch is on, and the cctg is not disabled. An unreadable or expired
     * record is deleted together with its file before null is returned.
     */
    public static String getCacheFilePath(String url) {
        OfflineItem offlineItem = new OfflineItem(url,"");
        String cache = SPreferenceCommonHelper.getH5String(AppUtil.getAppContext(),offlineItem.cacheKey+"","",offlineItem.cctg);
        boolean straightOut = WebLibSpHelper.getH5StraightOut();
        String disableTags = WebLibSpHelper.getH5DisableTags();

        // This is a substring test on the raw tag list: with the disabled tags "wealth-front", a
        // cctg of "wealth" also counts as disabled.
        boolean isDisableOffLineCtg = !TextUtils.isEmpty(disableTags) && !TextUtils.isEmpty(offlineItem.cctg) && disableTags.contains(offlineItem.cctg);
        if (TextUtils.isEmpty(cache) || !straightOut || isDisableOffLineCtg) {
            return null;
        }

        OfflineItem cachedItem;
        try {
            cachedItem = getGson().fromJson(cache, OfflineItem.class);
        }catch (Throwable e){
            Log.w(TAG, "json2Object err:"+e.getLocalizedMessage());
            cachedItem = null;
        }

        // Expiry comes from the stored record and is fixed when the page was saved; a ccto of 600
        // keeps the page servable for 600,000 ms after updateCache wrote it.
        if (cachedItem == null || !cachedItem.isCacheAvailable()) {
            if (cachedItem != null && !TextUtils.isEmpty(cachedItem.cacheHtmlPath)) {
                try {
                    FileUtil.deleteDir(new File(cachedItem.cacheHtmlPath));
                } catch (Exception e) {
                    Log.i(TAG, "delete expired File fail, File key is " + offlineItem.cacheKey);
                }
            }
            SPreferenceCommonHelper.setH5String(AppUtil.getAppContext(),offlineItem.cacheKey+"",null,offlineItem.cctg);
            return null;
        }
        Log.i(TAG, "offline hit:"+url);
        return cachedItem.cacheHtmlPath;
    }

    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Uses "test_cache" in dev mode and "cache" otherwise, under the app's files directory, and
     * creates it if absent. It then replays the persisted key-to-scope map into urlCacheMap;
     * entries beyond capacity would evict the oldest and delete their files.
     */
    private static void initCacheRecord(){
        if (JalroVikWebLib.getInstance().getConfig().isDevMode()){
            cacheDir = AppUtil.getAppContext().getFilesDir().getAbsolutePath()
                    + File.separator + CACHE_TEST_DIR + File.separator;
        }else {
            cacheDir = AppUtil.getAppContext().getFilesDir().getAbsolutePath()
                    + File.separator + CACHE_DIR + File.separator;
        }

        if(TextUtils.isEmpty(cacheDir)){
            return;
        }
        File file = new File(cacheDir);
        if(!file.exists()){
            file.mkdir();
        }
        String h5Cache_r_1117 = "h5_r_1117";
        String cache = SPreferenceCommonHelper.getH5String(AppUtil.getAppContext(), h5Cache_r_1117,"");
        Log.i(TAG, "cached data :" + cache);
        if (TextUtils.isEmpty(cache)){
            return;
        }
        Map<String, String> record;
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        record = getGson().fromJson(cache, type);
        Log.i(TAG, "lastRecord :" + record);

        if(record !=null && record.size() >0){
            for (String key : record.keySet()) {
                String confuseUrl = record.get(key);
                if (key != null && confuseUrl != null) {
                    urlCacheMap.put(key, confuseUrl);
                    Log.i(TAG, "recover urlCacheMap key :" + key + " value :" + confuseUrl);
                }
            }
        }
    }

    /**
     * The file is named by the URL's cache key, so URLs with the same host and ccid overwrite one
     * another. A fresh OfflineItem, with the file path and an expiry counted from now, is stored
     * as JSON and recorded in the LRU. On any exception, that key's preference is set to null.
     */
    public static void updateCache(String url, String htmlStr) {
        if(TextUtils.isEmpty(url)
            ||TextUtils.isEmpty(htmlStr)
                ||TextUtils.isEmpty(cacheDir))
        {
            Log.i(TAG, "url or htmlStr or cacheDir is null  "+url+" "+htmlStr+" "+ cacheDir);
            return;
        }

        OfflineItem offlineItem = new OfflineItem(url,"");

        try{
            File temp = new File(cacheDir, offlineItem.cacheKey+"");
            // getBytes uses the platform default charset, UTF-8 on Android, which matches the
            // "utf-8" encoding WebResourceUtils declares when serving the file.
            FileUtil.writeFile(new ByteArrayInputStream(htmlStr.getBytes()), temp);
            offlineItem =  new OfflineItem(url,temp.getPath());
            String offLineStr = getGson().toJson(offlineItem);

            SPreferenceCommonHelper.setH5String(AppUtil.getAppContext(),offlineItem.cacheKey,offLineStr,offlineItem.cctg);
            Log.i(TAG, "SPreferenceCommonHelper.setH5String key:" + offlineItem.cacheKey + " value=" + offLineStr + " scope="+offlineItem.cctg);

            updateCacheRecode(offlineItem.cacheKey+"",offlineItem.cctg+"");
            Log.i(TAG, "offline save:"+url);
        }catch (Throwable e){
            Log.w(TAG, "object2Json err:"+e.getLocalizedMessage());
            SPreferenceCommonHelper.setH5String(AppUtil.getAppContext(),offlineItem.cacheKey,null,offlineItem.cctg);
        }

    }

    /**
     * Putting the key moves it to most recently used and may evict the oldest entry first; the
     * snapshot written afterwards therefore matches the LRU after the save.
     */
    private static void updateCacheRecode(String md5key, String confuseUrl){
        urlCacheMap.put(md5key, confuseUrl);
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        String lastRecord = getGson().toJson(urlCacheMap.snapshot(), type);
        String h5Cache_r_1117 = "h5_r_1117";
        SPreferenceCommonHelper.setH5String(AppUtil.getAppContext(), h5Cache_r_1117, lastRecord);

    }

    /**
     * Describes one cached page; equals and hashCode use only cacheKey and cctg, so items built
     * from the same URL match as HashMap keys whatever their expiry or path.
     */
    public static class OfflineItem {
        public String cctg="";
        public String cacheKey;
        public long expiredTime;
        public String cacheHtmlPath;

        public OfflineItem(String url, String cacheHtmlPath) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String ccid = uri.getQueryParameter("ccid");
                String ccto = uri.getQueryParameter("ccto");
                cctg = uri.getQueryParameter("cctg");
                if(cctg == null)
                    cctg = "";
                if (!TextUtils.isEmpty(ccid) && !TextUtils.isEmpty(host)) {
                    cacheKey = MD5Util.md5Hex(host+ccid+"");
                } else {
                    cacheKey = MD5Util.md5Hex(url);
                }

                try {
                    long timeOut = Long.parseLong(ccto);
                    expiredTime = System.currentTimeMillis() + timeOut * 1000;
                } catch (Exception e) {
                    expiredTime = System.currentTimeMillis() + DEFAULT_EXPIRED_TIME;
                }
            }catch (Exception e){
                Log.i(TAG, "parse url error:"+url);
            }
            this.cacheHtmlPath = cacheHtmlPath;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || OfflineItem.class != o.getClass()) return false;
            OfflineItem that = (OfflineItem) o;
            return cacheKey.equals(that.cacheKey)
                && cctg.equals(that.cctg);
        }

        public String getCacheKey() {
            return cacheKey;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        @Override
        public int hashCode() {
            return Objects.hash(cacheKey, cctg);
        }

        /**
         * The comparison is strict, so an item whose expiry equals the current millisecond is
         * already unavailable.
         */
        public boolean isCacheAvailable() {
            return expiredTime > System.currentTimeMillis();
        }

    }
}
