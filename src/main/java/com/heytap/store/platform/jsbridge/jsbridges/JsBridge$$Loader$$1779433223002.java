/*
 * Adds one entry to the caller's map, binding the key logToHLog to a fresh JsBridge_logToHLog and
 * replacing any value already stored under that key.
 */
package com.heytap.store.platform.jsbridge.jsbridges;

import com.heytap.store.platform.jsbridge.template.IJsBridge;
import com.heytap.store.platform.jsbridge.template.IJsBridgeLoader;
import com.oppo.store.log.JsBridge_logToHLog;

import java.util.Map;

public class JsBridge$$Loader$$1779433223002 implements IJsBridgeLoader {
  @Override
  public void register(Map<String, IJsBridge> map) {
    map.put("logToHLog", new JsBridge_logToHLog());
  }
}
