/*
 * Shows a titled row of horizontally scrolling product cards, filled from a ProductDetailsBean by
 * setHotProducts. That method sets the title, shows a countdown and a "more" link for type 5 beans
 * with begin and end times, and sets margins, padding and a single item decoration by type. It
 * then gives the bean to StoreGalleryAdapter, or hides the whole view when no item has a usable
 * image URL. The countdown end is kept in countDownEndAt on the elapsedRealtime clock. A non-null
 * countDownTimer marks a countdown to resume, so detach cancels it but keeps it, and attach starts
 * a fresh one.
 */
package com.oppo.store.home.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.home.adapter.StoreGalleryAdapter;
import com.oppo.store.home.decorator.StoreScrollCardDecoration;
import com.oppo.store.home.listener.OnItemClickListener;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.TimeUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeTitleViewPager2 extends LinearLayout {
    private static final String TAG = "HomeTitleViewPager";
    private Context context;
    private TextView titleView;
    private TextView countDownTipsView;
    private TextView countDownTimeView;
    private TextView moreTitleView;
    private LinearLayout titleLayout;
    private ImageView moreArrowView;
    private View flashIcon;
    /**
     * Left assigned after detach and after running out; only the non-countdown path of
     * setHotProducts sets it to null, which ends the restarts on attach.
     */
    private CountTime countDownTimer;
    /**
     * Countdown end in ms on SystemClock.elapsedRealtime; only a type 5 bind with both times
     * writes it.
     */
    private long countDownEndAt;
    private StoreGalleryAdapter galleryAdapter;
    private RecyclerView horizontalRecyclerView;
    private StoreScrollCardDecoration scrollCardDecoration;

    /**
     * Set by the first non-null bind; it guards all three addItemDecoration calls, so the list
     * keeps the single decoration chosen by the branch that first bind took.
     */
    private boolean decorationAdded;


    public HomeTitleViewPager2(Context context) {
        super(context);
        init(context);
    }

    public HomeTitleViewPager2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeTitleViewPager2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_store_title_view_pager2, this, true);
        titleView = view.findViewById(R.id.id_title_name);
        titleLayout = view.findViewById(R.id.id_title_name_layout);
        countDownTipsView = view.findViewById(R.id.tv_count_down_time_tips);
        countDownTimeView = view.findViewById(R.id.second_kill_count_down_time);
        moreTitleView = view.findViewById(R.id.tv_more_title);
        moreArrowView = view.findViewById(R.id.tv_more_arrow);
        flashIcon = view.findViewById(R.id.iv_flash_icon);
        horizontalRecyclerView = view.findViewById(R.id.id_pager_view);
        final LinearLayoutManager layoutManager = new CrashCatchLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(layoutManager);
        galleryAdapter = new StoreGalleryAdapter(context);
        galleryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked item's tag is cast to String and used as the link; a tag of any
                // other type throws ClassCastException.
                DeepLinkInterpreter linkInterpreter = new DeepLinkInterpreter((String) view.getTag());
                // The context given to the constructor must be an Activity for this cast and for
                // the one in the more-link click.
                linkInterpreter.open((Activity) HomeTitleViewPager2.this.context, null);
            }
        });
        horizontalRecyclerView.setAdapter(galleryAdapter);
    }

    /**
     * 倒计时刷新
     *
     * @param time long
     */
    private void updateCountDown(long time) {
        if (!NullObjectUtil.isNull(countDownTimeView)) {
            countDownTimeView.setText(TimeUtil.formatCountDown(time));
        }
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The time left can be zero or negative here, for example when reattaching after the end.
        // CountDownTimer.start then calls onFinish at once, which does nothing, so the text keeps
        // its last value.
        countDownTimer = new CountTime(countDownEndAt - SystemClock.elapsedRealtime(), 1000L);
        countDownTimer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts on every attach while a timer object exists, measuring the time left from
        // countDownEndAt each time.
        if (countDownTimer != null) {
            startCountDown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling without clearing the field leaves the marker that onAttachedToWindow uses to
        // resume.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 过滤无效数据
     */
    public List<ProductInfosBean> filterValidInfos(ProductDetailsBean bean) {
        // getInfos has to return a list; a null one throws NullPointerException in the loop below.
        List<ProductInfosBean> infos = bean.getInfos();
        List<ProductInfosBean> result = new ArrayList<>();
        for (ProductInfosBean productInfos : infos) {
            //过滤图片为空的item
            if ("".equals(productInfos.getUrl())) {
                continue;
            }
            result.add(productInfos);
        }
        return result;
    }

    public RecyclerView getHorizontalRecyclerView() {
        return horizontalRecyclerView;
    }

    public void setHotProducts(final ProductDetailsBean productDetails) {
        if (NullObjectUtil.isNull(productDetails)) {
            return;
        }
        // The title shows only with a non-null name and showName equal to 1; any other value hides
        // it.
        if (productDetails.getName() != null && productDetails.getShowName() == 1) {
            titleView.setText(productDetails.getName());
            titleView.getPaint().setFakeBoldText(true);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        // A type 5 bean lacking either time goes to the else branch, which hides the countdown
        // views and drops the timer.
        if (productDetails.getBeginAt() != null && productDetails.getEndAt() != null && productDetails.getType() == 5) {
            if (!NullObjectUtil.isNull(countDownTipsView) && !NullObjectUtil.isNull(countDownTimeView) && !NullObjectUtil.isNull(flashIcon) && !NullObjectUtil.isNull(moreTitleView)) {
                countDownTipsView.setVisibility(VISIBLE);
                countDownTimeView.setVisibility(VISIBLE);
                moreTitleView.setVisibility(VISIBLE);
                moreArrowView.setVisibility(VISIBLE);
                flashIcon.setVisibility(VISIBLE);
                // Each bind restarts the timer. It counts end minus begin (the server's time), from
                // this call on.
                countDownEndAt = SystemClock.elapsedRealtime() + productDetails.getEndAt() - productDetails.getBeginAt();
                startCountDown();
            }

            // Runs after the block above, so a null or empty link hides the "more" views shown there.
            if (!TextUtils.isEmpty(productDetails.getMoreLink())) {
                moreTitleView.setVisibility(VISIBLE);
                moreArrowView.setVisibility(VISIBLE);
            } else {
                moreTitleView.setVisibility(GONE);
                moreArrowView.setVisibility(GONE);
            }
            // The click checks the captured bean's link again, so a tap when there is no link
            // opens nothing and sends no event.
            moreTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(productDetails.getMoreLink())) {
                        DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(productDetails.getMoreLink());
                        deepLinkInterpreter.open((Activity) context, null);
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("module", productDetails.getName());
                        sensorsBean.setValue("adName", ContextGetter.getContext().getString(R.string.store_look_more));
                        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                    }
                }
            });
            countDownTipsView.setText(R.string.home_end);
            horizontalRecyclerView.setBackground(context.getResources().getDrawable(R.drawable.home_store_shape_bg));
            // The cast needs the list to sit directly in a ConstraintLayout. The margins and title
            // constraint are written into the current params object and stay for later binds
            // unless the type 3 block rewrites them.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) horizontalRecyclerView.getLayoutParams();
            layoutParams.rightMargin = DisplayUtil.dpToPx(ContextGetter.getContext(), 12.0F);
            layoutParams.leftMargin = DisplayUtil.dpToPx(ContextGetter.getContext(), 12.0F);
            layoutParams.topToBottom = titleLayout.getId();

            // Adds the 3.0F decoration only when this is the first bind; otherwise the earlier
            // decoration stays.
            if (!decorationAdded) {
                decorationAdded = true;
                scrollCardDecoration = new StoreScrollCardDecoration(3.0F);
                horizontalRecyclerView.addItemDecoration(scrollCardDecoration);
            }
            horizontalRecyclerView.setPadding(DisplayUtil.dpToPx(ContextGetter.getAppContext(), 5.0F), 0, DisplayUtil.dpToPx(ContextGetter.getAppContext(), 5.0F), 0);
        } else {
            // Only the timer is cleared here and countDownEndAt keeps its old value, but with a
            // null timer onAttachedToWindow no longer restarts the countdown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (countDownTipsView.getVisibility() == VISIBLE || countDownTimeView.getVisibility() == VISIBLE) {
                countDownTipsView.setVisibility(GONE);
                countDownTimeView.setVisibility(GONE);
            }
            if (flashIcon.getVisibility() == VISIBLE) {
                flashIcon.setVisibility(GONE);
            }
            if (moreTitleView.getVisibility() == VISIBLE) {
                moreTitleView.setVisibility(GONE);
                moreArrowView.setVisibility(GONE);
            }
        }

        // Type 3 is never 5, so this always follows the else branch above: the side margins drop
        // to 0 and the list is padded 12dp on the left and 5dp on the right.
        if (productDetails.getType() == 3) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) horizontalRecyclerView.getLayoutParams();
            layoutParams.rightMargin = DisplayUtil.dpToPx(ContextGetter.getContext(), 0.0F);
            layoutParams.leftMargin = DisplayUtil.dpToPx(ContextGetter.getContext(), 0.0F);
            layoutParams.topToBottom = titleLayout.getId();
            horizontalRecyclerView.setPadding(DisplayUtil.dpToPx(ContextGetter.getAppContext(), 12.0F), 0, DisplayUtil.dpToPx(ContextGetter.getAppContext(), 5.0F), 0);
            horizontalRecyclerView.setLayoutParams(layoutParams);
            // The first bind decides the decoration. If that bind was type 5 with times (3.0F) or
            // another type (-5.0F), a later type 3 bean keeps that decoration instead of getting
            // 4.0F.
            if (!decorationAdded) {
                decorationAdded = true;
                scrollCardDecoration = new StoreScrollCardDecoration(4.0F);
                horizontalRecyclerView.addItemDecoration(scrollCardDecoration);
            }
        } else {
            // Reached by every type other than 3; a first type 5 bind with times has already set
            // the flag, so it keeps 3.0F rather than -5.0F.
            if (!decorationAdded) {
                decorationAdded = true;
                scrollCardDecoration = new StoreScrollCardDecoration(-5.0F);
                horizontalRecyclerView.addItemDecoration(scrollCardDecoration);
            }
        }


        // The adapter gets the whole bean; the filtered list only decides visibility. An empty
        // list hides this whole view; a non-empty list shows it.
        List<ProductInfosBean> productInfos = filterValidInfos(productDetails);
        // Example: infos with URLs "", null and "a" leave two items, so the view shows. If every
        // URL is "", the view hides and setData is not called, so the adapter keeps its old data.
        if (productInfos.size() > 0) {
            setVisibility(VISIBLE);
            galleryAdapter.setType(productDetails.getType());
            galleryAdapter.setData(productDetails);
        } else {
            setVisibility(GONE);
        }

    }

    /**
     * onTick writes the remaining ms into the time text at each interval; onFinish is empty, so
     * the text keeps whatever the last tick wrote.
     */
    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override

        public void onTick(long millisUntilFinished) {//计时过程显示
            String threadName = Thread.currentThread().getName();
            updateCountDown(millisUntilFinished);
        }

        @Override

        public void onFinish() {//计时完毕时触发

        }
    }
}
