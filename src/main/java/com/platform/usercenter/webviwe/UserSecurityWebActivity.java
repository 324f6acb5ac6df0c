/*
 * Security web page that either loads the URL given in the Intent or, when a caller supplied a
 * bind Messenger, first fetches a bind-mobile URL from the server. initFragment reads the extras
 * and builds a ThirdPartBindHelper. In callback mode it listens for the home key and starts the
 * request. Meanwhile showWebViewFragment is suppressed, so the page appears only once the response
 * has filled mUrl. Fragment callbacks route bind success, cancel and result setting back here;
 * these report through the helper or set a result code, then finish.
 */
package com.platform.usercenter.webviwe;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;

import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.support.webview.WebviewLoadingActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;
import com.platform.usercenter.webview.IActivitySecurityWebLoadingCallback;

/**
 *用户安全页面
 */
@Deprecated
public class UserSecurityWebActivity extends WebviewLoadingActivity implements IActivitySecurityWebLoadingCallback {
    public static final String KEY_USER_SECURITY_REQ_URL = "USER_SECURITY_REQ_URL";//用户安全获取url的key
    public static final int REQUEST_CODE_FIND_PSD_2_LOGOUT = 652;//找回免密用户的帐号密码，让其自主登录
    public static final int RESULT_CODE_CHANGE_PSW_SUCCEED = 352;//认证用户修改密码
    public static final int RESULT_CODE_FIND_FREEUSER_PSD = 452;//免密用户找回密码
    public static final String KEY_FINDPSD_2_LOGOUT = "FINDPSD_2_LOGOUT";
    private boolean mIsFindPsd2Logout = false;
    private boolean mIsCloudCleanData;
    private String mUrl;
    private ThirdPartBindHelper mBindHelper;

    @Override
    protected void initFragment() {
        mFragmentWebViewLoading = new FragmentSecurityWebViewLoading();
        final Intent intent = getIntent();
        // Set when the page was opened to recover a password-free account's password. onSetResult
        // then logs out, clears data and returns RESULT_CODE_FIND_FREEUSER_PSD.
        mIsFindPsd2Logout = intent.getBooleanExtra(KEY_FINDPSD_2_LOGOUT, false);
        mIsCloudCleanData = intent.getBooleanExtra("activity_extra_key_flag_clean_data", false);
        mUrl = intent.getStringExtra(KEY_USER_SECURITY_REQ_URL);
        //处理第三方传入的参数
        initThirdPartParam(intent);
    }

    private void initThirdPartParam(Intent intent) {
        mBindHelper = new ThirdPartBindHelper();
        // initThirdParams may already have finished the activity when no account is logged in. In
        // that case isNeedCallback is false and no request is made.
        mBindHelper.initThirdParams(intent, this);
        if (mBindHelper.isNeedCallback()) {
            registerHomeKeyPress();//监听home键
            requestBindMobile();
        }
    }

    @Override
    protected void handlerServerMessage(Message msg) {

    }

    @Override
    protected String getLoadUrl() {
        return mUrl;
    }

    @Override
    public void onBindMobileSuccess(String securityPage) {
        bindMobileSuccess(securityPage);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first. The activity closes only when the fragment returns
        // false.
        if (mFragmentWebViewLoading != null && !mFragmentWebViewLoading.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBindHelper != null) {
            mBindHelper.onDestroy();
        }
    }

    @Override
    public void onHomeKeyPress() {
        // The activity finishes whenever the helper exists. The helper itself sends the cancel
        // result only in callback mode.
        super.onHomeKeyPress();
        if (mBindHelper != null) {
            //home键：回传取消结果并结束页面
            mBindHelper.sendCancleResult();
            finish();
        }
    }

    @Override
    public void onJumpToNetworkSetting() {
        jumpToNetworkSetting();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar up button goes through onBackPressed, so it behaves like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSendBindCancelResult() {
        mBindHelper.sendCancleResult();
        finish();
    }

    @Override
    public void onSetResult() {
        // For password-free recovery, the account is logged out and cleared through the
        // IDiffProvider component. A failure there is only logged, and the result code is still
        // set before finishing.
        if (mIsFindPsd2Logout) {
            //找回免密密码之后返回时清除用户数据
            try {
                HtClient.get().getComponentService()
                        .getProvider(IDiffProvider.class).logoutAndClear(this, false);
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
            setResult(RESULT_CODE_FIND_FREEUSER_PSD);
        } else {
            setResult(RESULT_CODE_CHANGE_PSW_SUCCEED);
        }
        finish();
    }

    private void requestBindMobile() {
        showLoadingDialog(false);
        // The request pairs the stored secondary token with the business type bindMobile.
        final String token = NewDBHandlerHelper.getSecondaryToken(this);
        final GetBusinessUrlProtocol.GetUrlParam businessParam = new GetBusinessUrlProtocol.GetUrlParam(token, "bindMobile");
        final GetBusinessUrlProtocol getBusinessUrlProtocol = new GetBusinessUrlProtocol();
        getBusinessUrlProtocol.sendRequestByJson(hashCode(), businessParam, new INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
            @Override
            public void onFail(int errorType) {
                // A response may arrive after the activity has started finishing; it is ignored
                // then, so the closing UI is not touched.
                if (isFinishing()) {
                    return;
                }
                clientFailStatus(errorType);
            }

            @Override
            public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> result) {
                hideLoadingDialog();
                if (isFinishing() || null == result) {
                    return;
                }
                if (result.isSuccess()) {
                    // A success response without a requestUrl is handled like a parse failure,
                    // using error type 3.
                    if (null == result.data || TextUtils.isEmpty(result.data.requestUrl)) {
                        //解析异常
                        clientFailStatus(3);
                    } else {
                        mUrl = result.data.requestUrl;
                        // super is called directly because this class's override keeps the page
                        // hidden while callback mode is on.
                        UserSecurityWebActivity.super.showWebViewFragment();
                    }
                } else {
                    CommonResponse.ErrorResp errorResp = result.error;
                    if (null != errorResp) {
                        // An invalid token sends the user to sign in again with the stored account
                        // name. Other errors show the server message, or fall back to error type 3
                        // when the message is empty. A null error object changes nothing on
                        // screen.
                        if (NetErrorUtil.isTokenInvalidate(errorResp.code)) {
                            jumpToReSignin(mBindHelper.getCurUserName());
                        } else {
                            if (!TextUtils.isEmpty(errorResp.message)) {
                                CustomToast.showToast(getSelfContext(), errorResp.message);
                            } else {
                                //解析异常
                                clientFailStatus(3);
                            }
                        }
                    }
                }
            }
        });
    }

    private void bindMobileSuccess(String securityPage) {
        // A non-empty securityPage counts as success and closes the page. An empty one reports a
        // cancel but keeps the activity open.
        if (!TextUtils.isEmpty(securityPage)) {
            if (mBindHelper != null) {
                mBindHelper.sendBindSuccessResult();//发送绑定成功回调 并finish activity
                finish();
            }
        } else {
            mBindHelper.sendCancleResult();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The home-key listener registered in initThirdPartParam is removed at the first stop.
        unRegisterHomeKeyPress();
    }

    @Override
    protected void showWebViewFragment() {
        //当需要回调时  需要先请求url 故不显示webView
        if (!mBindHelper.isNeedCallback()) {
            super.showWebViewFragment();
        }
    }
}
