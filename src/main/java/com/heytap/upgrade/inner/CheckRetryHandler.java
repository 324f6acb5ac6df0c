/*
 * Decides whether a failed upgrade check should be tried again. Each call to handle counts one
 * failure. It rethrows the exception once more than three failures have been seen, or when package
 * info is missing. It throws a no-network exception when no network is available, and otherwise
 * returns true. The counter lives in the instance and is not reset here.
 */
package com.heytap.upgrade.inner;

import com.heytap.upgrade.exception.NoNetworkExeption;
import com.heytap.upgrade.exception.PackageInfoNotFoundException;
import com.heytap.upgrade.exception.ResponseCodeException;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.util.NetUtil;
import com.heytap.upgrade.util.Util;

public class CheckRetryHandler implements IExceptionHandler {
    private static final String TAG = "upgrade_check_retry";
    private static final int MAX_RETRY_COUNT = 3;
    private int retryCount = 0;

    @Override
    public boolean handle(UpgradeException e) throws UpgradeException {
        retryCount++;
        LogHelper.debug(TAG,"handle : " + e + " retry count : " + retryCount);
        // With MAX_RETRY_COUNT at 3, the fourth call rethrows, so at most three retries are
        // granted.
        if (retryCount > MAX_RETRY_COUNT) {
            LogHelper.error(TAG, "retry reach max count !");
            throw e;
        }

        if (e instanceof PackageInfoNotFoundException) {
            throw e;
        }

        if (e instanceof ResponseCodeException) {

        }

        //retry on any error
        if (!NetUtil.isNetworkAvailable(Util.getContext())) {
            throw new NoNetworkExeption(e);
        }

        return true;
    }
}
