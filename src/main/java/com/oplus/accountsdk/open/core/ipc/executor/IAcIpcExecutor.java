package com.oplus.accountsdk.open.core.ipc.executor;

import android.content.Context;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;

/**
 * Runs one kind of account IPC request inside the account core and answers through the caller's
 * ResultReceiver (see AcResultHelper for the answer format).
 */
public interface IAcIpcExecutor {

    /** True when the core must have been initialised (AcOpenInitIpcExecutor) before this runs. */
    boolean needInitCheck();

    void execute(Context context, AcBasicInfoBean basicInfo, @Nullable String bizTraceId,
                 @Nullable String paramJson, ResultReceiver callback);
}
