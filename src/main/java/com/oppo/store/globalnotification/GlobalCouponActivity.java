/*
 * Shows the coupons for a code from the launching intent in a full-screen transparent window that
 * acts as a floating dialog. onCreate builds a CouponDialogModel with this activity as its
 * CouponCallBack, finds the views, and asks the model to check the code. The model answers through
 * onCouponsLoaded, onError or onErrorWithButton, which resize the list and show or hide the error
 * view. A login listener registered under TAG re-requests the coupons with a token after login,
 * and onDestroy removes it by the same key.
 */
package com.oppo.store.globalnotification;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.heytap.store.base.core.listener.NoFastClickListener;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;
import com.heytap.store.platform.htrouter.facade.annotations.Route;
import com.oppo.store.adater.BaseRVAdapter;
import com.oppo.store.config.CommonGlobalConfigViewModel;
import com.oppo.store.globalnotification.model.CouponCallBack;
import com.oppo.store.globalnotification.model.CouponDialogModel;
import com.oppo.store.globalnotification.model.RequestErrorType;
import com.oppo.store.protobuf.productdetail.GoodsCouponsInfo;
import com.oppo.store.usercenter.OnLoginStateChangedListenerImp;
import com.oppo.store.usercenter.UserCenterProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 悬浮窗领券
 */
@Route(path = "/getcoupon/coupon_dialog")
public class GlobalCouponActivity extends AppCompatActivity implements CouponCallBack, View.OnClickListener {

    private static final String TAG = "GlobalCouponActivity";

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;

    /**
     * Limits ints annotated with it to the three STATE_ values above, as checked by lint.
     */
    @IntDef({STATE_IDLE, STATE_LOADING, STATE_ERROR})
    private @interface ErrorTvType {
    }

    private ImageView closeButton;

    private RecyclerView couponRecyclerView;

    private View errorView;

    /**
     * Read from the "code" intent extra, so it is null when the extra is absent; the retry button
     * and the login listener reuse it.
     */
    String couponCode;

    /**
     * Created in onCreate before initCouponCode runs, because that method calls into it.
     */
    private CouponDialogModel couponDialogModel;

    /**
     * Re-reads the extra on every call, so the retry path checks the same code again.
     */
    private void initCouponCode() {
        couponCode = getIntent().getStringExtra("code");
        couponDialogModel.checkCouponState(couponCode);
    }

    private void initViews() {
        errorView = findViewById(R.id.error_view);
        couponRecyclerView = findViewById(R.id.coupon_rv);
        couponRecyclerView.setLayoutManager(new CrashCatchLinearLayoutManager(GlobalCouponActivity.this));
        closeButton = findViewById(R.id.coupon_dialog_close_btn);
        // Uses onCloseClick rather than onClick, so tapping close finishes the activity.
        closeButton.setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // Finishes first, then reports the click to the Sensors analytics helper.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCouponsLoaded(@Nullable List<GoodsCouponsInfo> coupons) {
        // Height is chosen by coupon count: one coupon gets 95dp and two get 160dp. Any other
        // count gets 195dp, so five coupons give a 195dp list that scrolls.
        int relHeight;
        if (coupons.size() == 1) {
            relHeight = DisplayUtil.dip2px(95);
        } else if (coupons.size() == 2) {
            relHeight = DisplayUtil.dip2px(160);
        } else {
            relHeight = DisplayUtil.dip2px(195);
            // With the 20dp bottom padding and clipToPadding false, items still draw into the
            // padding and the last item can scroll clear of the bottom edge.
            couponRecyclerView.setClipToPadding(false);
            couponRecyclerView.setPadding(
                    couponRecyclerView.getPaddingLeft(),
                    couponRecyclerView.getPaddingTop(),
                    couponRecyclerView.getPaddingRight(),
                    DisplayUtil.dip2px(20));
        }
        couponRecyclerView.getLayoutParams().height = relHeight;
        // A new adapter is set on every load, and each bind delegates to
        // CouponItemHolder.bindData.
        couponRecyclerView.setAdapter(new BaseRVAdapter<GoodsCouponsInfo, CouponItemHolder>(R.layout.global_coupon_list_item_layout, coupons) {
            @Override
            protected CouponItemHolder getViewHolder(View itemView, int viewType) {
                return new CouponItemHolder(itemView);
            }

            @Override
            protected void convert(CouponItemHolder holder, GoodsCouponsInfo item) {
                holder.bindData(item);
            }
        });
        // Hides any error view left from an earlier failed request.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onError(@NotNull String message, @NotNull RequestErrorType type) {
        // Shrinks the list to the one-row height, and requestLayout applies the changed params.
        couponRecyclerView.getLayoutParams().height = DisplayUtil.dip2px(95);
        couponRecyclerView.requestLayout();
        errorView.setVisibility(View.VISIBLE);
        COUIButton button = this.errorView.findViewById(R.id.btn_status);
        TextView errorDesc = errorView.findViewById(R.id.tv_coupon_error_desc);
        // A network error gets a retry button, while any other type gets a disabled button with a
        // fixed label.
        if (type == RequestErrorType.NET_ERROR) {
            errorDesc.setText(message);
            ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).rightMargin = DisplayUtil.dip2px(7);
            button.setText(R.string.coupon_dialog_action_button_retry_text);
            // The click is debounced with an interval read from common_config key
            // GET_COUPON_FAST_CLICK_TIME, which defaults to 800. Each accepted click re-runs
            // initCouponCode.
            button.setOnClickListener(new NoFastClickListener(
                    CommonGlobalConfigViewModel.INSTANCE.getIntConfig(
                            "common_config",
                            "GET_COUPON_FAST_CLICK_TIME",
                            800)) {
                @Override
                public void onNoFastClick(View view) {
                    initCouponCode();
                }
            });
        } else {
            errorDesc.setText(message);
            button.setEnabled(false);
            // Disabled and text colors are set explicitly to give the disabled button its greyed
            // look.
            button.setDisabledColor(0xfff5f6f7);
            button.setTextColor(0xffbbc0cb);
            button.setText("已抢完");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to analytics, because the close button uses onCloseClick instead.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews looks up the views.
        setContentView(R.layout.global_coupon_activity_layout);

        // setForceDarkAllowed exists only from API 29, hence the check; it stops the system from
        // darkening this layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            findViewById(android.R.id.content).setForceDarkAllowed(false);
        }

        // A full-size transparent window lets the layout draw its own dialog over the previous
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        couponDialogModel = new CouponDialogModel(GlobalCouponActivity.this);

        // Views are found before the coupon check starts, because the model's callbacks write to
        // them.
        initViews();

        // Init Coupon Code
        initCouponCode();

        // On login success, the model re-requests with the token, passing the same code and the
        // coupons it already holds.
        UserCenterProxy.getInstance().addListener(TAG, new OnLoginStateChangedListenerImp() {
            @Override
            public void onLoginSuccess() {
                super.onLoginSuccess();
                if (couponDialogModel != null) {
                    couponDialogModel.requestCouponWithToken(couponCode, couponDialogModel.getCoupons());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the listener by the same TAG it was added under, so it no longer reaches this
        // destroyed activity.
        UserCenterProxy.getInstance().removeListener(TAG);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero animation resources turn off the transition when leaving.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onErrorWithButton(@NonNull String message, @NonNull String buttonText, @androidx.annotation.Nullable RequestErrorType errorType) {
        // Unlike onError, this always disables the button and takes its label from the caller.
        errorView.setVisibility(View.VISIBLE);
        couponRecyclerView.getLayoutParams().height = DisplayUtil.dip2px(95);
        // Empties an existing adapter so coupons from an earlier load do not show beside the
        // error. Before the first load there is no adapter to clear.
        if (couponRecyclerView.getAdapter() != null) {
            ((BaseRVAdapter) couponRecyclerView.getAdapter()).replaceData(new ArrayList<>());
        }
        couponRecyclerView.requestLayout();
        COUIButton button = errorView.findViewById(R.id.btn_status);
        TextView errorDesc = errorView.findViewById(R.id.tv_coupon_error_desc);
        errorDesc.setText(message);
        button.setEnabled(false);
        button.setDisabledColor(0xfff5f6f7);
        button.setTextColor(0xffbbc0cb);
        button.setText(buttonText);
    }
}
