/*
 * Wraps one Android MediaPlayer as an audio player driven by the integer state machine documented
 * at playerState. Most control methods check that state before touching the player. start with an
 * address or MusicInfo resets the player, then prepares the new source synchronously on the shared
 * thread pool and starts playback. The listeners attached in init move the state and forward
 * events to the registered OnPlayerCallback, so init has to run before those events reach the
 * callback. While playing, a main-thread runnable reports position and duration about once a
 * second.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.media.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.nearx.dynamicui.deobfuscated.media.IMusicPlayer;
import com.heytap.nearx.dynamicui.deobfuscated.media.OnPlayerCallback;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

public class MusicPlayer implements IMusicPlayer {

  private static final String TAG = "MusicPlayer";
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  private MusicInfo musicInfo;

  // 播放状态：-1 已释放，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 停止，6 播放完成，7 出错
  private int playerState = 0;

  private OnPlayerCallback playerCallback;

  /**
   * Makes init attach the listeners only once; later calls return immediately.
   */
  private boolean initialized = false;

  /**
   * The callback hears each change synchronously on the calling thread, which in start(MusicInfo)
   * is a thread-pool worker.
   */
  private void setState(int state) {
    this.playerState = state;
    if (playerCallback != null) {
      playerCallback.onStateChanged(state);
    }
  }

  @Override
  public MusicInfo getMusicInfo() {
    return musicInfo;
  }

  @Override
  public int getPlayerState() {
    return this.playerState;
  }

  @Override
  public void init() {
    if (initialized) {
      return;
    }
    initialized = true;

    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    mediaPlayer.setOnPreparedListener(preparedListener);
    mediaPlayer.setOnCompletionListener(completionListener);
    mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
    mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
    mediaPlayer.setOnErrorListener(errorListener);
  }

  @Override
  public void pause() {
    // Only a playing player is paused; in any other state the call is ignored.
    if (playerState == 3) {
      mediaPlayer.pause();
      setState(4);
    }
  }

  @Override
  public void release() {
    // The callback hears -1 before it is dropped, and the native release is handed to the thread
    // pool.
    setState(-1);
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
    // Seeking is ignored while in error, released, idle or preparing, where there is no prepared
    // source to seek in.
    if (playerState == 7 ||
      playerState == -1 ||
      playerState == 0 ||
      playerState == 1) {
      // 非法状态
      return;
    }
    mediaPlayer.seekTo(msec);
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
  public void setVolume(float leftVolume, float rightVolume) {
    mediaPlayer.setVolume(leftVolume, rightVolume);
  }

  @Override
  public void start() {
    // Starting is allowed from prepared (2), paused (4), stopped (5) or completed (6). From stopped
    // the player is prepared again first, and the prepared listener starts it.
    if (playerState == 7 ||
      playerState == -1 ||
      playerState == 0 ||
      playerState == 3 ||
      playerState == 1) {
      // 非法状态
      return;
    }

    if (playerState == 5) {
      setState(1);
      mediaPlayer.prepareAsync();
      return;
    }

    mediaPlayer.start();
    setState(3);
    // The first post gives an immediate progress report. The updater then re-posts itself every
    // 1000 ms while the state stays 3.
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
        // Removing this updater's pending ticks before re-posting leaves at most one pending tick,
        // so extra posts from start and seek-complete do not speed up the 1000 ms rate.
        mainHandler.removeCallbacks(progressUpdater);
        mainHandler.postDelayed(progressUpdater, 1000);
      }

      // This report also runs on the tick after playback leaves state 3, so the last position is
      // still reported even though no further tick is queued.
      if (playerCallback != null) {
        playerCallback.notifyProgressUpdate(mediaPlayer.getCurrentPosition(),
          mediaPlayer.getDuration());
      }
    }
  };

  private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
    @Override
    public void onPrepared(MediaPlayer mp) {
      // The state must be 2 before start is called, since start ignores state 1.
      if (playerState != 4) {
        setState(2);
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
      // Completed (6) is a state from which start replays without preparing again.
      setState(6);
      if (playerCallback != null) {
        playerCallback.onCompletion(mediaPlayer);
      }
    }
  };

  private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
      // Reports the new position at once and, if playing, restarts the tick chain.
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
        return playerCallback.onError(MusicPlayer.this.mediaPlayer, 1, 0);
      }
      return false;
    }
  };

  /**
   * Also the lock that makes the background prepare tasks of start(MusicInfo) run one at a time.
   */
  private final MediaPlayer mediaPlayer = new MediaPlayer();

  @Override
  public void start(String address) {
    if (TextUtils.isEmpty(address)) {
      XLog.warn(TAG, "start error, url = " + address, null);
      return;
    }
    start(new MusicInfo(address));
  }

  @Override
  public void start(final MusicInfo info) {
    if (info == null || TextUtils.isEmpty(info.getAddress())) {
      XLog.warn(TAG, "start error, info = " + info, null);
      return;
    }

    // Pending progress ticks of the previous track are dropped before the reset.
    mainHandler.removeCallbacks(progressUpdater);
    this.musicInfo = info;

    // Resetting sets state 0 at once, so start and seekTo are ignored until the background prepare
    // finishes.
    reset();

    RapidThreadPool.getInstance().submit(new Runnable() {
      @Override
      public void run() {
        synchronized (mediaPlayer) {
          // Another start may have replaced musicInfo before this task ran; a stale task returns,
          // so only the latest track is loaded.
          if (info != musicInfo) {
            return;
          }
          try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(info.getAddress());
            // prepare blocks this worker thread, not the caller, until the source is ready or
            // fails.
            mediaPlayer.prepare();
            setState(2);
            start();
          } catch (Exception e) {
            XLog.warn(TAG, "start error: \n" + Log.getStackTraceString(e), null);
            // Any failure in reset, setDataSource or prepare ends in state 7 and an onError with
            // codes 1 and 0.
            setState(7);
            if (playerCallback != null) {
              playerCallback.onError(mediaPlayer, 1, 0);
            }
          }
        }
      }
    });
  }
}
