package com.heytap.upgrade.exception;

/**
 * The connection to the download server failed.
 */
public class ConnectException extends UpgradeException {

    public ConnectException(Throwable cause) {
        super(cause);
    }
}
