/*
 * Shows a small login prompt with a close button and a login button. The login button starts the
 * login flow through UserCenterProxy, reports the click with the live id, stream id and title from
 * the setters, and dismisses the dialog; the close button only dismisses it. When the flow reports
 * success through the callback, the IMPrepare passed to the constructor is prepared with this
 * dialog's context. The setters should be called before the user taps login, otherwise the report
 * carries whatever the fields hold then, null by default.
 */
package com.heytap.livevideo.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.livevideo.R;
import com.heytap.livevideo.common.report.LiveReportMgr;
import com.heytap.livevideo.liveroom.user.IMPrepare;
import com.heytap.store.base.core.util.ToastUtil;
import com.oppo.store.ContextGetter;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;

/**
 * 登陆弹窗
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

    private ImageView mDialogBtnClose;
    private TextView mDialogLoginToLogin;
    private boolean mCancelable;
    private Context context;
    private String liveId;
    private String streamId;
    private String liveTitle;
    /**
     * Prepared after a successful login; when null, only the success toast is shown.
     */
    private IMPrepare imPrepare;

    public LoginDialog(@NonNull Context context, IMPrepare prepare) {
        this(context, R.style.dialog_login, true, prepare);
    }

    public LoginDialog(@NonNull Context context, boolean cancelable, IMPrepare prepare) {
        this(context, R.style.dialog_login, cancelable, prepare);
    }

    public LoginDialog(@NonNull Context context, int themeResId, boolean cancelable, IMPrepare prepare) {
        super(context, themeResId);
        mCancelable = cancelable;
        this.context = context;
        imPrepare = prepare;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mDialogBtnClose.setOnClickListener(this);
        mDialogLoginToLogin.setOnClickListener(this);
    }

    /**
     * When UserCenterProxy.k().x() returns true, v is called with a callback whose success path
     * prepares IM and shows a toast and whose failure path does nothing; otherwise v gets a null
     * callback, so no IM preparation or toast follows from this dialog.
     */
    private void toLogin() {
        if (UserCenterProxy.k().x()) {
            UserCenterProxy.k().v(true, new ILoginCallback() {
                @Override
                public void onLoginSuccessed() {
                    if (context != null) {
                        // 登陆成功之后，准备IM
                        if (imPrepare != null) {
                            // IM is prepared before the success toast is shown.
                            imPrepare.prepare(context);
                        }
                        ToastUtil.show(ContextGetter.getContext(), "登录成功");
                    }
                }

                @Override
                public void onLoginFailed() {

                }
            });
        } else {
            UserCenterProxy.k().v(true, null);
        }
    }

    protected void initView() {
        mDialogBtnClose = (ImageView) findViewById(R.id.dialog_btn_close);
        mDialogLoginToLogin = (TextView) findViewById(R.id.dialog_login_to_login);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id because one listener serves both buttons.
        int id = v.getId();
        if (id == R.id.dialog_btn_close) {
            dismiss();
        } else if (id == R.id.dialog_login_to_login) {
            // The login flow is started and reported before dismissing, so the report still reads
            // this dialog's fields.
            toLogin();
            LiveReportMgr.ReportLBPopUpsClick(liveTitle, liveId, "未登陆提示", "去登陆", streamId);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Both dimensions wrap the layout's content rather than spanning the screen.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Outside taps and the back key close this dialog only when it was created as cancelable;
        // the close button and the login button always dismiss it.
        setCanceledOnTouchOutside(mCancelable);
        setCancelable(mCancelable);

        initView();
        initListener();
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setliveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }


    /**
     * Shows only when not already showing, so repeated calls do not show the dialog again.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
