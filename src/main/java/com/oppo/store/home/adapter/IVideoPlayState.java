/*
 * Declares three no-argument operations, play, pause and destroy, for implementers to provide.
 */
package com.oppo.store.home.adapter;

public interface IVideoPlayState {

    void play();

    void pause();

    void destroy();

}
