/*
 * Posts a main-looper task that finishes the activity five minutes after construction or the last
 * onActivity, removing any pending task first so only one stays pending. onPause and shutdown
 * cancel it, and onResume restarts the full delay.
 */
package com.heytap.store.platform.barcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scan screen after a while without any scan activity.
 */
final class InactivityTimer {

  /**
   * 5 * 60 * 1000 = 300000 ms.
   */
  private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

  private final Activity activity;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable finishTask = new Runnable() {
    @Override
    public void run() {
      activity.finish();
    }
  };

  InactivityTimer(Activity activity) {
    this.activity = activity;
    onActivity();
  }

  /** Restarts the countdown. */
  void onActivity() {
    cancel();
    handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
  }

  void onPause() {
    cancel();
  }

  void onResume() {
    onActivity();
  }

  void shutdown() {
    cancel();
  }

  private void cancel() {
    handler.removeCallbacks(finishTask);
  }
}
