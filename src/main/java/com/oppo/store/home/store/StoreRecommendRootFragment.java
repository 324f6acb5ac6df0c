/*
 * Hosts the home store screen as a tabbed pager and keeps its top bar, tab colors and new-user
 * login guide in step with data and scrolling. The presenter delivers tab items to showTabItems,
 * which inflates the content layout once through initContentView and then binds tabs, adapter
 * pages and custom tab views in bindTabs. Child pages report their scroll through selectFragment,
 * which fades the top bar, switches between theme and default tab colors at a threshold and
 * forwards the offset to the main service. A deep link target set by goToTab is held until pages
 * exist and is consumed by scrollToDeepLinkTab, while login callbacks inflate, relabel or hide the
 * guide and report exposure and click statistics.
 */
package com.oppo.store.home.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.luojilab.component.componentlib.router.Router;
import com.oppo.store.ContextGetter;
import com.oppo.store.component.service.IMainService;
import com.oppo.store.db.entity.bean.TabItemBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.ITopBarThemeState;
import com.oppo.store.home.R;
import com.oppo.store.home.adapter.StoreRecommendRootPagerAdapter;
import com.oppo.store.home.listener.StatusBarUpdateThemeRequestReceiver;
import com.oppo.store.home.presenter.IStoreRecommendRootContract;
import com.oppo.store.home.presenter.StoreRecommendRootPresenter;
import com.oppo.store.home.util.HomeDisplayUtilsKt;
import com.oppo.store.home.util.TabExposeHelper;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.home.widget.HomeCustomTabView;
import com.oppo.store.mvp.view.IFragmentAction;
import com.oppo.store.mvp.view.MvpSmartColorFragment;
import com.oppo.store.usercenter.OnLoginStateChangedListenerImp;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.SpUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.thread.MainLooper;
import com.oppo.store.web.WebBrowserFragment;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.widget.SmartLoadingView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the presenter's view, as a fragment that forwards show, hide and resume events to its
 * current page, and as the owner of the top bar theme state.
 */
public class StoreRecommendRootFragment extends MvpSmartColorFragment<StoreRecommendRootPresenter> implements
        IStoreRecommendRootContract.View, IFragmentAction, ITopBarThemeState
{
    private static final String TAG = "StoreRecommendRootFragment";

    /**
     * Created in initContentView, so it stays null until the first tab response has inflated the
     * content layout.
     */
    private StoreRecommendRootPagerAdapter pagerAdapter;

    /**
     * Views looked up in initContentView; adjustTopBarHeight and applyTabColors expect them to be
     * set.
     */
    private ViewGroup tabFadeForeground;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View topBarBg;
    /**
     * Pending deep link request set by goToTab and cleared by scrollToDeepLinkTab, so each request
     * is applied at most once.
     */
    private HomeDeepLinkTarget deepLinkTarget;
    private TabExposeHelper tabExposeHelper;
    /**
     * Non-null only until the first failed login check inflates it, so a null stub means the
     * new-user views already exist.
     */
    private ViewStub newUserStub;
    private ConstraintLayout newUserLayout;
    private ImageView loginImage;
    private TextView newUserTips;
    private TextView loginButton;
    /**
     * Set only by onHiddenChanged and false at creation, so onResume skips the login check until
     * the fragment has been shown through a hidden-state change.
     */
    private boolean visible;
    /**
     * Makes setNewUserTips report the guide exposure only the first time copywriting arrives for
     * this instance.
     */
    private boolean copywritingExposed;
    /**
     * Records a resetTheme that arrived before any page existed; initContentView consumes it once
     * the adapter is built.
     */
    private boolean needsThemeUpdate;
    /**
     * Once true it is never reset in this class, so onReload requests tab items only on its first
     * call.
     */
    private boolean reloaded;
    /**
     * True only when more than one tab is bound; it decides whether the tab strip height is added
     * to the top bar background.
     */
    private boolean showTabLayout = true;

    /**
     * Offset in pixels at which the tab colors switch; collapseDistance is 1.5 times it and scales
     * the fade in selectFragment.
     */
    private float scrollThreshold;
    private float collapseDistance;
    private OnLoginStateChangedListenerImp loginStateListener = null;
    /**
     * Holds exactly two color strings, tab text first and indicator second, or null to use the
     * default colors.
     */
    private String[] themeColors;
    /**
     * Last value passed to setScrollAlpha, used to skip repeated identical translations.
     */
    private float currentOffset = 0f;
    /**
     * Remembers which page last reported a scroll and at what offset, so threshold crossings can
     * be detected.
     */
    private final ChildScrollRecord childScrollRecord = new ChildScrollRecord();

    /**
     * Resolved lazily by getMainService and kept after the first successful lookup.
     */
    private IMainService mainService;

    /**
     * Resolves the target to a page index, moves the pager there if the index is in range, and 200
     * ms later selects the matching tab; when the index is -1 the pager is left alone and getTabAt
     * returns null, so nothing is selected. The target is cleared right away, whether or not a
     * page matched.
     */
    private void scrollToDeepLinkTab()
    {
        int targetPosition = HomeDeepLinkTarget.findTargetIndex(pagerAdapter, deepLinkTarget);
        if (targetPosition >= 0 && pagerAdapter != null && targetPosition < pagerAdapter.getCount())
        {
            viewPager.setCurrentItem(targetPosition);
        }

        MainLooper.getInstance().postDelayed(() -> {
            if (tabLayout != null)
            {
                TabLayout.Tab tab = tabLayout.getTabAt(targetPosition);
                if (tab != null)
                {
                    tabLayout.selectTab(tab);
                }
            }
        }, 200);

        deepLinkTarget = null;
    }

    /**
     * Looks the service up through the component router by the interface's simple name; while the
     * lookup returns null it is retried on every call.
     */
    private IMainService getMainService()
    {
        if (mainService == null)
        {
            mainService = (IMainService) Router.b().c(IMainService.class.getSimpleName());
        }
        return mainService;
    }

    /**
     * The array is kept as the two theme colors only when it has exactly two entries and the tab
     * layout already exists; any other length clears it, so the bar falls back to the default
     * colors.
     */
    @Override
    public void setTabTitles(String[] tabTitles)
    {
        if (tabTitles.length == 2 && tabLayout != null)
        {
            themeColors = tabTitles;
        }
        else
        {
            themeColors = null;
        }
    }

    @Override
    public StoreRecommendRootPresenter createMvpPresenter()
    {
        return new StoreRecommendRootPresenter();
    }

    /**
     * Returns tab text color then indicator color: white text in night mode and black by day, with
     * the indicator taken from the shop theme color resource.
     */
    @NotNull
    private int[] getDefaultTopBarColors()
    {
        boolean nightMode = getContext() != null ? NearDarkModeUtil.b(getContext()) : false;
        int tabTextColor = nightMode ? 0xffffffff : 0xff000000;
        int indicatorColor = getResources().getColor(R.color.home_shop_theme_color);
        return new int[]{tabTextColor, indicatorColor};
    }

    /**
     * Parses the stored theme strings, passing each one a default: text defaults to black in night
     * mode and white by day, indicator defaults to the shop theme color. Without two stored
     * strings the default colors are returned.
     */
    @NotNull
    private int[] getThemeTopBarColors()
    {
        if (themeColors != null && themeColors.length == 2)
        {
            boolean nightMode = NearDarkModeUtil.b(getContext());
            int tabTextColor = ThemeUtils.parseColor(themeColors[0], nightMode ? 0xff000000 : 0xffffffff);
            int indicatorColor = ThemeUtils.parseColor(themeColors[1], getResources().getColor(R.color.home_shop_theme_color));
            return new int[]{tabTextColor, indicatorColor};
        }
        else
        {
            return getDefaultTopBarColors();
        }
    }

    /**
     * Stores the request and applies it at once when the pager already has pages; otherwise
     * bindTabs applies it after the tabs arrive.
     */
    public void goToTab(int tabIndex, String channel)
    {
        deepLinkTarget = new HomeDeepLinkTarget(tabIndex, channel);
        if (viewPager != null && pagerAdapter != null && pagerAdapter.getCount() != 0)
        {
            scrollToDeepLinkTab();
        }
        else
        {
            LogUtil.debug(TAG, "goToTab later : target = " + deepLinkTarget);
        }
    }

    /**
     * Login info must be null or a JavaCallJs; anything else is logged and ignored. It is
     * forwarded only when the currently shown page is a web browser page.
     */
    public void refreshWebLogin(Object loginInfo, boolean clearPerso)
    {
        if (loginInfo != null && !(loginInfo instanceof JavaCallJs))
        {
            LogUtil.info(TAG, "invalidate login info");
            return;
        }
        if (pagerAdapter.getPrimaryFragment() instanceof WebBrowserFragment)
        {
            ((WebBrowserFragment) pagerAdapter.getPrimaryFragment()).doLogin((JavaCallJs) loginInfo, clearPerso);
        }
    }

    @Override
    public boolean isBackHandled()
    {
        return false;
    }

    /**
     * Falls back to the default statistics tab name when the tab layout is not built yet or the
     * selected position is outside the tab items, for example -1 when no tab is selected.
     */
    public String getCurrentTabName()
    {
        if (tabLayout == null)
        {
            return getResources().getString(R.string.statistics_home_default_tab_name);
        }
        int selectedPosition = tabLayout.getSelectedTabPosition();
        if (NullObjectUtil.isValidIndex(pagerAdapter.getTabItems(), selectedPosition))
        {
            return pagerAdapter.getTabItem(selectedPosition).getName();
        }
        else
        {
            return getResources().getString(R.string.statistics_home_default_tab_name);
        }
    }

    @Override
    public void onFragmentResume()
    {

    }

    @Override
    public boolean isEmptyData()
    {
        return false;
    }

    /**
     * Ignored once the fragment is detached. A null list from the database switches the loading
     * view to the network error mode and stops; a null list from any other source still inflates
     * the content, and bindTabs then hides the tab strip.
     */
    @Override
    public void showTabItems(List<TabItemBean> tabs, boolean isFromDb)
    {
        LogUtil.debug(TAG, "onResponseTabItems: tabs = " + tabs + ", isFromDB = " + isFromDb);
        if (!isAdded())
        {
            return;
        }
        if (isFromDb && tabs == null)
        {
            if (mSmartLoadingView != null)
            {
                mSmartLoadingView.setMode(SmartLoadingView.Mode.NETERROR);
            }
            return;
        }
        addContentView();
        bindTabs(tabs, isFromDb);
    }

    /**
     * Forwards the share request only when the current page is a web browser page.
     */
    public void shareFromHome(String shareInfoJsonStr, boolean isWeiXinShare, Object pagerShareMsgId)
    {
        if (pagerAdapter.getPrimaryFragment() instanceof WebBrowserFragment)
        {
            ((WebBrowserFragment) pagerAdapter.getPrimaryFragment()).h5ShareFromHome(shareInfoJsonStr, isWeiXinShare, pagerShareMsgId);
        }
    }

    /**
     * On success the guide is hidden. On failure the presenter's pending request is cancelled, the
     * first failure inflates the guide, and later failures relabel the login button from the
     * stored flag: false shows the register text and true the login text.
     */
    private void checkLogin()
    {
        UserCenterProxy.getInstance().checkLogin(new ILoginCallback()
        {
            @Override
            public void onLoginSuccessed()
            {
                if (newUserLayout != null)
                {
                    newUserLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoginFailed()
            {
                if (getMvpPresenter() != null)
                {
                    getMvpPresenter().cancelRequest();
                }
                // 第一次显示
                if (newUserStub != null)
                {
                    newUserStub.inflate();
                    newUserStub = null;
                    initNewUserViews();
                }
                else
                {
                    if (loginButton != null)
                    {
                        SpUtil.getBooleanAsync("save_user_flag", false, new SpUtil.SpResultSubscriber<Boolean>()
                        {
                            @Override
                            protected void onSuccess(@NotNull Boolean success)
                            {
                                if (!success)
                                {
                                    loginButton.setText(ContextGetter.getContext().getString(R.string.home_registered));
                                }
                                else
                                {
                                    loginButton.setText(ContextGetter.getContext().getString(R.string.login));
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Both the guide and its banner image start hidden; showRootInfo and showLoginBanner make them
     * visible. The tip text and the button start the same login flow, and the button text is only
     * changed here when the stored flag is false.
     */
    private void initNewUserViews()
    {
        newUserLayout = (ConstraintLayout) findViewById(R.id.id_new_user_layout);
        loginImage = (ImageView) findViewById(R.id.login_iv);
        newUserTips = (TextView) findViewById(R.id.id_new_user_tips);
        loginButton = (TextView) findViewById(R.id.id_btn_login);
        newUserLayout.setVisibility(View.GONE);
        loginImage.setVisibility(View.GONE);
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onNewUserGuideClick();
            }
        };
        newUserTips.setOnClickListener(listener);
        loginButton.setOnClickListener(listener);
        SpUtil.getBooleanAsync("save_user_flag", false, new SpUtil.SpResultSubscriber<Boolean>()
        {
            @Override
            protected void onSuccess(@NotNull Boolean success)
            {
                if (!success)
                {
                    loginButton.setText(ContextGetter.getContext().getString(R.string.home_registered));
                }
            }
        });
    }

    /**
     * Starts the login flow with empty callbacks, then records a click event whose module name
     * depends on the stored flag: true reports the not-logged-in guide click, false the
     * not-registered guide click.
     */
    private void onNewUserGuideClick()
    {
        UserCenterProxy.getInstance().login(true, new ILoginCallback()
        {
            @Override
            public void onLoginSuccessed()
            {

            }

            @Override
            public void onLoginFailed()
            {

            }
        });
        SpUtil.getBooleanAsync("save_user_flag", false, new SpUtil.SpResultSubscriber<Boolean>()
        {
            @Override
            protected void onSuccess(@org.jetbrains.annotations.NotNull Boolean success)
            {
                String refer = success ?
                        getString(R.string.statistics_home_not_login_guide_click) : getString(R.string.statistics_home_not_registered_guide_click);
                SensorsBean sensorsBean = new SensorsBean();
                sensorsBean.setValue("module", refer);
                StatisticsUtil.trackEvent("storeapp_module_clk", sensorsBean);
            }
        });
    }

    /**
     * Shows the guide only if it has been inflated. The token listener is created once and hides
     * the guide when a token change leaves the user logged in; it is registered under a key built
     * from TAG and this instance's hash code, the same key onDestroyView removes. Banner and tips
     * are applied even when the guide is not inflated, and each checks its own views.
     */
    @Override
    public void showRootInfo(String copywriter, String bannerPic, String bannerLink)
    {
        if (newUserLayout != null)
        {
            newUserLayout.setVisibility(View.VISIBLE);
            if (loginStateListener == null)
            {
                loginStateListener = new OnLoginStateChangedListenerImp()
                {
                    @Override
                    public void onTokenChange()
                    {
                        super.onTokenChange();
                        if (UserCenterProxy.getInstance().isLoggedIn())
                        {
                            newUserLayout.setVisibility(View.GONE);
                        }
                    }
                };
            }
            UserCenterProxy.getInstance().addLoginStateListener(TAG + hashCode(), loginStateListener);
            newUserLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onNewUserGuideClick();
                }
            });
        }
        showLoginBanner(bannerPic, bannerLink);
        setNewUserTips(copywriter);
    }

    /**
     * With no current page the update is deferred through needsThemeUpdate; otherwise it goes to
     * the current page only if that page accepts theme update requests.
     */
    @Override
    public void resetTheme()
    {
        if (pagerAdapter == null || pagerAdapter.getPrimaryFragment() == null)
        {
            needsThemeUpdate = true;
        }
        else if (pagerAdapter.getPrimaryFragment() instanceof StatusBarUpdateThemeRequestReceiver)
        {
            ((StatusBarUpdateThemeRequestReceiver) pagerAdapter.getPrimaryFragment()).updateTheme();
        }
    }

    /**
     * Only request code 10000 triggers a fresh login check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000)
        {
            checkLogin();
        }
    }

    /**
     * The listener field is kept, so a later showRootInfo registers the same listener object
     * again.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (loginStateListener != null)
        {
            UserCenterProxy.getInstance().removeLoginStateListener(TAG + hashCode());
        }
    }

    @Override
    public void onError(Throwable throwable)
    {
        setError(throwable);
    }

    /**
     * Tracks visibility and reports the guide exposure when shown. The tab exposure helper is
     * stopped on hide and fed the selected tab on show; the hidden state reaches the current page
     * only when both the helper and the tab layout exist.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        if (visible)
        {
            reportLoginGuideExposure();
        }
        if (tabExposeHelper != null && tabLayout != null)
        {
            if (hidden)
            {
                tabExposeHelper.stopExpose();
            }
            else
            {
                int currentPosition = tabLayout.getSelectedTabPosition();
                if (NullObjectUtil.isValidIndex(pagerAdapter.getTabItems(), currentPosition))
                {
                    TabItemBean itemBean = pagerAdapter.getTabItem(currentPosition);
                    tabExposeHelper.exposeTab(itemBean.getName(), itemBean.getLink());
                }
            }
            if (pagerAdapter == null)
            {
                return;
            }
            Fragment currentFragment = pagerAdapter.getPrimaryFragment();
            if (currentFragment != null)
            {
                currentFragment.onHiddenChanged(hidden);
            }
        }
    }

    /**
     * Passes the hide event to the current page when it handles fragment actions.
     */
    @Override
    public void onFragmentHide()
    {
        if (pagerAdapter == null)
        {
            return;
        }
        Fragment currentFragment = pagerAdapter.getPrimaryFragment();
        if (currentFragment instanceof IFragmentAction)
        {
            ((IFragmentAction) currentFragment).onFragmentHide();
        }
    }

    @Override
    public void onFragmentShow()
    {

    }

    @Override
    public void onFragmentDestroy()
    {

    }

    /**
     * Guarded by reloaded, so only the first call asks the presenter for tab items.
     */
    @Override
    public void onReload()
    {
        LogUtil.debug(TAG, "onReload: mIsReloaded = " + reloaded);
        if (reloaded)
            return;
        reloaded = true;
        if (getMvpPresenter() != null)
        {
            getMvpPresenter().requestTabItems();
        }
    }

    /**
     * When visible, the login state is rechecked and the guide exposure reported. Selecting the
     * already selected tab fires the reselected callback, which resumes the current page and
     * refreshes the web page visibility without reporting a new tab exposure.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (visible)
        {
            checkLogin();
            reportLoginGuideExposure();
        }
        if (tabLayout != null)
        {
            tabLayout.selectTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
        }
    }

    /**
     * With a threshold of 100 px the collapse distance becomes 150 px. The exposure helper is
     * bound to the view's handler and created only once; the presenter callback is registered
     * before reload asks for tab items.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        scrollThreshold = getResources().getDimensionPixelSize(R.dimen.appbar_element_change_threshold);
        collapseDistance = scrollThreshold * 1.5f;
        if (tabExposeHelper == null)
        {
            tabExposeHelper = new TabExposeHelper(view.getHandler());
        }
        getMvpPresenter().registerCallback();
        reload();
    }

    /**
     * Only scroll reports from the page cached at the selected tab are used. Web view pages keep
     * the bar fully opaque; otherwise, with a collapse distance of 150, an offset of -75 gives
     * background alpha 0.5 and tab alpha 1.5 clamped to 1, while an offset of +75 gives background
     * 0 and tab 0.5.
     */
    @Override
    public void selectFragment(Fragment fragment, int dragOffset, boolean slideEvent)
    {
        if (pagerAdapter == null || fragment != pagerAdapter.getCachedFragment(tabLayout.getSelectedTabPosition()))
        {
            return;
        }
        if (fragment instanceof StoreWebViewFragment)
        {
            topBarBg.setAlpha(1.0f);
            tabLayout.setAlpha(1.0f);
        }
        else
        {
            topBarBg.setAlpha(Math.max(0f, Math.min(1f, -dragOffset / collapseDistance)));
            tabLayout.setAlpha(Math.max(0f, Math.min(1f, 1f - dragOffset / collapseDistance)));
        }

        boolean cacheLastOffset = true;
        int[] newColors = null;
        int prevOffset = childScrollRecord.scrollOffset;
        // For the same page, a slide event recomputes colors from the current offset; other
        // reports change colors only when crossing the threshold. With threshold 100, going from
        // -90 to -110 picks the default colors, from -110 to -90 the theme colors, and any other
        // move changes nothing.
        if (childScrollRecord.isCurrentFragment(fragment))
        {
            if (slideEvent)
            {
                newColors = dragOffset < -scrollThreshold ? getDefaultTopBarColors() : getThemeTopBarColors();
            }
            else
            {
                if (prevOffset >= -scrollThreshold && dragOffset < -scrollThreshold)
                {
                    newColors = getDefaultTopBarColors();
                }
                else if (prevOffset <= -scrollThreshold && dragOffset > -scrollThreshold)
                {
                    newColors = getThemeTopBarColors();
                }
                else
                {
                    cacheLastOffset = false;
                }
            }
        }
        else
        {
            newColors = dragOffset <= -scrollThreshold ? getDefaultTopBarColors() : getThemeTopBarColors();
        }
        if (cacheLastOffset && newColors != null && newColors.length == 2)
        {
            applyTabColors(newColors[0], newColors[1]);
        }
        // Forwards the offset, then records page and offset so the next report can detect a
        // crossing.
        dispatchFragmentScroll(fragment, dragOffset);
        childScrollRecord.updateScrollState(fragment, dragOffset);
    }

    private void dispatchFragmentScroll(Fragment fragment, int offset)
    {
        if (getMainService() != null)
        {
            getMainService().onFragmentScroll(getActivity(), this, fragment, offset);
        }
    }

    @Override
    public void reload()
    {
        if (getMvpPresenter() != null)
            getMvpPresenter().requestTabItems();
    }

    /**
     * The value is used as a translation factor, not an opacity: with a tab height of 120 px, 0.5
     * moves both the tabs and the background down by 60 px. Identical repeated values are skipped.
     */
    @Override
    public void setScrollAlpha(float alpha)
    {
        if (alpha == currentOffset)
        {
            return;
        }
        currentOffset = alpha;
        tabLayout.setTranslationY(tabLayout.getHeight() * alpha);
        topBarBg.setTranslationY(tabLayout.getHeight() * alpha);
    }

    /**
     * Pads the TabLayout's first child, the strip that holds the tab views, on both sides.
     */
    private void applyTabPadding()
    {
        if (tabLayout == null || tabLayout.getChildCount() < 1)
        {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.home_store_tab_layout_additional_padding);
        tabLayout.getChildAt(0).setPadding(padding, 0, padding, 0);
    }

    /**
     * Inflates the root layout through the base class helper and builds the views in its callback.
     */
    private void addContentView()
    {
        addContentViewAfterGetData(R.layout.home_store_recommend_root_layout, () -> {
            initContentView();
        });
    }

    /**
     * Picks the bar background from night mode, sizes the bar, attaches a new adapter and tab
     * listener, keeps the guide stub, then checks login so a failed check can inflate it.
     */
    private void initContentView()
    {
        tabFadeForeground = (ViewGroup) findViewById(R.id.root_tab_fade_foreground);
        tabLayout = (TabLayout) findViewById(R.id.root_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.root_view_pager);
        topBarBg = findViewById(R.id.root_topbar_bg);
        boolean nightMode = getContext() != null ? NearDarkModeUtil.b(getContext()) : false;
        topBarBg.setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
        adjustTopBarHeight(showTabLayout);

        pagerAdapter = new StoreRecommendRootPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            // For custom tab views, marks the tab selected and resumes its cached page when it
            // handles fragment actions. Tab exposure is reported only for new selections, not
            // reselections.
            private void handleTabSelected(TabLayout.Tab tab, boolean isReselected)
            {
                LogUtil.debug(TAG, "onTabSelected, tab idx = " + tabLayout.getSelectedTabPosition() + ", isReselected = " + isReselected);
                if (tab.getCustomView() instanceof HomeCustomTabView)
                {
                    ((HomeCustomTabView) tab.getCustomView()).updateSelectedState(true);
                    Fragment fragment = pagerAdapter.getCachedFragment(tab.getPosition());
                    if (fragment instanceof IFragmentAction)
                    {
                        ((IFragmentAction) fragment).onFragmentResume();
                    }
                    else if (fragment == null)
                    {
                        LogUtil.debug(TAG, "onTabSelected fragment is null");
                    }
                }
                if (!isReselected)
                {
                    int currentPosition = tabLayout.getSelectedTabPosition();
                    if (NullObjectUtil.isValidIndex(pagerAdapter.getTabItems(), currentPosition))
                    {
                        TabItemBean itemBean = pagerAdapter.getTabItem(currentPosition);
                        tabExposeHelper.exposeTab(itemBean.getName(), itemBean.getLink());
                    }
                }
                // the web page tab sits at position 1
                Fragment fragment = pagerAdapter.getCachedFragment(1);
                // Tells the web page whether it is now the shown tab.
                if (fragment != null && fragment instanceof WebBrowserFragment)
                {
                    ((WebBrowserFragment) fragment).callJSVisibleChanged(tab.getPosition() == 1);
                }
            }

            // A new selection also resets any scroll translation of the bar to zero.
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                handleTabSelected(tab, false);
                setScrollAlpha(0f);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                if (tab.getCustomView() instanceof HomeCustomTabView)
                {
                    ((HomeCustomTabView) tab.getCustomView()).updateSelectedState(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                handleTabSelected(tab, true);
            }
        });

        newUserStub = (ViewStub) findViewById(R.id.root_new_user_stub);
        checkLogin();

        // 在view未构造好之前，主题已经确定，或更新了，fragment未attach对应的fragment是null，所以处理一下
        if (needsThemeUpdate)
        {
            needsThemeUpdate = false;
            if (pagerAdapter.getPrimaryFragment() instanceof StatusBarUpdateThemeRequestReceiver)
            {
                ((StatusBarUpdateThemeRequestReceiver) pagerAdapter.getPrimaryFragment()).updateTheme();
            }
        }
    }

    /**
     * With a status bar of 80 px, a title bar of 100 px and tabs of 120 px, the fade foreground
     * gets a top margin of 180 px and the background a height of 300 px; without tabs the
     * background is 180 px.
     */
    private void adjustTopBarHeight(boolean hasTabLayout)
    {
        int statusBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
        int titleBarHeight = HomeDisplayUtilsKt.getTitleBarHeight(getActivity());
        int tabLayoutHeight = hasTabLayout ? getResources().getDimensionPixelSize(R.dimen.home_top_tab_layout_height) : 0;
        if (tabFadeForeground.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams) tabFadeForeground.getLayoutParams()).topMargin = statusBarHeight + titleBarHeight;
        }
        topBarBg.getLayoutParams().height = statusBarHeight + titleBarHeight + tabLayoutHeight;
    }

    /**
     * A single tab hides the tab strip and drops its height from the background. Tabs are passed
     * to the adapter before the deep link is resolved, so findTargetIndex sees the new items, and
     * the pager item is set before setupWithViewPager, so the generated tabs start on that page.
     */
    private void bindTabs(List<TabItemBean> tabs, boolean isFromDb)
    {
        if (tabs == null || pagerAdapter == null)
        {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        // 设置Tab头
        showTabLayout = tabs.size() > 1;
        tabLayout.setVisibility(showTabLayout ? View.VISIBLE : View.GONE);
        adjustTopBarHeight(showTabLayout);
        pagerAdapter.setTabs(tabs, showTabLayout);
        if (hasDeepLinkTarget())
        {
            scrollToDeepLinkTab();
        }
        tabLayout.setupWithViewPager(viewPager);
        // 创建Tab自定义View，并且设置颜色
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = pagerAdapter.createTabView(i, tab, getContext());
            if (tab != null && customView != null)
            {
                tab.setCustomView(customView);
            }
        }

        boolean customizeThemeColor = themeColors != null && themeColors.length == 2;
        int[] tabColors = customizeThemeColor ? getThemeTopBarColors() : getDefaultTopBarColors();
        if (tabColors != null && tabColors.length == 2)
        {
            applyTabColors(tabColors[0], tabColors[1]);
        }
        applyTabPadding();
    }

    private boolean hasDeepLinkTarget()
    {
        return deepLinkTarget != null;
    }

    /**
     * Colors the custom tabs and the indicator, then invalidates the tab strip so the new
     * indicator color is redrawn.
     */
    private void applyTabColors(@ColorInt int tabTextColor, @ColorInt int indicatorColor)
    {
        updateCustomTabColors(tabTextColor, indicatorColor);
        tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        if (tabLayout.getChildCount() > 0)
        {
            tabLayout.getChildAt(0).invalidate();
        }
    }

    private void updateCustomTabColors(int tabTextColor, int indicatorColor)
    {
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++)
        {
            View customView = tabLayout.getTabAt(i).getCustomView();
            if (customView instanceof HomeCustomTabView)
            {
                ((HomeCustomTabView) customView).applyTextColors(tabTextColor, indicatorColor);
            }
        }
    }

    /**
     * Needs both a picture and a link and an inflated guide; the guide background turns
     * transparent so the banner shows, and a click opens the link only while the fragment is
     * attached to an activity.
     */
    private void showLoginBanner(String bannerPic, String link)
    {
        if (TextUtils.isEmpty(bannerPic) || TextUtils.isEmpty(link))
        {
            return;
        }
        if (loginImage != null)
        {
            newUserLayout.setBackgroundColor(Color.TRANSPARENT);
            loginImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(bannerPic, loginImage);
            loginImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (getActivity() != null)
                    {
                        new DeepLinkInterpreter(link).navigate(getActivity(), null);
                    }
                }
            });
        }
    }

    /**
     * Empty copywriting leaves the current tip text; the first non-empty one triggers a single
     * exposure report.
     */
    private void setNewUserTips(String copywriting)
    {
        if (!TextUtils.isEmpty(copywriting) && newUserTips != null)
        {
            newUserTips.setText(copywriting);
            if (!copywritingExposed)
            {
                copywritingExposed = true;
                reportLoginGuideExposure();
            }
        }
    }

    /**
     * Reports only while the guide is visible; the module name follows the stored flag as in the
     * click event, and the current tip text is sent as copywriting, or an empty string before the
     * tips are inflated.
     */
    private void reportLoginGuideExposure()
    {
        if (newUserLayout != null && newUserLayout.getVisibility() == View.VISIBLE)
        {
            SpUtil.getBooleanAsync("save_user_flag", false, new SpUtil.SpResultSubscriber<Boolean>()
            {
                @Override
                protected void onSuccess(@org.jetbrains.annotations.NotNull Boolean success)
                {
                    String refer = success ?
                            getString(R.string.statistics_home_not_login_guide) : getString(R.string.statistics_home_not_registered_guide);
                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setValue("module", refer);
                    sensorsBean.setValue("copywriting", newUserTips == null ? "" : newUserTips.getText().toString());
                    StatisticsUtil.trackEvent("storeapp_module_exp", sensorsBean);
                }
            });
        }
    }

    /**
     * A requested page given by index, by channel link, or both; a matching channel takes priority
     * over the index.
     */
    private static class HomeDeepLinkTarget
    {
        public int targetIndex;
        public String targetChannel;

        public HomeDeepLinkTarget(int targetIndex, String targetChannel)
        {
            this.targetIndex = targetIndex;
            this.targetChannel = targetChannel;
        }

        /**
         * With tab links a, b and c, a target of (0, "c") resolves to 2, (1, null) to 1, and (5,
         * "x") to -1 because no link matches and 5 is not below the page count of 3.
         */
        static int findTargetIndex(StoreRecommendRootPagerAdapter adapter, HomeDeepLinkTarget target)
        {
            if (adapter == null || target == null || target.isInvalid())
            {
                LogUtil.debug(TAG, "findDeepLinkTargetIndex return early: target = " + target);
                return -1;
            }

            if (!TextUtils.isEmpty(target.targetChannel))
            {
                List<TabItemBean> tabItems = adapter.getTabItems();
                if (tabItems == null)
                {
                    LogUtil.debug(TAG, "findDeepLinkTargetIndex return early: tabs = " + tabItems);
                    return -1;
                }

                for (int i = 0; i < tabItems.size(); i++)
                {
                    if (TextUtils.equals(tabItems.get(i).getLink(), target.targetChannel))
                    {
                        LogUtil.debug(TAG, "findDeepLinkTargetIndex found channel: target = " + target + ", corresponding index = " + i);
                        return i;
                    }
                }
            }

            if (target.targetIndex >= 0 && target.targetIndex < adapter.getCount())
            {
                LogUtil.debug(TAG, "findDeepLinkTargetIndex found index: target = " + target);
                return target.targetIndex;
            }

            return -1;
        }

        /**
         * Invalid only when there is neither a usable index nor a channel.
         */
        public boolean isInvalid()
        {
            return targetIndex < 0 && TextUtils.isEmpty(targetChannel);
        }

        @Override
        public String toString()
        {
            return "HomeDeepLinkTarget{" +
                    "targetIndex=" + targetIndex +
                    ", targetChannel='" + targetChannel + '\'' +
                    '}';
        }
    }

    /**
     * The page is held through a weak reference, so the record does not keep a removed page
     * reachable.
     */
    private static class ChildScrollRecord
    {
        WeakReference<Fragment> fragmentRef = new WeakReference<>(null);
        int scrollOffset;

        public boolean isCurrentFragment(Fragment fragment)
        {
            return fragment != null && fragmentRef.get() == fragment;
        }

        /**
         * The offset is always stored; the reference is replaced only when a different page
         * reports.
         */
        public void updateScrollState(Fragment fragment, int offset)
        {
            scrollOffset = offset;
            if (!isCurrentFragment(fragment))
            {
                fragmentRef = new WeakReference<>(fragment);
            }
        }
    }
}
