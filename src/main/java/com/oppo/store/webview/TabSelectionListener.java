/*
 * Switches the page layout when a navigation tab is chosen. The first tab shows the toolbar and
 * hides the navigation widget; other tabs keep the widget and pad the WebView below it. Each
 * selection is reported to page script and, when the conditions allow, to statistics.
 */
package com.oppo.store.webview;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.oppo.store.webview.bean.NavigationWidgetBean;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final WebBrowserFragment2 fragment;
    final NavigationWidgetBean widgetBean;

    TabSelectionListener(WebBrowserFragment2 fragment, NavigationWidgetBean navigationWidgetBean) {
        this.fragment = fragment;
        this.widgetBean = navigationWidgetBean;
    }

    @SensorsDataInstrumented
    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
        // While detached, a selection only reaches the analytics tracker.
        if (!this.fragment.isAdded()) {
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            return;
        }
        int position = tab.getPosition();
        if (position == 0) {
            // For position 0, toolbar auto-hide is enabled and the toolbar is shown;
            // TabStatusBarRunnable later removes the container padding.
            WebBrowserFragment2.setAutoHideToolbar(this.fragment, true);
            WebBrowserFragment2.getToolbar2(this.fragment).setVisibility(View.VISIBLE);
            if (this.widgetBean.getRootLayout() != null) {
                this.widgetBean.getRootLayout().setVisibility(View.GONE);
            }

            WebBrowserFragment2.setToolbarHidden(this.fragment, false);
            TabStatusBarRunnable tabStatusBarRunnable=new TabStatusBarRunnable(this);
            this.fragment.webviewContainer.post(tabStatusBarRunnable);

        } else {
            // A posted runnable applies the padding, so it reads the widget height after this call
            // returns.
            WebBrowserFragment2.setAutoHideToolbar(this.fragment, false);

            TabPaddingRunnable tabPaddingRunnable=new TabPaddingRunnable(this);
            this.fragment.webviewContainer.post(tabPaddingRunnable);

        }
        // The page receives the index as a string, for example "2" for the third tab.
        JavaCallJsUtil.notifyTabSelected(position + "", "success", this.fragment.webView);
        // The click is reported only when the index fits tabContents and the page-loaded flag is
        // false; for example, a length of 3 skips position 3.
        if (WebBrowserFragment2.getTabContents(this.fragment) != null
                && WebBrowserFragment2.getTabContents(this.fragment).length > position
                && this.widgetBean.getTitleText() != null
                && !WebBrowserFragment2.isPageLoaded(this.fragment)) {
            StatisticsUtil.nagvationClk(WebBrowserFragment2.getTabContents(this.fragment)[position],
                    this.fragment.webView.getUrl(),
                    this.widgetBean.getTitleText().getText().toString());
        }

        // The flag is cleared after each selection made while attached.
        WebBrowserFragment2.setPageLoaded(this.fragment, false);
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    /**
     * Unselect and reselect need no handling; only a new selection changes the layout.
     */
    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
