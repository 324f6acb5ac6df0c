package com.nearme.network.manager;

/**
 * Told by NetStatusManager when the connectivity changes.
 */
public interface ConnectivityChangeListener {

    void onChange();
}
