/*
 * Runs an account switch for an external requesting app: it reads that app's info from the launch
 * intent and stores it in GlobalReqPackageManager. If a default account with a non-empty name
 * exists, it builds a GameCenterSwitchAccountControl once the user answers the clean-data prompt;
 * otherwise it forwards to AccountLoginActivity and finishes. Server handler messages, the
 * country-picker result and the logout response from verifyResult are all routed to that control.
 * The home key ends the flow, and its listener is registered only between onResume and onPause.
 */
package com.platform.usercenter.support.open;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider;
import com.platform.usercenter.account.domain.interactor.logout.LogoutProtocolV5;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.proto.ErrorStringProvider;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.CommonJumpHelper;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.user.settings.RemindCloudCleanDataControl;
import com.platform.usercenter.utils.JsonUtils;

public class GameCenterSwitchActivity extends BaseCommonActivity {

    /**
     * Set from the default account in doRequestSwitchAccount before any control exists, and reused
     * for every re-sign-in jump.
     */
    private String mCurUserName;

    /**
     * Stays null until the user chooses in the clean-data prompt; handlerServerMessage and
     * onDestroy guard against that null.
     */
    private GameCenterSwitchAccountControl mSwitchControl;

    /**
     * May return null; the caller treats null or an empty account name as not logged in.
     */
    private DBAccountEntity checkLoginAccount() {
        DBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
        return accountEntity;
    }

    private void doRequestSwitchAccount() {
        new StatisticsHelper.StatBuilder().logTag("100").eventId("100000").
                putInfo(StatisticsHelper.K_SOURCE_PAGE_ID, StatisticsHelper.V_PAGE_OPEN_GAME_SWITCH)
                .statistics();
        final DBAccountEntity accountEntity = checkLoginAccount();
        // Either a null entity or an empty name, e.g. accountName "", takes the jump2NeedPage
        // branch instead.
        if (accountEntity != null && !TextUtils.isEmpty(accountEntity.accountName)) {
            mCurUserName = accountEntity.accountName;
            // The switch control is built only inside onSelectCallback, so it carries the user's
            // answer on whether to clean data on exit; cancelling the prompt finishes the activity
            // instead.
            RemindCloudCleanDataControl remindCouldChildCtrl = new RemindCloudCleanDataControl(GameCenterSwitchActivity.this, new IUserInfoProvider.CleanDataDialogSelectCallback() {
                @Override
                public void onSelectCallback(boolean isCleanDataOnExit) {
                    // The app info passed here is the one initData stored globally just before
                    // this call.
                    mSwitchControl = new GameCenterSwitchAccountControl(getSelfContext(), mCurUserName, GlobalReqPackageManager.getInstance().getReqAppInfo(), null, isCleanDataOnExit, new GameCenterSwitchAccountControl.TokenRefreshLsn() {
                        @Override
                        public void onRequestRefresh() {
                            // A token refresh request closes the logout dialog before sending the
                            // user to re-sign-in, reporting back through mHandler.
                            mSwitchControl.hideLogoutDialog();
                            CommonJumpHelper.jumpToReSignin(GameCenterSwitchActivity.this, mCurUserName, mHandler);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    // The isFinishing check avoids calling finish on an activity that is already
                    // closing.
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
            // The prompt is not shown before this call; the callback above fires only after it.
            remindCouldChildCtrl.checkCloudIsSupportClearData();
        } else {
            jump2NeedPage();
        }
    }

    /**
     * Without usable app info the activity cannot act for anyone, so an empty extra or a null
     * result from AppInfo.fromJson finishes it and returns before any request.
     */
    private void initData() {
        Intent intent = getIntent();
        String reqAppInfoJson = intent.getStringExtra("extra_action_appinfo_key");
        AppInfo reqAppInfo = null;
        if (!TextUtils.isEmpty(reqAppInfoJson)) {
            reqAppInfo = AppInfo.fromJson(reqAppInfoJson);
        }

        if (reqAppInfo == null) {
            finish();
            return;
        } else {
            // Stored globally because both the switch control and jump2NeedPage read it back from
            // GlobalReqPackageManager rather than from this method.
            GlobalReqPackageManager.getInstance().setReqAppinfo(reqAppInfo);
        }
        UCLogUtil.e("", "GameCenterSwitchActivity  mReqAppInfo= " + reqAppInfoJson);

        doRequestSwitchAccount();
    }

    private void jump2NeedPage() {
        //未登陆先去非点击弹框页面登陆
        StatisticsHelper.onEvent("13000");
        // Hands the same app info JSON to the login screen, marked as coming from outside the app,
        // then finishes so this activity does not stay behind it.
        Intent intent = new Intent();
        intent.setClass(GameCenterSwitchActivity.this, AccountLoginActivity.class);
        intent.putExtra("extra_activity_from_outapp_key", true);
        intent.putExtra("extra_action_appinfo_key", JsonUtils.toJson(GlobalReqPackageManager.getInstance().getReqAppInfo()));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        finish();
    }

    @Override
    protected String currentPageId() {
        return StatisticsHelper.V_PAGE_OPEN_GAME_SWITCH;
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        // 30001001 shows the logout dialog again if the control exists; 30001004 finishes the
        // activity; any other code is ignored.
        switch (msg.what) {
            case 30001001:
                if (mSwitchControl != null) {
                    mSwitchControl.showLogoutDialog();
                }
                break;
            case 30001004:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request 950 with RESULT_OK is handled; its country parcelable is forwarded to
            // the control, and every other request or result is dropped.
            case 950: {
                if (resultCode == RESULT_OK) {
                    SupportCountriesProtocol.Country selectCountry = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
                    UCLogUtil.d("country = " + selectCountry.toString());
                    mSwitchControl.setCountry(selectCountry);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, as Android needs for it to apply to the window;
        // the two status-bar fields are also assigned before that call.
        setTheme(R.style.ColorTranslucentHasActionBarStyle);
        mStatusBarBkgColor = android.R.color.transparent;
        mIsNeedRedrawTranslucentBar = true;

        super.onCreate(savedInstanceState);

        // The action bar may be absent for this theme, hence the null check before hiding it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        initData();
    }

    @Override
    protected BaseCommonActivity getSelfContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        // The control is released before the base class tears down the activity.
        if (mSwitchControl != null) {
            mSwitchControl.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        UCLogUtil.e("", "onHomePress onHomePress onHomePress");
        // Leaving with the home key ends the switch flow instead of leaving it in the background.
        finish();
    }

    @Override
    protected void onPause() {
        // Pairs with registerHomeKeyPress in onResume, so home presses are handled only while this
        // activity is in the foreground.
        unRegisterHomeKeyPress();
        super.onPause();
    }

    @Override
    protected void onResume() {
        registerHomeKeyPress();
        super.onResume();
    }

    /**
     * Handles a logout response; success needs both isSuccess and non-null data.
     */
    public void verifyResult(CommonResponse<LogoutProtocolV5.LogoutResult> response) {
        hideLoadingDialog();
        if (response.isSuccess() && response.data != null) {
            mSwitchControl.hideLogoutDialog();
            CustomToast.showToast(GameCenterSwitchActivity.this, R.string.dialog_logout_success);
            mSwitchControl.showLoginDialog();
        } else {
            // Codes 3031, 3040, 1001 and 5001 return early, so the logout dialog is not shown
            // again for them; 1504, 3008 and unknown codes break out and reach showLogoutDialog
            // below.
            if (response.error != null) {
                String errorMsg = response.getMessage();
                int errCode = response.getCode();
                switch (errCode) {
                    case 1504: {
                        //密码格式错误
                        CustomToast.showToast(GameCenterSwitchActivity.this, R.string.dialog_check_password_pwd_format_error);
                        break;
                    }
                    case 3008: {
                        //密码错误
                        CustomToast.showToast(GameCenterSwitchActivity.this, R.string.dialog_check_password_pwd_error);
                        break;
                    }
                    case 3031:
                    case 3040:
                        //用户不存在
                        mSwitchControl.hideLogoutDialog();
                        CommonJumpHelper.jumpToReSignin(this, mCurUserName, mHandler);
                        return;
                    case 1001: {
                        //登出成功
                        mSwitchControl.hideLogoutDialog();
                        CustomToast.showToast(GameCenterSwitchActivity.this, R.string.dialog_logout_success);
                        mSwitchControl.showLoginDialog();
                        return;
                    }
                    case 5001: {
                        CustomToast.showToast(GameCenterSwitchActivity.this, getString(R.string.dialog_server_error, getString(R.string.dialog_default_tip)));
                        return;
                    }
                    default:
                        // Unknown codes get a message built by ErrorStringProvider from the code
                        // and the server message.
                        CustomToast.showToast(mContext, ErrorStringProvider.getErrorMsg(this, errCode, errorMsg));
                        break;
                }
            } else {
                // A failed response with no error object gets the generic server-error toast.
                CustomToast.showToast(GameCenterSwitchActivity.this, getString(R.string.dialog_server_error, getString(R.string.dialog_default_tip)));
            }
            // For example, code 3008 shows the wrong-password toast and then reopens the logout
            // dialog so the user can retry.
            mSwitchControl.showLogoutDialog();
        }
    }

}
