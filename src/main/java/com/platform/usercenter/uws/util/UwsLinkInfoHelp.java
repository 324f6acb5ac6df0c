/*
 * Picks one link to follow from an account link payload: the first usable entry in linkDetail, or
 * else a DOWNLOAD link built from downloadUrl. NATIVE entries count only when checkInstalledApp
 * finds their package installed at or above the required version. Any other entry with a non-empty
 * URL is taken at once. isDownLink is a separate prefix test on a URL string.
 */
package com.platform.usercenter.uws.util;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.uws.data.entity.LinkInfo;
import com.platform.usercenter.uws.data.entity.UwsLinkDataAccount;

import java.util.List;

/**
 * helper class of link information
 */
@Keep
public class UwsLinkInfoHelp {
    /**
     * check apk is installed
     *
     * @return is installed
     */
    public static boolean checkInstalledApp(Context context, String packageName, String appVersion) {
        try {
            if (!ApkInfoHelper.appExistByPkgName(context, packageName)) {
                return false;
            }
            int appVer = ApkInfoHelper.getVersionCode(context, packageName);
            // A missing or non-numeric appVersion leaves the required version at 0, so any
            // installed version passes; for example "abc" parses to nothing and stays 0.
            int atlaVer = 0;
            if (!TextUtils.isEmpty(appVersion)) {
                try {
                    atlaVer = Integer.parseInt(appVersion);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Installed version 120 against appVersion "100" gives true, and against "130" gives
            // false.
            return appVer >= atlaVer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static LinkInfo getLinkInfoFromAccount(Context context, UwsLinkDataAccount data) {
        if (data == null) {
            return null;
        }
        LinkInfo.Builder builder = new LinkInfo.Builder();
        List<UwsLinkDataAccount.LinkDetail> linkDetail = data.linkDetail;
        if (linkDetail != null) {
            for (UwsLinkDataAccount.LinkDetail link : linkDetail) {
                if (TextUtils.isEmpty(link.linkUrl)) {
                    continue;
                }
                // A NATIVE entry whose app check fails is skipped, not returned, and the loop
                // moves on to the next entry.
                if (TextUtils.equals(link.linkType, "NATIVE")) {
                    if (checkInstalledApp(context, link.packageName, link.appVersion)) {
                        return builder.linkType(link.linkType)
                                .packageName(link.packageName)
                                .appVersion(link.appVersion)
                                .linkUrl(link.linkUrl)
                                .enterFrom(link.enter_from)
                                .build();
                    }
                    continue;
                }

                // A non-NATIVE entry is returned with only its type and URL and gets no install
                // check.
                return builder.linkType(link.linkType)
                        .linkUrl(link.linkUrl)
                        .build();
            }
        }

        // Reached when linkDetail is null, is empty or has no usable entry; the result is null if
        // downloadUrl is empty too.
        return TextUtils.isEmpty(data.downloadUrl)
                ? null : builder.linkType("DOWNLOAD").linkUrl(data.downloadUrl).build();

    }

    public static boolean isDownLink(String linkUrl) {
        // True only for non-empty URLs starting with "oap", which also matches URLs starting with
        // "oaps".
        return !TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("oap");
    }
}
