package com.oplus.accountsdk.open.core.ipc.executor;

import androidx.annotation.Nullable;

/**
 * Makes the executor of an IPC request type, or null for a type it does not serve.
 */
public interface IAcIpcExecutorFactory {

    @Nullable
    IAcIpcExecutor createExecutor(int type);
}
