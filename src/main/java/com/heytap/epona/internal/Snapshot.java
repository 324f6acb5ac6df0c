/*
 * Contract for reporting registry state: local from a given Repo, remote with no arguments.
 */
package com.heytap.epona.internal;

import com.heytap.epona.Repo;

public interface Snapshot {
    void localSnapshot(Repo repo);

    void remoteSnapshot();
}
