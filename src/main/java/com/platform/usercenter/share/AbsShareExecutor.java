/*
 * Base type for share executors, with a helper that reads a string field from the share payload.
 */
package com.platform.usercenter.share;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsShareExecutor {

    /**
     * Returns an empty string when the key is absent or getString fails; a null object throws.
     */
    public static String get( final JSONObject object, final String key) {
        if (object.has(key)) {
            try {
                return object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    abstract void share(final Activity activity, final JSONObject object, final ShareManager.ShareType shareType, final ShareManager.Callback callback);
}
