// Stand-in for the member centre SDK (com.platform.sdk.center, not served by any registry): the member card on the "me" page. It asks AcCenterAgent for the account (the user centre's: signed out until the test user signs in) and shows the logged-in or logged-out layout of its account row.
package com.platform.sdk.center.sdk.mvvm.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.platform.sdk.center.sdk.AcCenterAgent;
import com.platform.sdk.center.sdk.mvvm.model.data.AcAccount;
import com.platform.sdk.center.sdk.mvvm.model.data.AcCardOperationResult;
import com.platform.sdk.center.sdk.mvvm.model.data.AcInfo;
import com.platform.sdk.center.sdk.mvvm.model.net.callback.AcAccountResultCallback;
import com.platform.sdk.center.widget.HeyTapAccountInfoView;

import retrofit2.Call;

public class HeyTapVipCard extends FrameLayout {

    protected HeyTapAccountInfoView mAccountInfoView;
    protected boolean mIsLogin;
    protected AcAccount mVipAccount;
    private View.OnClickListener mSignInBtnClickListener;

    public HeyTapVipCard(Context context) {
        this(context, null);
    }

    public HeyTapVipCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAccountInfoView = new HeyTapAccountInfoView(context);
        addView(mAccountInfoView);
        mAccountInfoView.mImageBtnSignIn.setOnClickListener(v -> {
            if (mSignInBtnClickListener != null) {
                mSignInBtnClickListener.onClick(v);
            }
        });
    }

    /** Asks for the account (sign-in, then the member info). */
    public void reqVipAccountTask() {
        refreshVipAccountTask();
    }

    /** Reloads the account and member info and redraws the card with the answer. */
    public void refreshVipAccountTask() {
        AcCenterAgent.getVipAccount(getContext(), true, new AcAccountResultCallback() {
            @Override
            public void onAccountResult(AcAccount account) {
                refreshVipAccountUI(account);
            }

            @Override
            public void onError(Call<?> call, Throwable throwable, String message) {
                refreshVipAccountUI(null);
            }

            @Override
            public void onOperationResult(AcCardOperationResult result) {
            }
        });
    }

    /** Logged-in layout when the account says so, else the logged-out one. */
    public void refreshVipAccountUI(AcAccount acAccount) {
        mVipAccount = acAccount;
        mIsLogin = acAccount != null && acAccount.isLogin;
        if (mIsLogin) {
            setLoginUI(acAccount.vipInfo);
        } else {
            setUnLoginUI(acAccount == null ? null : acAccount.vipInfo);
        }
    }

    public void setLoginUI(AcInfo vipInfo) {
        mAccountInfoView.mUnLoginDefaultText.setVisibility(GONE);
        mAccountInfoView.mAccount.setVisibility(VISIBLE);
        boolean hasIcon = vipInfo != null && vipInfo.button != null
                && vipInfo.button.buttonIcon != null && !vipInfo.button.buttonIcon.isEmpty();
        mAccountInfoView.mImageBtnSignIn.mImageView.setVisibility(hasIcon ? VISIBLE : GONE);
        mAccountInfoView.mImageBtnSignIn.mBgTextView.setVisibility(hasIcon ? GONE : VISIBLE);
        if (vipInfo != null && vipInfo.button != null && vipInfo.button.buttonText != null) {
            mAccountInfoView.mImageBtnSignIn.setText(vipInfo.button.buttonText);
        }
    }

    public void setUnLoginUI(AcInfo vipInfo) {
        mAccountInfoView.mAccount.setVisibility(GONE);
        mAccountInfoView.mUnLoginDefaultText.setVisibility(VISIBLE);
        mAccountInfoView.mMultiIconView.removeAllViews();
    }

    public void setSignInBtnClickListener(View.OnClickListener listener) {
        mSignInBtnClickListener = listener;
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        mAccountInfoView.mUserAvatar.setOnClickListener(listener);
    }

    /** Sign-in button style: corner radius in px, fill colour (0 = none), text colour. */
    public void setSignInBtnStyle(int radius, int bgColor, int textColor) {
        mAccountInfoView.setSignBtnStyle(radius, bgColor, textColor);
    }
}
