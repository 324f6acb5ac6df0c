package com.heytap.upgrade.exception;

/**
 * The downloaded file is not as long as the server said it would be.
 */
public class DownloadFileSizeException extends UpgradeException {

    public DownloadFileSizeException(long downloadedSize, long totalSize) {
        super("downloaded size " + downloadedSize + " != total size " + totalSize);
    }
}
