package com.heytap.upgrade.exception;

/**
 * The upgrade step failed and no network is available to retry it.
 */
public class NoNetworkExeption extends UpgradeException {

    public NoNetworkExeption(Throwable cause) {
        super("no network", cause);
    }
}
