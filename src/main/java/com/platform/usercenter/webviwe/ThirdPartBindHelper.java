/*
 * Reports a bind-phone outcome back to a caller that put a Messenger into the launching Intent.
 * initThirdParams must run first. It turns callback mode on only when that Messenger exists and a
 * default account with a non-empty name is found. Otherwise it shows the not-logged-in toast and
 * finishes the activity. Later result calls check the flag, build an AccountResult from the stored
 * bind info and send it as JSON inside a Bundle. onDestroy drops the Messenger and clears the
 * flag, so nothing is sent after that.
 */
package com.platform.usercenter.webviwe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.MenuItem;

import com.platform.usercenter.constant.CommonConstants;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.AccountResult;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.tools.ui.CustomToast;

/**
 * 通过外部传入的 Messenger 回传绑定手机结果
 */
class ThirdPartBindHelper {
    private boolean isNeedCallback = false;//表示是否需要信息回传
    private Messenger mOutMessager = null;//bindMessager：外部传入的bind回调函数
    private String mCurUserName;

    void initThirdParams(Intent intent, final Activity activity) {
        mOutMessager = intent.getParcelableExtra(CommonConstants.EXTRA_REQUEST_BIND_MESSENGER_KEY);
        if (mOutMessager != null) {
            isNeedCallback = true;//需要回调
        }
        if (isNeedCallback) {
            // Callback mode needs a logged-in account. Its name is kept so that a token-invalid
            // response can send the user to sign in again as that account.
            DBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
            if (accountEntity != null && !TextUtils.isEmpty(accountEntity.accountName)) {
                mCurUserName = accountEntity.accountName;
            } else {
                CustomToast.showToast(activity, R.string.error_of_unlogin);
                // The flag is cleared before finishing, so later back, home or up presses send
                // nothing.
                isNeedCallback = false;
                activity.finish();
            }
        }
    }

    void sendCancleResult() {
        if (isNeedCallback) {
            AccountResult result = new AccountResult(30001001, "bind success", NewDBHandlerHelper.getBindInfo());
            sendBindResultMsg(result);
        }
    }

    void sendBindSuccessResult() {
        if (isNeedCallback) {
            AccountResult result = new AccountResult(30001001, "bind success", NewDBHandlerHelper.getBindInfo());
            sendBindResultMsg(result);
        }
    }

    /**
     * After onDestroy the Messenger is null, so the check stops late sends. The Message carries
     * only its what code and a Bundle holding AccountResult.toJson output. A failed send, for
     * example when the receiving process is gone, is printed and dropped.
     */
    private void sendBindResultMsg(AccountResult result) {
        if (mOutMessager != null && result != null) {
            Message msg = Message.obtain(null, 40001000);
            Bundle data = new Bundle();
            data.putString(CommonConstants.EXTRA_RESULT_USERCENTER_BIND_INFO, AccountResult.toJson(result));
            msg.setData(data);
            try {
                mOutMessager.send(msg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onBackPressed() {
        if (isNeedCallback) {
            sendCancleResult();
        }
    }


    void onDestroy() {
        mOutMessager = null;
        isNeedCallback = false;
    }

    /**
     * The activity reads this to decide whether to fetch the bind URL before showing any web page.
     */
    boolean isNeedCallback() {
        return isNeedCallback;
    }

    String getCurUserName() {
        return mCurUserName;
    }

    public void onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (isNeedCallback) {
                sendCancleResult();
            }
        }
    }
}
