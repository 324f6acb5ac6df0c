/*
 * Reports whether this device's Build.BRAND, upper-cased and MD5-hashed to hex, equals one of
 * three fixed digests.
 */
package com.heytap.log.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.common.util.MD5Util;

import java.io.IOException;

public class BrandUtil {
    private static final String TAG = "HLog_BrandUtil";

    public static boolean isOwnBrand() {
        String brand = Build.BRAND;
        try {
            String md5 = MD5Util.md5Hex(brand.toUpperCase());
            // The brand is matched only by its digest, so the names it accepts are not written
            // here.
            if (TextUtils.equals("67843bc0e7e7b09cc369beabf05e9d30", md5)
                ||TextUtils.equals("60c89617499cd5202c71062b5f22087d", md5)
                ||TextUtils.equals("5836b6c1f251363d1ebc8e1c2e1fb9b9", md5))
            {
                return true;
            }

        } catch (Exception e) {
            // Any failure, such as a null BRAND, is logged and falls through to false.
            Log.e(TAG, "isOwnBrand", e);
        }
        return false;
    }
}
