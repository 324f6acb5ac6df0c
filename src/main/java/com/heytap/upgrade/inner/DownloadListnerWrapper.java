/*
 * Adapts the download task's inner callbacks to the app's listener and drops every call when no
 * listener was given. Start, ready info, progress, success and pause each pass straight to one app
 * method. onCheckComplete has no app counterpart and does nothing. onError reduces the exception
 * to a single integer code.
 */
package com.heytap.upgrade.inner;

import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.exception.CheckMd5Exception;
import com.heytap.upgrade.exception.ConnectException;
import com.heytap.upgrade.exception.NoNetworkExeption;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.task.UpgradeDownloadTask;

import java.io.File;

/**
 * Passes the download task's inner callbacks on to the app's {@link IUpgradeDownloadListener}, which may be
 * null. A failure reaches the app as an error code: 21 without network, 22 when the md5 check failed (as
 * Utilities reports it before installing), otherwise the task's DOWNLOAD_ERROR_CODE.
 */
public class DownloadListnerWrapper implements IDownloadLisnterInner {

    private static final int ERROR_MD5 = 22;

    private final IUpgradeDownloadListener listener;

    public DownloadListnerWrapper(IUpgradeDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onDownloadStart();
        }
    }

    @Override
    public void onUpgradeInfoReceived(UpgradeInfo upgradeInfo) {
        if (listener != null) {
            listener.onDownloadReady(upgradeInfo);
        }
    }

    @Override
    public void onCheckComplete() {
    }

    @Override
    public void onProgress(int percent, long apkTotalSize) {
        if (listener != null) {
            listener.onDownloadProgress(percent, apkTotalSize);
        }
    }

    @Override
    public void onError(UpgradeException exception) {
        // Without a listener, no code is computed.
        if (listener == null) {
            return;
        }
        // The md5 test comes first, so a CheckMd5Exception gets 22. A ConnectException or
        // NoNetworkExeption then gives ERROR_NETWORK. Any other UpgradeException, such as a
        // ContentLengthException or ResponseCodeException, keeps the task's default code.
        int code = UpgradeDownloadTask.DOWNLOAD_ERROR_CODE;
        if (exception instanceof CheckMd5Exception) {
            code = ERROR_MD5;
        } else if (exception instanceof ConnectException || exception instanceof NoNetworkExeption) {
            code = IUpgradeDownloadListener.ERROR_NETWORK;
        }
        listener.onDownloadError(code);
    }

    @Override
    public void onDownloadSuccess(File file) {
        if (listener != null) {
            listener.onDownloadSuccess(file);
        }
    }

    @Override
    public void onPause() {
        if (listener != null) {
            listener.onDownloadPause();
        }
    }
}
