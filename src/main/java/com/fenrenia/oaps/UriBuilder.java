package com.fenrenia.oaps;

import android.content.Context;
import android.text.TextUtils;

import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.VerifyWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class UriBuilder {

    /**
     * pkName is used only to choose the encryption mode from the stored version code.
     */
    private static String buildQuery(Context context, String pkName, Map<String, Object> params) {

        StringBuffer query = new StringBuffer("");
        StringBuffer querySign = new StringBuffer("");
        StringBuffer queryAll = new StringBuffer("");
        if (params != null && params.size() > 0) {
            String secretKey = null;
            Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();// key
                String val = null;// value
                if (null == entry.getValue()) {
                    val = null;
                } else {
                    val = entry.getValue().toString();
                }

                // Null and empty values are left out entirely.
                if (!TextUtils.isEmpty(val)) {
                    if ("secret".equals(key)) {
                        secretKey = val;
                    }

                    // These keys form the readable part: the first is prefixed with '?' and each
                    // later one with '&'.
                    if ("enterId".equals(key) || "sgtp".equals(key) || "base_pkg".equals(key)
                        || "path".equals(key) || "tp".equals(key) || "oaps_version_name".equals(key)
                        || "oaps_version_code".equals(key)) {

                        if (TextUtils.isEmpty(queryAll)) {
                            queryAll.append("?");
                        } else {
                            queryAll.append("&");
                        }
                        queryAll.append(key + "=" + urlEncode(val));
                    } else {
                        // Signed entries are joined with '&'. querySign never receives '?', so
                        // every entry after the first gets one.
                        if (!TextUtils.isEmpty(querySign)) {
                            if (querySign.charAt(querySign.length() - 1) != '?') {
                                querySign.append("&");
                            }
                        }
                        querySign.append(key + "=" + urlEncode(val));
                    }
                }
            }

            // With no signed entry the query is empty and the readable part is dropped too.
            // Example: {tp=1, secret=k, id=5} gives querySign such as secret=k&id=5 in map order.
            // That encrypts to hex H, and the result is H?tp=1.
            if (!TextUtils.isEmpty(querySign)) {
                String cipher = CipherUtil.encryptHex(
                    CipherUtil.isVersionSupported(context, pkName), secretKey, querySign.toString());
                query.append(cipher);
                query.append(queryAll);
            }
        }

        return query.toString();
    }

    public static String buildUri(Context context, Map<String, Object> params) {
        OapsWrapper oapsWrapper = OapsWrapper.wrapOaps(params);

        // A missing host, package name or path gives an empty string instead of a URI.
        if (TextUtils.isEmpty(oapsWrapper.getHost()) || TextUtils.isEmpty(oapsWrapper.getPackageName())
            || TextUtils.isEmpty(oapsWrapper.getPath())) {
            return "";
        }

        String auth = oapsWrapper.getHost() + "_" + oapsWrapper.getPackageName();
        String uriPath = oapsWrapper.getPath();

        Map<String, Object> clientMap = oapsWrapper.getParams();
        // Path and timestamp are set in clientMap so that they are encoded with the other params.
        BaseWrapper.wrapBase(clientMap).setPath(uriPath);
        addTimestamp(clientMap);
        return "content://" + auth + "/" + buildQuery(context, oapsWrapper.getPackageName(), clientMap);
    }

    /**
     * Form-encodes as UTF-8, so "/dt" becomes "%2Fdt" and a space becomes '+'. A null value gives
     * an empty string.
     */
    private static String urlEncode(Object data) {
        String encoded = "";
        try {
            if (null != data) {
                encoded = URLEncoder.encode(data.toString(), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            OapsLog.error(e);
        }
        return encoded;
    }

    public static Map<String, Object> addTimestamp(Map<String, Object> queryMap) {
        // Milliseconds since the epoch as a decimal string; the same map is returned after the
        // update.
        String timestamp = String.valueOf(System.currentTimeMillis());
        VerifyWrapper.wrap(queryMap).setTimestamp(timestamp);
        return queryMap;
    }
}
