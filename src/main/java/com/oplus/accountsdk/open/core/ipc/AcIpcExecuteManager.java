/*
 * Resolves an integer IPC type to an executor by asking each registered factory in the order it
 * was registered, so a factory registered earlier wins when two factories accept the same type.
 * The single shared instance is created lazily by the nested holder class the first time
 * getInstance is called. Factories must be registered before createExecutor can find their types.
 */
package com.oplus.accountsdk.open.core.ipc;

import androidx.annotation.Nullable;

import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.ipc.executor.IAcIpcExecutor;
import com.oplus.accountsdk.open.core.ipc.executor.IAcIpcExecutorFactory;

import java.util.ArrayList;
import java.util.List;

public final class AcIpcExecuteManager {
    private static final String TAG = "AcIpcExecuteManager";
    private final List<IAcIpcExecutorFactory> factories = new ArrayList<>();

    public static AcIpcExecuteManager getInstance() {
        return AcIpcExecuteManager.SingleHolder.INSTANCE;
    }

    @Nullable
    public IAcIpcExecutor createExecutor(int type) {
        // An empty list, or a list where every factory returns null, falls through to the error
        // log and a null result.
        for (IAcIpcExecutorFactory factory : factories) {
            IAcIpcExecutor executor = factory.createExecutor(type);
            if (executor != null) {
                return executor;
            }
        }
        AcLogUtil.e(TAG, "createExecutor error, no factory for this type " + type);
        return null;
    }

    public void registerFactory(IAcIpcExecutorFactory factory) {
        factories.add(factory);
    }

    private AcIpcExecuteManager() {
    }


    private static class SingleHolder {
        /**
         * The JVM initializes the holder class only on first access, so this instance is built
         * once, on the first getInstance call.
         */
        static final AcIpcExecuteManager INSTANCE = new AcIpcExecuteManager();
    }
}
