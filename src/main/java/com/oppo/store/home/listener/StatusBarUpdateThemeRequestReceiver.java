/*
 * Callback asking a receiver to reapply its status bar theme.
 */
package com.oppo.store.home.listener;

public interface StatusBarUpdateThemeRequestReceiver {

    void updateTheme();
}
