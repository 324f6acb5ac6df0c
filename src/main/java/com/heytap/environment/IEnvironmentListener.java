/*
 * Callback that a storage backend invokes after its volume paths or states change.
 */
package com.heytap.environment;

public interface IEnvironmentListener {
    void onEnvironmentChanged();
}
