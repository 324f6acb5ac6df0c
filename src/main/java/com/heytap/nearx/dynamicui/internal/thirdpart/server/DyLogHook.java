/*
 * Forwards log calls from the common Logger hook to XLog, passing tag, message and throwable
 * through and dropping the extra args. Methods a, d and e log as errors, b logs as a warning and c
 * as debug, and each returns true.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server;

import com.heytap.common.Logger;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DyLogHook implements Logger.ILogHook {

  /**
   * a, d and e share the same body, so these three levels can no longer be told apart once they
   * reach XLog.
   */
  @Override
  public boolean a(@NotNull String tag, @NotNull String msg, @Nullable Throwable tr, @NotNull Object... args) {
    XLog.error(tag,msg,tr);
    return true;
  }

  @Override
  public boolean b(@NotNull String tag, @NotNull String msg, @Nullable Throwable tr, @NotNull Object... args) {
    XLog.warn(tag,msg,tr);
    return true;
  }

  @Override
  public boolean c(@NotNull String tag, @NotNull String msg, @Nullable Throwable tr, @NotNull Object... args) {
    XLog.debug(tag,msg,tr);
    return true;
  }

  @Override
  public boolean d(@NotNull String tag, @NotNull String msg, @Nullable Throwable tr, @NotNull Object... args) {
    XLog.error(tag,msg,tr);
    return true;
  }

  @Override
  public boolean e(@NotNull String tag, @NotNull String msg, @Nullable Throwable tr, @NotNull Object... args) {
    XLog.error(tag,msg,tr);
    return true;
  }
}
