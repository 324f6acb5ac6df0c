package com.heytap.upgrade.model;

import java.util.HashMap;
import java.util.Map;

/**
 * What the upgrade server says about the newest version. upgradeFlag 1 means no upgrade,
 * 2 a forced upgrade, any other value an optional one. A patch is offered when patchUrl is set.
 */
public class UpgradeInfo {

    public int upgradeFlag;
    public int versionCode;
    public String versionName;
    public String upgradeComment;
    public String apkUrl;
    public long apkFileSize;
    public String apkFileMD5;
    public String patchUrl;
    public long patchSize;
    public String patchMD5;

    public boolean isPatchAvailable() {
        return patchUrl != null && patchUrl.length() > 0 && patchSize > 0;
    }

    /** Bytes to download: the patch when one is offered, otherwise the whole apk. */
    public long getDownloadFileSize() {
        return isPatchAvailable() ? patchSize : apkFileSize;
    }

    /** Fields reported with the upgrade statistics. */
    public Map<String, String> toStatMap() {
        Map<String, String> map = new HashMap<>();
        map.put("upgradeFlag", String.valueOf(upgradeFlag));
        map.put("versionCode", String.valueOf(versionCode));
        map.put("versionName", String.valueOf(versionName));
        map.put("apkSize", String.valueOf(apkFileSize));
        map.put("patchSize", String.valueOf(patchSize));
        map.put("isPatch", String.valueOf(isPatchAvailable()));
        return map;
    }

    @Override
    public String toString() {
        return "UpgradeInfo{upgradeFlag=" + upgradeFlag + ", versionCode=" + versionCode + ", versionName='"
                + versionName + "', upgradeComment='" + upgradeComment + "', apkUrl='" + apkUrl + "', apkFileSize="
                + apkFileSize + ", apkFileMD5='" + apkFileMD5 + "', patchUrl='" + patchUrl + "', patchSize="
                + patchSize + ", patchMD5='" + patchMD5 + "'}";
    }
}
