/*
 * Declares a registry that stores commands, finds them by path or code, and runs one with an
 * activity, interpreter, handler and statistics bean.
 */
package com.oppo.store.deeplink.command;

import android.app.Activity;
import android.os.Handler;

import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.util.statistics.bean.StatisticsBean;

/**
 * executeCommand takes no command or code, so the implementation decides which one runs.
 */
public interface IDeepLinkCommandReceiver {
  /**
   * 注册命令
   */
  void registerCommand(DeepLinkCommand command);


  /**
   * 根据path获取命令
   */
  DeepLinkCommand getCommandByPath(String path);

  /**
   * 根据code获取命令
   */
  DeepLinkCommand getCommand(int code);

  /**
   * 执行命令
   */
  void executeCommand(Activity activity, DeepLinkInterpreter deepLinkInterpreter,
                      Handler handler, StatisticsBean statisticsBean);
}
