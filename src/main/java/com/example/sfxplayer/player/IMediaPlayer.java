/*
 * Background-video playback contract: plain get/set pairs for mute, surface, looping and source,
 * plus lifecycle calls that DefaultSystemPlayer expects in the order initPlayer, setDataSource,
 * prepareAsync, start, then stop or release.
 */
package com.example.sfxplayer.player;

import android.view.Surface;

/**
 * 背景视频播放器接口，{@link SFXPlayer} 通过它播放背景视频，可由调用方替换实现
 * （get/set 成对声明，Kotlin 调用方可按属性 mute/surface/looping/dataSource 使用）。
 */
public interface IMediaPlayer {

    void initPlayer();

    /** 是否静音 */
    boolean getMute();

    void setMute(boolean mute);

    /** 渲染目标 */
    Surface getSurface();

    void setSurface(Surface surface);

    /** 是否循环播放 */
    boolean getLooping();

    void setLooping(boolean looping);

    /** 视频地址或本地文件路径 */
    String getDataSource();

    void setDataSource(String dataSource);

    void prepareAsync();

    void start();

    void stop();

    void release();
}
