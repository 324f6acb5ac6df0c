/*
 * Decides whether a URL counts as an allowed host. isTrustedUrl matches the URL's host against a
 * fixed suffix list. isAllowedUrl calls it first and, if it fails, falls back to the host keys in
 * ConfigInfoHelper's home configuration. A URI parse error is reported and gives false.
 */
package com.oppo.community.core.service.web.utils;

import com.heytap.store.apm.util.DataReportUtilKt;

import java.net.URI;
import java.net.URISyntaxException;

public class HostDomainCenter {

    /**
     * Most suffixes start with a dot so that only subdomains match. For example,
     * "a.vendor.example" ends with ".vendor.example", but the bare "vendor.example" does not. The
     * last entry has no leading dot and matches as a plain ending.
     */
    private static final String[] DOMAIN_SUFFIXES = new String[]{".vendor-cn.example", ".vendor.example", ".vendor-shop.example", ".my-vendor.example", ".market-cn.example", ".market.example", ".vendor-mobile.example",
            ".partner.example", ".vendor-find.example", ".vendor-dev.example", "help-page.os-vendor.example"};

    public static boolean isAllowedUrl(String url) {
        if (isTrustedUrl(url)) {
            return true;
        }
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            // Here the URL is parsed as given, with no scheme added, so a scheme-less string
            // usually has a null host, and a null host equals no key.
            return ConfigInfoHelper.containsKey(host);
        } catch (URISyntaxException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasTrustedSuffix(String s) {
        if (s != null) {
            for(String dm : DOMAIN_SUFFIXES) {
                if (s.endsWith(dm)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isTrustedUrl(String url) {
        if (url == null) {
            return false;
        } else {
            String cloneUrl = url;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                cloneUrl = "https://" + url;
            }

            try {
                URI uri = new URI(cloneUrl);
                String host = uri.getHost();
                if (host != null) {
                    return hasTrustedSuffix(host);
                }
            } catch (URISyntaxException e) {
                DataReportUtilKt.reportException(e);
                e.printStackTrace();
            }

            return false;
        }
    }
}
