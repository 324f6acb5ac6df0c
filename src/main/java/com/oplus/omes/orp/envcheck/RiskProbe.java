/*
 * Static entry points that pass info gathering and cache expiry to the InfoHelper singleton, each
 * refusing to run on the main thread. On the main looper a call logs an error and returns null or
 * does nothing, so callers must use a background thread.
 */
package com.oplus.omes.orp.envcheck;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.oplus.omes.orp.envcheck.InfoSet.InfoHelper;
import com.oplus.omes.orp.envcheck.util.LogUtil;

public class RiskProbe {
  
  private RiskProbe() {
  
  }
  
  
  /**
   * Returns InfoHelper's string result unchanged, or null when called on the main thread.
   */
  public static String gatherInfoString(Context context) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      LogUtil.error("cannot run on main thread");
      return null;
    }
    String jsonObject = InfoHelper.getInstance().gatherInfoString(context);
    
    return jsonObject;
    
  }
  
  
  /**
   * Same main-thread check; also logs the gathered JsonObject at debug level.
   */
  public static JsonObject gatherInfos(Context context) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      LogUtil.error("cannot run on main thread");
      return null;
    }
    JsonObject jsonObject = InfoHelper.getInstance().gatherInfos(context);
    
    LogUtil.debug("==gatherInfos finished== " + jsonObject);
    return jsonObject;
    
  }
  
  /**
   * Even this setter is rejected on the main thread, so a new expiry set there is dropped with
   * only a log line.
   */
  public static void setCacheExpire(long cacheExpire) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      LogUtil.error("cannot run on main thread");
      return;
    }
    InfoHelper.getInstance().setCacheExpire(cacheExpire);
  }
  
  
}
