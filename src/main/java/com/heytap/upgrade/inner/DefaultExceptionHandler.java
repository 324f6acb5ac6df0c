package com.heytap.upgrade.inner;

import com.heytap.upgrade.exception.UpgradeException;

/**
 * Handler used when a check task is given none: no retry, the failure ends the check.
 */
public class DefaultExceptionHandler implements IExceptionHandler {

    @Override
    public boolean handle(UpgradeException e) throws UpgradeException {
        throw e;
    }
}
