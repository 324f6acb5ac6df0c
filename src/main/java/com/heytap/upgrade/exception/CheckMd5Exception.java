package com.heytap.upgrade.exception;

/**
 * The md5 of a downloaded file (apk or patch) does not match the one the server gave.
 */
public class CheckMd5Exception extends UpgradeException {

    public CheckMd5Exception(String fileType, String fileMd5, String expectedMd5) {
        super(fileType + " md5 mismatch : " + fileMd5 + " != " + expectedMd5);
    }
}
