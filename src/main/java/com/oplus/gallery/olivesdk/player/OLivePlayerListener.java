/*
 * Callbacks a player uses to report preparation, errors, completion and progress.
 */
package com.oplus.gallery.olivesdk.player;

public interface OLivePlayerListener {
    void onPrepared();

    void onError(int error);

    void onComplete();

    void onProgress(int progress);
}
