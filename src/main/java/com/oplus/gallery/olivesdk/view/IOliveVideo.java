/*
 * A wrapped view holding a replaceable, possibly null OLiveMediaPlayer, plus a readiness check.
 */
package com.oplus.gallery.olivesdk.view;

import com.oplus.gallery.olivesdk.player.OLiveMediaPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * OliveVideo接口.
 */
public interface IOliveVideo extends IView {

    @Nullable
    OLiveMediaPlayer getPlayer();

    void setPlayer(@Nullable OLiveMediaPlayer player);

    boolean isReady();
}
