/*
 * Declares callbacks to stop and to start video playback.
 */
package com.oppo.store.home.old.adapter;

/**
 * @Description 恢复暂停的接口
 **/
public interface IVideoPlayState {

    void stopPlay();

    void startPlay();

}
