/*
 * Base for deep-link commands: each keeps a path fixed at construction plus a code and interceptor
 * set afterwards, and subclasses do their work in execute.
 */
package com.oppo.store.deeplink.command;

import android.app.Activity;
import android.os.Handler;

import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.IInterceptor;
import com.oppo.store.util.statistics.bean.StatisticsBean;

abstract public class DeepLinkCommand {
  protected final String path;
  private int code;
  private IInterceptor interceptor;

  public DeepLinkCommand(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public int getCode() {
    return code;
  }

  public IInterceptor getInterceptor() {
    return interceptor;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setInterceptor(IInterceptor interceptor) {
    this.interceptor = interceptor;
  }

  abstract public void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                               Handler handler, StatisticsBean statisticsBean);

  /**
   * Equality uses only code, so two commands with different paths but the same code are equal; set
   * the code before placing commands in hash-based collections.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof DeepLinkCommand)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    return this.code == ((DeepLinkCommand) obj).code;
  }

  @Override
  public int hashCode() {
    return code;
  }
}
