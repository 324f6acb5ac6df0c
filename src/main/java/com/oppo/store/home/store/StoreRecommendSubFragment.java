/*
 * Shows one recommendation tab of the home store page: a pull-to-refresh list whose sections come
 * from a presenter, plus a theme that colors the top bar, the refresh header and a header
 * background. onCreate reads the arguments that fix the layout flags, onViewCreated subscribes to
 * the app bus and shows loading, and onReload asks the presenter for the first load.
 * showSubRecommend then adds the content view (initContentView builds the views), fills the
 * adapter and applies the theme. Three scroll listeners share offsets computed in initContentView
 * to report top-bar offset and alpha to the parent, gate pull-down refresh near nested sections,
 * and show a scroll-to-top button.
 */
package com.oppo.store.home.store;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.store.base.core.util.RxBus;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.AppConfig;
import com.oppo.store.entity.HomeDataBean;
import com.oppo.store.entity.HomeResponseData;
import com.oppo.store.home.ITopBarThemeState;
import com.oppo.store.home.R;
import com.oppo.store.home.adapter.StoreRecommendMainAdapter;
import com.oppo.store.home.adapter.decoration.StoreRecommendFragmentMainDecoration;
import com.oppo.store.home.adapter.viewholder.HomeLiveReservationViewHolder;
import com.oppo.store.home.adapter.viewholder.HomeParallaxBannerHolder;
import com.oppo.store.home.adapter.viewholder.NestedRecommendFlowViewHolder;
import com.oppo.store.home.listener.StatusBarUpdateThemeRequestReceiver;
import com.oppo.store.home.presenter.IStoreRecommendSubContract;
import com.oppo.store.home.presenter.StoreRecommendSubPresenter;
import com.oppo.store.home.util.HomeDisplayUtilsKt;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.home.widget.HomeRefreshBackgroundLayout;
import com.oppo.store.mvp.view.IFragmentAction;
import com.oppo.store.mvp.view.MvpSmartColorFragment;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.INestedScrollListener;
import com.oppo.store.util.IThemeProvider;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NestedScrollHelper;
import com.oppo.store.util.NestedScrollListenerDefaults;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.VideoPlayTimesUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.exposure.ExposureScrollListener;
import com.oppo.store.util.statistics.exposure.ExposureUtil;
import com.oppo.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition;
import com.oppo.store.widget.FooterLoadMoreView;
import com.oppo.store.widget.viewholder.NestedCategoryViewHolder;
import com.oppo.widget.ActionBarToolBarMaintainer;
import com.oppo.widget.SmartLoadingView;
import com.oppo.widget.recyclerview.ParentRecyclerView;
import com.oppo.widget.refresh.header.OStoreRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Acts as the presenter's view and answers page hooks for show, hide and resume, top-bar theme
 * queries and nested-scroll callbacks; the view fields stay null until initContentView runs after
 * the first data arrives.
 */
public class StoreRecommendSubFragment extends MvpSmartColorFragment<StoreRecommendSubPresenter>
        implements IStoreRecommendSubContract.View, IFragmentAction, StatusBarUpdateThemeRequestReceiver, IThemeProvider, INestedScrollListener {
    private static final String TAG = StoreRecommendSubFragment.class.getSimpleName();
    private ParentRecyclerView recyclerView;
    @Nullable
    private HomeRefreshBackgroundLayout backgroundLayout;
    private SmartRefreshLayout refreshLayout;
    private StoreRecommendMainAdapter adapter;
    /**
     * omsId and themeId are passed to every presenter load.
     */
    private String omsId = "";
    private String tabName = "";
    private int tabType = 0;
    private String themeId = "";
    /**
     * Starts as an empty instance from onCreate and is replaced by the response's extension when
     * that holds a ThemeInfo.
     */
    private ThemeInfo themeInfo;
    private boolean disablePullDownRefresh;
    private boolean needGotoTopImage;
    private boolean needTopBgImage;
    private ImageView scrollTopButton;
    private boolean needContentTopPadding;
    /**
     * A pull within 30 s of the last real request is not sent; e.g. last request at elapsed 100000
     * ms and a pull at 120000 ms gives 20000 < 30000, so refreshData returns without calling the
     * presenter.
     */
    private final static long REFRESH_INTERVAL_MS = 30000L;
    /**
     * Elapsed-realtime stamp of the last request sent by refreshData; starting at 0 lets the first
     * pull through once the device has been up 30 s.
     */
    private long lastRefreshTime = 0;

    /**
     * Set when a top-bar apply is asked for before the theme is parsed, so the later forced apply
     * from applyLoadedTheme still runs while the fragment is not resumed.
     */
    private boolean pendingTopBarApply;
    /**
     * Becomes true only in applyLoadedTheme; until then applyTopBarChangesIfNeeded only records a
     * pending request.
     */
    private boolean themeParsed;

    /**
     * Holds "loginSUCCESS" or "loginFail" from the last checkLogin result, or null before the
     * first callback.
     */
    private String loginState = null;
    private OStoreRefreshHeader refreshHeader;
    /**
     * Status bar height with needTopBgImage, otherwise the helper's top padding; b measures the
     * flow item's top against it.
     */
    private int contentTopPadding;
    private Observable<RxBus.Event> rxBusObservable;
    /**
     * Lets only the first onReload call trigger a presenter load.
     */
    private boolean firstLoad = true;
    private int decorationOffset;
    /**
     * Computed once when the class loads, from the app context.
     */
    private static final int SCREEN_HEIGHT = DisplayUtil.getScreenHeight(ContextGetter.getAppContext());
    private boolean tabVisible = true;
    /**
     * Nonzero only in full-screen mode; c measures how far the last child's top lies above it.
     */
    private int contentTopOffset;
    /**
     * Tab bar height when the tab is visible, else 0; it is the span over which c moves the
     * top-bar alpha from 0 to -1.
     */
    private int contentBottomOffset;
    /**
     * 发现是否展示全屏，默认true：全屏
     */
    private boolean fullScreen = true;
    private String recommendAction = "";
    /**
     * The same footer is passed to the adapter's constructor and again through setLoadMoreView.
     */
    FooterLoadMoreView loadMoreView;
    /**
     * Set by entering and leaving user vision; the adapter receives its value when it is created.
     */
    private boolean userVisible;
    private int tabPosition = 0;

    /**
     * Forwards parent scroll deltas to the nested category holder and, on each scroll and again on
     * idle, re-checks the last attached child: c drives the top-bar alpha and the category's own
     * scrolling, then b decides the refresh flag for the flow section. Neither reads the state
     * argument, so onScrolled passes 1.
     */
    private class NestedScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only the idle transition is handled; during motion onScrolled already runs both
            // checks.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                c(recyclerView, newState);
                b(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (adapter.getCategoryHolder() != null) {
                adapter.getCategoryHolder().onParentScrolled(dx, dy);
            }
            c(recyclerView, 1);
            b(recyclerView, 1);
        }

        /**
         * Calls X with !disablePullDownRefresh and then with false when the last attached child is
         * a flow item whose top is within 10 px of contentTopPadding; e.g. padding 120 and top 125
         * gives 5 ≤ 10. Running after c, its X calls set the final value whenever a flow holder
         * exists.
         */
        private void b(RecyclerView recyclerView, int newState) {
            NestedRecommendFlowViewHolder holder = adapter.getRecommendFlowHolder();
            if (holder == null) {
                return;
            }
            int childCount = recyclerView.getChildCount();
            // childCount - 1 picks the bottom-most attached child; with no children getChildAt(-1)
            // returns null and the method returns.
            View childAt = recyclerView.getChildAt(childCount - 1);
            if (childAt == null) {
                return;
            }
            holder.onReleaseRequested(0, 0);
            int viewType = recyclerView.getChildViewHolder(childAt).getItemViewType();
            float y = (float) childAt.getTop();

            refreshLayout.X(!disablePullDownRefresh);
            // 816: recommend flow item
            if (viewType == 816
                    && y - contentTopPadding <= 10) {
                refreshLayout.X(false);
            }

        }

        /**
         * For a category item at the bottom of the attached children, blocks refresh near the top
         * offset, reports a scroll alpha to the parent fragment and gates the category's nested
         * scrolling; any other item, with the tab visible, resets the alpha to 0.
         */
        private void c(RecyclerView recyclerView, int newState) {
            NestedCategoryViewHolder holder = adapter.getCategoryHolder();
            int childCount = recyclerView.getChildCount();
            View childAt = recyclerView.getChildAt(childCount - 1);
            if (childAt == null) {
                return;
            }
            int viewType = recyclerView.getChildViewHolder(childAt).getItemViewType();
            float y = (float) childAt.getTop();
            Fragment fragment = getParentFragment();

            refreshLayout.X(!disablePullDownRefresh);
            // 817: recommend category item
            if (holder != null && viewType == 817) {
                NestedScrollHelper helper = adapter.getCategoryHolder().getNestedScrollHelper();
                // Same 10 px margin as b, but measured against contentTopOffset.
                if (y - contentTopOffset <= 10) {
                    refreshLayout.X(false);
                }
                if (null != fragment) {
                    if (y - contentTopOffset <= 0) {
                        // Keeps the alpha from going below -1: with top offset 200 and bottom
                        // offset 150, y=20 gives 150-180-2 = -32 ≤ 0, so y becomes 50 and alpha is
                        // (50-200)/150 = -1; y=100 stays and gives about -0.67. A zero bottom
                        // offset sends -1.
                        if ((contentBottomOffset - (contentTopOffset - y) - 2) <= 0) {
                            y = contentTopOffset - contentBottomOffset;
                        }
                        ((ITopBarThemeState)getParentFragment()).setScrollAlpha(contentBottomOffset > 0 ? (y - contentTopOffset) / contentBottomOffset : -1);
                    } else {
                        ((ITopBarThemeState) getParentFragment()).setScrollAlpha(0);
                    }
                }
                // The category's nested scroll is enabled only while the outer list is neither
                // scrolling nor flinging.
                boolean refreshEnabled = !StoreRecommendSubFragment.this.recyclerView.isScrolling()
                        && !StoreRecommendSubFragment.this.recyclerView.isFlinging();
                helper.setScrollEnabled(refreshEnabled);
            } else if (tabVisible && null != fragment) {
                ((ITopBarThemeState) getParentFragment()).setScrollAlpha(0);
            }
        }
    }

    /**
     * Turns the outer list's scroll into a negated offset for the top bar and the scroll-to-top
     * button, and shifts the header background by the same amount when it exists.
     */
    private class OffsetYScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int offsetY = HomeDisplayUtilsKt.getScrollOffsetY(recyclerView, decorationOffset);
            setTopBarOffset(-offsetY);
            updateScrollTopVisibility(-offsetY);
            if (!needTopBgImage && backgroundLayout != null) {
                backgroundLayout.setTranslationY(-offsetY);
            }
        }
    }

    /**
     * Adds the refresh header's current pull offset to the negated list scroll and forces the
     * parent to apply it; e.g. an unscrolled list with the header pulled 80 px sends 80 with force
     * true.
     */
    private void syncTopBarOffset() {
        dispatchTopBarOffset(-HomeDisplayUtilsKt.getScrollOffsetY(recyclerView, decorationOffset) + refreshHeader.getOffsetY(), true);
    }

    /**
     * A theme background color turns the default theme off and is parsed with the recommend
     * background color as fallback; without one the default theme and that color are used.
     */
    private void applyThemeBackground() {
        if (!TextUtils.isEmpty(themeInfo.getBackgroundColor())) {
            ThemeUtils.setDefaultTheme(false, getContentView());
            getContentView().setBackgroundColor(ThemeUtils.parseColor(themeInfo.getBackgroundColor(), getResources().getColor(R.color.home_recommend_bg_color)));
        } else {
            ThemeUtils.setDefaultTheme(true, getContentView());
            getContentView().setBackgroundColor(getResources().getColor(R.color.home_recommend_bg_color));
        }
    }

    /**
     * Publishes the wanted status-bar darkness on the app bus under "theme_update_status_bar_tint"
     * for whoever listens.
     */
    private void postStatusBarTint(boolean darkStatusBar) {
        RxBus.get().post(new RxBus.Event("theme_update_status_bar_tint", darkStatusBar));
    }

    /**
     * Funnels both login outcomes into setLoginStateAndUpdate as one of two tag strings; called on
     * every resume.
     */
    private void checkLogin() {
        UserCenterProxy.getInstance().checkLogin(false, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                setLoginStateAndUpdate("loginSUCCESS");
            }

            @Override
            public void onLoginFailed() {
                setLoginStateAndUpdate("loginFail");
            }
        });
    }


    /**
     * Pushes the theme to the parent's tab titles, the top-bar offset, the refresh header tint and
     * the header background. Before the theme is parsed it only marks a pending apply. A forced
     * call while not resumed is dropped unless one is pending; an unforced call from
     * onFragmentResume always proceeds once parsed. E.g. onFragmentResume before data sets
     * pending, and the forced call from applyLoadedTheme then applies even off-screen and clears
     * it.
     */
    private void applyTopBarChangesIfNeeded(boolean force) {
        if (themeInfo == null || getContext() == null) {
            return;
        }
        if (!themeParsed) {
            LogUtil.logDebugTagged(TAG, "applyTopBarChangesIfNeeded cancel mParsedTheme = false, name = " + tabName);
            pendingTopBarApply = true;
            return;
        }
        if (force && !isResumed() && !pendingTopBarApply) {
            LogUtil.logDebugTagged(TAG, "applyTopBarChangesIfNeeded cancel, name = " + tabName);
            return;
        }
        pendingTopBarApply = false;
        boolean pageDark = NearDarkModeUtil.b(getContext());
        boolean topBarDark = themeInfo.isTopBarDark(pageDark);

        if (getParentFragment() instanceof ITopBarThemeState) {
            ((ITopBarThemeState)getParentFragment()).setTabTitles(themeInfo.getTabTitles(pageDark));
        }
        syncTopBarOffset();
        // Header tint and background change only when pull-down is allowed and the background
        // layout exists.
        if (!disablePullDownRefresh && backgroundLayout != null) {
            refreshHeader.setTintColor(topBarDark ? -1 : -16777216);
            // 更新背景+动画
            if (themeInfo.hasTopBackground()) {
                backgroundLayout.loadBackgroundWithColor(themeInfo.getTopBackgroundImage(), themeInfo.getTopBackgroundColor(), true);
            } else {
                backgroundLayout.resetBackground();
            }
        }
    }

    /**
     * Resets the nested flow and category holders, then scrolls the outer list. With more than two
     * items above, it jumps to position 2 after 20 ms and smooth-scrolls to 0 on the next
     * animation frame, so the animation spans at most two items; otherwise it smooth-scrolls after
     * 50 ms. Either way the parent's scroll alpha goes to 0.
     */
    private void scrollToTop() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visiblePosition = layoutManager.findFirstVisibleItemPosition();
        LogUtil.logDebugTagged(TAG, "scrollToTop: visiblePosition = " + visiblePosition);
        if (adapter.getRecommendFlowHolder() != null) {
            adapter.getRecommendFlowHolder().scrollToTop();
        }
        if (adapter.getCategoryHolder() != null) {
            adapter.getCategoryHolder().scrollToTop();
        }
        if (visiblePosition > 2) {
            recyclerView.postDelayed(() -> {
                recyclerView.scrollToPosition(2);
                recyclerView.postOnAnimation(() -> {
                    recyclerView.smoothScrollToPosition(0);
                });
                if (getParentFragment() != null) {
                    ((ITopBarThemeState) getParentFragment()).setScrollAlpha(0);
                }
            }, 20L);
        } else {
            recyclerView.postDelayed(() -> recyclerView.smoothScrollToPosition(0), 50L);
            if (getParentFragment() != null) {
                ((ITopBarThemeState) getParentFragment()).setScrollAlpha(0);
            }
        }
    }

    /**
     * Calls p() on the refresh layout only while it is refreshing, then shows the network error
     * page when offline and the server error page otherwise.
     */
    private void showErrorMode() {
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.p();
        }

        if (!getSimpleNetworkInfo().isAvailable()) {
            setMode(SmartLoadingView.Mode.NETERROR);
        } else {
            setMode(SmartLoadingView.Mode.SERVERERROR);
        }
    }

    /**
     * Binds the button only when the argument asks for it; otherwise scrollTopButton stays null
     * and updateScrollTopVisibility skips it.
     */
    private void initScrollTopButton() {
        if (!needGotoTopImage) {
            return;
        }
        scrollTopButton = findViewById(R.id.sub_recommend_scroll_top);
        scrollTopButton.setVisibility(needGotoTopImage ? View.VISIBLE : View.GONE);
        scrollTopButton.setOnClickListener(v -> {
            scrollToTop();
        });
    }

    /**
     * Reads contentTopPadding, contentTopOffset and contentBottomOffset, so initContentView sets
     * them first; the list must exist before initScrollListeners adds its listeners.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.sub_recommend_goods);
        recyclerView.addItemDecoration(new StoreRecommendFragmentMainDecoration(decorationOffset));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(null);
        // Initial padding; updateContentPadding recomputes both sides once data arrives.
        recyclerView.setPadding(0, contentTopPadding, 0, HomeDisplayUtilsKt.getContentBottomPadding(getContext()));
        recyclerView.initNestedScroll();
        loadMoreView = new FooterLoadMoreView();
        adapter = new StoreRecommendMainAdapter(getActivity().getSupportFragmentManager(), getLifecycle(),tabVisible,themeInfo,loadMoreView, userVisible);
        adapter.setTabConfig(tabName, omsId, tabType);
        // The display mode passed is the top offset minus the tab bar height, e.g. 200 - 150 = 50.
        adapter.setDisplayMode((contentTopOffset-contentBottomOffset));
        adapter.setRecommendAction(recommendAction);
        adapter.setContentTopPadding(tabPosition);
        adapter.setScrollListener(this);
        adapter.setPageChangeCallBack(new HomeParallaxBannerHolder.PageChangeCallBack() {
            @Override
            public void onBannerScrolled(int position, float positionOffset) {

            }

            // Each banner page color resizes the header background for this tab's visibility and
            // the page position, then loads that color with no image.
            @Override
            public void onBannerColorChanged(int color, int position) {
                if (backgroundLayout == null) {
                    return;
                }
                backgroundLayout.resetViewHeight(tabVisible,position);
                backgroundLayout.loadBackground("",color,false);
            }
        });
        adapter.setLoadMoreView(loadMoreView);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Without arguments every field keeps its default, e.g. full screen and a visible tab.
     * getString yields null for a missing key, so the string fields can become null despite their
     * empty defaults.
     */
    private void initArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        omsId = args.getString("oms_id");
        needContentTopPadding = args.getBoolean("need_content_top_padding", true);
        tabName = args.getString("tab_name");
        disablePullDownRefresh = args.getBoolean("disable_pull_down_refresh", false);
        needTopBgImage = args.getBoolean("need_top_bg_image", false);
        needGotoTopImage = args.getBoolean("need_goto_top_image", false);
        tabVisible = args.getBoolean("is_tab_visible",true);
        tabType = args.getInt("tab_type", 0);
        themeId = args.getString("theme_id");
        fullScreen = args.getBoolean("is_full_screen", true);
        recommendAction = args.getString("recommend_action");
        tabPosition = args.getInt("tab_position", 0);
    }

    /**
     * Runs when the content layout is added. Offsets come first because the list setup and the
     * scroll listeners read them, and the background layout must exist before the listeners move
     * it. With needTopBgImage the list pads only by the status bar; contentTopOffset is 0 unless
     * full screen.
     */
    private void initContentView() {
        contentTopPadding = needTopBgImage ? DisplayUtil.getStatusBarHeight(getContext()) : HomeDisplayUtilsKt.getContentTopPadding(getContext(),tabVisible);
        contentTopOffset = fullScreen ? HomeDisplayUtilsKt.getContentTopPadding(getContext(),tabVisible) : 0;
        contentBottomOffset = tabVisible ? HomeDisplayUtilsKt.getTabBarHeight(getContext()) : 0;
        initRefreshLayout();
        initBackgroundLayout();
        initRecyclerView();
        initScrollListeners();
        initScrollTopButton();
    }

    /**
     * Builds the custom header, shows configured tips if any, and wires pull-down to refreshData.
     * When pull-down is allowed, the header starts transparent and fades in with drag percent, and
     * its offset also moves the background and the top bar.
     */
    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.sub_recommend_refresh);
        refreshHeader = (OStoreRefreshHeader) LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_layout, refreshLayout, false);
        if (!AppConfig.getInstance().getRefreshTips().isEmpty()){
            refreshHeader.setTips(AppConfig.getInstance().getRefreshTips());
        }
        refreshLayout.I(false);
        refreshLayout.X(!disablePullDownRefresh);
        refreshLayout.j(refreshHeader);
        refreshLayout.h0(refreshLayout -> {
            // 刷新全部数据
            VideoPlayTimesUtil.reset();
            // refreshData may skip the request, but the message-count event is posted on every
            // pull.
            refreshData();
            RxBus.get().post(new RxBus.Event("mesage_count_refresh", ""));
        });
        refreshLayout.e(true);
        if (!disablePullDownRefresh) {
            refreshHeader.setAlpha(0);
            refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                    super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                    if (backgroundLayout != null) {
                        backgroundLayout.setTranslationY(offset);
                        setTopBarOffset(offset);
                    }
                    refreshHeader.setOffsetY(offset);
                    refreshHeader.setTranslationY(offset);
                    // Alpha is the drag percent clamped to 0..1, e.g. 1.4 gives full opacity and
                    // -0.2 gives 0.
                    refreshHeader.setAlpha(Math.max(0.f, Math.min(1.f, percent)));
                }

                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    super.onStateChanged(refreshLayout, oldState, newState);
                    StoreRecommendSubFragment.this.refreshLayout.K(newState == RefreshState.None);
                }
            });
        }
    }

    /**
     * Unregisters any earlier observable first so repeated calls leave one registration. Only
     * "live_appoint_status_for_home_live" events with a Long payload are handled, on the main
     * thread because they touch views; each attached live reservation holder gets the room id and
     * checks the match itself.
     */
    private void initRxBus() {
        unInitRxBus();
        rxBusObservable = RxBus.get().register(RxBus.Event.class);
        rxBusObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RxBus.Event>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull RxBus.Event event) {
                if (event.tag.equals("live_appoint_status_for_home_live")) {
                    if (event.o instanceof Long) {
                        long roomId = (long) event.o;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // The bound is the adapter item count, but getChildAt returns null
                            // past the attached children, so only on-screen holders are visited.
                            for (int i = 0; i < layoutManager.getItemCount(); ++i) {
                                View itemView = layoutManager.getChildAt(i);
                                if (itemView != null) {
                                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
                                    if (holder instanceof HomeLiveReservationViewHolder) {
                                        ((HomeLiveReservationViewHolder) holder).updateIfSameRoom(roomId);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * All three listeners run on every scroll of the outer list and use recyclerView,
     * refreshLayout and backgroundLayout, so they are added only after those are set.
     */
    private void initScrollListeners() {
        recyclerView.addOnScrollListener(new ExposureScrollListener());
        recyclerView.addOnScrollListener(new OffsetYScrollListener());
        recyclerView.addOnScrollListener(new NestedScrollListener());
    }

    /**
     * Skipped with needTopBgImage, leaving backgroundLayout null; otherwise sized for whether the
     * tab bar is visible.
     */
    private void initBackgroundLayout() {
        if (needTopBgImage) {
            return;
        }
        backgroundLayout = findViewById(R.id.sub_recommend_bg);
        backgroundLayout.adjustHeight(HomeDisplayUtilsKt.getBackgroundHeight(getContext(),tabVisible),tabVisible);
    }

    /**
     * Handles only the offline case at view creation; presenter loads are issued by onReload,
     * reload and refreshData.
     */
    private void loadData() {
        if (!getSimpleNetworkInfo().isAvailable()) {
            if (getMvpPresenter() != null) {
                setMode(SmartLoadingView.Mode.NETERROR);
            }
        }
    }

    /**
     * Throttled first, then checked for network; lastRefreshTime is stamped only past both checks,
     * so an offline pull does not start a new 30 s window.
     */
    private void refreshData() {
        if (SystemClock.elapsedRealtime() - lastRefreshTime < REFRESH_INTERVAL_MS) {
            refreshLayout.T(1000);
            StatisticsUtil.trackRefreshResult(tabName, "假动作");
            return;
        }
        if (!getSimpleNetworkInfo().isAvailable()) {
            refreshLayout.T(1000);
            StatisticsUtil.trackRefreshResult(tabName, "无网络");
            if (ToastUtil.canShowToast(getActivity()))
                ToastUtil.show(ContextGetter.getAppContext(), getResources().getString(R.string.base_pull_refresh_no_network));
            return;
        }
        if (getMvpPresenter() != null) {
            LogUtil.logDebugTagged(TAG, "refreshData: oms_id = " + omsId);
            getMvpPresenter().loadSubRecommend(omsId, themeId);
        }
        lastRefreshTime = SystemClock.elapsedRealtime();
    }

    /**
     * The first result after creation is only stored. Later, a result that differs from the stored
     * one reloads when the adapter says it needs to; e.g. "loginFail" stored, then "loginSUCCESS"
     * on a later resume triggers reload().
     */
    private void setLoginStateAndUpdate(String loginState) {

        if (firstLoginCheck) {
            this.loginState = loginState;
            firstLoginCheck = false;
            return;
        }

        if (this.loginState == null || !this.loginState.equals(loginState)) {
            this.loginState = loginState;

            if (this.adapter != null) {
                if (this.adapter.needReloadOnLoginChange()) {
                    reload();
                }
            }
        }
    }

    private void setTopBarOffset(int offset) {
        dispatchTopBarOffset(offset, false);
    }

    /**
     * Prefers the parent fragment, then the activity, as the receiver; if neither implements
     * ITopBarThemeState the offset is dropped. force is true only from syncTopBarOffset.
     */
    private void dispatchTopBarOffset(int offset, boolean force) {
        if ( getParentFragment() instanceof ITopBarThemeState){
            ((ITopBarThemeState)getParentFragment()).selectFragment(this, offset,force);
        } else if (getActivity() instanceof ITopBarThemeState) {
            ((ITopBarThemeState)getActivity()).selectFragment(this, offset,force);
        }
    }

    /**
     * True until the first login callback has been stored.
     */
    private boolean firstLoginCheck = true;

    @Override
    public StoreRecommendSubPresenter createMvpPresenter() {
        return new StoreRecommendSubPresenter();
    }

    /**
     * Arguments must be read here because initContentView and initRecyclerView depend on them;
     * themeInfo gets an empty instance so the adapter and top-bar checks have one before data
     * arrives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
        themeInfo = new ThemeInfo();

    }

    /**
     * Drops the bus subscription and releases the adapter's video players; adapter is null if data
     * never arrived.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unInitRxBus();
        if (null != adapter) {
            adapter.destroyVideoPlayers();
        }

    }

    /**
     * Resumes adapter content and re-runs the exposure check on the list under a new
     * scrolled-percent condition.
     */
    @Override
    protected void onEnterUserVision() {
        super.onEnterUserVision();
        userVisible = true;
        if(null != adapter){
            adapter.resumeContent();
        }
        ExposureUtil.getInstance().setCondition(new ExposureScrolledPercentsCondition(2000));
        ExposureUtil.getInstance().checkExposure(recyclerView);
    }

    @Override
    public void onError(Throwable throwable) {
        StatisticsUtil.trackRefreshResult(tabName, "失败");
        setError(throwable);
    }

    @Override
    protected void onLeaveUserVision() {
        super.onLeaveUserVision();
        userVisible = false;
        if(null != adapter){
            adapter.pauseContent();
        }
        // Pending exposure records are flushed when the tab leaves view, and again in onPause.
        ExposureUtil.getInstance().flushExposure();
    }

    @Override
    public void onPause() {
        super.onPause();
        ExposureUtil.getInstance().flushExposure();
    }

    /**
     * Loads only on the first call; later loads come from reload() or pull-down.
     */
    @Override
    public void onReload() {
        super.onReload();
        LogUtil.logDebugTagged(TAG, "onReload: oms_id = " + omsId + ", mIsFirstLoad: " + firstLoad);
        //首次进入load 数据
        if (getMvpPresenter() != null && firstLoad) {

            firstLoad = false;

            getMvpPresenter().loadSubRecommend(omsId, themeId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLogin();
    }

    /**
     * Only in needTopBgImage mode, re-sends the list's scrolled distance to the top bar and the
     * scroll-to-top button; recyclerView is null until data has loaded.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (needTopBgImage && recyclerView != null) {
            int offsetY = HomeDisplayUtilsKt.getScrolledDistance(recyclerView);
            setTopBarOffset(-offsetY);
            updateScrollTopVisibility(-offsetY);
        }
    }

    @Override
    public boolean isBackHandled() {
        return true;
    }

    @Override
    public boolean isEmptyData() {
        return false;
    }

    /**
     * Subscribes to the bus before any load, checks the network, then shows the loading view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRxBus();

        loadData();
        mSmartLoadingView.showLoading();
    }

    @Override
    public void onFragmentShow() {
        // empty impl
    }

    /**
     * Unlike refreshData, neither throttled nor checked for network.
     */
    @Override
    public void reload() {
        if (getMvpPresenter() != null) {
            getMvpPresenter().loadSubRecommend(omsId, themeId);
        }
    }

    @Override
    public void setError(Throwable error) {
        showErrorMode();
    }

    /**
     * Top padding is 0 when the first item is image-background style or padding is off; bottom is
     * 0 only when padding is off. E.g. padding on and first model code 826 gives top 0 and the
     * helper's bottom padding. The decoration at index 0 is replaced with a new one.
     */
    private void updateContentPadding(List<HomeDataBean> dataList) {
        if (recyclerView == null) {
            return;
        }

        // 826: image background style item
        boolean isImgBgStyle = dataList != null && !dataList.isEmpty() && dataList.get(0).getModelCode() == 826;

        int top = isImgBgStyle || !needContentTopPadding ? 0 : HomeDisplayUtilsKt.getContentTopPadding(getContext(),tabVisible);
        int bottom = !needContentTopPadding ? 0 : HomeDisplayUtilsKt.getContentBottomPadding(getContext());
        recyclerView.removeItemDecorationAt(0);
        recyclerView.addItemDecoration(new StoreRecommendFragmentMainDecoration(decorationOffset));
        recyclerView.setPadding(0, top, 0, bottom);
    }

    /**
     * An empty response shows the empty page only before the content view exists; afterwards it
     * still replaces the adapter data. Order matters: addContentView creates the views, the
     * response's theme replaces the current one, data and padding go in, the adapter gets the
     * theme, and applyLoadedTheme runs last.
     */
    @Override
    public void showSubRecommend(HomeResponseData responseData) {

        if (!hasAddContentView && (null == responseData || NullObjectUtil.isListEmpty(responseData.getData()))) {
            setMode(SmartLoadingView.Mode.EMPTY);
            LogUtil.logDebugTagged(TAG, "the data is empty");
            return;
        }

        addContentView();
        if (null != responseData.getExtension() && responseData.getExtension() instanceof ThemeInfo)
            this.themeInfo = (ThemeInfo) responseData.getExtension();

        updateAdapterData(responseData.getData());
        updateContentPadding(responseData.getData());
        adapter.setThemeInfo(themeInfo);

        // Success is recorded only for pull-down refreshes, the only path that leaves the layout
        // in the Refreshing state.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
            StatisticsUtil.trackRefreshResult(tabName, "成功");
            refreshLayout.T(0);
        }

        applyLoadedTheme();

    }

    @Override
    public void onScrolled2(int offset) {
        NestedScrollListenerDefaults.onScrolled2(this, offset);
    }

    @Override
    public void onScrollStateChanged2(int newState) {
        updateScrollTopVisibility(-newState - HomeDisplayUtilsKt.getScrolledDistance(recyclerView));
    }

    /**
     * When the tab is hidden after scrolling more than 60 dp, it is scrolled back to the top, so
     * the next visit starts there.
     */
    @Override
    public void onFragmentHide() {

        // 切换到当前，判断当前Fragment是否在Top
        if (null != recyclerView && recyclerView.getLayoutManager() != null) {

            int distanceY = ActionBarToolBarMaintainer.getScrollDistanceY(recyclerView);
            LogUtil.logDebugTagged(TAG, "scrollToTop: distanceY = " + distanceY);

            if (distanceY > DisplayUtil.dip2px(60)) {
                scrollToTop();
            }
        }
    }

    /**
     * False until both a theme and a context exist.
     */
    @Override
    public boolean isTopBarDark() {
        return themeInfo != null && getContext() != null && themeInfo.isTopBarDark(NearDarkModeUtil.b(getContext()));
    }

    @Override
    public void onFragmentDestroy() {
        // empty impl
    }

    /**
     * Unforced, so before the theme is parsed it only marks the apply as pending.
     */
    @Override
    public void onFragmentResume() {
        applyTopBarChangesIfNeeded(false);
    }

    /**
     * Always replaces the data first. If the last section is a nested category or flow item,
     * load-more gets no listener and is ended; otherwise it gets an empty listener, is ended, then
     * re-enabled.
     */
    private void updateAdapterData(List<HomeDataBean> data) {
        if (null != data && null != adapter) {
            adapter.replaceData(data);
            if (data.isEmpty()) {
                return;
            }

            int type = data.get(data.size() - 1).getModelCode();

            // 817: recommend category item, 816: recommend flow item
            if (817 == type || 816 == type) {
                adapter.setOnLoadMoreListener(null, recyclerView);
                adapter.loadMoreEnd();
            } else {
                adapter.setOnLoadMoreListener(() -> {
                }, recyclerView);
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(true);
            }
        }

    }

    /**
     * Callers pass the negated scroll distance; the button shows past one screen height, e.g.
     * -2500 on a 2400 px screen gives 2500 > 2400.
     */
    private void updateScrollTopVisibility(float offsetY) {
        if (needGotoTopImage && scrollTopButton != null) {
            scrollTopButton.setVisibility(-offsetY > SCREEN_HEIGHT ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Marks the theme parsed before the forced top-bar apply so that apply is not deferred again.
     * The header background is then loaded or reset even with pull-down disabled, which
     * applyTopBarChangesIfNeeded alone skips.
     */
    private void applyLoadedTheme() {
        themeParsed = true;
        applyTopBarChangesIfNeeded(true);
        applyThemeBackground();
        if (backgroundLayout != null && themeInfo.hasTopBackground()) {
            backgroundLayout.loadBackgroundWithColor(themeInfo.getTopBackgroundImage(), themeInfo.getTopBackgroundColor(), true);
        } else if (backgroundLayout != null) {
            backgroundLayout.resetBackground();
        }
    }

    /**
     * Does nothing before the first registration.
     */
    private void unInitRxBus() {
        if (rxBusObservable != null) {
            RxBus.get().unregister(RxBus.Event.class, rxBusObservable);
        }
    }

    /**
     * Posts the tint only once a theme and a context exist.
     */
    @Override
    public void updateTheme() {
        if (themeInfo != null && getContext() != null) {
            postStatusBarTint(themeInfo.isTopBarDark(NearDarkModeUtil.b(getContext())));
        }
    }

    /**
     * Adds the sub layout through the base class, with initContentView as the callback that builds
     * the views.
     */
    private void addContentView() {
        addContentViewAfterGetData(R.layout.home_store_recommend_sub_layout, this::initContentView);
    }
}
