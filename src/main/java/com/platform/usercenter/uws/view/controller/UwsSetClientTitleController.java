/*
 * Applies page-requested title bar, status bar and navigation bar styling to the host fragment's
 * toolbar and app bar. init installs the toolbar as the activity's support action bar, hooks the
 * web view's scroll to fade the app bar, and applies the initial toolbar type. Later,
 * setClientTitleEvent gathers the fragment's current views and menu items and passes a
 * UwsJSSetClientTitleEvent to updateActionBar, which sets the title, back icon, menu, layout type,
 * status bar and navigation bar in that order. Color strings in the event are rewritten in place
 * with a "#" prefix when it is missing, and parse failures are caught and printed so that one bad
 * color does not stop the rest. mToolBarType and mNewToolbarAlpha are shared between the scroll
 * listener and setToolBarType, and a status bar event that arrives while the fragment is hidden is
 * stored and replayed later by setLastStatusBarEvent.
 */
package com.platform.usercenter.uws.view.controller;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.uws.data.event.UwsJSSetClientTitleEvent;
import com.platform.usercenter.uws.util.UwsDayNightThemeUtils;
import com.platform.usercenter.uws.util.UwsTranslucentBarUtil;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import java.lang.ref.SoftReference;

/**
 * Description : 状态栏和titlbe控制类
 */
public class UwsSetClientTitleController {

    /**
     * 当前加载url对应的ToolbarType
     */
    public int mToolBarType = 2;
    /**
     * Navigation icon captured from the toolbar in init; setBack puts it back when an event no
     * longer asks for the close icon.
     */
    private Drawable mOriginBackArrow;

    /**
     * Last app bar alpha computed from scrolling, from 0 to 255; setToolBarType reuses it for type
     * 3, so re-applying that type keeps the current fade instead of resetting it.
     */
    private int mNewToolbarAlpha;
    public SoftReference<UwsWebExtFragment> fragmentReference;
    /**
     * Event held back by updateActionBar while the fragment is hidden; only the newest one is
     * kept, and it is cleared once setLastStatusBarEvent applies it.
     */
    private UwsJSSetClientTitleEvent lastStatusBarEvent;

    public UwsSetClientTitleController(UwsWebExtFragment webFragment) {
        fragmentReference = new SoftReference<>(webFragment);
    }

    /**
     * The navigation icon is chosen before it is tinted, so backColor applies to whichever icon
     * ends up set, either the close icon or the original arrow.
     */
    private void setBack(UwsJSSetClientTitleEvent titleEvent, NearToolbar newToolbar, NearAppBarLayout mColorAppBarLayout, ActionBar uiActionBar) {
        if (UwsJSSetClientTitleEvent.needResetHomeAsUpIndicator(titleEvent.homeAsUpIndicator)) {
            uiActionBar.setHomeAsUpIndicator(UwsJSSetClientTitleEvent.getHomeAsUpIndicator(titleEvent.homeAsUpIndicator));
        }
        if (titleEvent.isCloseIcon) {
            newToolbar.setNavigationIcon(R.drawable.ic_back_close);
        } else {
            if (mOriginBackArrow != null) {
                newToolbar.setNavigationIcon(mOriginBackArrow);
            }
        }
        //设置返回按钮颜色
        if (!TextUtils.isEmpty(titleEvent.backColor)) {
            if (!titleEvent.backColor.startsWith("#")) {
                // Example: backColor "ff0000" becomes "#ff0000" and is written back into the
                // event, so a later pass over the same event sees the prefixed value.
                titleEvent.backColor = "#" + titleEvent.backColor;
            }
            try {
                // A string that Color.parseColor cannot read, such as "#12", throws
                // IllegalArgumentException; it is caught so the remaining styling still runs.
                NearDrawableUtil.h(newToolbar.getNavigationIcon(), Color.parseColor(titleEvent.backColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(titleEvent.toolBarBackColor)) {
            if (!titleEvent.toolBarBackColor.startsWith("#")) {
                titleEvent.toolBarBackColor = "#" + titleEvent.toolBarBackColor;
            }
            try {
                mColorAppBarLayout.setBackgroundColor(Color.parseColor(titleEvent.toolBarBackColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The color is set only on Lollipop and later, where Window.setNavigationBarColor exists; on
     * older versions the value is still normalized but has no effect.
     */
    private void setBottomNavigateBarColor(UwsJSSetClientTitleEvent titleEvent, AppCompatActivity activity) {
        //背景色
        if (!TextUtils.isEmpty(titleEvent.navigationBarColor)) {
            if (!titleEvent.navigationBarColor.startsWith("#")) {
                titleEvent.navigationBarColor = "#" + titleEvent.navigationBarColor;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setNavigationBarColor(Color.parseColor(titleEvent.navigationBarColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the up arrow and the back and next menu items. The next item's content is picked in
     * priority order: the rightIconID icon, then an icon looked up from nextText when
     * isNeedRightIcon is set, then nextText as a title colored by menuTextColor or nextTextColor,
     * and finally plain nextText, with the item hidden when nextText is empty.
     */
    private void setMenu(UwsJSSetClientTitleEvent titleEvent, NearToolbar newToolbar, MenuItem backMenuItem, MenuItem nextMenuItem,
                         boolean canGoBack, Menu webMenu, ActionBar uiActionbar) {
        if (uiActionbar == null) {
            return;
        }
        // The up arrow shows only when the page asks for it and there is history to go back to;
        // for example, isNeedBackIcon true with canGoBack false hides it.
        uiActionbar.setDisplayHomeAsUpEnabled(titleEvent.isNeedBackIcon && canGoBack);

        if (!titleEvent.isNeedBackIcon) {
            newToolbar.setNavigationIcon(null);
        }

        if (backMenuItem != null) {
            // The back menu item is the alternative to the navigation icon: it is shown exactly
            // when isNeedBackIcon is false.
            backMenuItem.setVisible(!titleEvent.isNeedBackIcon);
            backMenuItem.setTitle(titleEvent.backText);

        }
        if (nextMenuItem != null) {
            // The item is made visible first; only the branch for empty nextText below hides it
            // again.
            nextMenuItem.setVisible(true);
            if (!TextUtils.isEmpty(titleEvent.rightIconID)) {
                //设置右侧icon
                nextMenuItem.setIcon(UwsJSSetClientTitleEvent.getRigitIconResId(titleEvent.rightIconID));
                if (!TextUtils.isEmpty(titleEvent.rightIconColor)) {
                    if (!titleEvent.rightIconColor.startsWith("#")) {
                        titleEvent.rightIconColor = "#" + titleEvent.rightIconColor;
                    }
                    try {
                        NearDrawableUtil.h(nextMenuItem.getIcon(), Color.parseColor(titleEvent.rightIconColor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (titleEvent.isNeedRightIcon) {
                    nextMenuItem.setIcon(UwsJSSetClientTitleEvent.getRigitIconResId(titleEvent.nextText));
                    if (!TextUtils.isEmpty(titleEvent.rightIconColor)) {
                        if (!titleEvent.rightIconColor.startsWith("#")) {
                            titleEvent.rightIconColor = "#" + titleEvent.rightIconColor;
                        }
                        try {
                            NearDrawableUtil.h(nextMenuItem.getIcon(), Color.parseColor(titleEvent.rightIconColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(titleEvent.menuTextColor)) {
                        if (!titleEvent.menuTextColor.startsWith("#")) {
                            titleEvent.menuTextColor = "#" + titleEvent.menuTextColor;
                        }
                        MenuItem menuItem = webMenu.findItem(R.id.menu_next);
                        SpannableString sp = new SpannableString(titleEvent.nextText);
                        // Like the other colors, menuTextColor is accepted with or without '#'.
                        // The title is set on the menu_next item looked up in webMenu.
                        try {
                            sp.setSpan(new ForegroundColorSpan(Color.parseColor(titleEvent.menuTextColor)), 0, sp.length(), 0);
                            menuItem.setTitle(sp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(titleEvent.nextTextColor)) {
                        if (!titleEvent.nextTextColor.startsWith("#")) {
                            titleEvent.nextTextColor = "#" + titleEvent.nextTextColor;
                        }
                        try {
                            int menuTextColor = Color.parseColor(titleEvent.nextTextColor);

                            SpannableString sp = new SpannableString(titleEvent.nextText);
                            sp.setSpan(new ForegroundColorSpan(menuTextColor), 0, sp.length(), 0);
                            nextMenuItem.setTitle(sp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // With no text and no icon there is nothing to show, so the item is
                        // hidden.
                        if (TextUtils.isEmpty(titleEvent.nextText)) {
                            nextMenuItem.setVisible(false);
                        } else {
                            nextMenuItem.setTitle(titleEvent.nextText);
                        }
                    }
                    // Each text branch ends here, clearing any icon left by an earlier event so
                    // the item shows only its title.
                    nextMenuItem.setIcon(null);
                }
            }
        }
    }

    /**
     * 设置 状态栏内容颜色
     *
     * @param activity  activity
     * @param statusbar 是否设置为 light 模式
     */
    private void setStatusBarModel(AppCompatActivity activity, boolean statusbar) {
        // luon is true when getDarkLightStatus returns false, and in that case light mode is
        // applied whatever the statusbar argument is; the argument matters only when
        // getDarkLightStatus returns true.
        boolean luon = !UwsDayNightThemeUtils.getDarkLightStatus(activity);
        Window window = activity.getWindow();
        if (luon) {
            UwsTranslucentBarUtil.toStatusbarLight(window);
        } else if (statusbar) {
            //设置状态栏文字为白色
            UwsTranslucentBarUtil.toStatusbarLight(window);
        } else {
            //设置状态栏文字为黑色
            UwsTranslucentBarUtil.toStatusbarDark(window);
        }
    }

    /**
     * The event title is used only when the page has no HTML title, so the page's own title wins.
     * titleSize is parsed as a whole number: "18" works, while "18.5" throws NumberFormatException
     * and is ignored.
     */
    private void setTitleText(UwsJSSetClientTitleEvent titleEvent, NearToolbar newToolbar, String mUrlHtTitle) {
        // 设置标题
        // 如果 UrlHtmlTitle 为空，且 titlEvent.title 不为空
        if (TextUtils.isEmpty(mUrlHtTitle) && !TextUtils.isEmpty(titleEvent.title)) {
            newToolbar.setTitle(titleEvent.title);
        }
        if (!TextUtils.isEmpty(titleEvent.titleSize)) {
            try {
                newToolbar.setTitleTextSize(Integer.parseInt(titleEvent.titleSize));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 监听滚动时，标题栏渐变
     */
    public void changeToolbarByScroll(Activity activity, NearAppBarLayout mColorAppBarLayout, NearToolbar newToolbar, int contentToolBarType, int y) {
        // Only type 3 fades with scrolling; for every other type the bar is left as it is.
        if (contentToolBarType != 3) {
            return;
        }
        int mNewToolbarHeight = mColorAppBarLayout.getMeasuredHeight();
        // The scroll offset is clamped to the range 0 to the bar height and turned into a
        // fraction. Example: height 200 and y 50 give a rate of 0.25 and an alpha of 63, while y
        // 300 gives 255.
        float mNewToolbarRate = Math.min(Math.max(y, 0), mNewToolbarHeight) / (float) mNewToolbarHeight;
        mNewToolbarAlpha = (int) (255 * mNewToolbarRate);

        // Keeps the current background's RGB and replaces only its alpha; the cast requires the
        // app bar background to be a ColorDrawable.
        int color = ((ColorDrawable) mColorAppBarLayout.getBackground()).getColor();
        mColorAppBarLayout.setBackgroundColor(Color.argb((int) mNewToolbarAlpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public int getToolBarType() {
        return mToolBarType;
    }

    /**
     * Records the original back arrow, installs the toolbar as the support action bar that
     * updateActionBar later reads, and registers the scroll and layout listeners. Nothing is set
     * up when mToolbar is null.
     */
    public void init(
            Activity mActivity,
            NearAppBarLayout mColorAppBarLayout,
            NearToolbar mToolbar,
            UwsCheckWebView mWebView,
            boolean mCanGoBack,
            String mUrlHtTitle,
            int mContentToolBarType) {

        // Sets the initial status bar text color from getDarkLightStatus, before any page event
        // overrides it.
        UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), UwsDayNightThemeUtils.getDarkLightStatus(mActivity));
        // 初始化头部
        if (mToolbar != null) {
            mOriginBackArrow = mToolbar.getNavigationIcon();
            if (mActivity instanceof AppCompatActivity) {
                ((AppCompatActivity) mActivity).setSupportActionBar(mToolbar);
                ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(mCanGoBack);
                // Enables the fragment's options menu on the newly installed action bar.
                fragmentReference.get().setHasOptionsMenu(true);
                // 设置监听器，监听 y 值
                mWebView.setOnScrollListener((x, y, oldX, oldY) -> {
                    // mToolBarType is read each time the listener fires rather than captured at
                    // registration, so type changes from later events also apply to scrolling.
                    changeToolbarByScroll(mActivity,
                            mColorAppBarLayout,
                            mToolbar,
                            mToolBarType,
                            y);
                });

                // Waits for a layout pass before setting the HTML title. On Jelly Bean and later
                // the listener removes itself so it runs once; on older versions it neither
                // removes itself nor sets the title.
                mColorAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (Version.hasJellyBean()) {
                            mColorAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (!TextUtils.isEmpty(mUrlHtTitle)) {
                                mToolbar.setTitle(mUrlHtTitle);
                            }
                        }
                    }
                });
            } else {
                UCLogUtil.e("UcWebExtFragment's container activity must be AppCompatActivity");
            }
            // The content's type is stored first because setToolBarType(Activity,
            // NearAppBarLayout) reads mToolBarType to lay out the bar.
            setToolBarType(mContentToolBarType);
            setToolBarType(mActivity, mColorAppBarLayout);
        }
    }

    /**
     * Returns quietly on a null event, a reclaimed fragment, a host that is not an
     * AppCompatActivity, or a missing toolbar. Otherwise it passes the fragment's current menu
     * items, menu and app bar to updateActionBar.
     */
    public void setClientTitleEvent(UwsJSSetClientTitleEvent statusBarEvent) {
        if (statusBarEvent == null) {
            return;
        }
        if (fragmentReference == null) {
            return;
        }
        UwsWebExtFragment ucWebFragment = fragmentReference.get();
        if(ucWebFragment==null){
            return;
        }
        if (!(ucWebFragment.getActivity() instanceof AppCompatActivity)) {
            UCLogUtil.e("activity of web must be AppCompatActivity");
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) ucWebFragment.getActivity();
        NearToolbar toolbar = ucWebFragment.mToolbar;
        String urlHtTitle = ucWebFragment.mUrlHtTitle;
        boolean canGoBack = ucWebFragment.mCanGoBack;
        MenuItem menuItemBack = ucWebFragment.mMenuItemBack;
        MenuItem menuItemNext = ucWebFragment.mMenuItemNext;
        Menu menu = ucWebFragment.mMenu;
        NearAppBarLayout appBarLayout = ucWebFragment.mColorAppBarLayout;
        if (toolbar == null) {
            return;
        }
        updateActionBar(activity, statusBarEvent, toolbar, urlHtTitle, menuItemBack, menuItemNext, canGoBack, menu, appBarLayout);

    }

    /**
     * set Container Padding
     *
     * @param toolBarLayout toolBarLayout
     * @param addPadding    addPadding
     */
    public void setContainerPadding(NearAppBarLayout toolBarLayout, boolean addPadding) {
        // When addPadding is true, pushes the content below the app bar by the bar's measured
        // height; otherwise the content starts at the top, under a bar that is hidden or overlaid.
        ViewGroup container = fragmentReference.get().mContentLayout;
        if (addPadding) {
            // measure(0, 0) measures with UNSPECIFIED specs, so the height is the bar's wanted
            // height even before it has been laid out.
            toolBarLayout.measure(0, 0);
            int h = toolBarLayout.getMeasuredHeight();
            container.setPadding(0, h, 0, 0);
        } else {
            container.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Replays a status bar event that was held back while the fragment was hidden. It is applied
     * at most once, and only when the fragment, its activity and its toolbar are present;
     * otherwise it stays pending.
     */
    public void setLastStatusBarEvent() {
        if ((fragmentReference.get() != null)
                && (fragmentReference.get().getActivity() != null) && (fragmentReference.get().mToolbar != null)) {
            if ((lastStatusBarEvent != null)) {
                setStatusBarColor((AppCompatActivity) fragmentReference.get().getActivity(),
                        lastStatusBarEvent, fragmentReference.get().mToolbar);
                lastStatusBarEvent = null;
            }
        }
    }

    /**
     * Applies the title color, status bar tint, status bar mode and status bar background in that
     * order.
     */
    public void setStatusBarColor(AppCompatActivity mActivity, UwsJSSetClientTitleEvent titleEvent, NearToolbar mToolbar) {

        //设置标题栏字体颜色
        if (!TextUtils.isEmpty(titleEvent.titleColor)) {
            if (!titleEvent.titleColor.startsWith("#")) {
                titleEvent.titleColor = "#" + titleEvent.titleColor;
            }
            try {
                int titleColor = Color.parseColor(titleEvent.titleColor);
                mToolbar.setTitleTextColor(titleColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dark is checked before light; when neither helper matches, the tint is left unchanged.
        if (UwsJSSetClientTitleEvent.statusbarToDark(titleEvent.statusbarTint)) {
            UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), false);
        } else if (UwsJSSetClientTitleEvent.statusbarToLight(titleEvent.statusbarTint)) {
            UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), true);
        }

        // The mode step runs for every event, so any statusBarModel other than exactly "light",
        // including null, goes through setStatusBarModel with false.
        if (TextUtils.equals("light", titleEvent.statusBarModel)) {
            setStatusBarModel(mActivity, true);
        } else {
            setStatusBarModel(mActivity, false);
        }
        if (!TextUtils.isEmpty(titleEvent.statusBarBackColor)) {
            if (!titleEvent.statusBarBackColor.startsWith("#")) {
                titleEvent.statusBarBackColor = "#" + titleEvent.statusBarBackColor;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Like the navigation bar color, this takes effect only on Lollipop and later.
                    mActivity.getWindow().setStatusBarColor(Color.parseColor(titleEvent.statusBarBackColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * set ToolBar Type
     *
     * @param mToolBarType mToolBarType
     */
    public void setToolBarType(int mToolBarType) {
        // Only stores the type; the layout is applied by setToolBarType(Activity,
        // NearAppBarLayout).
        this.mToolBarType = mToolBarType;
    }

    /**
     * 更新ActionBar
     *
     * @param mTitleEvent   title event
     * @param mTitleBar     Toolbar
     * @param mHtmlTitle    html 标题
     * @param mTitleBack    back item
     * @param mTitleClose   menu item
     * @param mCanGoBack    是否可以goback
     * @param menu          menu
     * @param mTopLayoutBar 根布局
     */
    public void updateActionBar(AppCompatActivity mActivity, UwsJSSetClientTitleEvent mTitleEvent, NearToolbar mTitleBar, String mHtmlTitle, MenuItem mTitleBack, MenuItem mTitleClose, boolean mCanGoBack, Menu menu, NearAppBarLayout mTopLayoutBar) {

        // setMenu returns early when this is null.
        ActionBar mActionBar = mActivity.getSupportActionBar();
        //设置标题栏样式类型
        if (mTitleEvent.toolbarType != 0) {
            // Zero in the event means keep the current type; any other value, for example 3,
            // replaces it before setToolBarType below lays the bar out.
            mToolBarType = mTitleEvent.toolbarType;
        }
        //设置标题文字
        setTitleText(mTitleEvent, mTitleBar, mHtmlTitle);
        //设置返回按钮
        setBack(mTitleEvent, mTitleBar, mTopLayoutBar, mActionBar);
        //设置menu
        setMenu(mTitleEvent, mTitleBar, mTitleBack, mTitleClose, mCanGoBack, menu, mActionBar);
        //设置标题栏样式
        setToolBarType(mActivity, mTopLayoutBar);

        //当前页面是show的状态，才有获取statustint
        if ((fragmentReference.get() == null) || fragmentReference.get().isFragementHide) {
            // Status bar changes are held back while the fragment is hidden or reclaimed, and
            // setLastStatusBarEvent applies the newest held event later. The title, menu and
            // toolbar type above are still applied at once.
            lastStatusBarEvent = mTitleEvent;
        } else {
            setStatusBarColor(mActivity, mTitleEvent, mTitleBar);
        }
        // The navigation bar color is applied at once, even when the status bar part is held back.
        setBottomNavigateBarColor(mTitleEvent, mActivity);
    }


    /**
     * setToolBarType
     *
     * @param mActivity     mActivity
     * @param mTopLayoutBar mTopLayoutBar
     */
    public void setToolBarType(Activity mActivity, NearAppBarLayout mTopLayoutBar) {

        // Does nothing when the stored type is 0 or any value other than 1 to 4.
        if (mTopLayoutBar == null) {
            return;
        }

        if (mToolBarType == 0) {
            return;
        }

        //单段标题栏
        if (mToolBarType == 1) {
            //设置toolbar不可见
            mTopLayoutBar.setVisibility(View.GONE);

            // container 设置 padding 值为 0
            setContainerPadding(mTopLayoutBar, false);
            // A light status bar text setting that is in place before generateTranslucentBar is
            // read here and set again after it.
            boolean b = UwsTranslucentBarUtil.isStatusBarTextColorLight(mActivity.getWindow());

            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            if (b == true) {
                UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), true);
            }
            //双段标题栏
        } else if (mToolBarType == 2) {
            // Only a WebExtActivity host gets top padding for the status bar here; in other hosts
            // the bar keeps its existing padding.
            if (mActivity instanceof WebExtActivity) {
                mTopLayoutBar.setPadding(0, UwsTranslucentBarUtil.getStatusBarHeight(mActivity), 0, 0);
            }
            //设置 可见
            mTopLayoutBar.setVisibility(View.VISIBLE);
            //设置 contatiner 设置以下 toolbar 高度
            setContainerPadding(mTopLayoutBar, true);
        } else if (mToolBarType == 3) { //沉浸式标题栏(颜色渐变)
            //设置沉浸式状态栏
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);

            //设置 toolbar 可见
            mTopLayoutBar.setVisibility(View.VISIBLE);
            //设置 paddingTop
            mTopLayoutBar.setPadding(0, UwsTranslucentBarUtil.getStatusBarHeight(mActivity), 0, 0);
            //设置 toolbar 背景色
            int color = ((ColorDrawable) mTopLayoutBar.getBackground()).getColor();
            // Reuses the last scroll alpha, so a type-3 bar stays fully transparent until the page
            // scrolls, and a re-applied one keeps its current fade.
            mTopLayoutBar.setBackgroundColor(Color.argb((int) mNewToolbarAlpha, Color.red(color), Color.green(color), Color.blue(color)));
            //设置 container 的 paddingTop 值
            setContainerPadding(mTopLayoutBar, false);

            //沉浸式标题栏类型
        } else if (mToolBarType == 4) { //沉浸式标题栏(透明背景)
            // Same immersive setup as type 3, but the background is fully transparent and does not
            // follow scrolling, since changeToolbarByScroll ignores every type except 3.
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            //设置 toolbar 可见
            mTopLayoutBar.setVisibility(View.VISIBLE);
            //设置 paddingTop
            mTopLayoutBar.setPadding(0, UwsTranslucentBarUtil.getStatusBarHeight(mActivity), 0, 0);
            //设置 toolbar 背景色
            mTopLayoutBar.setBackgroundColor(mActivity.getResources().getColor(R.color.nx_color_transparent));
            //设置 container 的值
            setContainerPadding(mTopLayoutBar, false);
        }
    }
}
