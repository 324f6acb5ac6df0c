/*
 * Lets Lua scripts query the current connection. Each method passes the context held by RapidEnv
 * to the matching NetworkUtil check and returns that boolean unchanged, keeping no state of its
 * own.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.tool;

import com.heytap.nearx.dynamicui.DynamicLuaBridge;
import com.heytap.nearx.dynamicui.DynamicLuaMethod;
import com.heytap.nearx.dynamicui.internal.assist.utils.NetworkUtil;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;

@DynamicLuaBridge(className = "DynamicNetwork")
public class DynamicNetwork implements IDynamicLuaBridgeExecutor {

  @DynamicLuaMethod
  public boolean isNetworkAvailable() {
    return NetworkUtil.isNetworkAvailable(RapidEnv.getContext());
  }

  @DynamicLuaMethod
  public boolean isMobileNetwork() {
    return NetworkUtil.isMobile(RapidEnv.getContext());
  }

  @DynamicLuaMethod
  public boolean isWifi() {
    return NetworkUtil.isWifi(RapidEnv.getContext());
  }

  /**
   * The generation checks are separate calls, so a script must test each one in turn to learn
   * which generation is active.
   */
  @DynamicLuaMethod
  public boolean is2G() {
    return NetworkUtil.is2G(RapidEnv.getContext());
  }

  @DynamicLuaMethod
  public boolean is3G() {
    return NetworkUtil.is3G(RapidEnv.getContext());
  }

  @DynamicLuaMethod
  public boolean is4G() {
    return NetworkUtil.is4G(RapidEnv.getContext());
  }

  @DynamicLuaMethod
  public boolean is5G() {
    return NetworkUtil.is5G(RapidEnv.getContext());
  }
}
