package com.heytap.upgrade.inner;

import com.heytap.upgrade.exception.UpgradeException;

/**
 * Decides what a failed upgrade step does next: returning true retries it, throwing ends it.
 */
public interface IExceptionHandler {

    boolean handle(UpgradeException e) throws UpgradeException;
}
