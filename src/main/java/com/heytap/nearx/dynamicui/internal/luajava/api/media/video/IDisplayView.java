package com.heytap.nearx.dynamicui.internal.luajava.api.media.video;

import android.view.ViewGroup;

/**
 * Surface side of a video player. It holds the picture, sizes it to the video and moves it between
 * containers.
 */
public interface IDisplayView {

  /**
   * 当视频尺寸发生改变时会调用
   *
   * @param width 视频宽度
   * @param height 视频高度
   */
  void setVideoSize(int width, int height);

  /**
   * 将视频显示在指定的容器中
   *
   * @param container 存放视频画面的容器
   */
  void bindTo(ViewGroup container);

  /**
   * 从父容器中分离视频画面
   */
  void detach();

  /**
   * 设置视频显示模式
   *
   * @param displayMode 显示模式
   */
  void setDisplayMode(int displayMode);

  /**
   * 获取视频显示模式
   *
   * @return 视频显示模式
   */
  int getDisplayMode();
}
