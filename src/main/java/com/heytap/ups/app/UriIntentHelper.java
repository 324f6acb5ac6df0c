/*
 * Turns a URL plus a JSON object of extra parameters into a Uri and opens it, or starts an in-app
 * activity by action. startBrowser reads both strings from intent extras, buildUri appends each
 * non-empty JSON pair from getParamsMap as an encoded query parameter, and the result is launched
 * as an implicit browsable VIEW intent. A missing intent, missing extras or failed URI build ends
 * startBrowser silently.
 */
package com.heytap.ups.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UriIntentHelper {

    /**
     * Returns null for a null or empty string; a malformed string yields an empty or partly filled
     * map, since the map is created before parsing and the exception is only logged.
     */
    private static HashMap<String, String> getParamsMap(String actionParameters) {
        HashMap<String, String> paramsMap = null;
        try {
            if(!TextUtils.isEmpty(actionParameters)){
                paramsMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject(actionParameters);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsonObject.getString(key);
                    paramsMap.put(key, value);
                }
            }
        } catch (Exception e) {
            HeyTapUPSDebugLogUtils.error("getParamsMap--Exception:"+e.getMessage());
        }

        return paramsMap;
    }

    public static void startBrowser(Context context , final Intent intent) {
        if (intent == null) {
            return;
        }
        BaseBundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String url = bundle.getString("clickActionUrl");
        String actionParameters = bundle.getString("actionParameters");
        Uri uri = buildUri(url,actionParameters);
        if (uri == null) {
            return;
        }
        HeyTapUPSDebugLogUtils.debug("startBrowserImpl --uri:" + uri.toString());
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Clearing the component keeps the intent implicit, so it resolves by action and the
        // BROWSABLE category to whatever app handles the URI.
        browserIntent.setComponent(null);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // API levels 24 to 27 get FLAG_ACTIVITY_SINGLE_TOP; every other level gets
        // FLAG_ACTIVITY_NEW_TASK.
        browserIntent.setFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? Intent.FLAG_ACTIVITY_SINGLE_TOP : Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browserIntent);
    }

    public static void startActivityByAction(Context context, String action) {
        Intent actionIntent = new Intent();
        // Restricting to this app's own package means only its activities declaring the action and
        // DEFAULT category can match; if none does, startActivity throws.
        actionIntent.setPackage(context.getPackageName());
        actionIntent.setAction(action);
        actionIntent.addCategory(Intent.CATEGORY_DEFAULT);
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(actionIntent);
    }

    public static Uri buildUri(String url,String actionParameters){
        try {
            StringBuilder params = new StringBuilder();
            HashMap<String, String> paramsMap = UriIntentHelper.getParamsMap(actionParameters);
            if(paramsMap!=null && paramsMap.size()!=0){
                // HashMap iteration order decides parameter order, not the JSON order. Emptiness
                // is checked before trimming, so a value of only spaces still produces key= with
                // nothing after it.
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    if(!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())){
                        params.append(Uri.encode(entry.getKey().trim()));
                        params.append("=");
                        params.append(Uri.encode(entry.getValue().trim()));
                        params.append("&");
                    }
                }
            }
            String effectiveParams = params.toString();
            String actionUrl = null;
            if(!TextUtils.isEmpty(effectiveParams)) {
                // Example: url page?x=1 with {"k":" a b "} gives page?x=1&k=a%20b& and the
                // trailing ampersand is kept.
                actionUrl = url+ (url != null && url.indexOf('?') >= 0 ? '&' : '?') +effectiveParams;
            } else {
                actionUrl = url;
            }
            return Uri.parse(actionUrl);
        }catch (Exception e) {
            HeyTapUPSDebugLogUtils.error("startBrowser--Exception:"+e.getMessage());
        } catch (Throwable ignored) {
            // any other failure also yields no uri
        }
        return null;
    }
}
