/*
 * Builds the bridge's method tables from helper classes found by name. init stores the context and
 * API version, then runs loadInfo. loadInfo picks where the class names come from: names added by
 * register, a scan of the app's code when PackageUtils reports a new version, or the set cached in
 * SharedPreferences. Each name with a known prefix is then instantiated by reflection and asked to
 * load its entries into the Warehouse maps. The process-wide static fields are shared by every
 * caller of the singleton.
 */
package com.jalrovik.webview.jsbridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.jalrovik.webview.util.ClassUtils;
import com.jalrovik.webview.util.PackageUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JSInstallInit {
    private static boolean loadFromPlugin = false;
    /**
     * Default 1; init overwrites it before any loading runs.
     */
    public static int NATIVE_API_VERSION = 1;
    private static final String PAKCAGE = "com.js.bridge.template.";
    private static final String SUFFIX_BINDCLASS = "BindClass";
    private static final String SUFFIX_BINDMETHOD = "BindMethod";
    private static final String SUFFIX_BINDMETHODID = "BindMethodId";
    private static final String TAG = "JSInstallInit";

    private static final String SDK_NAME = "JSBridge";
    private static final String SEPARATOR = "$$";

    /**
     * Generated class names, filled by register, by the code scan or from the cache.
     */
    private static Set<String> mClassNameMap;
    private static Context mContext;
    private static JSInstallInit sInstance ;
    private static String KEY_INIT_FAIL = "init fail!";

    private JSInstallInit() {

    }

    public synchronized static JSInstallInit getsInstance() {
        if (sInstance == null) {
            sInstance = new JSInstallInit();
        }
        return sInstance;
    }

    /**
     * Clears the flag that register sets; loadInfo calls this just before it tests the flag.
     */
    private static void loadFromPlugin(){
        loadFromPlugin = false;
    }

    private static void loadInfo() {
        long loadCacheStartTime = System.currentTimeMillis();

        Log.i(TAG, "jsApi load: start");
        loadFromPlugin();

        if (loadFromPlugin) {
            Log.i(TAG, " jsApi load from plugin, sets = " + Arrays.toString(mClassNameMap.toArray()));
        } else if (PackageUtils.isNewVersion(mContext)) {

            Log.i(TAG, "Run with debug mode or new install, rebuild jsbridge map.");

            try {
                // Collects every class name under the template package prefix.
                mClassNameMap = ClassUtils.getFileNameByPackageName(mContext, PAKCAGE);
                Log.i(TAG, " jsApi load from dex, sets = " + Arrays.toString(mClassNameMap.toArray()));

                // An empty result is not written, so any earlier cached set stays in place, while
                // the version is still updated below.
                if (! mClassNameMap.isEmpty()) {
                    mContext.getSharedPreferences("SP_JSBRIDGE_CACHE", Context.MODE_PRIVATE).edit()
                            .putStringSet("JSBRIDGE_MAP", mClassNameMap).apply();
                }

                // Update version info
                PackageUtils.updateVersion(mContext);
            } catch (PackageManager.NameNotFoundException | InterruptedException | IOException e) {
                e.printStackTrace();
                Log.e(TAG, KEY_INIT_FAIL);
                // If the scan throws, updateVersion is skipped and an empty set is used, so the
                // size log and the loop below do not meet null.
                if (mClassNameMap == null) {
                    mClassNameMap = new HashSet<>();
                }
            }
        } else {
            Log.i(TAG, "Load jsbridge map from cache.");

            // Copied because the set returned by SharedPreferences must not be modified, and
            // register may later add to mClassNameMap.
            mClassNameMap = new HashSet<>(mContext.getSharedPreferences("SP_JSBRIDGE_CACHE",
                    Context.MODE_PRIVATE).getStringSet("JSBRIDGE_MAP",
                    new HashSet<String>()));
        }
        Log.i(TAG, "Find jsbridge map finished, map size = " + mClassNameMap.size() +
                ", cost " + (System.currentTimeMillis() - loadCacheStartTime) + " ms.");

        long loadRootStartTime = System.currentTimeMillis();
        for (String className : mClassNameMap) {
            // The BindMethodId test must come first: a name such as
            // "com.js.bridge.template.JSBridge$$BindMethodId..." also starts with the
            // "...$$BindMethod" prefix and would otherwise reach the JSIBind branch. Names with
            // neither prefix are ignored.
            if (className.startsWith(PAKCAGE + SDK_NAME + SEPARATOR + SUFFIX_BINDMETHODID)) {
                // Each helper needs a public no-argument constructor. A reflection failure is
                // logged and that class is skipped, while the others still load.
                try {
                    ((IJSBindMethodId) (Class.forName(className).getConstructor().newInstance())).loadInto(Warehouse.methodIdHashMap,
                            Warehouse.methodNameHashMap);
                } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                    Log.e(TAG, KEY_INIT_FAIL + e.getLocalizedMessage());
                }
            } else if (className.startsWith(PAKCAGE + SDK_NAME + SEPARATOR + SUFFIX_BINDMETHOD)) {
                try {
                    ((JSIBind) (Class.forName(className).getConstructor().newInstance())).loadInto(Warehouse.methodMap);
                } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                    Log.e(TAG, KEY_INIT_FAIL + e.getLocalizedMessage());
                }
            }
        }
        Log.i(TAG, "Load root element finished, cost "
                + (System.currentTimeMillis() - loadRootStartTime) + " ms.");

        Iterator iter = Warehouse.methodMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Log.i(TAG, "Method映射表[ " + entry.getKey() + " : " + entry.getValue() + "]");
        }

        // The id and name maps are emptied after loading, so only methodMap keeps entries from
        // this pass.
        Warehouse.methodIdHashMap.clear();
        Warehouse.methodNameHashMap.clear();

    }

    /**
     * Records a helper class name and marks the plugin source; the set is created on first use.
     */
    private static void register(String className) {
        loadFromPlugin = true;
        if(mClassNameMap == null){
            mClassNameMap = new HashSet<>();
        }
        mClassNameMap.add(className);
    }

    /**
     * Must run before any JSIBindUtil lookup, because only loadInfo fills Warehouse.methodMap; the
     * context is kept in a static field for loadInfo.
     */
    public void init(Context context, int nateveApiVersion) {
        mContext = context;
        NATIVE_API_VERSION = nateveApiVersion;
        loadInfo();
    }

}
