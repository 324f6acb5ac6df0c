/*
 * Creates AssetManager instances, adds asset paths and opens non-asset files, choosing a route by
 * platform version. Each method checks its conditions in a fixed order, from newer to older:
 * direct hidden APIs on R or S, the oplus inner wrapper where checked, the color inner wrapper
 * through AssetManagerNativeOplusCompat on Q, and finally a direct call or a reflected no-argument
 * constructor on L. If no condition matches, the method throws UnSupportedApiVersionException.
 */
package com.oplus.compat.content.res;

import android.content.res.AssetManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.inner.content.res.AssetManagerWrapper;
import com.oplus.utils.reflect.MethodName;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefConstructor;

import java.io.IOException;
import java.io.InputStream;

public class AssetManagerNative {

    private AssetManagerNative() {
    }

    /**
     * @see AssetManager#addAssetPath(String)
     *
     * @param assetManager       assetManager
     * @param path               apk path
     * @return                   apk's id in assetManager if added. or 0 if add failed.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static int addAssetPath(AssetManager assetManager, String path) throws UnSupportedApiVersionException {
        // Unlike createAssetManager there is no oplus inner branch here; on Q the color wrapper's
        // boxed result is unboxed by the int cast.
        if (VersionUtils.isR()) {
            return assetManager.addAssetPath(path);
        } else if (VersionUtils.isQ()) {
            return (int) addAssetPathOplus(assetManager, path);
        } else {
            if (VersionUtils.isL()) {
                return assetManager.addAssetPath(path);
            } else {
                throw new UnSupportedApiVersionException("not supported before L");
            }

        }
    }

    /**
     * @return assetManager.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static AssetManager createAssetManager() throws UnSupportedApiVersionException {
        // Ends up null only if the chosen branch itself produces null, because every other outcome
        // throws.
        AssetManager assetManager = null;
        try {
            if (VersionUtils.isS()) {
                assetManager = new AssetManager();
            } else if (VersionUtils.isOplusInnerApiAvailable()) {
                assetManager = AssetManagerWrapper.createAssetManager();
            } else if (VersionUtils.isQ()) {
                assetManager = (AssetManager) createAssetManagerOplus();
            } else {
                if (VersionUtils.isL()) {
                    // Reflective fallback: ReflectInfo's static initializer, and with it the
                    // constructor lookup, runs only when this branch first calls
                    // getAssetManagerConstructor.
                    assetManager = (AssetManager) ReflectInfo.getAssetManagerConstructor().newInstance();
                } else {
                    throw new UnSupportedApiVersionException("not supported before L");
                }
            }
        }  catch (Throwable throwable) {
            // Catching Throwable also catches the not-supported-before-L exception thrown above,
            // so callers receive it as the cause of a new UnSupportedApiVersionException.
            throw new UnSupportedApiVersionException(throwable);
        }

        return assetManager;
    }

    @OplusCompatibleMethod
    private static Object addAssetPathOplus(AssetManager assetManager, String path) {
        return AssetManagerNativeOplusCompat.addAssetPathValue(assetManager, path);
    }

    @OplusCompatibleMethod
    private static Object createAssetManagerOplus() {
        return AssetManagerNativeOplusCompat.createAssetManagerValue();
    }

    /**
     * @see AssetManager#openNonAsset(String)
     *
     * @param fileName           file name.
     * @return                   input stream of the file.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    public static InputStream openNonAsset(AssetManager assetManager, String fileName) throws
            UnSupportedApiVersionException, IOException {
        // Only the direct call exists for this method; there is no wrapper fallback for older
        // versions.
        if (VersionUtils.isR()) {
            return assetManager.openNonAsset(fileName);
        } else {
            throw new UnSupportedApiVersionException("not supported before R");
        }
    }

    /**
     * The empty params array in MethodName selects the no-argument AssetManager constructor for
     * RefClass.load to bind.
     */
    private static class ReflectInfo {
        @MethodName(params = {}, name = "assetManagerRefConstructor")
        private static RefConstructor<AssetManager> assetManagerConstructor;

        static RefConstructor getAssetManagerConstructor() {
            return assetManagerConstructor;
        }

        static {
            RefClass.load(ReflectInfo.class,  AssetManager.class);
        }
    }
}
