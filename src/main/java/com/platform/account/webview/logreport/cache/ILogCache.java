/*
 * Contract for a string key-value store used to cache log entries.
 */
package com.platform.account.webview.logreport.cache;

import java.util.Map;

public interface ILogCache {
    void put(String key, String value);

    void clear();

    String get(String key);

    Map<String, String> getAll();

    void remove(String key);
}
