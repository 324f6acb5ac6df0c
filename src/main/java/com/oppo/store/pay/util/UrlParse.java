/*
 * Static helpers that read query parameters from a Uri or a URL string. String-based parsing goes
 * through toUrl, which swaps any scheme for "http" so java.net.URL accepts custom schemes.
 * Failures return 0, "" or an empty map instead of throwing.
 */
package com.oppo.store.pay.util;

import android.net.Uri;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParse {

    /**
     * Returns 0 when the uri or name is missing, the parameter is absent or empty, or the value is
     * not an integer, so 0 cannot be told apart from a literal "0".
     */
    public static int getIntQueryParam(Uri uri, String name) {
        if (uri != null && name != null && name.length() != 0) {
            try {
                String ex = uri.getQueryParameter(name);
                if (ex != null && ex.length() != 0) {
                    return Integer.parseInt(ex);
                }
            } catch (Exception e) {
                ;
            }
        }

        return 0;
    }

    public static String getStringQueryParam(Uri uri, String name) {
        if (uri != null && name != null && name.length() != 0) {
            String ex = uri.getQueryParameter(name);
            return ex != null ? ex : "";
        } else {
            return "";
        }
    }

    public static String stripQuery(String url) {
        // Cuts at the first "?", e.g. "a/b?c=1" becomes "a/b"; a URL without "?" is returned
        // unchanged.
        return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
    }

    public static String getQueryString(String url) {
        URL nUrl = toUrl(url);
        if (nUrl == null) {
            return "";
        } else {
            try {
                // URL.getQuery returns null when there is no query part, so that case yields null
                // rather than "".
                return nUrl.getQuery();
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static Map<String, String> parseQueryParams(String url) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        URL nUrl = toUrl(url);
        if (nUrl == null) {
            return map;
        } else {
            try {
                String ex = nUrl.getQuery();
                if (ex == null) {
                    return map;
                }

                // "url=" 之后的全部内容视为一个参数值
                if (ex.startsWith("url=") || ex.contains("&url=")) {
                    // The +1 skips the "&" so paras1 points at "url=", and the cut below keeps the
                    // earlier pairs.
                    int paras1 = ex.startsWith("url=") ? 0 : ex.indexOf("&url=") + 1;
                    map.put("url", URLDecoder.decode(ex.substring(paras1 + 4), "UTF-8"));
                    ex = ex.substring(0, paras1);
                }

                if (ex.length() > 0) {
                    String[] paras = ex.split("&");
                    int length = paras.length;

                    for (int i = 0; i < length; ++i) {
                        String para = paras[i];
                        int ind = para.indexOf("=");
                        // Pairs with an empty key or value, or without "=", are skipped, e.g.
                        // "=x", "x=" and "x".
                        if (ind > 0 && ind < para.length() - 1) {
                            String key = URLDecoder.decode(para.substring(0, ind), "UTF-8");
                            String value = URLDecoder.decode(para.substring(ind + 1), "UTF-8");
                            map.put(key, value);
                        }
                    }
                }
            } catch (Exception e) {
                // A decode failure stops parsing but keeps the pairs already added, in insertion
                // order with url first.
                ;
            }

            return map;
        }
    }

    private static URL toUrl(String url) {
        if (url != null && url.length() != 0 && url.contains("://")) {
            try {
                String nUrl = url.substring(url.indexOf("://"));
                return new URL("http" + nUrl);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
