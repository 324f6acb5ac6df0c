/*
 * Shows a flash-sale module of type 5 with a title, a flash icon, a "more" link, a live countdown
 * and a horizontal product list; any other type hides the whole item. Binding compares the bean's
 * begin time with its start and end times to decide whether to count down to the start or to the
 * end. It then replaces any previous CountTime with a new one, which writes formatted text into
 * the countdown view every second. The list's layout manager, decoration and SecKillAdapter are
 * built on the first bind and refilled on later ones. Theme callbacks switch the flash icon
 * drawable and recolour the text views.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ContextGetter;
import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.home.adapter.decoration.StoreScrollCardDecoration;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.SecKillAdapter;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.home.widget.NoInterceptViewPager;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.TimeUtil;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.exposure.ExposureScrollListener;
import com.heytap.store.product.category.widget.RoundBackgroundSpan;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;
import com.oppo.widget.theme.OnThemeChangedListener;
import com.oppo.widget.theme.ThemeDefaults;

import java.lang.ref.WeakReference;

public class SecKillViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> implements OnThemeChangedListener {
    private TextView countDownView;
    private TextView nameView;
    private AppCompatTextView moreView;
    private RecyclerView listView;
    private SecKillAdapter adapter;
    private String pageName = "";
    private String pageId = "";
    private ImageView flashIcon;

    /**
     * Views are looked up once and reused by every bind and theme callback.
     */
    public SecKillViewHolder(View itemView, String pageName, String pageId) {
        super(itemView);
        countDownView = (TextView) itemView.findViewById(R.id.second_kill_count_down_time);
        nameView = (TextView) itemView.findViewById(R.id.id_title_name);
        moreView = (AppCompatTextView) itemView.findViewById(R.id.tv_more_title);
        listView = itemView.findViewById(R.id.id_pager_view);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        flashIcon = itemView.findViewById(R.id.iv_flash_icon);
        this.pageName = pageName;
        this.pageId = pageId;
        listView.setTag(NoInterceptViewPager.INTERCEPT_TAG_KEY, "do_not_intercept");
        ExposureScrollListener listener = new ExposureScrollListener(0);
        listView.addOnScrollListener(listener);
    }

    @Override
    public void bindData(TypeWithValue<ProductDetailsBean> data) {
        super.bindData(data);
        bindSecKill(itemContext, data.getValue(), 0);
    }

    /**
     * The timer owned by this holder. A type-5 bind with all three times cancels it and may start
     * a new one, and a bind missing any time sets it to null, so at most one timer drives
     * countDownView.
     */
    private CountTime countTimer;

    /**
     * Returns the current timer, or null when the last bind started none.
     */
    public CountTime getCountTimer() {
        return countTimer;
    }

    /**
     * Counts down to a fixed moment and renders the remaining time into a TextView. Because the
     * class is static and holds the view through a WeakReference, a running timer does not keep
     * the view or the holder reachable.
     */
    public static class CountTime extends CountDownTimer {

        /**
         * Colours and padding are read from the application context each time a timer is created
         * and are shared by every rounded time box.
         */
        int blackColor = ContextGetter.getContext().getResources().getColor(R.color.black);
        int whiteColor = ContextGetter.getContext().getResources().getColor(R.color.white);
        int padding = DisplayUtil.dpToPx(3.0F);
        WeakReference<TextView> viewRef;
        String suffix;

        public CountTime(long millisInFuture, long countDownInterval, TextView view, String suffix) {
            super(millisInFuture, countDownInterval);
            viewRef = new WeakReference<>(view);
            this.suffix = suffix;
        }

        /**
         * Builds the text from TimeUtil's countdown string plus the suffix and puts a rounded
         * black box with white text behind each number. The day number is boxed only when the day
         * marker 天 appears; the hour box then starts one past it, otherwise at 0. Each later box
         * runs from one past the previous marker (时 hour, 分 minute) to the next (分, 秒 second), so
         * "1天02时03分04秒" boxes "1", "02", "03" and "04". The text must hold the hour, minute and
         * second markers in this order.
         */
        private CharSequence formatText(long leftTime) {
            String text = TimeUtil.formatCountDownTime(leftTime) + suffix;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            int queryLayerDate = text.indexOf("天");
            int offset = 0;
            if (queryLayerDate >= 0) {
                spannableStringBuilder.setSpan(new RoundBackgroundSpan(blackColor, 9.0F, whiteColor, padding), 0, queryLayerDate, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset = queryLayerDate + 1;
            }
            int timeStartPos = text.indexOf("时");
            spannableStringBuilder.setSpan(new RoundBackgroundSpan(blackColor, 9.0F, whiteColor, padding), offset, timeStartPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int timeEndPos = text.indexOf("分");
            spannableStringBuilder.setSpan(new RoundBackgroundSpan(blackColor, 9.0F, whiteColor, padding), timeStartPos + 1, timeEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeStartPos = text.indexOf("秒");
            spannableStringBuilder.setSpan(new RoundBackgroundSpan(blackColor, 9.0F, whiteColor, padding), timeEndPos + 1, timeStartPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }

        @Override
        public void onFinish() {
            // Hides the countdown view once time runs out, but only if the view has not been
            // collected.
            if (!NullObjectUtil.isNull(viewRef.get())) {
                viewRef.get().setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long l) {
            // Cancels itself once the view has been collected. Otherwise it refreshes the text on
            // each tick and shows the view again if bindSecKill or onFinish had set it to GONE.
            if (viewRef.get() == null) {
                cancel();
            } else {
                viewRef.get().setText(formatText(l));
                if (viewRef.get().getVisibility() == View.GONE) {
                    viewRef.get().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private Context context;

    public void bindSecKill(Context context, ProductDetailsBean info, int pageIndex) {
        // The context is stored for the more-link listener, which reads it at tap time and casts
        // it to Activity, so it must be an Activity context; a null info changes nothing.
        this.context = context;
        if (info != null) {
            long leftTime = 0;
            boolean isEnd = false;
            boolean isStart = false;
            // beginAt is the reference point. Strictly between startAt and endAt, the countdown
            // targets endAt. Before startAt, it targets startAt. Otherwise (for instance exactly
            // at startAt, or at or past endAt) neither flag is set and no countdown runs. Example:
            // startAt 1000, endAt 5000 and beginAt 2000 give isEnd with target 5000.
            if (info.getBeginAt() != null && info.getEndAt() != null && info.getStartAt() != null) {
                long startTime = info.getBeginAt();
                if (startTime > info.getStartAt() && startTime < info.getEndAt()) {
                    isEnd = true;
                    leftTime = info.getEndAt();
                } else if (startTime < info.getStartAt()) {
                    isStart = true;
                    leftTime = info.getStartAt();
                }
            }
            if (info.getType() == 5) {
                itemView.setVisibility(View.VISIBLE);
                String timeTip = "";
                if (info.getBeginAt() != null && info.getEndAt() != null && info.getStartAt() != null) {
                    // The countdown path runs only when all four header views exist; otherwise the
                    // timer and header visibility are left unchanged at this step.
                    if (!NullObjectUtil.isNull(nameView) && !NullObjectUtil.isNull(countDownView) && !NullObjectUtil.isNull(flashIcon) && !NullObjectUtil.isNull(moreView)) {
                        nameView.setVisibility(View.VISIBLE);
                        countDownView.setVisibility(View.VISIBLE);
                        moreView.setVisibility(View.VISIBLE);
                        flashIcon.setVisibility(View.VISIBLE);
                        // Cancelling the old timer first keeps a rebound holder from having two
                        // timers writing into the same countDownView.
                        if (!NullObjectUtil.isNull(countTimer)) {
                            countTimer.cancel();
                            countTimer = null;
                        }
                        if (isEnd) {
                            timeTip = context.getResources().getString(R.string.home_end);
                        } else if (isStart) {
                            timeTip = context.getResources().getString(R.string.home_start);
                        }
                        if (isEnd || isStart) {
                            // The duration is the distance from beginAt to the target: a target of
                            // 5000 and a beginAt of 2000 run 3000 ms, ticking every 1000 ms with
                            // the suffix chosen above.
                            countTimer = new CountTime(Math.abs(leftTime - info.getBeginAt()), 1000, countDownView, timeTip);
                            countTimer.start();
                        } else {
                            countDownView.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Without all three times the timer is stopped and the header is hidden,
                    // though the title and the more link are still set below.
                    if (!NullObjectUtil.isNull(countTimer)) {
                        countTimer.cancel();
                        countTimer = null;
                    }
                    nameView.setVisibility(View.GONE);
                    countDownView.setVisibility(View.GONE);
                    moreView.setVisibility(View.GONE);
                    flashIcon.setVisibility(View.GONE);
                }
                // This check runs last and overrides the branches above: moreView shows whenever a
                // link or text exists, even when the header was hidden.
                if (!TextUtils.isEmpty(info.getMoreLink()) || !TextUtils.isEmpty(info.getMoreText())) {
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.GONE);
                }
                String moduleName = info.getName();
                nameView.setText(moduleName);
                String moreText = info.getMoreText();
                // An empty moreText leaves the text the view already had.
                if (!TextUtils.isEmpty(moreText)) {
                    moreView.setText(moreText);
                }
                // The listener captures this bind's info, so a tap acts on the latest bound
                // module. A tap with an empty link opens nothing and records no event.
                moreView.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(info.getMoreLink())) {
                        DeepLinkInterpreter interpreter = new DeepLinkInterpreter(info.getMoreLink());
                        interpreter.open((Activity) SecKillViewHolder.this.context, null);
                        //添加查看更多的埋点数据
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("module", StoreExposureUtils.getModuleName(itemView.getContext(), pageName, info.getName()));//模块
                        sensorsBean.setValue("adName", ContextGetter.getContext().getString(R.string.store_look_more));//广告位名称
                        sensorsBean.setValue("adId", ContextGetter.getContext().getString(R.string.store_look_more));//广告id
                        StatisticsUtil.trackSensorsEvent("storeapp_ad_clk", sensorsBean);
                    }
                });

                // Built only on the first bind, so the adapter keeps the id, name and more link
                // passed here while later binds update only the fields set below. The prefetch
                // count likewise comes from the first module's size, or 20 for a null list.
                if (null == adapter) {
                    adapter = new SecKillAdapter(this.context, info.getId(), info.getName(), info.getMoreLink(), pageName, pageId);
                    int count = info.getInfos() == null ? 0 : info.getInfos().size();
                    //增加RecyclerView左右两边间距
                    StoreScrollCardDecoration snapHelper = new StoreScrollCardDecoration(true, 5f);
                    listView.addItemDecoration(snapHelper);
                    CrashCatchLinearLayoutManager manager = new CrashCatchLinearLayoutManager(this.context);
                    manager.setOrientation(RecyclerView.HORIZONTAL);
                    manager.setItemPrefetchEnabled(true);
                    manager.setAutoMeasureEnabled(true);
                    manager.setInitialPrefetchItemCount(info.getInfos() != null ? info.getInfos().size() : 20);
                    listView.setLayoutManager(manager);
                    listView.setAdapter(adapter);
                }
                adapter.setModuleName(info.getName());
                // The more cell shows only with more than five items and a non-empty link: 6 items
                // with a link give true, and 5 give false.
                adapter.setShowMore(info.getInfos() != null && info.getInfos().size() > 5 && !TextUtils.isEmpty(info.getMoreLink()));
                adapter.setActivityId(String.valueOf(info.getId()));
                adapter.setList(info.getInfos());
                // The source tag is the formatted startAt, or an empty string when startAt is
                // missing.
                String activityTime = "";
                if (info.getStartAt() != null) {
                    activityTime = TimeUtil.formatTime(info.getStartAt());
                }
                adapter.setSourceTag(activityTime);
                adapter.notifyDataSetChanged();
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getDefaultTheme() {
        return ThemeDefaults.defaultTheme(this);
    }

    @Override
    public void onThemeStyleChanged(String theme) {
        // Theme "2" switches the flash icon to its themed drawable; any other value, including
        // null, uses the plain one.
        if (null == flashIcon) {
            return;
        }
        flashIcon.setImageDrawable(TextUtils.equals(theme, "2") ? itemView.getResources().getDrawable(R.drawable.flash_theme) :
                itemView.getResources().getDrawable(R.drawable.flash));
    }

    @Override
    public void onThemeColorChanged(String theme) {
        // An empty theme means default: the title takes the default theme colour, while the more
        // link and countdown fall back to their own resource colours. Any other theme paints all
        // three with the parsed theme colour.
        boolean defaultTheme = TextUtils.isEmpty(theme);
        int themeColor = defaultTheme ? ThemeUtils.parseThemeColor(getDefaultTheme()) : ThemeUtils.parseThemeColor(theme);
        if (null != nameView) {
            nameView.setTextColor(themeColor);
        }
        if (null != moreView) {
            moreView.setTextColor(defaultTheme ? ContextCompat.getColor(moreView.getContext(), R.color.home_more_text_color) : themeColor);
            // Index 2 of getCompoundDrawables is the right-hand drawable; when it is present it
            // gets the same tint as the text.
            if (moreView.getCompoundDrawables()[2] != null) {
                moreView.getCompoundDrawables()[2].setTint(defaultTheme ? ContextCompat.getColor(moreView.getContext(), R.color.home_more_text_color) : themeColor);
            }
        }
        if (null != countDownView) {
            countDownView.setTextColor(defaultTheme ? ContextCompat.getColor(countDownView.getContext(), R.color.black_alpha_30) : themeColor);
        }
    }
}
