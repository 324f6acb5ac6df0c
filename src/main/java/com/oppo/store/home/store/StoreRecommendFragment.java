/*
 * Hosts a store home feed in a nested-scrolling RecyclerView inside a pull-to-refresh layout, with
 * a themed banner background and an optional floating ad. Data arrives through the presenter
 * callbacks; showRecommendList loads a theme, applies it, resets padding and decoration, and
 * replaces the adapter data. The content view is inflated lazily by addContentView, and
 * initContentView wires the refresh layout, background, list and scroll listeners in an order
 * where later steps use earlier fields. Four scroll listeners share the list's scroll events to
 * move the background, drive the parent top bar's offset and alpha, gate nested child scrolling,
 * and slide the floating ad.
 */
package com.oppo.store.home.store;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.store.base.core.util.RxBus;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.AppConfig;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.entity.HomeDataBean;
import com.oppo.store.home.ITopBarThemeState;
import com.oppo.store.home.R;
import com.oppo.store.home.adapter.StoreRecommendMainAdapter;
import com.oppo.store.home.adapter.decoration.StoreRecommendFragmentMainDecoration;
import com.oppo.store.home.adapter.viewholder.HomeParallaxBannerHolder;
import com.oppo.store.home.adapter.viewholder.NestedRecommendFlowViewHolder;
import com.oppo.store.home.listener.StatusBarUpdateThemeRequestReceiver;
import com.oppo.store.home.presenter.IStoreRecommendContract;
import com.oppo.store.home.presenter.StoreRecommendPresenter;
import com.oppo.store.home.util.HomeDisplayUtilsKt;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.home.widget.HomeRefreshBackgroundLayout;
import com.oppo.store.model.APPInitModel;
import com.oppo.store.mvp.view.IFragmentAction;
import com.oppo.store.mvp.view.MvpSmartColorFragment;
import com.oppo.store.protobuf.IconDetails;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.IThemeProvider;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NestedScrollHelper;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.SpUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.VideoPlayTimesUtil;
import com.oppo.store.util.ViewUtil;
import com.oppo.store.util.exposure.HomeExposureJson;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.exposure.Exposure;
import com.oppo.store.util.statistics.exposure.ExposureScrollListener;
import com.oppo.store.util.statistics.exposure.ExposureUtil;
import com.oppo.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition;
import com.oppo.store.widget.FooterLoadMoreView;
import com.oppo.store.widget.viewholder.NestedCategoryViewHolder;
import com.oppo.widget.ActionBarToolBarMaintainer;
import com.oppo.widget.LoadImageView;
import com.oppo.widget.SmartLoadingView;
import com.oppo.widget.recyclerview.ParentRecyclerView;
import com.oppo.widget.refresh.header.OStoreRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.List;

public class StoreRecommendFragment extends MvpSmartColorFragment<StoreRecommendPresenter> implements IStoreRecommendContract.View, IFragmentAction, StatusBarUpdateThemeRequestReceiver, IThemeProvider {

    private static final String TAG = "StoreRecommendFragment";
    /**
     * Preference key holding the id of the floating ad the user last closed, so that same ad is
     * not shown again.
     */
    private static final String FLOAT_VIEW_ID_KEY = "float_view_id";
    /**
     * Minimum gap between real pull refreshes; a pull sooner than 30 seconds after the last one
     * only collapses the header.
     */
    private static final long REFRESH_INTERVAL_MS = 30000L;

    private SmartRefreshLayout refreshLayout;
    private OStoreRefreshHeader refreshHeader;
    private ParentRecyclerView recommendList;
    private StoreRecommendMainAdapter mainAdapter;
    private FooterLoadMoreView loadMoreView;
    private HomeRefreshBackgroundLayout bannerBackground;

    private View floatView;
    private ViewStub floatViewStub;
    private LoadImageView floatImage;
    private View floatCloseButton;

    /**
     * SystemClock.elapsedRealtime() of the last refresh that went to the presenter; starting at 0
     * lets the first pull pass unless the device booted under 30 seconds ago.
     */
    private long lastRefreshTime = 0L;
    /**
     * Id and title of the shown floating ad, reused by click and exposure reports.
     */
    private String floatAdId;
    private String floatAdName = "";
    private ThemeInfo themeInfo;

    /**
     * Compared in onResume so checkOpenAvatar runs only when the login state changes from logged
     * out to logged in.
     */
    private boolean isLoggedIn = APPInitModel.isLogin;

    /**
     * Lets the first applyTheme(true) run even while the fragment is not resumed; cleared after
     * any successful apply.
     */
    private boolean themeNeedsApply = true; // 是否需要应用主题
    private boolean isTabVisible = true;

    private String tabTitle = "推荐";
    private String channelId = "210001";
    private int columnCount = 2;

    /**
     * Shared by the background, decoration and scroll-offset helpers as the offset from which
     * scrolling is measured.
     */
    private int bannerOffset;
    /**
     * Filled from getTopTabLayoutHeight in initContentView, not from a status bar measure; used as
     * the span over which top-bar alpha changes.
     */
    private int statusBarHeight;
    private int topBarHeight;

    /**
     * Reacts to list scrolls by gating the refresh layout and nested child scrolling, depending on
     * whether a nested flow or category item is the last visible child.
     */
    private class NestedScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Uses the last attached child, the bottom-most visible item, because the nested item sits
         * at the end of the feed.
         */
        private void updateNestedFlowState(@NonNull RecyclerView recyclerView, int newState) {
            NestedRecommendFlowViewHolder flowViewHolder = mainAdapter.getFlowHolder();
            if (flowViewHolder == null) {
                return;
            }
            View lastChild = recommendList.getChildAt(recommendList.getChildCount() - 1);
            if (lastChild == null) {
                return;
            }
            // The holder's release is requested before the check below, on each call.
            flowViewHolder.onReleaseRequested(0, 0);
            int itemType = recyclerView.getChildViewHolder(lastChild).getItemViewType();
            float lastChildTop = lastChild.getTop();
            refreshLayout.X(true);
            // X gets true by default and false only when the last child is of type 816 and its top
            // is within 10px of the top bar's bottom edge; for example topBarHeight 200 and top
            // 205 gives 5, which is at most 10, so false is passed.
            if (itemType == 816
                    && (lastChildTop - topBarHeight <= 10.0f)) {
                refreshLayout.X(false);
            }
        }

        /**
         * Updates refresh gating, the parent top bar's scroll alpha and whether the category
         * holder may scroll itself, based on how close the last child is to the top bar.
         */
        private void updateNestedCategoryState(@NonNull RecyclerView recyclerView, int newState) {
            NestedCategoryViewHolder nestedCategoryViewHolder = mainAdapter.getCategoryHolder();
            View lastChild = recommendList.getChildAt(recommendList.getChildCount() - 1);
            if (lastChild == null) return;
            int itemType = recyclerView.getChildViewHolder(lastChild).getItemViewType();
            float lastChildTop = lastChild.getTop();
            Fragment fragment = getParentFragment();

            refreshLayout.X(true);

            // Without a category holder or a type 817 last child the top bar alpha is reset to 0.
            // The cast assumes the parent fragment implements ITopBarThemeState.
            if (nestedCategoryViewHolder == null || itemType != 817) {
                if (fragment != null) {
                    ((ITopBarThemeState) fragment).setScrollAlpha(0.0f);
                }
                return;
            }

            NestedScrollHelper scrollHelper = mainAdapter.getCategoryHolder().getNestedScrollHelper();
            if (lastChildTop - topBarHeight <= 10) {
                refreshLayout.X(false);
            }
            if (fragment != null) {
                // Alpha is (lastChildTop - topBarHeight) / statusBarHeight, which is 0 or negative
                // here. With topBarHeight 200 and statusBarHeight 50, a top of 175 gives -0.5. A
                // top of 152 makes 50 - 48 - 2 = 0, so it is pinned to 150 and the alpha is
                // exactly -1.
                if (lastChildTop - topBarHeight <= 0) {
                    // 接近推顶时固定为最终位置
                    if (statusBarHeight - (topBarHeight - lastChildTop) - 2 <= 0) {
                        lastChildTop = topBarHeight - statusBarHeight;
                    }
                    ((ITopBarThemeState) fragment).setScrollAlpha((lastChildTop - topBarHeight) / (statusBarHeight));
                } else {
                    ((ITopBarThemeState) getParentFragment()).setScrollAlpha(0.0f);
                }
            }
            // Child scrolling is allowed only while the parent list is neither nested-scroll
            // locked nor flinging, so the two lists do not scroll at once.
            scrollHelper.setNestedScrollEnabled(!recommendList.isNestedScrollLocked()
                    && !recommendList.isFlinging()
            );
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only the settle to idle re-evaluates state here; moving scrolls are handled in
            // onScrolled.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
            updateNestedCategoryState(recyclerView, newState);
            updateNestedFlowState(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Scroll deltas are forwarded to the category holder before state is recomputed, so it
            // sees the parent's motion first.
            if (mainAdapter.getCategoryHolder() != null) {
                mainAdapter.getCategoryHolder().onParentScrolled(dx, dy);
            }
            updateNestedCategoryState(recyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
            updateNestedFlowState(recyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
        }
    }


    /**
     * Keeps the banner background fixed to the content by moving it up by the scroll offset. It
     * also reports the combined offset to the parent; header offset 0 and scroll offset 120 give
     * translationY -120 and report -120.
     */
    private class BannerBgScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int scrollOffset = HomeDisplayUtilsKt.getScrollOffsetFrom(recyclerView, bannerOffset);
            bannerBackground.setTranslationY(-scrollOffset);
            int offsetY = refreshHeader == null ? 0 : refreshHeader.getOffsetY();
            notifyTopBarOffset(offsetY - scrollOffset);
        }
    }

    /**
     * Broadcasts the dark flag over RxBus under "theme_update_status_bar_tint"; nothing is posted
     * until a theme has loaded.
     */
    private void updateStatusBarTint(boolean isDarkMode) {
        if (themeInfo == null) {
            return;
        }
        RxBus.get().post(new RxBus.Event("theme_update_status_bar_tint", isDarkMode));
    }

    /**
     * Pushes the loaded theme to the parent tab titles, top bar, refresh header tint and banner
     * background. Calls from showRecommendList pass true and are skipped once a theme has been
     * applied while the fragment is not resumed; onFragmentResume passes false and always applies.
     * Requires refreshHeader and bannerBackground to exist.
     */
    private void applyTheme(boolean fromRefreshLayout) {
        if (themeInfo == null || getContext() == null) {
            return;
        }
        LogUtil.debug(TAG, "applyTheme: fromRefresh = " + fromRefreshLayout);
        if (fromRefreshLayout && !isResumed() && !this.themeNeedsApply) {
            LogUtil.debug(TAG, "applyTheme cancel");
            return;
        }
        this.themeNeedsApply = false;
        // The night flag feeds both the theme's dark decision and its tab titles, so both follow
        // the same mode.
        final boolean nightMode = NearDarkModeUtil.b(getContext());
        final boolean isDarkMode = themeInfo.isDarkMode(nightMode);
        if (getParentFragment() instanceof ITopBarThemeState) {
            ((ITopBarThemeState) getParentFragment()).setTabTitles(themeInfo.getTabTitles(nightMode));
        }

        notifyTopBarTheme();

        // The header gets one of two fixed colors depending on whether the theme counts as dark.
        refreshHeader.setTintColor(isDarkMode ? -1 : -16777216);
        if (themeInfo.hasBackground()) {
            bannerBackground.loadBackgroundWithColor(themeInfo.getBackgroundUrl(), themeInfo.getBackgroundColor(), true);
        } else {
            bannerBackground.resetBackground();
        }
    }


    /**
     * Installs the exposure condition and attaches the tracker to the list; called each time the
     * page enters the user's view.
     */
    private void registerExposure() {
        //暴光
        ExposureUtil.getInstance().setCondition(new ExposureScrolledPercentsCondition(2000));
        ExposureUtil.getInstance().attach(recommendList);
    }

    @Override
    public void reload() {
        if (getMvpPresenter() != null)
            getMvpPresenter().getAllRecommendData();
    }

    @Override
    public void setError(Throwable throwable) {
        onRefreshFailed();
    }

    @Override
    public void showLoadError(Throwable throwable) {
        mainAdapter.loadMoreEnd();
    }

    @Override
    public boolean isEmptyData() {
        return true;
    }

    @Override
    public void onFragmentShow() {
    }

    /**
     * When the page is hidden after scrolling more than 60dp, returns the feed and its nested
     * lists to the top and resets the top bar alpha, so the next visit starts at the head.
     */
    @Override
    public void onFragmentHide() {
        if (recommendList != null && recommendList.getLayoutManager() != null) {
            int distanceY = ActionBarToolBarMaintainer.getScrollDistance(recommendList);
            LogUtil.debug(TAG, "scrollToTop: distanceY = " + distanceY);
            if (distanceY > DisplayUtil.dip2px(60f)) {
                int visiblePosition = ((LinearLayoutManager) recommendList.getLayoutManager()).findFirstVisibleItemPosition();
                LogUtil.debug(TAG, "scrollToTop: visiblePosition = " + visiblePosition);

                if (recommendList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    // A running fling is stopped first so it cannot fight the programmatic scroll.
                    recommendList.stopScroll();
                }
                if (mainAdapter.getFlowHolder() != null) {
                    mainAdapter.getFlowHolder().scrollToTop();
                }
                if (mainAdapter.getCategoryHolder() != null) {
                    mainAdapter.getCategoryHolder().scrollToTop();
                }

                // Far down the list, it jumps to position 2 and smooth-scrolls only the last
                // stretch on the next frame, instead of animating across the whole feed.
                if (visiblePosition > 2) {
                    recommendList.postDelayed(() -> {
                        recommendList.scrollToPosition(2);
                        recommendList.postOnAnimation(() -> recommendList.smoothScrollToPosition(0));
                        if (getParentFragment() != null) {
                            ((ITopBarThemeState) (getParentFragment())).setScrollAlpha(0);
                        }
                    }, 20);
                } else {
                    recommendList.postDelayed(() -> recommendList.smoothScrollToPosition(0), 50);
                    if (getParentFragment() != null) {
                        ((ITopBarThemeState) getParentFragment()).setScrollAlpha(0);
                    }
                }
            }
        }
        if (refreshLayout != null) {
            refreshLayout.O();
        }
    }

    @Override
    public void onFragmentResume() {
        applyTheme(false);
    }

    @Override
    public void onFragmentDestroy() {

    }

    @Override
    public boolean isBackHandled() {
        return true;
    }

    /**
     * Inflates the floating ad from its ViewStub at most once: a non-null floatViewStub means it
     * is already inflated. Only the first icon detail is used, and it is skipped if its id equals
     * the one saved when the user closed it.
     */
    @Override
    public void showIcons(Icons icons) {
        if (NullObjectUtil.isNull(icons) || NullObjectUtil.isListEmpty(icons.details) || floatViewStub != null) {
            return;
        }

        final long viewId = SpUtil.getLong(FLOAT_VIEW_ID_KEY, 0);
        final IconDetails details = icons.details.get(0);
        if (details.id != null && viewId == details.id) {
            return;
        }
        addContentView();
        floatViewStub = findViewById(R.id.vs_float_view);
        floatView = floatViewStub.inflate();
        floatImage = floatView.findViewById(R.id.fbtn_new_user);
        floatCloseButton = floatView.findViewById(R.id.btn_float_view_close);
        floatImage.setOnClickListener(v -> {
            // The deep link is the detail's link, stored in the view tag below.
            new DeepLinkInterpreter((String) v.getTag()).open(getActivity(), null);
            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("module", getString(R.string.statistics_suspension_ad));
            sensorsBean.setValue("adId", floatAdId);
            sensorsBean.setValue("adName", floatAdName);
            StatisticsUtil.reportEvent("storeapp_ad_clk", sensorsBean);
        });

        floatCloseButton.setOnClickListener(v -> {
            // Saving the id makes later showIcons calls skip this same ad, even in later sessions
            // if the preference persists.
            if (details.id != null) {
                SpUtil.putLong(FLOAT_VIEW_ID_KEY, details.id);
            }
            floatView.setVisibility(View.GONE);
        });
        floatAdId = String.valueOf(details.id);
        floatAdName = details.title;
        String url = details.url;
        String jsonUrl = details.jsonUrl;
        // An animation json url is preferred over the plain image url; with neither, no image is
        // loaded.
        if (!TextUtils.isEmpty(jsonUrl)) {
            floatImage.loadUrl(jsonUrl).start();
        } else if (!TextUtils.isEmpty(url)) {
            floatImage.loadUrl(url).start();
        }
        floatImage.setContentDescription(details.title);
        floatImage.setTag(details.link);
        // 悬浮广告曝光上报
        HomeExposureJson homeExposureJson = new HomeExposureJson();
        homeExposureJson.setModule(getString(R.string.statistics_suspension_ad));
        homeExposureJson.setAdName(floatAdName);
        homeExposureJson.setAdId(floatAdId);
        ExposureUtil.getInstance().addExposure(new Exposure("storeapp_ad_exp", homeExposureJson.getHomeExposureJson()));
    }

    @Override
    public boolean isDarkMode() {
        if (themeInfo == null || getContext() == null) {
            return false;
        }
        return themeInfo.isDarkMode(NearDarkModeUtil.b(getContext()));
    }

    @Override
    public void showRecommendData(HomeDataBean homeDataBean) {
        mainAdapter.addData(homeDataBean);
        mainAdapter.setEnableLoadMore(false);
    }

    @Override
    public StoreRecommendPresenter createMvpPresenter() {
        return new StoreRecommendPresenter();
    }

    @Override
    public void showUpdatedData(HomeDataBean dataBean) {
        mainAdapter.addData(dataBean.getListIndex(), dataBean);
    }

    @Override
    public void showRecommendList(final List<HomeDataBean> beanList, boolean finished) {
        if (isDetached()) return;
        addContentView();

        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
            StatisticsUtil.reportRefresh("首页", "成功");
            refreshLayout.p();
        }
        // Data is replaced inside the theme callback so the adapter already has the theme when it
        // binds the new items.
        ThemeUtils.loadTheme(themeInfo -> {
            this.themeInfo = themeInfo;
            applyTheme(true);
            mainAdapter.setThemeInfo(this.themeInfo);
            updateDecorationAndPadding(beanList);

            mainAdapter.replaceData(beanList);
            int model = beanList.get(beanList.size() - 1).getModelCode();
            // A feed ending in a nested item of type 816 or 817 gets no load-more listener and is
            // ended, since that item scrolls on its own. Any other feed ends loading and then
            // re-enables load-more.
            if (model == 816 || model == 817) {
                mainAdapter.setOnLoadMoreListener(null, recommendList);
                mainAdapter.loadMoreEnd();
                return;
            }
            mainAdapter.setOnLoadMoreListener(() -> {
            }, recommendList);
            mainAdapter.loadMoreEnd();
            mainAdapter.setEnableLoadMore(true);
        });

    }

    @Override
    public void updateTheme() {
        if (themeInfo == null || getContext() == null) {
            return;
        }
        // Only re-posts the status bar tint for the current theme; it does not reapply the rest of
        // the theme.
        updateStatusBarTint(themeInfo.isDarkMode(NearDarkModeUtil.b(getContext())));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, because isTabVisible sizes views in
        // initContentView.
        initArguments();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainAdapter != null) {
            // Releases the adapter's video players when the fragment is destroyed.
            mainAdapter.destroyVideoPlayers();
        }
    }

    /**
     * On becoming visible, content resumes, floating icons are requested and exposure tracking is
     * reattached.
     */
    @Override
    protected void onEnterUserVision() {
        super.onEnterUserVision();
        if (mainAdapter != null) {
            mainAdapter.resumeContent();
        }
        if (getMvpPresenter() != null) {
            getMvpPresenter().loadIcons();
        }
        registerExposure();
    }

    @Override
    public void onError(Throwable throwable) {
        StatisticsUtil.reportRefresh("首页", "失败");
        setError(throwable);
    }

    @Override
    protected void onLeaveUserVision() {
        super.onLeaveUserVision();
        // Pending exposures are flushed before content pauses, so views seen before leaving still
        // get reported.
        ExposureUtil.getInstance().flush();
        if (mainAdapter != null) {
            mainAdapter.pauseContent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ExposureUtil.getInstance().flush();
    }

    @Override
    public void onReload() {
        // stopLoading is requested only when the presenter reports the recommend data as not
        // available.
        if (getMvpPresenter() != null && !getMvpPresenter().isRecommendAvailable())
            getMvpPresenter().stopLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login is checked on each resume. A failure clears the flag so a later success counts as
        // a new login.
        UserCenterProxy.getInstance().checkLogin(new ILoginCallback() {
            @Override
            public void onLoginFailed() {
                isLoggedIn = false;
            }

            @Override
            public void onLoginSuccessed() {
                if (!isLoggedIn && getMvpPresenter() != null) {
                    getMvpPresenter().checkOpenAvatar();
                }
                isLoggedIn = true;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view shows until data arrives; the content layout is inflated later by
        // addContentView.
        mSmartLoadingView.showLoading();

        loadData();
    }

    private void loadData() {
        if (getMvpPresenter() != null) {
            getMvpPresenter().getAllRecommendData();
        }
    }

    /**
     * Throttles pull refresh. A pull at elapsed time 120000 after a refresh at 100000 is 20000ms
     * apart, under 30000, so it only collapses with T(1000) and reports "假动作". Otherwise, with
     * network, the presenter is called and the time is recorded; without network it collapses and
     * reports "无网络".
     */
    private void refreshData() {
        if (SystemClock.elapsedRealtime() - lastRefreshTime < REFRESH_INTERVAL_MS) {
            //假动作收起
            refreshLayout.T(1000);
            StatisticsUtil.reportRefresh("首页", "假动作");
        } else if (getSimpleNetworkInfo().isAvailable()) {
            if (getMvpPresenter() != null) {
                LogUtil.debug(TAG, "refreshData getAllRecommendData");
                getMvpPresenter().stopLoading();
            }
            lastRefreshTime = SystemClock.elapsedRealtime();
        } else {
            // 收起刷新
            refreshLayout.T(1000);
            StatisticsUtil.reportRefresh("首页", "无网络");
        }

        // The no-network toast is separate from the branch above, so it also shows when a
        // throttled pull happens offline.
        if (!getSimpleNetworkInfo().isAvailable() && ToastUtil.isActivityValid(getActivity())) {
            ToastUtil.show(ContextGetter.getContext(), getResources().getString(R.string.base_pull_refresh_no_network));
        }
    }

    private void onRefreshFailed() {
        // Presenter errors can arrive after the fragment is removed, so nothing is touched unless
        // it is added.
        if (!isAdded()) {
            return;
        }
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.p();
        }
        if (!getSimpleNetworkInfo().isAvailable()) {
            setMode(SmartLoadingView.Mode.NETERROR);
        }
    }

    private void notifyTopBarOffset(int offset) {
        notifyTopBarScroll(offset,false);
    }

    private void notifyTopBarScroll(int offset, boolean smoothScroll) {
        if (getParentFragment() instanceof ITopBarThemeState) {
            ((ITopBarThemeState) (getParentFragment())).selectFragment(this, offset, smoothScroll);
        }
    }



    /**
     * Applies the top padding for the status bar and toolbar unless the first item is type 826,
     * which then starts at the very top. Bottom padding leaves room for the tab host.
     */
    private void updateDecorationAndPadding(List<HomeDataBean> list) {
        ParentRecyclerView rv = recommendList;
        if (rv == null) {
            return;
        }

        int paddingTop = HomeDisplayUtilsKt.getStatusAndToolbarHeight(getContext(), isTabVisible);
        if (list != null && !list.isEmpty() && list.get(0).getModelCode() == 826) {
            paddingTop = 0;
        }
        // Removes index 0 and adds a fresh decoration so it is rebuilt with the current
        // bannerOffset; this relies on the one added in initRecyclerView being at index 0.
        recommendList.removeItemDecorationAt(0);
        recommendList.addItemDecoration(new StoreRecommendFragmentMainDecoration(bannerOffset));
        rv.setPadding(0, paddingTop, 0, HomeDisplayUtilsKt.getTabHostHeight(getContext()));
    }

    private void addContentView() {
        // Both showIcons and showRecommendList call this, because either may be the first to need
        // the content views that initContentView sets up.
        addContentViewAfterGetData(R.layout.home_store_recommend_layout, () -> initContentView());
    }

    private void notifyTopBarTheme() {
        // Sends the same combined offset as BannerBgScrollListener, but asks the parent to animate
        // it.
        notifyTopBarScroll(-HomeDisplayUtilsKt.getScrollOffsetFrom(recommendList, bannerOffset) + refreshHeader.getOffsetY(), true);
    }

    /**
     * 处理arguments
     */
    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        isTabVisible = arguments.getBoolean("is_tab_visible", true);


    }

    /**
     * Order matters: the heights are computed before initRecyclerView passes their difference to
     * setDisplayMode. The refresh layout and background must exist before the scroll listeners
     * that use them are added.
     */
    private void initContentView() {
        state.onContentAttach();
        getContentView().setBackgroundColor(getResources().getColor(R.color.home_recommend_bg_color));
        topBarHeight = HomeDisplayUtilsKt.getStatusAndToolbarHeight(getContext(), isTabVisible);
        statusBarHeight = HomeDisplayUtilsKt.getTopTabLayoutHeight(getContext());
        initRefreshLayout();
        initBannerBackground();
        initRecyclerView();
        addScrollListeners();
    }


    /**
     * Builds the custom header, starting fully transparent, and hooks pull-refresh and header-move
     * callbacks.
     */
    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.home_store_refresh_layout);
        refreshLayout.e(true);

        refreshHeader = (OStoreRefreshHeader) LayoutInflater.from(getContext())
                .inflate(R.layout.refresh_header_layout, refreshLayout, false);
        refreshHeader.setAlpha(0);
        if (!AppConfig.getInstance().getRefreshTips().isEmpty()) {
            refreshHeader.setTips(AppConfig.getInstance().getRefreshTips());
        }
        refreshLayout.j(refreshHeader);
        // 下拉刷新
        refreshLayout.h0((RefreshLayout refreshlayout) -> {
                    // Video play counts reset before each pull, and a message-count refresh event
                    // goes out even when the pull is throttled.
                    VideoPlayTimesUtil.reset();
                    refreshData();
                    RxBus.get().post(new RxBus.Event("mesage_count_refresh", ""));
                }
        );

        refreshLayout.l(new SimpleMultiPurposeListener() {
            @Override
            public void l(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.l(header, isDragging, percent, offset, headerHeight, extendHeight);
                if (bannerBackground != null) {
                    bannerBackground.setTranslationY(offset);
                    notifyTopBarOffset(offset);
                }
                refreshHeader.setOffsetY(offset);
                refreshHeader.setTranslationY(offset);
                refreshHeader.setAlpha(Math.max(0, Math.min(1f, percent)));
                if (isDragging) {
                    mainAdapter.stopBanner();
                }
                if (percent == 0) {
                    mainAdapter.startBanner();
                }
            }

            @Override
            public void m(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.m(refreshLayout, oldState, newState);
                // K receives true only when the new state is None.
                StoreRecommendFragment.this.refreshLayout.K(newState == RefreshState.None);
            }
        });
    }

    /**
     * Without an activity the list stays unset; the adapter needs the activity's support fragment
     * manager.
     */
    private void initRecyclerView() {
        if (getActivity() == null) return;
        recommendList = findViewById(R.id.id_recommend_goods);
        recommendList.init();
        recommendList.setItemViewCacheSize(5);
        recommendList.addItemDecoration(new StoreRecommendFragmentMainDecoration(bannerOffset));
        mainAdapter = new StoreRecommendMainAdapter(getActivity().getSupportFragmentManager(), getLifecycle(), isTabVisible);
        mainAdapter.setTabConfig(tabTitle, channelId, columnCount);
        // The offset passed is the toolbar part of topBarHeight, meaning the top bar height minus
        // the tab layout height.
        mainAdapter.setDisplayMode(topBarHeight - statusBarHeight);
        mainAdapter.setPageChangeCallBack(new HomeParallaxBannerHolder.PageChangeCallBack() {
            @Override
            public void onBannerScrolled(int pos, float positionOffset) {
            }

            @Override
            public void onBannerColorChanged(int resId, int loadType) {
                // Banner page colors replace the background: it is resized for the load type, then
                // loaded from a resource with an empty url.
                bannerBackground.resetViewHeight(isTabVisible, loadType);
                bannerBackground.loadBackground("", resId, false);
            }
        });

        mainAdapter.setPreLoadNumber(4);
        loadMoreView = new FooterLoadMoreView();
        mainAdapter.setLoadMoreView(loadMoreView);
        mainAdapter.setOnLoadMoreListener(() -> {
        }, recommendList);

        recommendList.setAdapter(mainAdapter);
        recommendList.setPadding(0, 0, 0, HomeDisplayUtilsKt.getTabHostHeight(getContext()));
    }


    /**
     * All four listeners share the list's scroll events; the background and nested listeners read
     * fields set earlier in initContentView.
     */
    private void addScrollListeners() {
        recommendList.addOnScrollListener(new ExposureScrollListener());
        recommendList.addOnScrollListener(new FloatingButtonScrollListener());
        recommendList.addOnScrollListener(new NestedScrollListener());
        recommendList.addOnScrollListener(new BannerBgScrollListener());
    }

    private void initBannerBackground() {
        bannerBackground = findViewById(R.id.home_store_banner_head_container);
        bannerBackground.adjustHeight(bannerOffset, isTabVisible);
    }

    /**
     * Slides the floating ad sideways after a large scroll and brings it back one second after
     * scrolling stops.
     */
    private class FloatingButtonScrollListener extends RecyclerView.OnScrollListener {

        private static final int SCROLL_THRESHOLD = 100;
        private static final long HIDE_DELAY_MS = 1000L;

        int scrollDistance;
        /**
         * Read when the listener is built, so the fragment must be attached then.
         */
        int hiddenTranslationX = getResources().getDimensionPixelSize(R.dimen.home_floating_button_trans_x);
        private boolean isFloatHidden;

        private final Runnable hideRunnable = () -> animateFloatButton(true);

        /**
         * The animator is built with the values targetX then 0. start plays it toward 0, and
         * reverse plays it out toward targetX. The sign is flipped in right-to-left layouts so the
         * view slides off the opposite edge.
         */
        private void animateFloatButton(boolean hidden) {
            final int targetX = floatView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    ? -hiddenTranslationX : hiddenTranslationX;
            ObjectAnimator animator = ViewUtil.createAnimator(floatView, "translationX", targetX, 0);
            if (hidden) {
                animator.start();
            } else {
                animator.reverse();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (floatView == null || floatView.getVisibility() != View.VISIBLE) {
                return;
            }

            // The default case falls through to the moving cases, so any non-idle state is handled
            // the same way.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    scrollDistance = 0;
                    if (isFloatHidden) {
                        isFloatHidden = false;
                        // Idle resets the distance and schedules hideRunnable after 1000ms, but
                        // only if the ad was moved during this scroll.
                        floatView.postDelayed(hideRunnable, HIDE_DELAY_MS);
                    }
                    break;
                default:
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // The distance is checked only when the scroll state changes and is reset at
                    // idle. In practice a change such as dragging to settling after more than
                    // 100px moves the ad; pending runnables are removed first so it does not
                    // bounce back mid-scroll.
                    if (!isFloatHidden && Math.abs(scrollDistance) > SCROLL_THRESHOLD) {
                        floatView.removeCallbacks(hideRunnable);
                        isFloatHidden = true;
                        if (floatView.getTranslationX() != 0) {
                            return;
                        }
                        animateFloatButton(false);
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Sums vertical movement since the last idle; its absolute value is compared with
            // SCROLL_THRESHOLD.
            scrollDistance += dy;
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
