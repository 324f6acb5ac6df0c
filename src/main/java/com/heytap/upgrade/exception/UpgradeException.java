package com.heytap.upgrade.exception;

/**
 * Base of every failure while checking for, downloading or installing an upgrade.
 */
public class UpgradeException extends Exception {

    public UpgradeException() {
        super();
    }

    public UpgradeException(String message) {
        super(message);
    }

    public UpgradeException(Throwable cause) {
        super(cause);
    }

    public UpgradeException(String message, Throwable cause) {
        super(message, cause);
    }
}
