/*
 * Shows the store's recommendation home feed. A presenter pushes list sections, icons, live-room
 * and sign-in data through the View callbacks, and the first data callback inflates the content
 * layout and builds the refresh layout, banner header, floating new-user button, list and scroll
 * listeners in a fixed order. Scroll and pull movements translate the banner header and report
 * offsets and progress to the parent fragment, which is cast to ITopBarThemeState in several
 * places. Login state is cached in loggedIn and compared on each resume, so sign-in and
 * live-appointment data are fetched again only when it flips. The RxBus subscription made with the
 * content view is unregistered in onDestroy.
 */
package com.oppo.store.home.old;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.AppConfig;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.ITopBarThemeState;
import com.oppo.store.home.R;
import com.oppo.store.home.listener.StatusBarUpdateThemeRequestReceiver;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.StoreRecommendMainAdapter;
import com.oppo.store.home.old.adapter.decoration.StoreRecommendFragmentMainDecoration;
import com.oppo.store.home.old.presenter.IStoreRecommendContract;
import com.oppo.store.home.old.presenter.StoreRecommendPresenter;
import com.oppo.store.home.util.HomeDisplayUtilsKt;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.model.APPInitModel;
import com.oppo.store.mvp.view.IFragmentAction;
import com.oppo.store.mvp.view.MvpSmartColorFragment;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.LiveInfoVT;
import com.oppo.store.protobuf.LiveRoomFormVT;
import com.oppo.store.protobuf.UserSignIn;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.usercenter.login.ILoginCallback;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NestedScrollHelper;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.ViewUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.bean.StatisticsBean;
import com.oppo.store.util.statistics.exposure.ExposureScrollListener;
import com.oppo.store.util.statistics.exposure.ExposureUtil;
import com.oppo.store.widget.FooterLoadMoreView;
import com.oppo.store.widget.OldNestedCategoryViewHolder;
import com.oppo.util.RxBus;
import com.oppo.widget.ActionBarToolBarMaintainer;
import com.oppo.widget.LoadImageView;
import com.oppo.widget.SmartLoadingView;
import com.oppo.widget.recyclerview.ParentRecyclerView;
import com.oppo.widget.refresh.header.OStoreRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class StoreRecommendFragment extends MvpSmartColorFragment<StoreRecommendPresenter> implements IStoreRecommendContract.View,
		IFragmentAction, StatusBarUpdateThemeRequestReceiver {

	private static final String TAG = "StoreRecommendFragment";
	private ParentRecyclerView recommendRecyclerView;
	private StoreRecommendMainAdapter mainAdapter;
	private LoadImageView newUserButton;
	private SmartRefreshLayout refreshLayout;
	private OStoreRefreshHeader refreshHeader;
	/**
	 * Elapsed-realtime stamp of the last pull that really reached the presenter; refreshData
	 * compares against it and only resets it when the network is available.
	 */
	private long lastRefreshTime = 0;
	/**
	 * Pulls that arrive within 30,000 ms of the last real refresh finish without any request.
	 */
	private static final long MIN_REFRESH_INTERVAL_MS = 30 * 1000L;// 最小刷新间隔，单位毫秒

	private View bannerHeadContainer;
	/**
	 * 标记一下，现在有没有登录
	 */
	private boolean loggedIn = APPInitModel.isLogin;
	private Observable<RxBus.Event> rxBusEvents;
	private FooterLoadMoreView loadMoreView;
	/**
	 * Taken from the first icon detail in showIcons and read by the click listener's statistics,
	 * so it holds whatever the latest icons call supplied.
	 */
	private String newUserAdId;
	private String newUserAdName = "";
	private ThemeInfo themeInfo = new ThemeInfo();
	/**
	 * Set in initContentView from the content top padding; NestedScrollListener measures the
	 * category view's top against it.
	 */
	private int contentTopOffset;
	/**
	 * Top-bar scroll range, used as the divisor when NestedScrollListener converts a pixel offset
	 * into top-bar progress.
	 */
	private int contentBottomOffset;
	/**
	 * Read from arguments in onCreate, defaulting to true, and passed on to decide the list's top
	 * padding.
	 */
	private boolean tabVisible = true;

	@Override
	public void showTypeValue(TypeWithValue output) {
		// Each appended section also switches load-more off, so a single-section push never leaves
		// the footer waiting for more pages.
		mainAdapter.addData(output);
		mainAdapter.setEnableLoadMore(false);
	}

	@Override
	public void showCachedValue(int position, TypeWithValue output) {
		// Inserts only when position is strictly inside the current data; with 5 items, position 4
		// is inserted before the last item, while position 5 or more is dropped.
		if (recommendRecyclerView != null
				&& recommendRecyclerView.getAdapter() != null
				&& mainAdapter.getData().size() > position) {
			mainAdapter.addData(position, output);

		}
	}

	@Override
	public StoreRecommendPresenter createMvpPresenter() {
		return new StoreRecommendPresenter();
	}


	@Override
	public void showLiveRoom(LiveRoomFormVT liveRoomFormVT) {
		// mainAdapter only exists after the content view is built, so presenter calls that arrive
		// before the first list data are ignored.
		if (this.mainAdapter != null) {
			this.mainAdapter.setLiveRoomForm(liveRoomFormVT);
		}
	}

	@Override
	public void showSignIn(@Nullable UserSignIn userSignIn) {
		if (this.mainAdapter != null) {
			this.mainAdapter.setUserSignIn(userSignIn);
		}
	}

	@Override
	public void showIcons(Icons object) {
		// Hides the button when there are no details or the first detail's url and jsonUrl are
		// both empty strings; otherwise only the first detail is used.
		if (NullObjectUtil.isNull(object)) {
			return;
		}
		if (NullObjectUtil.isNullOrEmpty(object.details) ||
				object.details.size() <= 0 ||
				("".equals(object.details.get(0).url) && "".equals(object.details.get(0).jsonUrl))) {
			if (this.newUserButton != null) {
				this.newUserButton.setVisibility(View.GONE);
			}
		} else {
			// Builds the content view first because newUserButton is only looked up there.
			initContentViewWhenReady();
			if (this.newUserButton == null) {
				return;
			}
			this.newUserAdId = String.valueOf(object.details.get(0).id);
			this.newUserAdName = object.details.get(0).title;
			// The exposure event is reported only on the hidden-to-visible switch, so repeated
			// icon pushes while the button is already showing do not report again.
			if (this.newUserButton.getVisibility() == View.GONE) {
				new StatisticsBean("301101", "101")
						.setSAreaId(String.valueOf(4))
						.setAdId(String.valueOf(object.details.get(0).id))
						.report();
			}
			this.newUserButton.setVisibility(View.VISIBLE);
			String mUrl = object.details.get(0).url;
			String mJsonUrl = object.details.get(0).jsonUrl;
			// An animation URL is preferred over a plain image URL; if both are empty nothing is
			// loaded but the button still turns visible.
			if (!TextUtils.isEmpty(mJsonUrl)) {
				this.newUserButton.load(mJsonUrl).start();
			} else if (!TextUtils.isEmpty(mUrl)) {
				this.newUserButton.load(mUrl).start();
			}
			this.newUserButton.setContentDescription(object.details.get(0).title);
			// The tag carries the deep link that the click listener passes to DeepLinkInterpreter.
			this.newUserButton.setTag(object.details.get(0).link);
		}

	}

	@Override
	public void showRecommendList(List<TypeWithValue> typeWithValues,boolean isEnd) {
		// Replaces the whole list, so any sections added earlier through showTypeValue or
		// showCachedValue are discarded.
		initContentViewWhenReady();
		// The success statistic is reported only when a pull refresh is running, not on the
		// initial load.
		if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
			StatisticsUtil.refreshStatistics("首页", "成功");
			refreshLayout.p();
		}
		mainAdapter.replaceData(typeWithValues);
		// When the page is the last one, or load-more is disabled in AppConfig, the footer is
		// ended and no further page is requested.
		if (isEnd || !AppConfig.getInstance().loadMoreEnabled) {
			mainAdapter.loadMoreEnd();
			return;
		}
		if (!mainAdapter.isLoadMoreEnable()) {
			mainAdapter.setEnableLoadMore(true);
		}
		mainAdapter.loadMoreComplete();
		// Each non-final list asks the presenter straight away for the next page, instead of
		// waiting for the user to reach the footer.
		getMvpPresenter().loadMoreData();

	}

	@Override
	public void showLoadFailure(Throwable throwable) {
		// Any failure ends load-more for the current list.
		mainAdapter.loadMoreEnd();
	}

	@Override
	public boolean isLoadMoreSupported() {
		return true;
	}

	@Override
	public void onTopBarCollapse() {
		// Passing false bypasses the not-resumed check in applyTopBarTheme, and the current scroll
		// offset is then reposted with animation so the top bar matches the list.
		applyTopBarTheme(false);
		setTopBarOffset(-HomeDisplayUtilsKt.getScrollY(recommendRecyclerView), true);
	}

	@Override
	public boolean isEmptyData() {
		return true;
	}

	@Override
	public void onNoDataAction() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read before any views exist so that tabVisible is ready when the list
		// padding is computed.
		initArguments();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unInitRxBus();
	}

	@Override
	protected void onEnterUserVision() {
		super.onEnterUserVision();
		if (mainAdapter != null) {
			this.mainAdapter.onVisible();
		}
		if (getMvpPresenter() != null) {
			// Lets the presenter react to the page becoming visible; onResume makes the same call.
			getMvpPresenter().onPageVisible();
		}
	}

	@Override
	public void onError(Throwable error) {
		StatisticsUtil.refreshStatistics("首页", "失败");
		this.setError(error);
	}

	@Override
	protected void onLeaveUserVision() {
		super.onLeaveUserVision();
		if (mainAdapter != null) {
			this.mainAdapter.onInvisible();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pending exposure statistics are sent out when the page pauses.
		ExposureUtil.getInstance().flush();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.debug(TAG, "onResume: " );
		if (getMvpPresenter() != null) {
			getMvpPresenter().onPageVisible();
		}
		// Login is re-checked on each resume so that a login or logout done elsewhere updates
		// sign-in and live sections.
		this.checkLogin();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The loading view shows until the first data arrives; the real content layout is only
		// attached at that point.
		this.mSmartLoadingView.showLoadingView();
		loadData();
	}

	@Override
	public void reload() {
		if (getMvpPresenter() != null) {
			getMvpPresenter().loadRecommendData();
		}
	}

	@Override
	public void setError(Throwable error) {
		// The error page from the base class is shown only before the content view exists and only
		// while the network is up; offline cases go to NETERROR, and errors after content has
		// loaded keep the current list on screen.
		finishRefreshOrShowError();
		if (isAdded() && refreshLayout == null && getSimpleNetworkInfo().isAvailable()) {
			super.setError(error);
		}
	}

	@Override
	public void onLoadMoreRequested() {
	}

	@Override
	public void onReload() {

	}

	@Override
	public void scrollToTop() {
		if (recommendRecyclerView != null && recommendRecyclerView.getLayoutManager() != null) {
			int scrollDistance = ActionBarToolBarMaintainer.getScrollDistance(recommendRecyclerView);
			LogUtil.debug(TAG, "scrollToTop: distanceY = " + scrollDistance);
			// Nothing scrolls unless the list is more than 60 dp from the top; the refresh layout
			// call after the block still runs in every case.
			if (scrollDistance > DisplayUtil.dip2px(60f)) {
				int visiblePosition = ((LinearLayoutManager) recommendRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
				LogUtil.debug(TAG, "scrollToTop: visiblePosition = " + visiblePosition);
				// A running fling is stopped first so that it does not fight the jump and smooth
				// scroll that follow.
				if (recommendRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
					recommendRecyclerView.stopScroll();
				}
				if (mainAdapter.getCategoryHolder() != null)
					mainAdapter.getCategoryHolder().refreshPages();
				//最大先回退到index = 2位置上，再平滑滚动到顶部
				if (visiblePosition > 2) {
					recommendRecyclerView.postDelayed(() -> {
						recommendRecyclerView.scrollToPosition(2);
						// postOnAnimation delays the smooth scroll to the next animation frame,
						// after the jump has been applied.
						recommendRecyclerView.postOnAnimation(() -> recommendRecyclerView.smoothScrollToPosition(0));
						if (getParentFragment() != null)
							((ITopBarThemeState) (getParentFragment())).setTopBarProgress(0f);
					}, 20L);
				} else {
					recommendRecyclerView.postDelayed(() -> recommendRecyclerView.smoothScrollToPosition(0), 50L);
					if (getParentFragment() != null)
						((ITopBarThemeState) (getParentFragment())).setTopBarProgress(0f);
				}

			}
		}
		if (refreshLayout != null) {
			refreshLayout.O();
		}
	}

	///////*********私有接口*****************
	private void updateStatusBarTint() {
		if (themeInfo != null) {
			// The tint is broadcast over RxBus under this tag rather than applied here.
			RxBus.getInstance().post(new RxBus.Event("theme_update_status_bar_tint", themeInfo.getStatusBarTint()));
		}
	}

	private void applyThemeColors() {
		if (refreshLayout == null || themeInfo == null)
			return;
		// Both refreshLayout and themeInfo must exist; the top bar theme is applied with the
		// refresh flag, so it is skipped when the fragment is not resumed.
		applyTopBarTheme(true);
		if (!TextUtils.isEmpty(themeInfo.getBackgroundColor())) {
			ThemeUtils.applyRefreshStyle(false, refreshLayout);
			// A themed background is parsed with transparent as the fallback, and the other
			// refresh style is applied when no background color is given.
			getContentView().setBackgroundColor(ThemeUtils.parseColor(themeInfo.getBackgroundColor(), 0x00000000));
		} else {
			ThemeUtils.applyRefreshStyle(true, refreshLayout);
			getContentView().setBackgroundColor(0x00000000);
		}
		// The header text uses the resource color when the theme has none, and white if the theme
		// color cannot be parsed.
		refreshHeader.setTintColor(TextUtils.isEmpty(themeInfo.getRefreshTextColor()) ?
				ContextCompat.getColor(getContext(), R.color.recommend_refresh_header_text_color) :
				ThemeUtils.parseColor(themeInfo.getRefreshTextColor(), 0xFFFFFFFF));
	}

	private void applyTopBarTheme(boolean refresh) {
		if (themeInfo == null)
			return;
		LogUtil.debug(TAG, "applyTopBarChangesIfNeeded: fromRefresh = " + refresh);
		// Calls coming from a refresh are dropped while the fragment is not resumed, so a page in
		// the background does not restyle the shared top bar.
		if (refresh && !isResumed()) {
			LogUtil.debug(TAG, "applyTopBarChangesIfNeeded cancel");
			return;
		}
		boolean nightModeEnabled = NearDarkModeUtil.b(getContext());
		if (getParentFragment() instanceof ITopBarThemeState) {
			((ITopBarThemeState) (getParentFragment())).setTopBarTheme(themeInfo.getTopBarTheme(nightModeEnabled));
		}
		// The status bar tint is posted even when the parent fragment does not implement
		// ITopBarThemeState.
		updateStatusBarTint();
	}

	private void finishRefreshOrShowError() {
		if (isAdded()) {
			if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
				refreshLayout.p();
			}
			if (!getSimpleNetworkInfo().isAvailable()) {
				// Without a network the loading view switches to its network-error mode, whether
				// or not a refresh was running.
				setMode(SmartLoadingView.Mode.NETERROR);
			}
		}
	}

	private void initArguments() {
		Bundle args = getArguments();
		if (args == null)
			return;
		// A missing key leaves the tab treated as visible.
		tabVisible = args.getBoolean("is_tab_visible", true);
	}

	private void initNewUserButton() {
		newUserButton = (LoadImageView) findViewById(R.id.fbtn_new_user);
		newUserButton.setOnClickListener(view -> {
			// Opens the deep link stored in the tag by showIcons, then reports the click with the
			// ad id and name from the latest icons call.
			new DeepLinkInterpreter((String) view.getTag()).navigate(getActivity(), null);
			new StatisticsBean("301101", "102")
					.setSAreaId(String.valueOf(4))
					.setAdId(newUserAdId)
					.report();
			SensorsBean sensorsBean = new SensorsBean();
			sensorsBean.setValue("module", getString(R.string.statistics_suspension_ad));
			sensorsBean.setValue("adId", newUserAdId);
			sensorsBean.setValue("adName", newUserAdName);
			StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);

		});

	}

	private void initRecommendList() {
		recommendRecyclerView = (ParentRecyclerView) findViewById(R.id.id_recommend_goods);
		recommendRecyclerView.initLayoutManager();
		// Keeps up to five off-screen item views cached, and the adapter is created with an empty
		// list that the data callbacks fill later.
		recommendRecyclerView.setItemViewCacheSize(5);
		recommendRecyclerView.addItemDecoration(new StoreRecommendFragmentMainDecoration());
		List<TypeWithValue> givenList = new ArrayList<>();
		mainAdapter = new StoreRecommendMainAdapter(givenList
				, getActivity().getSupportFragmentManager());
		mainAdapter.setPreLoadNumber(4);

		loadMoreView = new FooterLoadMoreView();
		mainAdapter.setLoadMoreView(loadMoreView);
		mainAdapter.setOnLoadMoreListener(() -> {

		}, recommendRecyclerView);

		recommendRecyclerView.setAdapter(mainAdapter);
		// The top padding depends on tabVisible; the same value is stored in contentTopOffset for
		// the nested-scroll math.
		recommendRecyclerView.setPadding(0, HomeDisplayUtilsKt.getContentTopPadding(getContext(), tabVisible),
				0, HomeDisplayUtilsKt.getContentBottomPadding(getContext()));
	}

	private void registerScrollListeners() {
		// Each of the four listeners runs on every scroll event of the list.
		this.recommendRecyclerView.addOnScrollListener(new ExposureScrollListener());
		this.recommendRecyclerView.addOnScrollListener(new FloatingButtonScrollListener());
		this.recommendRecyclerView.addOnScrollListener(new NestedScrollListener());
		this.recommendRecyclerView.addOnScrollListener(new BannerBgScrollListener());

	}

	private void initBannerHeader() {
		bannerHeadContainer = findViewById(R.id.home_store_banner_head_container);
		// The banner header starts hidden, but its translation is still updated by the pull and
		// scroll listeners.
		bannerHeadContainer.setVisibility(View.GONE);
	}

	/**
	 * 检测用户是不是登录状态
	 */
	private void checkLogin() {
		// The callback arrives asynchronously; a position of 0 or below from the adapter is
		// treated as "section not present".
		UserCenterProxy.getInstance().isLogin(ContextGetter.getContext(), false, new ILoginCallback<String>() {
			@Override
			public void onLoginSuccessed(String token) {
				// Only a logged-out to logged-in transition refetches sign-in info and the live
				// room's appointment status.
				if (!loggedIn) {
					if (mainAdapter != null && getMvpPresenter() != null) {
						if (mainAdapter.getSignInPosition() > 0) {
							getMvpPresenter().getSignInInfo();
						}
						//如果正在直播中的话判断登录态
						int liveEntranceIndex = mainAdapter.getLiveEntrancePosition();
						if (liveEntranceIndex > 0) {
							TypeWithValue liveRoom = (TypeWithValue) mainAdapter.getData().get(liveEntranceIndex);
							LiveInfoVT mLiveInfoVT = ((ProductDetailsBean) liveRoom.getValue()).getLiveInfoVT();
							// The appointment status is requested only for live data with advance
							// and style flags, and a missing roomId is sent as 0.
							if (mLiveInfoVT != null && mLiveInfoVT.isAdvance != null && mLiveInfoVT.liveStyle != null) {//判断是否是预告或者回忆的直播，然后请求一下已经预约。
								getMvpPresenter().getLiveAppointStatus(mLiveInfoVT.isAdvance, mLiveInfoVT.liveStyle,
										mLiveInfoVT.roomId == null ? 0 : mLiveInfoVT.roomId);
							}
						}

					}

				}
				loggedIn = true;
			}

			@Override
			public void onLoginFailed() {
				// Only a logged-in to logged-out transition clears the sign-in section and
				// rechecks the live appointment status.
				if (loggedIn) {
					if (mainAdapter != null && getMvpPresenter() != null) {
						showSignIn(null);
						//如果正在直播中的话判断登录态
						int liveEntranceIndex = mainAdapter.getLiveEntrancePosition();
						if (liveEntranceIndex > 0) {
							TypeWithValue liveRoom = (TypeWithValue) mainAdapter.getData().get(liveEntranceIndex);
							LiveInfoVT mLiveInfoVT = ((ProductDetailsBean) liveRoom.getValue()).getLiveInfoVT();
							if (mLiveInfoVT != null && mLiveInfoVT.isAdvance != null && mLiveInfoVT.liveStyle != null) {//判断是否是预告或者回忆的直播，然后请求一下已经预约。
								getMvpPresenter().getLiveAppointStatus(mLiveInfoVT.isAdvance, mLiveInfoVT.liveStyle,
										mLiveInfoVT.roomId == null ? 0 : mLiveInfoVT.roomId);
							}

						}

					}

				}
				loggedIn = false;
			}
		});
	}

	private void refreshData() {

		// For example, with the last real refresh at 100,000 ms and a pull at 115,000 ms, 15,000
		// is below 30,000, so no request is made and the "假动作" statistic is reported.
		if (SystemClock.elapsedRealtime() - lastRefreshTime < MIN_REFRESH_INTERVAL_MS) {
			refreshLayout.T(1000);
			StatisticsUtil.refreshStatistics("首页", "假动作");
		} else {
			if (getSimpleNetworkInfo().isAvailable()) {
				if (getMvpPresenter() != null) {
					LogUtil.debug(TAG, "refreshData getAllRecommendData");
					this.getMvpPresenter().getAllRecommendData();
				}
				// The stamp moves only when the network is available, so offline pulls do not
				// start the 30-second window.
				lastRefreshTime = SystemClock.elapsedRealtime();
			} else {
				refreshLayout.T(1000);
				StatisticsUtil.refreshStatistics("首页", "无网络");
			}
		}
		// The no-network toast is shown on every offline pull, even one inside the throttle
		// window.
		if (!getSimpleNetworkInfo().isAvailable() && ToastUtil.isActivityAvailable(getActivity())) {
			ToastUtil.show(ContextGetter.getContext(), getResources().getString(R.string.base_pull_refresh_no_network));
		}
	}

	private void translateTopBar(int offsetY) {
		setTopBarOffset(offsetY, false);
	}

	private void setTopBarOffset(int offsetY, boolean animate) {
		// Offsets are forwarded only when the parent fragment implements ITopBarThemeState.
		if (getParentFragment() instanceof ITopBarThemeState) {
			((ITopBarThemeState) (getParentFragment())).onContentOffsetChanged(this, offsetY, animate);
		}
	}

	private void initContentViewWhenReady() {
		// Hands the layout and initContentView to the base class, which attaches the layout once
		// data has arrived; data callbacks call this before touching any content views.
		this.addContentViewAfterGetData(R.layout.home_store_recommend_layout, this::initContentView);
	}

	private void initContentView() {
		// The order matters: offsets are set before the listeners that read them, and
		// refreshLayout, the banner header and the button are looked up before the scroll
		// listeners that use them.
		this.state.onContentAttach();
		contentTopOffset = HomeDisplayUtilsKt.getContentTopPadding(getContext(), tabVisible);
		contentBottomOffset = HomeDisplayUtilsKt.getTopBarScrollRange(getContext());
		initRefreshLayout();
		initBannerHeader();
		initNewUserButton();
		initRecommendList();
		registerScrollListeners();
		initRxBus();
	}

	private void initRefreshLayout() {
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.home_store_refresh_layout);
		refreshLayout.e(true);
		refreshHeader = (OStoreRefreshHeader) LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_layout,refreshLayout,false);
		// The header starts fully transparent; its alpha then follows the pull percentage in
		// onHeaderMoving.
		refreshHeader.setAlpha(0f);
		refreshLayout.setRefreshHeader(refreshHeader);
		refreshLayout.h0(refreshLayout1 -> {
			// Each pull runs the throttled refreshData and also posts a message-count refresh
			// event.
			refreshData();
			RxBus.getInstance().post(new RxBus.Event("mesage_count_refresh",""));
		});
		refreshLayout.s(getResources().getDimensionPixelSize(R.dimen.refresh_header_common_inset));
		refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

			@Override
			public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int headerOffset, int headerHeight, int maxDragHeight) {
				super.onHeaderMoving(header, isDragging, percent, headerOffset, headerHeight, maxDragHeight);
				if (bannerHeadContainer != null) {
					// The banner and the top bar follow the header down while pulling; both are
					// skipped if the banner view is missing.
					bannerHeadContainer.setTranslationY(headerOffset);
					translateTopBar(headerOffset);
				}
				View view = header.getView();
				view.setTranslationY(headerOffset);
				// Alpha is the pull percent clamped to 0..1; for example, 0.5 gives half opacity
				// and 1.4 gives 1.
				view.setAlpha(Math.max(0f, Math.min(1f, percent)));
			}
		});

	}

	private void initRxBus() {
		rxBusEvents = RxBus.getInstance().register(RxBus.Event.class);
		rxBusEvents.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<RxBus.Event>() {
					@Override
					public void onSubscribe(@NonNull Disposable disposable) {

					}

					@Override
					public void onNext(@NonNull RxBus.Event event) {
						// Only live-appointment events carrying a Long room id are handled; every
						// other bus event is ignored.
						if (event.tag.equals("live_appoint_status_for_home_live") && event.content instanceof Long
								&& mainAdapter != null) {
							long roomId = (Long) event.content;

							mainAdapter.updateLiveAppointStatus(roomId);
						}
					}

					@Override
					public void onError(@NonNull Throwable throwable) {

					}

					@Override
					public void onComplete() {

					}
				});
	}

	private void loadData() {
		if (getMvpPresenter() != null) {
			this.getMvpPresenter().loadRecommendData();
		}
	}

	private void unInitRxBus() {
		// Guards against onDestroy running when the content view was never built and nothing was
		// registered.
		if (rxBusEvents != null) {
			RxBus.getInstance().unregister(RxBus.Event.class, rxBusEvents);
		}
	}

	@Override
	public void onThemeChanged() {
		updateStatusBarTint();
	}

	///////*********内部类*****************
	private class NestedScrollListener extends RecyclerView.OnScrollListener {



		private void handleNestedScroll(@NonNull final RecyclerView recyclerView, int state) {
			// Uses the last attached child of the list; only when it is the view of item type 32
			// and a category holder exists does the top bar progress follow it.
			OldNestedCategoryViewHolder nestedCategoryViewHolder = mainAdapter.getCategoryHolder();
			View lastView = recommendRecyclerView.getChildAt(recommendRecyclerView.getChildCount() - 1);

			if (lastView == null) {
				return;
			}

			int lastItemType = recyclerView.getChildViewHolder(lastView).getItemViewType();
			int lastViewTop = lastView.getTop();
			Fragment fragment = getParentFragment();
			refreshLayout.X(true);
			if (nestedCategoryViewHolder != null && lastItemType == 32) {
				NestedScrollHelper nestedScrollHelper = mainAdapter.getCategoryHolder().getNestedScrollHelper();
				if (fragment != null) {
					if (lastViewTop - contentTopOffset <= 0) {
						refreshLayout.X(false);
						float topBarOffset = lastViewTop;
						// With contentTopOffset 200 and range 100, a top at 150 gives 100-50-2 =
						// 48 and progress (150-200)/100 = -0.5; a top at 90 gives -12, so the
						// offset is pinned at 100 and progress at -1.
						if ((contentBottomOffset - ((contentTopOffset - lastViewTop)) - 2) <= 0) {
							topBarOffset = contentTopOffset - contentBottomOffset;
						}
						((ITopBarThemeState) getParentFragment())
								.setTopBarProgress((topBarOffset - contentTopOffset) / contentBottomOffset);
					} else {
						((ITopBarThemeState) getParentFragment()).setTopBarProgress(0);
					}
				}
				// The inner category list may scroll only while the outer list is neither flinging
				// nor scrolling a child.
				boolean canScroll = !(recommendRecyclerView.isChildScrolling() || recommendRecyclerView.isFling());
				nestedScrollHelper.setCanScroll(canScroll);
			} else {
				// Any other last item resets the top bar progress to 0.
				if (fragment != null) {
					((ITopBarThemeState) fragment).setTopBarProgress(0);
				}
			}
		}

		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				handleNestedScroll(recyclerView, newState);
			}
		}

		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
			// Progress is recomputed on every scroll delta as well as when scrolling stops.
			handleNestedScroll(recyclerView, 1);
		}
	
	}

	private class FloatingButtonScrollListener extends RecyclerView.OnScrollListener {
		/**
		 * Posted with a one-second delay after scrolling stops, so the button slides back only
		 * after the list has settled.
		 */
		private final Runnable showButtonRunnable = () -> animateFloatingButton(true);
		private boolean isScrolling;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// State 0 is RecyclerView.SCROLL_STATE_IDLE; isScrolling makes hide and show run once
			// per scroll gesture rather than on every state change.
			if (newState == 0) {
				if (newUserButton.getVisibility() == View.VISIBLE && isScrolling) {
					isScrolling = false;
					newUserButton.postDelayed(showButtonRunnable, 1000L);
				}
			} else if (newUserButton.getVisibility() == View.VISIBLE && !isScrolling) {
				// A show that is still pending is cancelled so a quick new scroll keeps the button
				// hidden.
				newUserButton.removeCallbacks(showButtonRunnable);
				isScrolling = true;
				// A button that is already offset, hidden or mid-animation, is not animated out
				// again.
				if (newUserButton.getTranslationX() != 0) {
					return;
				}
				animateFloatingButton(false);
			}

		}

		private void animateFloatingButton(boolean show) {
			if (!isAdded())
				return;
			int offset = getResources().getDimensionPixelSize(R.dimen.home_floating_button_trans_x);
			// The offset is negated in RTL layouts so the button slides out mirrored.
			int translationX = newUserButton.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -offset : offset;
			// The animator runs from the offset to 0: start slides the button back into place, and
			// reverse slides it out to the offset.
			ObjectAnimator objectAnimator = ViewUtil.createAnimator(newUserButton, "translationX", translationX, 0);
			if (show) {
				objectAnimator.start();
			} else {
				objectAnimator.reverse();
			}
		}
	}
	
	private class BannerBgScrollListener extends RecyclerView.OnScrollListener {

		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// The banner and top bar move up by the total scroll; for example, 120 px of scroll
			// gives a translationY of -120.
			int totalScrollY = HomeDisplayUtilsKt.getScrollY(recyclerView);
			bannerHeadContainer.setTranslationY(-totalScrollY);
			translateTopBar(-totalScrollY);
		}
	}
}
