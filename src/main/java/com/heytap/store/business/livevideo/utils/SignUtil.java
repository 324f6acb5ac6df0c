/*
 * Builds a request signature from string parameters. The entries are joined as key=value pairs in
 * ascending key order, with the secret pair moved to the end. The joined text is then hashed
 * through MD5Util with an empty salt and uppercased.
 */
package com.heytap.store.business.livevideo.utils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
    /**
     * 用Treemap默认升序，然后拼接参数(secret需要最后拼接)
     */
    public static String sign(Map<String, String> params) {
        // Orders keys by String.compareTo, the same as TreeMap's natural order; a null key fails
        // in toString.
        TreeMap<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.toString().compareTo(o2.toString());
            }
        });
        map.putAll(params);
        //此时的map是默认升序排列
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The secret pair is held back in sb2 so it follows every other pair, even when its
            // key sorts earlier. For example, {b=2, a=1, secret=s, z=9} joins as
            // "a=1&b=2&z=9&secret=s".
            if ("secret".equals(entry.getKey())) {
                sb2.append("secret");
                sb2.append("=");
                sb2.append(entry.getValue());
                sb2.append("&");
                continue;
            }
            sb1.append(entry.getKey());
            sb1.append("=");
            sb1.append(entry.getValue());
            sb1.append("&");
        }
        sb1.append(sb2);
        // substring drops the trailing '&'. An empty params map leaves sb1 empty, so the end index
        // of -1 makes substring throw.
        String result = MD5Util.md5WithSalt(sb1.substring(0, sb1.length() - 1),"").toUpperCase();
        return result;
    }

    /**
     * 加密Key
     */
    private static String signSalt = "YOUR_SIGN_SALT";
}
