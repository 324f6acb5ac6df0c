/*
 * Common activity base built on the managed-dialog base. It adds a cancellable loading dialog tied
 * to a current request id, status and tint bar styling, a fading action bar background,
 * push-launch handling and toasts for network and server errors. onCreate styles the bars,
 * prepares the action bar drawable and reads whether the launch came from a push. finish returns
 * push launches to a main screen and hides the keyboard. onDestroy cancels requests tagged with
 * the request id, the activity hash or the handler hash and drops pending messages, while mHandler
 * forwards every message it receives to handlerServerMessage.
 */
package com.oppo.store.service.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.oppo.store.service.R;
import com.oppo.store.service.dialog.DialogCreator;
import com.oppo.store.service.helper.CommonJumpHelper;
import com.oppo.store.service.http.BaseRequestResult;
import com.oppo.store.service.http.RequestQueueManager;
import com.oppo.store.service.permissions.PermissionsManager;
import com.oppo.store.service.utils.NoNetworkUtil;
import com.nearme.common.util.ui.TranslucentBarUtil;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.service.utils.WeakHandler;
import com.oppo.store.service.view.NetStatusErrorView;
import com.heytap.store.base.core.util.CoreExtKt;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.ToastUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;

public abstract class BaseCommonActivity extends BaseClientActivity {
    public static final String ACTION_FROM_PUSH = "oppo.usercener.intent.action.FROM_PUSH";
    protected boolean mIsFromPush = false;
    /**
     * Tag of the request cancelled when the wait dialog is cancelled or the activity is destroyed;
     * it stays -1 until a subclass sets it.
     */
    protected int mCurRequestId = -1;
    private Dialog mLoadingDialog;
    protected Drawable mActionBarBackgroundDrawable;
    /**
     * Read in onCreate to choose a translucent over a tinted status bar, so subclasses must set it
     * and mStatusBarBkgColor before onCreate runs.
     */
    protected boolean mIsNeedRedrawTranslucentBar = false;
    protected int mStatusBarBkgColor = 0;

    /**
     * Holds the activity through WeakHandler; onDestroy removes its callbacks and cancels requests
     * tagged with its hash.
     */
    protected final WeakHandler<BaseCommonActivity> mHandler = new WeakHandler<BaseCommonActivity>(this) {
        @Override
        protected void handleMessage(Message msg, BaseCommonActivity activity) {
            handlerServerMessage(msg);
        }
    };

    /**
     * Starts fully transparent; the callback applies the drawable again as the action bar
     * background whenever it invalidates, so a later setAlpha shows on the bar without further
     * calls.
     */
    private void initFadingActionDrawable() {
        mActionBarBackgroundDrawable = getResources().getDrawable(R.drawable.nx_activity_title_bar);

        mActionBarBackgroundDrawable.setAlpha(0);

        mActionBarBackgroundDrawable.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                getSupportActionBar().setBackgroundDrawable(who);
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
    }

    private void initFromPush() {
        // True when the launch intent either carries the boolean extra or uses the push action
        // itself.
        mIsFromPush = getIntent().getBooleanExtra(ACTION_FROM_PUSH, false)
                || ACTION_FROM_PUSH.equals(getIntent().getAction());
    }

    /**
     * @param activity
     * @param isLight boolean isLight :true--deep color,faslse--light color
     */
    public static void setLightStatusBar(Activity activity, boolean isLight) {
        // With isLight true it sets, and with false clears, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR from
        // Marshmallow on, which draws dark status bar icons. API 19 to 22 with OS version code 6
        // or more toggles bit 1 << 4 instead. Otherwise one device model below OS code 6 on API 21
        // or 22 only gets a black status bar.
        int os_version_code = DeviceInfoUtil.getOsVersionCode();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Window window = activity.getWindow();
        int vis = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLight) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= 19 && os_version_code >= 6) {
            if (isLight) {
                vis |= (1 << 4);
            } else {
                vis &= ~(1 << 4);
            }
        } else {
            if ("A51".equals(DeviceInfoUtil.getDeviceModel()) && DeviceInfoUtil.getOsVersionCode() < 6) {
                if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.black));
                }
            }
        }
        // Written back in every branch, so on the last branch the visibility is applied again
        // unchanged.
        window.getDecorView().setSystemUiVisibility(vis);
    }

    protected void cancleRequestById(int tag) {
        RequestQueueManager.getInstance().cancle(tag);
    }

    protected void clientErrorStutas(BaseRequestResult result) {
        if (result == null) {
            return;
        }
        // Result 3040 or 3031 sends the user to sign in again; any other code is shown as a server
        // error toast through showErrorToast.
        if (result.getResult() == 3040 || result.getResult() == 3031) {
            jumpToReSignin();
        } else {
            showErrorToast(this, String.valueOf(result.getResult()), result.getResultMsg());
        }
    }

    public void clientFailStatus(int status) {
        hideLoadingDialog();
        // Status 2 gets a fixed string; other statuses take their text from NoNetworkUtil.
        if (status == 2) {
            ToastUtil.showToast(this, R.string.network_status_tips_need_login_no_op);
        } else {
            ToastUtil.showToastText(this, NoNetworkUtil.getNetStatusMessage(this, status));
        }
    }

    public void clientFailStatus(int status, NetStatusErrorView netStatusErrorView) {
        hideLoadingDialog();
        // Hands the status to the error view instead of showing a toast.
        netStatusErrorView.endLoading(false, status);
    }

    public void clientFailStatus(Message msg, boolean isSetHalSessionOutFlag) {
        hideLoadingDialog();
        if (msg == null) {
            return;
        }
        // When connected, the failure happened despite a network, so the error title string is
        // shown; otherwise the no-network content string is shown.
        if (NetInfoHelper.isConnectNet(this)) {
            ToastUtil.showToast(this, R.string.dialog_net_error_title);
        } else {
            ToastUtil.showToast(this, R.string.dialog_net_error_content);
        }
    }

    @Override
    public void dialogCancelListener(int dialogResId) {
        super.dialogCancelListener(dialogResId);
        // Only the wait dialog cancels work: it cancels the current request and closes the loading
        // dialog.
        if (dialogResId == DIALOG_WAIT) {
            onTaskCancle(dialogResId);
            hideLoadingDialog();
        }
    }

    @Override
    public void finish() {
        // Push launches first start the main screen with CLEAR_TOP before this activity finishes;
        // the base finish then removes the managed dialog.
        if (mIsFromPush) {
            finishIfFromPush();
        }
        Utilities.hideSoftInput(this);
        super.finish();
    }

    protected void finishIfFromPush() {
        // Skipped when the app version code is below 300, in which case finishing only closes this
        // activity.
        if (DeviceInfoUtil.getAppVersionCode(this) >= 300) {
            Intent intent = new Intent("oppo.usecenter.intent.action.vip.main");
            intent.putExtra(ACTION_FROM_PUSH, false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public int getCurRequestId() {
        return mCurRequestId;
    }

    protected BaseCommonActivity getSelfContext() {
        return this;
    }

    protected Handler getHandler() {
        return mHandler;
    }

    /**
     * Hook for messages sent to mHandler; empty by default.
     */
    protected void handlerServerMessage(Message msg) {

    }

    /**
     * 关闭读取信息框
     */
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化悬浮标题
     */
    protected void initToolBar() {
        // Needs a NearToolbar with id toolbar in the content view. Once it is the support action
        // bar, the up arrow's home item reaches BaseClientActivity.onOptionsItemSelected, which
        // finishes.
        NearToolbar toolbar = (NearToolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.dark_text_color));
        this.setSupportActionBar(toolbar);
        onGetActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 判断当前dialog正在显示
     *
     * @return 是否正在显示Dialog
     */
    public boolean isLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    protected void jumpToNetworkSetting() {
        CommonJumpHelper.jumpToNetworkSetting(this);
    }

    protected void jumpToReSignin() {
        CommonJumpHelper.jumpToReSignin(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When not in dark mode the light status bar flag is set, giving dark icons on a light
        // bar.
        setLightStatusBar(this, !CoreExtKt.isDarkMode(null));
        if (mIsNeedRedrawTranslucentBar) {
            TranslucentBarUtil.generateTranslucentBar(this);
        } else {
            TranslucentBarUtil.generateTintBar(this, mStatusBarBkgColor);
        }
        initFadingActionDrawable();
        initFromPush();
    }

    @Override
    public void onDestroy() {
        // Requests must be tagged with mCurRequestId, this activity's hashCode or the handler's
        // hashCode to be cancelled here.
        cancleRequestById(getCurRequestId());
        cancleRequestById(hashCode());
        if (getHandler() != null) {
            cancleRequestById(getHandler().hashCode());
            getHandler().removeCallbacksAndMessages(null);
        }
        hideLoadingDialog();
        super.onDestroy();
    }

    protected ActionBar onGetActionBar() {
        return getSupportActionBar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result to the shared PermissionsManager so its listeners learn of grants
        // and denials.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    protected void onTaskCancle(int dialogResId) {
        if (dialogResId == DIALOG_WAIT) {
            cancleRequestById(getCurRequestId());
        }
    }

    protected void showErrorToast(Context context, String errorCode, String msg) {
        // Example: msg "busy" with code "500" uses the template that takes both; an empty or null
        // msg uses the code-only template.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastText(context, context.getString(R.string.error_tips_from_server, msg, errorCode));
        } else {
            ToastUtil.showToastText(context, context.getString(R.string.error_tips_usual, errorCode));
        }
    }

    /**
     * 显示读取信息框
     *
     * @param isCancleable true为可以退出,false为不可退出
     */
    public void showLoadingDialog(boolean isCancleable) {
        showLoadingDialog(isCancleable, R.string.loading);
    }

    public boolean showNetErrorToast() {
        // Clears the managed dialog first; returns true only when the activity is not finishing
        // and there is no network, after showing the toast.
        removeMyCurrentdialog();
        if (isFinishing()) {
            return false;
        }
        if (!NetInfoHelper.isConnectNet(this)) {
            ToastUtil.showToast(this, R.string.dialog_net_error_content);
            return true;
        }
        return false;
    }

    protected void showNewFragment(Fragment fragment, int layoutresid, Bundle data, boolean isAnimation) {
        if (fragment == null) {
            return;
        }
        if (data != null) {
            fragment.setArguments(data); // pass parameter
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        try {
            if (isAnimation) {
                fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            }
            fragmentTransaction.replace(layoutresid, fragment).addToBackStack(null);
            // commitAllowingStateLoss lets the replace go through even after state was saved; any
            // exception is printed and the fragment is not shown.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示读取信息框
     *
     * @param msgid 标题文字资源,不大于0时使用默认文字
     */
    public void showLoadingDialog(final boolean isCancelable, int msgid) {
        if (isFinishing()) {
            return;
        }
        // Built once and reused. On the first call only cancelability is set; the cancel listener
        // that forwards to dialogCancelListener is attached on later calls, when the dialog
        // already exists.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogCreator.createProgessingDialog(this, DIALOG_WAIT);
            mLoadingDialog.setCancelable(isCancelable);
        } else {
            mLoadingDialog.setCancelable(isCancelable);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (isCancelable) {
                        dialogCancelListener(DIALOG_WAIT);
                    }
                }
            });
        }
        // A msgid of 0 or below falls back to the default loading text.
        if (msgid > 0) {
            mLoadingDialog.setTitle(getString(msgid));
        } else {
            mLoadingDialog.setTitle(getString(R.string.loading));
        }
        // Showing again while already visible is skipped, and a failure to show is swallowed.
        if (!mLoadingDialog.isShowing()) {
            if (!isFinishing()) {
                try {
                    mLoadingDialog.show();
                } catch (Exception ex) {
                }
            }
        }
    }

}
