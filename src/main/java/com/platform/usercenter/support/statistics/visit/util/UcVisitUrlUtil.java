/*
 * Extracts the query part of a URL string; a malformed URL is logged and gives an empty string,
 * while a valid URL without a query gives URL.getQuery's null.
 */
package com.platform.usercenter.support.statistics.visit.util;

import java.net.MalformedURLException;
import java.net.URL;

public class UcVisitUrlUtil {
    public static String getQueryByUrl(String url) {
        try {
            URL urlObj = new URL(url);
            return urlObj.getQuery();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }
}
