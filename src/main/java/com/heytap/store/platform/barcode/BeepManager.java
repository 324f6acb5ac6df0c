/*
 * Plays a short beep on the music stream and vibrates for 200 ms on each scan, each part switched
 * by its own flag, beep on and vibration off by default. The ToneGenerator is created on the first
 * beep and kept until close releases it, after which the next beep creates a new one.
 */
package com.heytap.store.platform.barcode;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.util.Log;

/**
 * Beeps and/or vibrates once when a code is scanned.
 */
public final class BeepManager {

  private static final String TAG = "BeepManager";
  private static final long VIBRATE_DURATION = 200L;

  private final Activity activity;
  private ToneGenerator toneGenerator;
  private boolean playBeep = true;
  private boolean vibrate;

  BeepManager(Activity activity) {
    this.activity = activity;
  }

  public void setPlayBeep(boolean playBeep) {
    this.playBeep = playBeep;
  }

  public void setVibrate(boolean vibrate) {
    this.vibrate = vibrate;
  }

  /** The beep is skipped while the ringer is not in normal mode. */
  synchronized void playBeepSoundAndVibrate() {
    if (playBeep && shouldBeep()) {
      try {
        if (toneGenerator == null) {
          // Half of the maximum tone volume.
          toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
      } catch (RuntimeException e) {
        Log.w(TAG, "Beep failed", e);
      }
    }
    if (vibrate) {
      Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
      if (vibrator != null) {
        vibrator.vibrate(VIBRATE_DURATION);
      }
    }
  }

  private boolean shouldBeep() {
    AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    // Without an AudioManager the beep plays.
    return audioService == null || audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
  }

  synchronized void close() {
    if (toneGenerator != null) {
      toneGenerator.release();
      toneGenerator = null;
    }
  }
}
