/*
 * Plays video through one Android MediaPlayer using the same integer state machine as the audio
 * player, drawing into a SurfaceView managed by VideoView. The first bindDisplayView call places
 * the surface in a container and attaches the MediaPlayer listeners. start with an address or
 * VideoInfo then resets and prepares asynchronously, and preparedListener applies the stored speed
 * and starts playback. bindDisplayView must come before start, since without the prepared listener
 * the state stays 1. As the surface's SurfaceHolder.Callback, the player pauses when the surface
 * is destroyed and resumes when it returns.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.media.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.heytap.nearx.dynamicui.deobfuscated.media.IVideoPlayer;
import com.heytap.nearx.dynamicui.deobfuscated.media.OnPlayerCallback;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

public class VideoPlayer implements IVideoPlayer, SurfaceHolder.Callback {

  private static final String TAG = "VideoPlayer";
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  private VideoInfo videoInfo;

  // 播放状态：-1 已释放，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 停止，6 播放完成，7 出错
  private int playerState = 0;

  /**
   * State saved in surfaceDestroyed so surfaceCreated knows whether to resume; only 3 leads to a
   * restart.
   */
  private int stateBeforeDestroy = 0;

  /**
   * Set by the first bindDisplayView so listener setup runs once, while the view can still move to
   * other containers.
   */
  private boolean displayBound = false;

  private OnPlayerCallback playerCallback;

  /**
   * Last accepted speed, re-applied in onPrepared so each newly prepared source plays at it.
   */
  private float playSpeed = 1.0f;

  private void setState(int state) {
    this.playerState = state;
    if (playerCallback != null) {
      playerCallback.onStateChanged(state);
    }
  }

  @Override
  public void bindDisplayView(ViewGroup container) {
    // The view is re-bound on every call, even after the listeners are in place.
    displayView.bindTo(container);
    if (displayBound) {
      return;
    }
    displayBound = true;

    mediaPlayer.setScreenOnWhilePlaying(true);
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
    mediaPlayer.setOnPreparedListener(preparedListener);
    mediaPlayer.setOnCompletionListener(completionListener);
    mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
    mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
    mediaPlayer.setOnErrorListener(errorListener);
  }

  @Override
  public int getDisplayMode() {
    return displayView.getDisplayMode();
  }

  @Override
  public int getPlayerState() {
    return this.playerState;
  }

  @Override
  public VideoInfo getVideoInfo() {
    return videoInfo;
  }

  @Override
  public void pause() {
    if (playerState == 3) {
      mediaPlayer.pause();
      setState(4);
    }
  }

  @Override
  public void release() {
    setState(-1);
    // Removes queued ticks so none run against the player being released.
    mainHandler.removeCallbacks(progressUpdater);
    displayView.detach();
    playerCallback = null;
    RapidThreadPool.getInstance().submit(new Runnable() {
      @Override
      public void run() {
        mediaPlayer.release();
      }
    });
  }

  @Override
  public void reset() {
    setState(0);
    mediaPlayer.reset();
  }

  @Override
  public void seekTo(int msec) {
    if (playerState == 7 ||
        playerState == -1 ||
        playerState == 0 ||
        playerState == 1) {
      // 非法状态
      return;
    }
    // From API 26 the seek lands on the closest frame rather than on a sync frame.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      mediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
    } else {
      mediaPlayer.seekTo(msec);
    }
  }

  @Override
  public void setDisplayMode(int displayMode) {
    displayView.setDisplayMode(displayMode);
  }

  @Override
  public void setLooping(boolean looping) {
    mediaPlayer.setLooping(looping);
  }

  @Override
  public void setOnPlayerCallback(OnPlayerCallback callback) {
    this.playerCallback = callback;
  }

  @Override
  public void setPlaySpeed(final float speed) {
    // PlaybackParams exist only from API 23; on older systems the call just logs.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      RapidThreadPool.getInstance().submit(new Runnable() {
        @Override
        public void run() {
          // Speeds of zero or below are rejected without changing playSpeed.
          if (speed <= 0.0f) {
            XLog.warn(TAG, "setPlaySpeed: speed should > 0.f", null);
            return;
          }
          playSpeed = speed;
          final PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
          playbackParams.setSpeed(speed);
          // Setting a non-zero speed makes MediaPlayer play, so a paused player is paused again
          // right after.
          mediaPlayer.setPlaybackParams(playbackParams);
          if (playerState == 4) {
            mediaPlayer.pause();
          }
        }
      });
    } else {
      XLog.warn(TAG, "setPlaySpeed: not support setPlaySpeed, the android sdkInt should >= 23", null);
    }
  }

  @Override
  public void setVolume(float leftVolume, float rightVolume) {
    // Each channel is clamped to 0..1; for example 1.5 becomes 1.0 and -0.2 becomes 0.0.
    leftVolume = Math.min(Math.max(leftVolume, 0.f), 1.f);
    rightVolume = Math.min(Math.max(rightVolume, 0.f), 1.f);
    mediaPlayer.setVolume(leftVolume, rightVolume);
  }

  @Override
  public void start() {
    if (playerState == 7 ||
        playerState == -1 ||
        playerState == 0 ||
        playerState == 3 ||
        playerState == 1) {
      // 非法状态
      return;
    }

    // From stopped the player is prepared again first, and the prepared listener starts it.
    if (playerState == 5) {
      setState(1);
      mediaPlayer.prepareAsync();
      return;
    }

    mediaPlayer.start();
    setState(3);
    mainHandler.post(progressUpdater);
  }

  @Override
  public void stop() {
    mediaPlayer.stop();
    setState(5);
  }

  private Runnable progressUpdater = new Runnable() {

    @Override
    public void run() {
      if (playerState == 3) {
        // Keeps a single tick queued even when start and onSeekComplete each post the updater.
        mainHandler.removeCallbacks(progressUpdater);
        mainHandler.postDelayed(progressUpdater, 1000);
      }

      if (videoInfo != null) {
        // Position is cached in videoInfo and the cached value is what gets reported; with no
        // videoInfo, 0 is reported.
        videoInfo.setCurrentPosition(mediaPlayer.getCurrentPosition());
      }

      if (playerCallback != null) {
        playerCallback.notifyProgressUpdate(
            videoInfo == null ? 0 : videoInfo.getCurrentPosition(),
            mediaPlayer.getDuration());
      }
    }
  };

  private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener =
      new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int w, int h) {

          // Stores the size on the current VideoInfo and passes it to the view, which recomputes
          // the surface layout for the display mode.
          videoInfo.setVideoWidth(w);
          videoInfo.setVideoHeight(h);
          displayView.setVideoSize(w, h);

          if (playerCallback != null) {
            playerCallback.onVideoSizeChanged(mediaPlayer, w, h);
          }
        }
      };

  private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
    @Override
    public void onPrepared(MediaPlayer mp) {
      if (playerState != 4) {
        // setPlaySpeed runs on the thread pool, so the speed may take effect just after playback
        // starts.
        setState(2);
        setPlaySpeed(playSpeed);
        start();
      } else {
        // 暂停状态下只更新状态，不自动播放
        setState(2);
      }

    }
  };

  private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
      setState(6);
      if (playerCallback != null) {
        playerCallback.onCompletion(mediaPlayer);
      }
    }
  };

  private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
      // Reports the new position right away and, if playing, restarts the tick chain.
      mainHandler.post(progressUpdater);

      if (playerCallback != null) {
        playerCallback.onSeekComplete(mediaPlayer);
      }
    }
  };

  private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
      if (playerCallback != null) {
        playerCallback.onBufferingUpdate(mediaPlayer, i);
      }
    }
  };

  private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
      if (playerCallback != null) {
        // The native codes are replaced by fixed 1 and 0. Returning false makes MediaPlayer call
        // the completion listener next.
        return playerCallback.onError(VideoPlayer.this.mediaPlayer, 1, 0);
      }
      return false;
    }
  };

  private final MediaPlayer mediaPlayer = new MediaPlayer();
  /**
   * The view receives this player so it can register it as the surface's holder callback.
   */
  private final IDisplayView displayView = new VideoView(this);

  @Override
  public void surfaceCreated(@NonNull SurfaceHolder holder) {
    // Seeks to the current position once the new surface exists, then resumes only if playback was
    // running when the old surface went away.
    seekTo(mediaPlayer.getCurrentPosition());
    if (stateBeforeDestroy == 3) {
      start();
    }
  }

  @Override
  public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    // The player draws into whichever holder last reported a change; surfaceCreated does not set
    // the display itself.
    mediaPlayer.setDisplay(holder);
  }

  @Override
  public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    stateBeforeDestroy = playerState;
    // pause acts only in state 3, and the saved 3 tells the later surfaceCreated to resume.
    if (stateBeforeDestroy == 3) {
      pause();
    }
  }

  @Override
  public void start(String address) {
    if (TextUtils.isEmpty(address)) {
      XLog.warn(TAG, "start error, url = " + address, null);
      return;
    }
    start(new VideoInfo(address));
  }

  @Override
  public void start(VideoInfo info) {
    if (info == null || TextUtils.isEmpty(info.getAddress())) {
      XLog.warn(TAG, "start error, info = " + info, null);
      return;
    }

    // Drops the previous video's queued ticks before the reset.
    mainHandler.removeCallbacks(progressUpdater);
    this.videoInfo = info;

    reset();

    try {
      mediaPlayer.setDataSource(info.getAddress());
      // prepareAsync returns at once and preparedListener finishes the start. State 1 is set after
      // the call, so a failure in setDataSource or prepareAsync goes straight to 7.
      mediaPlayer.prepareAsync();
      setState(1);
    } catch (Exception e) {
      XLog.warn(TAG, "start error: \n" + Log.getStackTraceString(e), null);
      setState(7);
      if (playerCallback != null) {
        playerCallback.onError(mediaPlayer, 1, 0);
      }
    }
  }
}
