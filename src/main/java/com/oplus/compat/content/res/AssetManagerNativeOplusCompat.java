/*
 * Forwards asset-path addition and AssetManager creation to the color inner AssetManagerWrapper,
 * boxing results as Object so that AssetManagerNative can cast them on its Q branch.
 */
package com.oplus.compat.content.res;

import android.content.res.AssetManager;

import com.color.inner.content.res.AssetManagerWrapper;

public class AssetManagerNativeOplusCompat {

    /**
     * @see android.content.res.AssetManager#addAssetPath(String)
     */
    public static Object addAssetPathValue(AssetManager assetManager, String path) {
        return AssetManagerWrapper.addAssetPath(assetManager, path);
    }

    public static Object createAssetManagerValue() {
        return AssetManagerWrapper.createAssetManager();
    }

}
