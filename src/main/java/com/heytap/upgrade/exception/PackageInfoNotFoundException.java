package com.heytap.upgrade.exception;

/**
 * The package information of the app to upgrade could not be read.
 */
public class PackageInfoNotFoundException extends UpgradeException {

    public PackageInfoNotFoundException(String packageName) {
        super("package info not found : " + packageName);
    }
}
