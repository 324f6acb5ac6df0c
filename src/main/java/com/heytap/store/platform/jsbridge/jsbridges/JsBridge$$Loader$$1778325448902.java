/*
 * Adds one entry to the caller's map, binding the key logoutApp to a new JsBridge_logoutApp and
 * replacing any value already stored under that key.
 */
package com.heytap.store.platform.jsbridge.jsbridges;

import com.heytap.store.business.personal.own.jsbridge.JsBridge_logoutApp;
import com.heytap.store.platform.jsbridge.template.IJsBridge;
import com.heytap.store.platform.jsbridge.template.IJsBridgeLoader;

import java.util.Map;

public class JsBridge$$Loader$$1778325448902 implements IJsBridgeLoader {
  @Override
  public void register(Map<String, IJsBridge> map) {
    map.put("logoutApp", new JsBridge_logoutApp());
  }
}
