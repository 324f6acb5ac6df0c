/*
 * Builds deep-link strings for a product page and a ranking detail page. Each one is a fixed
 * prefix, then the id, then an extra query pair for each non-empty us, um and uc value. The get
 * methods pass empty values, so they return just prefix plus id.
 */
package com.oppo.store.util;

import android.text.TextUtils;

import com.heytap.store.base.core.state.UrlConfig;

public class RankingStatisticsUrlUtil {

    public static String getProductUrl(Long productId) {
        return buildProductUrl(productId,"","","");
    }

    public static String buildProductUrl(Long productId, String us, String um, String uc) {
        // A null id returns the bare prefix without an id, and the us, um and uc values are
        // dropped too.
        if (productId == null) {
            return UrlConfig.H5_PRODUCT_URL;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.H5_PRODUCT_URL);
        sb.append(productId);
        
        // Values are appended as given, with no URL encoding, and null or empty ones are skipped.
        if (!TextUtils.isEmpty(us)) {
            sb.append("&us=");
            sb.append(us);
        }

        if (!TextUtils.isEmpty(um)) {
            sb.append("&um=");
            sb.append(um);
        }

        if (!TextUtils.isEmpty(uc)) {
            sb.append("&uc=");
            sb.append(uc);
        }

        return sb.toString();
    }

    public static String getRankingUrl(Long playLink){
        return buildRankingUrl(playLink,"","","");
    }

    public static String buildRankingUrl(Long playLink, String us, String um, String uc){
        if (playLink == null) {
            return  "shopapp://www.shop.example/app/store/dranking_detail?rankId=";
        }
        
        StringBuffer sb = new StringBuffer();
        sb.append("shopapp://www.shop.example/app/store/dranking_detail?rankId=");
        // For example, buildRankingUrl(5L, "a", "", "c") gives the prefix followed by 5&us=a&uc=c.
        sb.append(playLink);

        if (!TextUtils.isEmpty(us)) {
            sb.append("&us=");
            sb.append(us);
        }

        if (!TextUtils.isEmpty(um)) {
            sb.append("&um=");
            sb.append(um);
        }

        if (!TextUtils.isEmpty(uc)) {
            sb.append("&uc=");
            sb.append(uc);
        }

        return sb.toString();
    }

}
