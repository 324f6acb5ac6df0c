/*
 * Turns a LinkDataCredit into a LinkInfo for routing. For NATIVE links it first looks for a
 * matching entry in the sorted multiplePackages list and, on a match, copies that entry's link
 * url, package name and version into the data. It then builds a native link when the app counts as
 * installed or disabled and a link url exists, otherwise a download link. Other link types pass
 * through with only their type, url and app name.
 */
package com.veldatia.credits;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.credits.data.response.LinkDataCredit;
import com.platform.usercenter.mctools.datastructure.StringUtil;
import com.platform.usercenter.member.mba.OutsideApk;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;

import java.util.Collections;
import java.util.List;

/**
 * 根据linkdata 创建linkinfo 工厂类
 */
public final class LinkInfoFactory {

    /**
     * 根据 LinkDataCredit 创建LinkInfo
     */
    public static LinkInfo buildLinkInfo(Context context, LinkDataCredit data) {
        if (data == null) {
            // A null data gives null, as does a NATIVE link that ends up with no usable download
            // link.
            return null;
        }
        LinkInfo.Builder builder = new LinkInfo.Builder();
        LinkInfo linkInfo = null;
        if (TextUtils.equals(data.linkType, "NATIVE")) {
            // 查询包配置
            List<LinkDataCredit.PackageConfig> packages = data.multiplePackages;
            if (packages != null && packages.size() != 0) {
                // Sorts the caller's list in place by PackageConfig's own ordering, so that
                // ordering decides which entry is tried first.
                Collections.sort(data.multiplePackages);
                LinkDataCredit.PackageConfig packageConfig = null;
                for (int index = 0; index < data.multiplePackages.size(); index++) {
                    packageConfig = data.multiplePackages.get(index);
                    // 命中包配置
                    if (packageConfig != null && !TextUtils.isEmpty(packageConfig.packageName) && !StringUtil.isEmptyOrNull(packageConfig.linkUrl) && LinkInfoHelp.checkInstalledApp(context, packageConfig.packageName, packageConfig.appVersion)) {
                        data.linkUrl = packageConfig.linkUrl;
                        data.packageName = packageConfig.packageName;
                        data.appVersion = packageConfig.appVersion;
                        break;
                    }
                }
            }

            // isPkgEnabled can return null, which counts as not disabled.
            Boolean isEnabel = OutsideApk.isPkgEnabled(context, data.packageName);
            boolean isDisable = false;
            if (isEnabel != null) {
                isDisable = !isEnabel;
            }
            // 应用被禁用时也按已安装处理
            if (!(LinkInfoHelp.checkInstalledApp(context, data.packageName, data.appVersion) || isDisable) || StringUtil.isEmptyOrNull(data.linkUrl)) {
                // This branch runs when the app is neither accepted as installed nor disabled, or
                // the link url is empty. If isDownLink rejects downloadLink, linkInfo stays null.
                if (LinkInfoHelp.isDownLink(data.downloadLink)) {
                    linkInfo = builder.linkType("DOWNLOAD").linkUrl(data.downloadLink).appName(data.appName).build();
                }
            } else {
                linkInfo = builder.linkType(data.linkType)
                        .packageName(data.packageName)
                        .appVersion(data.appVersion)
                        .linkUrl(data.linkUrl)
                        .appName(data.appName)
                        .build();
            }
        } else {
            linkInfo = builder.linkType(data.linkType)
                    .linkUrl(data.linkUrl)
                    .appName(data.appName)
                    .build();
        }
        return linkInfo;
    }
}
