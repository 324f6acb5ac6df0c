/*
 * A pop-up coupon card for the live room that claims a coupon through LivePresenter and closes
 * itself after a countdown. onCreate sets the window to screen width minus 20dp on each side,
 * turns off cancelling, and binds the views. onStart slides the card in. When the slide ends, a
 * CountTime timer starts that updates the remaining-seconds label once a second and dismisses the
 * dialog when it finishes. The claim button sends the code and mid stored by setCoupons to the
 * presenter, whose result comes back through bindSeccess. bindSeccess shows a toast, may close the
 * dialog, and reports the result. destory cancels the timer, and the title, id and stream setters
 * supply values for the reports.
 */
package com.heytap.livevideo.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.livevideo.R;
import com.heytap.store.business.livevideo.bean.Operation;
import com.heytap.livevideo.common.report.LiveReportMgr;
import com.heytap.livevideo.common.util.AnimationUtil;
import com.heytap.livevideo.liveroom.mvp.presenter.LivePresenter;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.OSUtils;
import com.heytap.store.base.core.util.ToastUtil;
import com.oppo.store.ContextGetter;

import java.lang.ref.WeakReference;

public class CouponDialog extends Dialog implements View.OnClickListener {

    private TextView mDialogThreeClose;
    /**
     * Null until the entry slide ends; destory resets it to null, so a later slide can start a
     * fresh timer.
     */
    private CountTime mCountTime;
    private Window window;
    private TextView mDialogCouponContent;
    /**
     * Zero means the countdown uses defauleTotalMillis; the constructor or
     * setDialogShowTotalMillis can replace it.
     */
    private long totalMillis = 0;
    private long defauleTotalMillis = 3000;
    private TextView mDialogBtnGetCoupon;
    private ImageView mDialogBtnClose;
    private ConstraintLayout mDialogCard;
    private LivePresenter livePersenter;
    private int couponsCode;
    private String couponMid;
    /**
     * Used as the CountTime tick interval, so the label changes once per second.
     */
    private long startMillis = 1000;
    private String couponName;
    private Context context;

    public CouponDialog(@NonNull Context context, LivePresenter livePersenter, long totalMillis) {
        this(context, R.style.dialog_coupon, livePersenter, totalMillis);

    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setliveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setCouponContentText(String text) {
        // The text is kept for initData and also written straight to the label when the dialog is
        // already visible.
        this.contentText = text;
        if (isShowing() && mDialogCouponContent != null) {
            mDialogCouponContent.setText(text);
        }
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;

    }

    private String liveTitle;

    private String liveId;

    private String contentText;
    private String streamId;


    /**
     * Keeps only a weak reference to the dialog, so a running timer does not keep it alive; each
     * callback checks that it is still reachable.
     */
    private static class CountTime extends CountDownTimer {

        private WeakReference<CouponDialog> mCoupondialog;

        public CountTime(CouponDialog couponDialog, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mCoupondialog = new WeakReference<>(couponDialog);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick with 2500 ms left shows 2.
            int i = (int) (millisUntilFinished / 1000);

            if (mCoupondialog != null && mCoupondialog.get() != null) {
                if (mCoupondialog.get().mDialogThreeClose != null) {
                    mCoupondialog.get().mDialogThreeClose.setText(i + " 秒后自动关闭");
                }
            }

        }

        @Override
        public void onFinish() {
            if (mCoupondialog != null && mCoupondialog.get() != null) {
                // Dismisses the dialog, then destory clears the finished timer so the field does
                // not point at it.
                mCoupondialog.get().dismiss();
                mCoupondialog.get().destory();

            }
        }
    }

    private void initAnimation() {
        mDialogCard.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = AnimationUtil.moveToViewLocation(0.8f);
        mDialogCard.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A slide that ends after the dialog has closed starts no timer.
                if (!isShowing()) {
                    return;
                }
                // Guards against a second timer when onStart runs again while one is still
                // running.
                if (mCountTime == null) {
                    long millis;
                    // A zero value gives a 3000 ms countdown; any other value is multiplied by
                    // 1000 here, so 5 gives 5000 ms.
                    if (totalMillis == 0) {
                        millis = defauleTotalMillis;
                    } else {
                        millis = totalMillis * 1000;
                    }
                    mCountTime = new CountTime(CouponDialog.this, millis, startMillis);
                    mCountTime.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public void setDialogShowTotalMillis(long mVideoTime) {
        this.totalMillis = mVideoTime;
    }

    public CouponDialog(@NonNull Context context, int themeResId, LivePresenter livePersenter, long totalMillis) {
        super(context, themeResId);
        this.context = context;
        this.totalMillis = totalMillis;
        this.livePersenter = livePersenter;
    }

    private void initData() {
        // The label is set only for values of at least 1000, showing totalMillis / 1000; for
        // example 3000 shows 3.
        if (totalMillis >= 1000) {
            mDialogThreeClose.setText(totalMillis / 1000 + " 秒后自动关闭");
        }
        // A null contentText leaves the label's layout text in place.
        if (contentText != null) {
            mDialogCouponContent.setText(contentText);
        }
    }

    private void initView() {
        mDialogBtnClose = (ImageView) findViewById(R.id.dialog_btn_close);
        mDialogCouponContent = (TextView) findViewById(R.id.dialog_coupon_content);
        mDialogThreeClose = (TextView) findViewById(R.id.dialog_three_close);
        mDialogBtnGetCoupon = (TextView) findViewById(R.id.dialog_btn_get_coupon);
        mDialogCard = (ConstraintLayout) findViewById(R.id.dialog_card);
    }

    private void initListener() {
        mDialogBtnClose.setOnClickListener(this);
        mDialogBtnGetCoupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btn_close) {
            // The timer is stopped before dismissing, so onFinish cannot call dismiss again
            // afterwards.
            if (mCountTime != null) {
                mCountTime.cancel();
                mCountTime = null;
            }
            dismiss();
            destory();
        } else if (v.getId() == R.id.dialog_btn_get_coupon) {
            // Uses the fields stored by setCoupons, not values read from the view.
            bindCoupons(couponsCode, couponMid);
            LiveReportMgr.ReportLBPopUpsClick(liveTitle, liveId, "优惠券", contentText, streamId);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views exist only after setContentView; a null window returns before initView, which
        // leaves mDialogCard null and makes onStart skip the slide.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // On a 1080 px screen at density 3, 20dp is 60 px, so the width is 1080 - 120 = 960 px.
        attributes.width = DisplayUtil.getScreenWidth(ContextGetter.getContext()) - DisplayUtil.dip2px(ContextGetter.getContext(), 20f) * 2;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.coupon_dialog_animStyle);
        // With both turned off, only the close button, the timer, a successful claim, or
        // closeDialog take the dialog down.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mDialogCard != null) {
            initAnimation();
        }
    }

    public void bindCoupons(int couponsCode, String couponMid) {

        // Without a presenter, tapping the claim button does nothing, with no toast.
        if (livePersenter == null) {
            return;
        }
        // A code of zero or less, including the default 0 when setCoupons was never called, shows
        // a toast and sends no request.
        if (couponsCode<=0) {
            ToastUtil.show(ContextGetter.getContext(), R.string.dialog_coupons_id_null);
            return;
        }
        // Any exception from the presenter is caught here and goes no further.
        try {
            livePersenter.bindCoupons(couponsCode, couponMid);
        } catch (Exception e) {

        }
    }

    /**
     * 处理领取优惠券的结果
     */
    public void bindSeccess(Operation operation) {
        // A response without meta produces no toast and no report.
        if (operation.meta == null) {
            return;
        }
        String result = "";
        // Codes 200 and 403 are checked before errorType. result stays empty only on 200; an empty
        // result is reported as success.
        if (operation.meta.code == 200) {
            if (isShowing() && mDialogBtnGetCoupon != null) {
                mDialogBtnGetCoupon.setText("已领取");
            }
            ToastUtil.show(ContextGetter.getContext(), "优惠券领取成功");
            dismiss();
            destory();
        } else if (operation.meta.code == 403) {
            result = "登录过期";
            ToastUtil.show(ContextGetter.getContext(), R.string.login_state_invalidate);
        } else if (TextUtils.equals(operation.meta.errorType, "coupons_not_start")) {
            result = "活动还未开始";
            ToastUtil.show(ContextGetter.getContext(), result);
        } else if (TextUtils.equals(operation.meta.errorType, "coupons_is_draw")) {
            result = "已领取过";
            ToastUtil.show(ContextGetter.getContext(), "已领取此优惠券，赶紧去使用吧");
            dismiss();
        } else if (!TextUtils.isEmpty(operation.meta.errorMessage)) {
            result = operation.meta.errorMessage;
            ToastUtil.show(ContextGetter.getContext(), operation.meta.errorMessage);
        } else {
            result = "领取失败";
        }
        // The first flag is true only when result is empty, that is, for code 200; the second is
        // false only for an expired login.
        LiveReportMgr.reportLBCouponGet("直播领券", couponName, couponsCode, "", "领取", TextUtils.isEmpty(result), !TextUtils.equals("登录过期", result), OSUtils.getRomType(), OSUtils.getRomVersion());
        // The exception-monitoring report is sent only for outcomes that set a result.
        if (!TextUtils.isEmpty(result)) {
            LiveReportMgr.ReportLBExceptMonitoring(liveTitle, liveId, "领取优惠券", result);
        }
    }

    /**
     * Must be called before the claim button is tapped; couponName is used only in the claim
     * report.
     */
    public void setCoupons(int couponsCode, String couponMid, String couponName) {

        this.couponsCode = couponsCode;
        this.couponMid = couponMid;
        this.couponName = couponName;
    }


    public void showDialog() {
        // Prevents a second show() call while the dialog is already visible.
        if (!isShowing()) {
            show();
        }
    }

    public void closeDialog() {
        if (isShowing()) {
            dismiss();
            destory();
        }

    }

    /**
     * Can be called more than once; the null check and reset make later calls do nothing.
     */
    public void destory() {
        if (mCountTime != null) {
            mCountTime.cancel();
            mCountTime = null;
        }
    }

}
