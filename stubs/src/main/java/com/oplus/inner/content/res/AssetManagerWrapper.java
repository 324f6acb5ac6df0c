// Stand-in for the Oplus ROM wrappers (com.oplus.inner, ROM-only, not served by any registry): builds AssetManagers.
package com.oplus.inner.content.res;

import android.content.res.AssetManager;

public class AssetManagerWrapper {
    public static AssetManager createAssetManager() {
        try {
            return AssetManager.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /** Answers the cookie of the added path; 0 when it cannot be added. */
    public static int addAssetPath(AssetManager assetManager, String path) {
        try {
            java.lang.reflect.Method m = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            m.setAccessible(true);
            return (Integer) m.invoke(assetManager, path);
        } catch (Exception e) {
            return 0;
        }
    }
}
