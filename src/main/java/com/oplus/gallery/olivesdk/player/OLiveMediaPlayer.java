/*
 * Playback contract modelled on the platform MediaPlayer lifecycle: register a listener, attach a
 * surface or display, set a data source, prepare it synchronously or asynchronously, then play,
 * pause, seek, stop, reset or release.
 */
package com.oplus.gallery.olivesdk.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * MediaPlayer 接口. 与[android.media.MediaPlayer] 接口类似
 */
public interface OLiveMediaPlayer {
    void setPlayerListener(@NotNull OLivePlayerListener listener);

    void setSurface(@Nullable Surface surface);

    void prepare() throws IOException;

    void prepareAsync();

    boolean isPrepared();

    void release();

    void play();

    void pause();

    void stop();

    void reset();

    void seekTo(long seekPosition);

    /**
     * Plays only the byte range of length bytes that starts at offset within the descriptor.
     */
    void setDataSource(@NotNull FileDescriptor fdx, long offset, long length) throws IOException;

    long getDuration();

    boolean isPlaying();

    int getVideoHeight();

    int getVideoWidth();

    void setDisplay(@Nullable SurfaceHolder holder);

    void setStartPosition(long seekPosition);

    long getCurrentPosition();
}
