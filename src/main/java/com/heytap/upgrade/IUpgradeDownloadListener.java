/*
 * Callback contract for an upgrade download, with int codes for download states and for the
 * network error that UpgradeManager passes to onDownloadError.
 */
package com.heytap.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

public interface IUpgradeDownloadListener {
    int STATUS_START = 20;
    int ERROR_NETWORK = 21;
    int STATUS_PAUSE = 22;
    int STATUS_COMPLETE = 23;

    void onDownloadStart();

    void onDownloadReady(UpgradeInfo upgradeInfo);

    void onDownloadProgress(int progress, long completed);

    void onDownloadError(int errorCode);

    void onDownloadSuccess(File file);

    void onDownloadPause();
}
