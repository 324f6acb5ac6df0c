/*
 * Buffers events by key and flushes them in batches from a background timer. addEvent stores each
 * event under the key from buildKey, replacing any pending event with the same key, and starts the
 * timer on first use. The timer task copies the pending map, hands the copy to flush, and then
 * removes what was flushed. Subclasses supply buildKey and flush.
 */
package com.jalrovik.stat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseStatEventRecorder<T> {
  private static AtomicInteger flushCounter = new AtomicInteger(0);
  private BaseStatEventRecorder<T>.MyTimerTask flushTask;
  private final ConcurrentHashMap<String, T> pendingEvents = new ConcurrentHashMap();
  private Timer timer = new Timer();
  /**
   * Starts true and is only ever set to false, so the timer is created once per recorder; delay
   * and interval changes made after the first stored event are ignored.
   */
  private final AtomicBoolean needsTimer = new AtomicBoolean(true);
  /**
   * Milliseconds: the first flush comes 2000 ms after the first stored event, then roughly every
   * 1500 ms.
   */
  private int flushInterval = 1500;
  private int flushDelay = 2000;

  private void startTimer() {
    if (this.needsTimer.compareAndSet(true, false)) {
      this.timer.cancel();
      this.timer = new Timer();
      this.flushTask = new BaseStatEventRecorder.MyTimerTask();
      this.timer.schedule(this.flushTask, (long)this.flushDelay, (long)this.flushInterval);
    }

  }

  public void removeEvent(String key) {
    this.removeEntry(key);
  }

  protected boolean removeEntry(String key) {
    if (!TextUtils.isEmpty(key) && this.pendingEvents.containsKey(key)) {
      this.pendingEvents.remove(key);
      return true;
    } else {
      return false;
    }
  }

  public String addEvent(T event) {
    if (event != null) {
      String key = this.buildKey(event);
      // An empty key stores nothing and starts no timer, yet it is still returned; a null event
      // returns the empty string.
      if (!TextUtils.isEmpty(key)) {
        this.pendingEvents.put(key, event);
        this.startTimer();
      }

      return key;
    } else {
      return "";
    }
  }

  public void setFlushDelay(int flushDelay) {
    this.flushDelay = flushDelay;
  }

  public void setFlushInterval(int flushInterval) {
    this.flushInterval = flushInterval;
  }

  protected abstract String buildKey(T event);

  protected abstract List<T> getEvents();

  protected abstract void flush(Map<String, T> events);

  private final class MyTimerTask extends TimerTask {
    public MyTimerTask() {
    }

    public void run() {
      if (!BaseStatEventRecorder.this.pendingEvents.isEmpty()) {
        // flush receives a copy of the pending events. The entries it was given are removed
        // after it returns, so events added meanwhile stay pending.
        Map<String, T> batch = new HashMap<String, T>(BaseStatEventRecorder.this.pendingEvents);
        BaseStatEventRecorder.this.flush(batch);
        for (Map.Entry<String, T> entry : batch.entrySet()) {
          // The two-argument remove deletes only if the key still maps to the flushed object, so
          // an event that replaced it under the same key during flush stays pending.
          BaseStatEventRecorder.this.pendingEvents.remove(entry.getKey(), entry.getValue());
        }
        BaseStatEventRecorder.flushCounter.set(0);
      }

    }
  }
}
