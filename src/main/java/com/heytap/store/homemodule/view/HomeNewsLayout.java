/*
 * Shows a vertical news ticker with an icon and a "more" arrow on the home page. bindData hides
 * the view when there are no news details; otherwise it creates the BannerLayoutManager and
 * NewsMessageAdapter on the first call and only refreshes data afterwards. When the ticker starts
 * scrolling, onScrollStart loads the icon of the next item. Clicks on the icon or arrow open the
 * stored "more" link, requiring login when the data asks for it. Lifecycle, tab name and oms id
 * must be set before the first bindData, because they are read only when the manager and adapter
 * are created.
 */
package com.heytap.store.homemodule.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.base.widget.recycler.BannerLayoutManager;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.adapter.NewsMessageAdapter;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.NewsTitleForm;
import com.heytap.store.homemodule.utils.RouterJumpKt;
import com.heytap.store.homemodule.utils.ThemeUtils;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HomeNewsLayout extends ConstraintLayout implements BannerLayoutManager.OnScrollStartListener {
    private static final String TAG = "HomeNewsLayout";

    private ImageView iconView;
    private RecyclerView newsRecyclerView;
    private BannerLayoutManager layoutManager;
    private ImageView moreArrow;
    private NewsMessageAdapter adapter;
    private Lifecycle lifecycle;
    /**
     * Set from the latest NewsTitleForm; an empty value turns clicks into tracking only.
     */
    private String moreLink = "";
    private boolean moreIsLogin = false;
    private String tabName = "";
    private String omsId = "";

    /**
     * One listener is shared by the icon and the arrow so both open the same link.
     */
    private final View.OnClickListener clickListener = view -> onMoreClick(view);

    public HomeNewsLayout(Context context) {
        super(context);
    }

    public HomeNewsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateMoreLink(NewsTitleForm form) {
        if (form == null) {
            return;
        }
        moreLink = form.getMoreLink();
        // Login is required only when the flag equals 1; a null form keeps the previous link and
        // flag.
        moreIsLogin = form.getMoreIsLogin() == 1;
    }

    @SensorsDataInstrumented
    private void onMoreClick(View v) {
        // Navigation needs an Activity context and a non-empty link; otherwise the click does
        // nothing but tracking.
        if (getContext() != null && !TextUtils.isEmpty(moreLink)) {
            if (getContext() instanceof Activity) {
                RouterJumpKt.jumpWithLogin(
                        (Activity) getContext(),
                        moreLink,
                        moreIsLogin ? new LoginInterceptor() : null,
                        null
                );
            }
        }
        // Runs on every click, whether or not a jump happened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadNewsIcon(NewsTitleForm.Detail detail) {
        if (detail == null) {
            return;
        }
        // The boolean from COUIDarkModeUtil.b picks the detail's dark URL when true and its light
        // URL otherwise.
        String url = COUIDarkModeUtil.b(getContext()) ? detail.getDarkUrl() : detail.getLightUrl();
        ImageLoader.load(url).into(iconView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        iconView = findViewById(R.id.home_news_icon);
        newsRecyclerView = findViewById(R.id.home_news_rv);
        moreArrow = findViewById(R.id.home_news_more_arrow);
        // mutate gives this arrow its own drawable state, so later changes to it do not alter the
        // same drawable used elsewhere.
        moreArrow.getDrawable().mutate();
        ThemeUtils.parseColorWithDefault("#CCCCCC", Color.BLACK);
        // Views are looked up here because children exist only after inflation finishes.
        iconView.setOnClickListener(clickListener);
        moreArrow.setOnClickListener(clickListener);
    }

    @Override
    public void onScrollStart(View view, int position) {
        if (adapter == null) {
            return;
        }
        // Loads the icon of the item about to scroll in, so the icon changes as the scroll starts;
        // a null detail is ignored by loadNewsIcon.
        NewsTitleForm.Detail nextDetail = adapter.getItem(position + 1);
        loadNewsIcon(nextDetail);
    }

    /**
     * Read only when the layout manager is first created in bindData.
     */
    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Like setTabName, passed to the adapter only on its first creation.
     */
    public void setOmsId(String omsId) {
        this.omsId = omsId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void bindData(HomeDataBean homeDataBean, String moduleName) {
        // Hides the whole view when the first detail has no news list or it is empty; only the
        // first detail's form is used.
        if (homeDataBean == null || homeDataBean.getDetails() == null || homeDataBean.getDetails().isEmpty() || homeDataBean.getDetails().get(0).getNewsTitleForm() == null || homeDataBean.getDetails().get(0).getNewsTitleForm().getNewsDetailss() == null || homeDataBean.getDetails().get(0).getNewsTitleForm().getNewsDetailss().isEmpty()) {
            this.setVisibility(GONE);
            return;
        }
        // 多次bindData时，直接调用Adapter刷新
        NewsTitleForm newsTitleForm = homeDataBean.getDetails().get(0).getNewsTitleForm();
        if (newsTitleForm == null) {
            return;
        }
        List<NewsTitleForm.Detail> details = newsTitleForm.getNewsDetailss();
        if (details == null) {
            return;
        }
        this.setVisibility(VISIBLE);
        // Created once, so the smoothing time, listener and lifecycle observer are attached a
        // single time.
        if (layoutManager == null) {
            // 首次数据加载时，初始化LayoutManager
            layoutManager = new BannerLayoutManager(getContext(), newsRecyclerView, homeDataBean.getDetails().size(), RecyclerView.VERTICAL, 0);
            layoutManager.setTimeSmooth(1500);
            layoutManager.setOnScrollStartListener(this);
            newsRecyclerView.setLayoutManager(layoutManager);
            if (lifecycle != null) {
                // 绑定生命周期
                lifecycle.addObserver(layoutManager);
            }
        }
        // Created once with the current tab name, oms id and sequence; later binds only update its
        // data.
        if (adapter == null) {
            adapter = new NewsMessageAdapter(tabName, omsId, homeDataBean.getSeq());
            adapter.updateData(details, moduleName, String.valueOf(homeDataBean.getId()));
            newsRecyclerView.setAdapter(adapter);
        }
        // Tells the banner manager the actual number of news items so looping follows the current
        // list size.
        layoutManager.setRealCount(details.size());
        adapter.updateData(details, moduleName, String.valueOf(homeDataBean.getId()));
        // Resets the icon to the first item on each bind, matching the start of the list.
        loadNewsIcon(details.get(0));
        updateMoreLink(newsTitleForm);
    }
}
