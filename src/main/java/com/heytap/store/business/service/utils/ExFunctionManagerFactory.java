/*
 * Forwards repair-mode requests to one of two ExFunctionManager classes, chosen by Android SDK
 * level. Each method builds a fresh manager per call, keeps no state, and returns the manager's
 * int or boolean result unchanged.
 */
package com.heytap.store.business.service.utils;

import android.content.Context;
import android.os.Build;

import com.oplus.exfunction.ExFunctionManager;

public class ExFunctionManagerFactory {

  public int startRepairMode2(Context context) {
    int status;
    // The test is strictly greater than 29, so SDK 29 itself takes the com.color branch and SDK 30
    // or above takes com.oplus; the other three methods use the same split.
    if (Build.VERSION.SDK_INT > 29) {
      ExFunctionManager securityExFunctionManager = new ExFunctionManager();
      status = securityExFunctionManager.startRepairMode(context);
    } else {
      com.color.exfunction.ExFunctionManager securityExFunctionManager = new com.color
          .exfunction.ExFunctionManager();
      status = securityExFunctionManager.startRepairMode(context);
    }

    return status;
  }

  public int endRepairMode2(Context context) {
    int status;
    if (Build.VERSION.SDK_INT > 29) {
      ExFunctionManager securityExFunctionManager = new ExFunctionManager();
      status = securityExFunctionManager.endRepairMode(context);
    } else {
      com.color.exfunction.ExFunctionManager securityExFunctionManager = new com.color
          .exfunction.ExFunctionManager();
      status = securityExFunctionManager.endRepairMode(context);
    }

    return status;
  }

  public int getRepairModeFlag2(Context context) {
    int status;
    if (Build.VERSION.SDK_INT > 29) {
      ExFunctionManager securityExFunctionManager = new ExFunctionManager();
      status = securityExFunctionManager.getRepairModeFlag(context);
    } else {
      com.color.exfunction.ExFunctionManager securityExFunctionManager = new com.color
          .exfunction.ExFunctionManager();
      status = securityExFunctionManager.getRepairModeFlag(context);
    }

    return status;
  }

  /**
   * Unlike the other methods this query needs no Context.
   */
  public boolean isEnableRepairMode2() {
    boolean status;
    if (Build.VERSION.SDK_INT > 29) {
      ExFunctionManager exFunctionManager = new ExFunctionManager();
      status = exFunctionManager.isEnableRepairMode();
    } else {
      com.color.exfunction.ExFunctionManager exFunctionManager = new com.color.exfunction
          .ExFunctionManager();
      status = exFunctionManager.isEnableRepairMode();
    }

    return status;
  }

}
