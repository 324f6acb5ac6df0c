/*
 * Places one SurfaceView, created on the first bind and reused afterward, inside a new FrameLayout
 * wrapper in the given container, and sizes it to the video. setVideoSize, setDisplayMode and a
 * post after binding each recompute the layout. Nothing changes until the container, the wrapper
 * and a real video size all exist. Surface lifecycle events go to the player, registered as the
 * holder callback.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.media.video;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.heytap.nearx.dynamicui.deobfuscated.media.IVideoPlayer;

class VideoView implements IDisplayView {

  private Context context;

  private ViewGroup container;

  private FrameLayout wrapper;

  private SurfaceView surfaceView;

  /**
   * The default 1 falls to the final branch of updateLayout, as does any value other than 0, 2 and
   * 3.
   */
  private int displayMode = 1;

  /**
   * Width and height of the video; MATCH_PARENT (-1) marks a size not yet known.
   */
  private final int[] videoSize = new int[2];

  {
    videoSize[0] = ViewGroup.LayoutParams.MATCH_PARENT;
    videoSize[1] = ViewGroup.LayoutParams.MATCH_PARENT;
  }

  private IVideoPlayer player;

  VideoView(@NonNull IVideoPlayer player) {
    this.player = player;
  }

  @NonNull
  private SurfaceView getOrCreateSurfaceView(@NonNull final Context context) {
    if (surfaceView == null) {
      // Only the application context is kept, so the surface holds no reference to the container's
      // activity.
      this.context = context.getApplicationContext();
      surfaceView = new SurfaceView(this.context);
      if (player instanceof SurfaceHolder.Callback) {
        surfaceView.getHolder().addCallback((SurfaceHolder.Callback) player);
      }
    }
    return surfaceView;
  }

  private void updateLayout() {
    if (context == null ||
        container == null ||
        wrapper == null ||
        videoSize[0] == ViewGroup.LayoutParams.MATCH_PARENT ||
        videoSize[1] == ViewGroup.LayoutParams.MATCH_PARENT) {
      // 还拿不到数据，不需要更新布局
      return;
    }

    final int wrapperClientWidth = container.getWidth();
    final int wrapperClientHeight = container.getHeight();
    // Example: a 1000x500 container and a 1920x1080 video give videoRatio 0.5625 against a
    // container ratio of 0.5.
    final float videoRatio = (float) videoSize[1] / videoSize[0];
    int surfaceWidth = wrapperClientWidth;
    int surfaceHeight = wrapperClientHeight;
    if (displayMode == 0) {
      // 按比例缩放到铺满容器，超出部分会被截断
      if (videoRatio > wrapperClientHeight / (float) wrapperClientWidth) {
        // In the example, width stays 1000 and height becomes 1080*1000/1920 = 562, which exceeds
        // 500.
        surfaceHeight = (int) (videoSize[1] * (float) wrapperClientWidth / videoSize[0]);
      } else {
        surfaceWidth = (int) (videoSize[0] * (float) wrapperClientHeight / videoSize[1]);
      }

    } else if (displayMode == 2) {
      // 以宽度为基准缩放，宽度不超过视频原始宽度
      surfaceWidth = Math.min(wrapperClientWidth, videoSize[0]);
      // In the example, width is min(1000, 1920) = 1000 and height 562; a 640x360 video keeps
      // 640x360.
      surfaceHeight = (int) ((float) videoSize[1] * surfaceWidth / videoSize[0]);

    } else if (displayMode == 3) {
      // 以容器宽度为基准缩放，容器高度随视频高度调整
      surfaceHeight = (int) ((float) videoSize[1] * wrapperClientWidth / videoSize[0]);
      // Writes into the container's existing layout params; in the example the container becomes
      // 562 tall.
      container.getLayoutParams().height = surfaceHeight;

    } else {
      // 按比例缩放到完整显示在容器内
      if (!(videoRatio > wrapperClientHeight / (float) wrapperClientWidth)) {
        surfaceHeight = (int) (videoSize[1] * (float) wrapperClientWidth / videoSize[0]);
      } else {
        // In the example the test fails, so height stays 500 and width becomes 1920*500/1080 =
        // 888.
        surfaceWidth = (int) (videoSize[0] * (float) wrapperClientHeight / videoSize[1]);
      }
    }

    final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(surfaceWidth, surfaceHeight);
    // Centered, so leftover or overflowing space splits evenly on both sides.
    lp.gravity = Gravity.CENTER;
    getOrCreateSurfaceView(context).setLayoutParams(lp);
  }

  @Override
  public void setVideoSize(int w, int h) {
    if (videoSize[0] == w && videoSize[1] == h) {
      return;
    }
    videoSize[0] = w;
    videoSize[1] = h;
    updateLayout();
  }

  @Override
  public void bindTo(ViewGroup container) {
    if (container == null) {
      return;
    }
    // Re-binding to the current container does nothing; a different container moves the surface
    // there.
    if (this.container == container) {
      return;
    }

    this.container = container;

    final SurfaceView sv = getOrCreateSurfaceView(container.getContext());

    // A view can have only one parent, so the surface leaves its previous wrapper first.
    final ViewParent parent = sv.getParent();
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(sv);
    }

    wrapper = new FrameLayout(container.getContext());
    wrapper.addView(sv);

    // -1 is MATCH_PARENT in both directions.
    container.addView(wrapper, new ViewGroup.LayoutParams(-1, -1));
    // Posted so it runs once the container has been laid out and its size is known.
    container.post(new Runnable() {
      @Override
      public void run() {
        updateLayout();
      }
    });
  }

  @Override
  public void detach() {
    // The surface is kept for reuse by a later bindTo; only its wrapper and links to the
    // container are cleared.
    if (container != null && wrapper != null) {
      container.removeView(wrapper);
    }
    container = null;
    wrapper = null;
    if (surfaceView != null) {
      final ViewParent parent = surfaceView.getParent();
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(surfaceView);
      }
    }
  }

  @Override
  public void setDisplayMode(int displayMode) {
    // The new mode takes effect at once if layout data is already available.
    this.displayMode = displayMode;
    updateLayout();
  }

  @Override
  public int getDisplayMode() {
    return displayMode;
  }
}
