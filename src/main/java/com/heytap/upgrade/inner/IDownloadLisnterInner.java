/*
 * Callback contract through which an upgrade run reports check and download stages, progress with
 * total apk size, failures, the finished file and pauses.
 */
package com.heytap.upgrade.inner;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

public interface IDownloadLisnterInner {
    void onStart();
    void onUpgradeInfoReceived(UpgradeInfo upgradeInfo);
    void onCheckComplete();
    void onProgress(int percent, long apkTotalSize);

    void onError(UpgradeException exception);

    void onDownloadSuccess(File file);

    void onPause();
}
