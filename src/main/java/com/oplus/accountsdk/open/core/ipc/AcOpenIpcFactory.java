/*
 * Builds executors for a fixed set of integer IPC type codes and hands out one shared executor per
 * type. createExecutor first rejects codes missing from supportedTypes, then checks a static
 * cache, and only on a miss builds a new executor through the switch. putIfAbsent settles races,
 * so concurrent callers asking for the same type all receive the same stored instance. The cache
 * is static and shared by every factory instance until clearCache empties it; after that, the next
 * request for a type builds a fresh executor.
 */
package com.oplus.accountsdk.open.core.ipc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.accountsdk.open.core.ipc.executor.AcOpenAuthIpcExecutor;
import com.oplus.accountsdk.open.core.ipc.executor.AcOpenGetV1TokenIpcExecutor;
import com.oplus.accountsdk.open.core.ipc.executor.AcOpenInitIpcExecutor;
import com.oplus.accountsdk.open.core.ipc.executor.AcOpenOAuthIpcExecutor;
import com.oplus.accountsdk.open.core.ipc.executor.AcOpenRefreshIpcExecutor;
import com.oplus.accountsdk.open.core.ipc.executor.AcOpenUserInfoIpcExecutor;
import com.oplus.accountsdk.open.core.ipc.executor.IAcIpcExecutor;
import com.oplus.accountsdk.open.core.ipc.executor.IAcIpcExecutorFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AcOpenIpcFactory implements IAcIpcExecutorFactory {

    /**
     * Keyed by type code; static, so it is shared across every instance of this factory.
     */
    private static final ConcurrentHashMap<Integer, IAcIpcExecutor> executorCache =
            new ConcurrentHashMap<>();

    // IPC types handled by this factory
    private static final Set<Integer> supportedTypes = new HashSet<Integer>() {{
        // These values must match the case labels in instantiateExecutor: a code added here but
        // not there yields null, and a code only in the switch is rejected before reaching it.
        add(-1010);
        add(-1001);
        add(-1008);
        add(-1002);
        add(-1011);
        add(-1003);
    }};

    public static void clearCache() {
        executorCache.clear();
    }

    @Nullable
    private IAcIpcExecutor instantiateExecutor(int type) {
        switch (type) {
            case -1010:
                return new AcOpenInitIpcExecutor();
            case -1001:
                return new AcOpenAuthIpcExecutor();
            case -1008:
                return new AcOpenRefreshIpcExecutor();
            case -1002:
                return new AcOpenUserInfoIpcExecutor();
            case -1011:
                return new AcOpenGetV1TokenIpcExecutor();
            case -1003:
                return new AcOpenOAuthIpcExecutor();
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public IAcIpcExecutor createExecutor(@NonNull int type) {
        // Returning null for an unknown code lets AcIpcExecuteManager move on and try its next
        // factory.
        if (!supportedTypes.contains(type))
            return null;
        IAcIpcExecutor executor = executorCache.get(type);
        if (executor != null)
            return executor;

        executor = instantiateExecutor(type);
        if (executor != null) {
            // If another thread stored an executor for this type between the get above and here,
            // putIfAbsent returns that one and the instance just built is dropped. For example,
            // two threads that both miss on -1001 end up holding the same stored executor.
            IAcIpcExecutor existing = executorCache.putIfAbsent(type, executor);
            return (existing != null) ? existing : executor;
        }
        // Reached only if the switch has no case for a code that supportedTypes accepted.
        return null;
    }
}
