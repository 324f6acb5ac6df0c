/*
 * Implements Snapshot as debug log lines. The local snapshot is built by the given Repo and logged
 * through its callback; the remote one is fetched as a string from the RemoteTransfer singleton
 * and logged directly.
 */
package com.heytap.epona.internal;

import com.heytap.epona.Repo;
import com.heytap.epona.ipc.local.RemoteTransfer;
import com.heytap.epona.utils.Logger;

public class LoggerSnapshot implements Snapshot {
    private static final String TAG = "LoggerSnapshot";

    private static void logSnapshot(String snapshot) {
        Logger.debug(TAG, "Local Snapshot:");
        Logger.debug(TAG, snapshot);
    }

    @Override
    public void localSnapshot(Repo repo) {
        repo.takeSnapshot(LoggerSnapshot::logSnapshot);
    }

    @Override
    public void remoteSnapshot() {
        Logger.debug(TAG, "Remote Snapshot:");
        Logger.debug(TAG, RemoteTransfer.getInstance().getSnapshot());
    }
}
