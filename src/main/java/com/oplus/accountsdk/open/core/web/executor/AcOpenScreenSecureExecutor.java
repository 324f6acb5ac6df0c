/*
 * Handles the page's forbidScreenShot call by setting or clearing FLAG_SECURE on the activity's
 * window and on the window of each dialog held by a fragment, walking child fragment managers
 * recursively. handleJsApi reads isForbid and applies it to the activity window first. It then
 * applies it to the dialog windows found by applySecureToDialogFragments. That method uses
 * getDialogWindowFromFragment to find each window and applySecureToWindow to change it. Debug
 * builds and a missing activity skip the change but still report success.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.account.webview.api.AppContext;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.fragment.IModule;
import com.platform.account.webview.util.AccountLogUtil;
import com.platform.account.webview.util.ApkInfoHelper;

import java.util.List;

/**
 * FLAG_SECURE 控制执行器。
 * 支持对 Activity、Fragment Dialog 以及递归子 Fragment 的处理。
 * 说明：产品为 vip。
 */
@JsApi(
        product = "vip",
        method = "forbidScreenShot"
)
@Keep
public class AcOpenScreenSecureExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ScreenSecureExecutor";
    private static final int FLAG_SECURE = WindowManager.LayoutParams.FLAG_SECURE;

    /**
     * 递归设置/清除 Fragment 持有的 DialogFragment 的 FLAG_SECURE
     */
    private static void applySecureToDialogFragments(FragmentManager fragmentManager, boolean isForbid) {
        // A null manager quietly ends that branch of the recursion.
        if (fragmentManager == null) {
            return;
        }
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment == null) {
                continue;
            }
            // Each fragment's own dialog is handled before its children, so dialogs nested at any
            // depth are reached.
            Window window = getDialogWindowFromFragment(fragment);
            if (window != null) {
                applySecureToWindow(window, isForbid);
            }
            // 递归处理子 Fragment
            applySecureToDialogFragments(fragment.getChildFragmentManager(), isForbid);
        }
    }

    /**
     * Changes only the FLAG_SECURE bit: addFlags or clearFlags is called, and the same bit is also
     * set or cleared in the attributes, which are then written back. For example, with flags 0x2
     * and forbid true the result holds 0x2 | FLAG_SECURE, and clearing afterwards returns it to
     * 0x2. Any error is logged and swallowed, so the remaining windows are still processed.
     */
    private static void applySecureToWindow(Window window, boolean isForbid) {
        if (window == null) {
            return;
        }
        try {
            if (isForbid) {
                window.addFlags(FLAG_SECURE);
                WindowManager.LayoutParams attrs = window.getAttributes();
                if (attrs != null) {
                    attrs.flags |= FLAG_SECURE;
                    window.setAttributes(attrs);
                }
            } else {
                window.clearFlags(FLAG_SECURE);
                WindowManager.LayoutParams attrs = window.getAttributes();
                if (attrs != null) {
                    attrs.flags &= ~FLAG_SECURE;
                    window.setAttributes(attrs);
                }
            }
        } catch (Throwable t) {
            AccountLogUtil.log(TAG, "applySecureToWindow error: " + t.getMessage());
        }
    }

    /**
     * 尝试从 Fragment 获取关联的 Dialog Window；失败时反射调用 getDialog()。
     */
    private static Window getDialogWindowFromFragment(Fragment fragment) {
        // 官方 DialogFragment
        if (fragment instanceof androidx.fragment.app.DialogFragment) {
            androidx.fragment.app.DialogFragment df = (androidx.fragment.app.DialogFragment) fragment;
            if (df.getDialog() != null && df.getDialog().getWindow() != null) {
                return df.getDialog().getWindow();
            }
        }
        // 兜底：反射调用 getDialog()
        try {
            // Any fragment with a public getDialog method is tried here, including a
            // DialogFragment whose dialog was null. A fragment without such a method throws, the
            // exception is ignored and null is returned.
            Object dialog = fragment.getClass().getMethod("getDialog").invoke(fragment);
            if (dialog instanceof Dialog) {
                Window window = ((Dialog) dialog).getWindow();
                if (window != null) {
                    return window;
                }
            }
        } catch (Throwable ignore) {
            // ignore and return null
        }
        return null;
    }

    /**
     * Returns true only when the fragment is an IModule whose business module has a config marked
     * debug; otherwise it returns false.
     */
    private static boolean isDebug(IJsApiFragmentInterface fragment) {
        if (!(fragment instanceof IModule)) {
            AccountLogUtil.log(TAG, "fragment is not instance of IModule, do not intercept");
            return false;
        }
        String type = ((IModule) fragment).getBusinessModule();
        if (AppContext.getConfig(type) == null) {
            AccountLogUtil.log(TAG, "appConfig is null, do not intercept");
            return false;
        }
        return AppContext.getConfig(type).isDebug();
    }

    @Override
    protected void handleJsApi(IJsApiFragmentInterface fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        // In debug mode the flags are left unchanged and success is reported, whether the page
        // asked to forbid or to allow screenshots.
        if (isDebug(fragment) || ApkInfoHelper.isDebuggable(fragment.getActivity())) {
            AccountLogUtil.log(TAG, "skip secure flag because app is debug");
            invokeSuccess(callback);
            return;
        }
        // A call without isForbid defaults to false, which clears the flag.
        boolean isForbid = jsApiObject.getBoolean("isForbid", false);
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            AccountLogUtil.log(TAG, "activity is null, cannot set FLAG_SECURE");
            invokeSuccess(callback);
            return;
        }
        // 主 Activity 窗口
        applySecureToWindow(activity.getWindow(), isForbid);
        // Activity 管理的 Fragment 中的 DialogFragment
        applySecureToDialogFragments(activity.getSupportFragmentManager(), isForbid);
        // Success is reported even if a window update failed, since those errors are only logged.
        invokeSuccess(callback);
    }
}
