/*
 * Renders one product section: an optional title, a horizontal RecyclerView of product cards, and
 * for type 5 details a countdown, flash icon and look-more entry. setHotProducts configures all of
 * this from a ProductDetailsBean and hides the whole view when no info has a non-empty URL. The
 * countdown is a CountDownTimer whose deadline is kept in elapsed-realtime milliseconds, so it is
 * cancelled on detach and restarted with the remaining time on attach. Item decoration is added
 * only once, so the first details passed decide its spacing.
 */
package com.oppo.store.home.old.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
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
import com.oppo.store.home.adapter.decoration.StoreScrollCardDecoration;
import com.oppo.store.home.listener.OnItemClickListener;
import com.oppo.store.home.old.adapter.StoreGalleryAdapter;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.TimeUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeTitleViewPager extends LinearLayout {

    private static final String TAG= "HomeTitleViewPager";

    private RecyclerView pagerView;
    /**
     * The constructor context; card clicks and look-more clicks cast it to Activity.
     */
    private Context context;
    private StoreScrollCardDecoration decoration;
    private StoreGalleryAdapter galleryAdapter;
    private TextView title;
    private LinearLayout titleLayout;
    private TextView countDownText;
    private TextView countDownTips;
    private View flashIcon;

    private CountTime countTime;
    /**
     * Deadline in SystemClock.elapsedRealtime() milliseconds, used to compute the time left when
     * the view reattaches.
     */
    private long countTimeEnd;
    /**
     * True after a detach cancelled the timer; cleared on the next attach.
     */
    private boolean countTimePaused;
    private TextView moreTitle;
    private ImageView moreArrow;
    /**
     * Set by the first setHotProducts call, so a later call with another type keeps the first
     * decoration.
     */
    private boolean decorationAdded;

    public HomeTitleViewPager(Context context) {
        super(context);
        initView(context);
    }

    public HomeTitleViewPager(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTitleViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        View view =
                LayoutInflater.from(getContext()).inflate(R.layout.home_store_title_view_pager, this, true);
        title = (TextView) view.findViewById(R.id.id_title_name);
        titleLayout = (LinearLayout) view.findViewById(R.id.id_title_name_layout);
        countDownTips = (TextView) view.findViewById(R.id.tv_count_down_time_tips);
        countDownText = (TextView) view.findViewById(R.id.second_kill_count_down_time);
        moreTitle = (TextView) view.findViewById(R.id.tv_more_title);
        moreArrow = (ImageView) view.findViewById(R.id.tv_more_arrow);
        flashIcon = (View) view.findViewById(R.id.iv_flash_icon);
        pagerView = (RecyclerView) view.findViewById(R.id.id_pager_view);
        LinearLayoutManager manager = new CrashCatchLinearLayoutManager(context);
        //横向
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pagerView.setLayoutManager(manager);
        galleryAdapter = new StoreGalleryAdapter(context);
        galleryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                // Each card carries its link as its view tag; the tag is cast to String and opened
                // as a deep link.
                String link = (String) childView.getTag();
                DeepLinkInterpreter interpreter = new DeepLinkInterpreter(link);
                interpreter.navigate((Activity) context, null);
            }

        });
        pagerView.setAdapter(galleryAdapter);
    }



    //动态填入时间
    private void updateCountDown(long countDown) {
        // Skipped when the countdown view is missing; the milliseconds are formatted by
        // TimeUtil.formatCountDown.
        if (!NullObjectUtil.isNull(countDownText)) {
            countDownText.setText(TimeUtil.formatCountDown(countDown));
        }
    }


    /**
     * 取出url不为空的图
     */
    public List<ProductInfosBean> filterValidInfos(ProductDetailsBean details){
        // Only URLs exactly equal to "" are dropped, so a null URL is kept; a new list is returned
        // and getInfos' list is left as is.
        List<ProductInfosBean> infos = details.getInfos();
        List<ProductInfosBean> reals = new ArrayList<>();
        for (ProductInfosBean bean:infos){
            if("".equals(bean.getUrl())){
                continue;
            }
            reals.add(bean);
        }
        return reals;

    }

    public RecyclerView getHorizontalRecyclerView(){
        return pagerView;
    }


    public void setHotProducts(final ProductDetailsBean details) {
        // Null details leave the view as it was.
        if (NullObjectUtil.isNull(details)) {
            return;
        }
        //有标题
        if (details.getName()!=null && details.getShowName() ==1) {
            title.setText(details.getName());
            title.getPaint().setFakeBoldText(true);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        //类型5为限时抢购
        if (details.getBeginAt()!=null && details.getEndAt()!=null && details.getType()==5) {
            // All four views must exist for the countdown to be shown and started.
            if (!NullObjectUtil.isNull(countDownTips)
                    && !NullObjectUtil.isNull(countDownText)
                    && !NullObjectUtil.isNull(flashIcon)
                    && !NullObjectUtil.isNull(moreTitle)) {
                countDownTips.setVisibility(View.VISIBLE);
                countDownText.setVisibility(View.VISIBLE);
                moreTitle.setVisibility(View.VISIBLE);
                moreArrow.setVisibility(View.VISIBLE);
                flashIcon.setVisibility(View.VISIBLE);
                // Only the first type 5 details start a timer; while countTime is set, new details
                // do not change it.
                if (NullObjectUtil.isNull(countTime)) {
                    // The duration is endAt minus beginAt, not the time left from now. Example:
                    // beginAt 1000 and endAt 61000 give a 60000 ms timer ticking each second, with
                    // the deadline 60000 ms past the current elapsed time.
                    countTimeEnd = SystemClock.elapsedRealtime() + details.getEndAt() - details.getBeginAt();
                    countTime = new CountTime(details.getEndAt() - details.getBeginAt(), 1000);
                    countTime.start();
                }
            }

            // A null or empty moreLink hides the more entry, overriding the visibility set above.
            if (details.getMoreLink() != null && !"".equals(details.getMoreLink())) {
                moreTitle.setVisibility(View.VISIBLE);
                moreArrow.setVisibility(View.VISIBLE);
            } else {
                moreTitle.setVisibility(View.GONE);
                moreArrow.setVisibility(View.GONE);
            }

            // The listener re-checks the link at click time, so an empty link makes the click a
            // no-op; a valid one navigates and records a storeapp_ad_clk event with the section
            // name.
            moreTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (details.getMoreLink() != null && !"".equals(details.getMoreLink())) {
                        DeepLinkInterpreter interpreter = new DeepLinkInterpreter(details.getMoreLink());
                        interpreter.navigate((Activity) context, null);
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("module", details.getName());
                        sensorsBean.setValue("adName",
                                ContextGetter.getContext().getString(R.string.store_look_more));
                        StatisticsUtil.trackSensorsEvent("storeapp_ad_clk", sensorsBean);
                    }

                }
            });

            countDownTips.setText(R.string.home_end);
            pagerView.setBackground(context.getResources().
                    getDrawable(R.drawable.home_store_shape_bg));
            // These params are changed in place: 12 dp side margins with the list placed below the
            // title row, and later 5 dp padding on both sides.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) pagerView.getLayoutParams();
            lp.rightMargin = DisplayUtil.dpToPx(ContextGetter.getContext(), 12);
            lp.leftMargin = DisplayUtil.dpToPx(ContextGetter.getContext(), 12);
            lp.topToBottom = titleLayout.getId();
            // For type 5 the first call adds a decoration of 3; decorationAdded is then true, so
            // the type branch below adds nothing.
            if(!decorationAdded){
                decorationAdded = true;
                decoration = new StoreScrollCardDecoration(3);
                pagerView.addItemDecoration(decoration);
            }

            pagerView.setPadding(DisplayUtil.dpToPx(ContextGetter.getApplicationContext(), 5), 0, DisplayUtil.dpToPx(ContextGetter.getApplicationContext(), 5), 0);


        } else {
            // Other types hide the countdown, flash icon and more entry; a timer started earlier
            // is not cancelled here.
            if (countDownTips.getVisibility() == View.VISIBLE || countDownText.getVisibility() == View.VISIBLE) {
                countDownTips.setVisibility(View.GONE);
                countDownText.setVisibility(View.GONE);
            }
            if (flashIcon.getVisibility() == View.VISIBLE) {
                flashIcon.setVisibility(View.GONE);
            }
            if (moreTitle.getVisibility() == View.VISIBLE) {
                moreTitle.setVisibility(View.GONE);
                moreArrow.setVisibility(View.GONE);
            }
        }

        // Type 3 removes the side margins, uses 12 dp left and 5 dp right padding and applies the
        // params; its decoration is 4 if none was added yet.
        if (details.getType()==3) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) pagerView.getLayoutParams();
            lp.rightMargin = DisplayUtil.dpToPx(ContextGetter.getContext(), 0);
            lp.leftMargin = DisplayUtil.dpToPx(ContextGetter.getContext(), 0);
            lp.topToBottom = titleLayout.getId();
            pagerView.setPadding(DisplayUtil.dpToPx(ContextGetter.getApplicationContext(), 12), 0, DisplayUtil.dpToPx(ContextGetter.getApplicationContext(), 5), 0);
            pagerView.setLayoutParams(lp);
            if(!decorationAdded){
                decorationAdded = true;
                decoration = new StoreScrollCardDecoration(4);
                pagerView.addItemDecoration(decoration);
            }
        } else {
            // Any other type gets a decoration of -5 when none exists yet.
            if(!decorationAdded){
                decorationAdded = true;
                decoration = new StoreScrollCardDecoration(-5);
                pagerView.addItemDecoration(decoration);
            }
        }
        //有真实图片才显示
        if(filterValidInfos(details).size()>0){
            // The adapter receives the full details; the filtered list only decides visibility.
            setVisibility(VISIBLE);
            galleryAdapter.setItemType(details.getType());
            galleryAdapter.setProductDetails(details);
        }else {//不然没有必要显示它
            setVisibility(GONE);
        }
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only after a detach cancelled the timer. Example: deadline 100000 and elapsed
        // time 70000 leave 30000, so a 30000 ms timer starts; if the deadline has passed, no timer
        // starts and the text keeps its last value.
        if (countTimePaused) {
            countTimePaused = false;
            long remaining = countTimeEnd - SystemClock.elapsedRealtime();
            if (remaining > 0) {
                countTime = new CountTime(remaining, 1000);
                countTime.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks while detached; the paused flag lets onAttachedToWindow resume
        // from countTimeEnd.
        if (!NullObjectUtil.isNull(countTime)) {
            countTime.cancel();
            countTimePaused = true;
        }
    }

    // 计时器
    private class CountTime extends CountDownTimer {
        // 倒计时时间counDownTime=endAt-beginAt,间隔interval
        public CountTime(long counDownTime, long interval) {
            super(counDownTime, interval);
        }

        /**
         * Each tick, once per second here, rewrites the countdown text with the milliseconds left.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            String currentThreadName = Thread.currentThread().getName();
            updateCountDown(millisUntilFinished);
        }

        /**
         * Nothing happens at the end; the text keeps the last tick's value.
         */
        @Override
        public void onFinish() {
        }
    }



}
