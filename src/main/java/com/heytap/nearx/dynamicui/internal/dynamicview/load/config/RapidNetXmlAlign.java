/*
 * Keeps a string alignment map that RapidEnv.getConfigValue checks before its own configs. On
 * first read, the map is loaded from SharedPreferences. update() instead takes the bundled asset,
 * or a non-empty downloaded copy when local UI files are not forced, and saves the parsed JSON
 * back to preferences. Both public methods synchronize on the single instance. The constructor
 * reads RapidEnv's context, so setContext must run before the first getInstance.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.assist.utils.FileUtil;
import com.heytap.nearx.dynamicui.internal.assist.utils.Json2Map;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdate;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidNetXmlAlign {
    private static final String TAG = "RapidNetXmlAlign";
    private static final String ALIGN_MAP_FILE = "xml_align_map.json";
    private static final String PREFS_NAME = "table_dynamic_xml_align";
    private static final String KEY_XML = "key_dynamic_xml";

    /**
     * getAlignMap hands out this live map, so its readers see changes from later update calls.
     */
    private final Map<String, String> xmlAlignMap = new ConcurrentHashMap<>();
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    /**
     * Set by a load attempt or by a successful update; once true, preferences are not read again.
     */
    private boolean initialized = false;

    private RapidNetXmlAlign() {
        prefs = RapidEnv.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private void ensureInitialized() {
        // A parse failure is logged and still marks the map initialised, leaving it empty until
        // update succeeds.
        if (initialized) return;

        try {
            String xmlMapJson = prefs.getString(KEY_XML, "");
            if (!TextUtils.isEmpty(xmlMapJson)) {
                Map<String, String> map = Json2Map.fromJson(xmlMapJson + "", Json2Map.StringConvertFactory.INSTANCE);
                xmlAlignMap.putAll(map);
            }
        } catch (Exception e) {
            XLog.d(TAG, "ensureInitMapViewNative error", e);
        } finally {
            initialized = true;
        }
    }

    private static class Holder {
        private static final RapidNetXmlAlign instance = new RapidNetXmlAlign();
    }

    public static RapidNetXmlAlign getInstance() {
        return Holder.instance;
    }

    /**
     * The map is replaced only after a successful parse, so bad data keeps the previous map and
     * stored copy. Bytes are decoded with the platform default charset.
     */
    private void applyAlignData(byte[] aligns) {
        if (aligns == null) return;

        try {
            String xmlMapJson = new String(aligns);
            Map<String, String> map = Json2Map.fromJson(xmlMapJson, Json2Map.StringConvertFactory.INSTANCE);
            xmlAlignMap.putAll(map);
            // putAll then retainAll swaps the contents without clearing first: old {a,b} and new
            // {b,c} become {a,b,c} and then {b,c}.
            xmlAlignMap.keySet().retainAll(map.keySet());
            editor.putString(KEY_XML, xmlMapJson);
            editor.apply();
            // Because this flag is set here, a first getAlignMap after update skips the older
            // stored copy; the JSON written by apply is read back only by a later process.
            initialized = true;
        } catch (Exception e) {
            XLog.d(TAG, "applyAlignData error", e);
        }
    }

    public synchronized Map<String, String> getAlignMap() {
        ensureInitialized();
        return xmlAlignMap;
    }

    public synchronized void update() {
        try {
            // If the asset read throws, the download is not tried and the map stays unchanged.
            byte[] aligns = RapidAssetsLoader.getInstance().readAssetBytes(RapidEnv.getContext(), ALIGN_MAP_FILE);
            // Unless local UI files are forced, the downloaded copy replaces the bundled asset
            if (!RapidManager.getInstance().isForceUseLocalUIFile()) {
                // getSavePath() is joined to the file name with no separator added.
                File file = new File(RapidUpdate.getInstance().getEngine().getSavePath() + ALIGN_MAP_FILE);
                if (file.exists()) {
                    byte[] downloaded = FileUtil.readBytes(file);
                    if (downloaded != null && downloaded.length > 0) {
                        aligns = downloaded;
                    }
                }
            }
            applyAlignData(aligns);
        } catch (Exception e) {
            XLog.d(TAG, "updateXmlAlign error", e);
        }
    }
}
