/*
 * Hosts a web page as a home tab and keeps the parent top bar in step with it. Arguments supply
 * the tab name and whether the tab bar shows, and that flag sets the top padding. Each scroll step
 * adds to a running offset, and its negation goes to a parent implementing ITopBarThemeState
 * through selectFragment. On resume the offset is resent with smooth scrolling and the tab titles
 * are reapplied for the current night mode. Status-bar tint is posted on RxBus as the
 * "theme_update_status_bar_tint" event.
 */
package com.oppo.store.home.store;

import android.os.Bundle;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.store.base.core.util.RxBus;
import com.oppo.store.home.ITopBarThemeState;
import com.oppo.store.home.listener.StatusBarUpdateThemeRequestReceiver;
import com.oppo.store.home.util.HomeDisplayUtilsKt;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.mvp.view.IFragmentAction;
import com.oppo.store.util.LogUtil;
import com.oppo.store.web.WebBrowserFragment;
import com.oppo.store.web.bean.ClientTitleBean;

public class StoreWebViewFragment extends WebBrowserFragment implements IFragmentAction, StatusBarUpdateThemeRequestReceiver {
    private static final String TAG = "StoreWebViewFragment";
    private ThemeInfo themeInfo;
    private String tabName = "";
    private boolean isTabVisible = true;
    /**
     * Sum of every dy seen by scrollChangeUi, positive once the page has moved down; for example,
     * steps of 30 and 20 give 50.
     */
    private int scrollOffset = 0;


    @Override
    public void onFragmentShow() {

    }

    @Override
    public void onFragmentResume() {
        // Passing false skips the isResumed guard, so titles and tint are always pushed from here.
        applyTopBarChangesIfNeeded(false);
        // Resends the stored offset with smooth scrolling so the parent bar matches where this
        // page was left.
        updateParentTopBar(-scrollOffset, true);
    }

    @Override
    public void setMenu(final boolean selectMenu, final ClientTitleBean clientTitleBean) {
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public void onFragmentHide() {
        if (mWebView != null) {
            mWebView.scrollTo(0, 0);
        }
    }

    @Override
    public void onFragmentDestroy() {

    }

    @Override
    protected void initArguments() {
        super.initArguments();
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // getString without a default gives null when the key is absent, which replaces the empty
        // initial value.
        tabName = arguments.getString("tab_name");
        isTabVisible = arguments.getBoolean("is_tab_visible", true);
    }

    @Override
    protected void setFitsSystemWindowIfNeeded() {
        //not need effective.
    }

    @Override
    protected boolean needLoadingProgress() {
        return false;
    }

    @Override
    public void updateTheme() {
        notifyStatusBarTintUpdate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeInfo = new ThemeInfo();
    }

    private void notifyStatusBarTintUpdate() {
        // Requires onCreate to have run first, since themeInfo is created there.
        RxBus.get().post(new RxBus.Event("theme_update_status_bar_tint", themeInfo.getStatusBarTint()));
    }

    private void applyTopBarChangesIfNeeded(boolean onResume) {
        if (onResume && !isResumed()) {
            LogUtil.logDebugTagged(TAG, "applyTopBarChangesIfNeeded cancel");
            return;
        }
        // Night mode decides which set of tab titles ThemeInfo returns.
        boolean hasNightMode = NearDarkModeUtil.b(getContext());
        if (getParentFragment() instanceof ITopBarThemeState) {
            ((ITopBarThemeState) getParentFragment()).setTabTitles(themeInfo.getTabTitles(hasNightMode));
        }
        notifyStatusBarTintUpdate();
    }

    private void updateParentTopBar(int consumed, boolean smoothScroll) {
        if (getParentFragment() instanceof ITopBarThemeState) {
            ((ITopBarThemeState) getParentFragment()).selectFragment(this, consumed, smoothScroll);
        }
    }

    @Override
    protected void scrollChangeUi(int dy) {
        super.scrollChangeUi(dy);
        scrollOffset += dy;
        // With the offset at 50, the parent receives -50, applied without smooth scrolling while
        // the page scrolls.
        updateParentTopBar(-scrollOffset, false);
    }

    @Override
    public void setLayoutPadding() {
        if (!isAdded()) {
            return;
        }
        if (isNeedOpenByNewBrowser && mWebviewContainer != null && contentViewGroup != null) {
            // The tab host height is added to the existing bottom padding so content clears the
            // bottom tabs; the top padding depends on whether the tab bar is visible.
            int bottomPadding = HomeDisplayUtilsKt.getTabHostHeight(getContext()) + contentViewGroup.getPaddingBottom();
            int topPadding = HomeDisplayUtilsKt.getStatusAndToolbarHeight(getContext(), isTabVisible);
            contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), topPadding, contentViewGroup.getPaddingRight(), bottomPadding);
        }
    }
}
