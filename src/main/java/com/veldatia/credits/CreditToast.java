/*
 * Shows a toast through CustomToast, then writes debug logs of the current thread's stack frames
 * whose text contains usercenter, which records where the toast was called from.
 */
package com.veldatia.credits;

import android.content.Context;

import com.platform.usercenter.mctools.log.McLogUtil;
import com.platform.usercenter.mctools.ui.CustomToast;

import java.util.Map;

/**
 * 提供给外部调用 toast提示类
 */
public final class CreditToast {

    /**
     * show a simple toast.
     *
     * @param context context
     * @param text    text
     */
    public static void showCreditToast(Context context, String text) {
        CustomToast.showToast(context, text);
        logStackTrace("text:" + text);
    }

    public static void logStackTrace(String text) {
        McLogUtil.d("CreditToast logStackTrace " + text);
        // Stack traces of all live threads are taken, but only the current thread's entry is used,
        // and each null check ends or skips quietly.
        Map allStack = Thread.getAllStackTraces();
        if (allStack == null) {
            return;
        }
        StackTraceElement[] stackTraceElements = (StackTraceElement[]) allStack.get(Thread.currentThread());
        if (stackTraceElements == null) {
            return;
        }
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (stackTraceElement == null) {
                continue;
            }
            String toString = stackTraceElement.toString();
            if (toString == null) {
                continue;
            }
            // Only frames whose text contains usercenter are logged, which leaves out platform and
            // library frames.
            if (toString.contains("usercenter")) {
                McLogUtil.d("CreditToast logStackTrace:" + stackTraceElement.toString());
            }
        }
    }

}
