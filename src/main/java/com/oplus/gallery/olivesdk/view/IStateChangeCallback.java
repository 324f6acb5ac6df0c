/*
 * Callback that is handed a non-null OliveState value.
 */
package com.oplus.gallery.olivesdk.view;

import org.jetbrains.annotations.NotNull;

public interface IStateChangeCallback {
    void onStateChanged(@NotNull OliveState state);
}
