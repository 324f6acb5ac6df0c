package com.oplus.accountsdk.open.core.ipc.executor;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.platform.usercenter.account.ams.ipc.AcResultHelper;

/**
 * Base of the open core's IPC executors: they need an initialised core and answer with
 * AcResultHelper's success and failure results.
 */
public abstract class AcOpenBaseIpcExecutor implements IAcIpcExecutor {

    @Override
    public boolean needInitCheck() {
        return true;
    }

    protected void sendSuccessResult(ResultReceiver callback, Bundle result) {
        AcResultHelper.sendSuccess(callback, result);
    }

    protected void sendFailResult(ResultReceiver callback, int code, String msg) {
        AcResultHelper.sendFail(callback, code, msg);
    }
}
