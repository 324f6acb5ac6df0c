// Stand-in for the member centre SDK (com.platform.sdk.center, not served by any registry): the account row of the member card (avatar, name, account, sign-in button, member icons).
package com.platform.sdk.center.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeyTapAccountInfoView extends LinearLayout {

    public ImageView mUserAvatar;
    public TextView mUserName;
    public TextView mAccount;
    public TextView mUnLoginDefaultText;
    public LinearLayout mMultiIconView;
    public TextView mBtnSignIn;
    public SignInButton mImageBtnSignIn;
    private ImageView mLogoView;

    public HeyTapAccountInfoView(Context context) {
        this(context, null);
    }

    public HeyTapAccountInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyTapAccountInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mUserAvatar = new ImageView(context);
        addView(mUserAvatar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mUserName = new TextView(context);
        mAccount = new TextView(context);
        mUnLoginDefaultText = new TextView(context);
        mMultiIconView = new LinearLayout(context);
        mMultiIconView.setOrientation(HORIZONTAL);
        texts.addView(mUserName);
        texts.addView(mAccount);
        texts.addView(mUnLoginDefaultText);
        texts.addView(mMultiIconView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mLogoView = new ImageView(context);
        mLogoView.setVisibility(GONE);
        addView(mLogoView);
        mBtnSignIn = new TextView(context);
        mBtnSignIn.setVisibility(GONE);
        addView(mBtnSignIn);
        mImageBtnSignIn = new SignInButton(context);
        addView(mImageBtnSignIn);
    }

    /** Shows or hides the brand logo beside the name. */
    public void setShowLogoView(boolean show) {
        mLogoView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows or hides the sign-in button. */
    public void setShowSignButton(boolean show) {
        mImageBtnSignIn.setVisibility(show ? VISIBLE : GONE);
    }

    /** Rounded background of the sign-in button: corner radius in px, fill colour (0 = none), text colour. */
    public void setSignBtnStyle(int radius, int bgColor, int textColor) {
        if (bgColor == 0) {
            mImageBtnSignIn.setBackground(null);
        } else {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(radius);
            bg.setColor(bgColor);
            mImageBtnSignIn.setBackground(bg);
        }
        mImageBtnSignIn.mBgTextView.setTextColor(textColor);
    }

    /**
     * Sign-in button: a text on a coloured background, or a picture in its place. A row, as the
     * card gives the picture row layout params (LinearLayout.LayoutParams).
     */
    public static class SignInButton extends LinearLayout {
        public final ImageView mImageView;
        public final TextView mBgTextView;

        public SignInButton(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            mBgTextView = new TextView(context);
            mBgTextView.setGravity(Gravity.CENTER);
            addView(mBgTextView);
            mImageView = new ImageView(context);
            mImageView.setVisibility(View.GONE);
            addView(mImageView);
        }

        public ImageView getImageView() {
            return mImageView;
        }

        public TextView getTextView() {
            return mBgTextView;
        }

        public void setText(CharSequence text) {
            mBgTextView.setText(text);
        }

        /** Text size in px. */
        public void setTextSize(float px) {
            mBgTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
        }
    }
}
