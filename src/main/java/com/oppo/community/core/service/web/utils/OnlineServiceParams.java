/*
 * Adds device and account query parameters to online-service chat URLs and derives a product name
 * from the device model. buildOnlineServiceUrl calls getProductName, which strips the brand string
 * through removeBrandName and then replaces spaces with underscores.
 */
package com.oppo.community.core.service.web.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.oppo.community.core.service.login.AccountHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * use to return product params for server click url
 */
public class OnlineServiceParams {
    public static final String WEB_PLUGIN_ID_KEY = "web_plugin_id";
    public static final String TOKEN_KEY = "token";
    public static final String PRODUCT_NAME_KEY = "product_name";
    public static final String SOFT_VERSION_KEY = "soft_version";
    public static final String PLATFORM_KEY = "platform";
    public static final String LOCATION_KEY = "location";
    public static final String BRAND_KEY = "brand";

    /**
     * build url string, add product name and soft version
     *
     * @return uri string builder by original uri
     */
    public static String buildOnlineServiceUrl(Uri originUri) {
        // The builder starts as a copy of the original URI, so a URI matching none of the prefixes
        // below comes back with no changes.
        Uri.Builder builder = originUri.buildUpon();

        // check originUri must be the online service chat page
        if (originUri.toString() != null &&
                (originUri.toString().
                        startsWith("https://chat.example/chat/h5/v2/index.html?sysnum=SYSNUM_PLACEHOLDER&channelid=4")
                        || originUri.toString().
                        startsWith("http://chat.example/chat/h5/v2/index.html?sysnum=SYSNUM_PLACEHOLDER&channelid=4")
                        || originUri.toString().
                        startsWith("https://chat.example/chat/h5/v2/index.html?sysnum=SYSNUM_PLACEHOLDER&channelid=4")
                        || originUri.toString().
                        startsWith("http://chat.example/chat/h5/v2/index.html?sysnum=SYSNUM_PLACEHOLDER&channelid=4")

                )) {
            // Build.DISPLAY is the build ID string, sent as soft_version next to the cleaned model
            // name.
            builder.appendQueryParameter(PRODUCT_NAME_KEY, getProductName()).appendQueryParameter(SOFT_VERSION_KEY, Build.DISPLAY);
            //  add token when user login
            String userID = AccountHelper.getInstance().getUserId();
            // The token is added only when a user ID exists; a null ID, such as when no user is
            // logged in, leaves the URL without a token.
            if (userID != null) {
                try {
                    // The ID is URL-decoded first because appendQueryParameter encodes its value;
                    // passing an encoded ID would encode it twice, so "a%20b" is sent as "a b",
                    // encoded once.
                    String value = URLDecoder.decode(userID, "UTF-8");
                    builder.appendQueryParameter(TOKEN_KEY, value);
                } catch (UnsupportedEncodingException e) {
                    DataReportUtilKt.reportException(e);
                    e.printStackTrace();
                }
            }
        }


        return builder.toString();
    }


    //删除手机型号里面的品牌名及其前后的空白
    private static String removeBrandName(String text) {
        // A null or empty model gives an empty string, so getProductName then returns "" as well.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        String brand = "OPPO";
        // The pattern takes the brand plus any whitespace on either side, so a brand word, a space
        // and a model name leaves only the model name. Matching is case-sensitive and covers every
        // occurrence in the text.
        String brandPattern = "\\s*" + brand + "\\s*";
        Pattern p = Pattern.compile(brandPattern, Pattern.COMMENTS);
        Matcher m = p.matcher(text);
        return m.replaceAll("");
    }

    /**
     * get product string
     */
    public static String getProductName() {
        // 删除手机名称中的品牌名
        String result = removeBrandName(Build.MODEL);

        // 手机名称去除中间的空格，用下划线 _ 代替
        result = result.replace(" ", "_");

        // For a model of the brand word followed by "Reno 8 Pro", the brand and its space are
        // removed and the spaces inside become underscores, giving "Reno_8_Pro".
        return result;
    }
}
