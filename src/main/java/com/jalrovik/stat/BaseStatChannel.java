/*
 * Contract for a statistics channel: it takes a recorder, is started, and reports events either
 * directly or through a queue.
 */
package com.jalrovik.stat;

import java.util.Map;

public interface BaseStatChannel {

  void setEventRecorder(BaseStatEventRecorder eventRecorder);

  void start();

  void reportEvent(String category, String name, String value, long time, Map<String, String> data);

  void reportEventQueued(String category, String name, String value, long time, Map<String, String> data);

}
