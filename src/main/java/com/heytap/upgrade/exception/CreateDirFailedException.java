package com.heytap.upgrade.exception;

/**
 * The download directory could not be created.
 */
public class CreateDirFailedException extends UpgradeException {

    public CreateDirFailedException() {
        super("create download dir failed");
    }
}
