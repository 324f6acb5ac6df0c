/*
 * Implements IHomeService by forwarding each request to StoreRecommendRootFragment when the given
 * fragment is one, and doing nothing otherwise. onPageShown instead accepts any fragment
 * implementing ITopBarThemeState. getPageTitle falls back to the statistics_home_default_tab_name
 * string. clearCache makes the two singleton models request their tabs and data again.
 */
package com.oppo.store.home.component.service;

import androidx.fragment.app.Fragment;

import com.oppo.store.ContextGetter;
import com.oppo.store.component.service.IHomeService;
import com.oppo.store.home.ITopBarThemeState;
import com.oppo.store.home.R;
import com.oppo.store.home.model.StoreRecommendModel;
import com.oppo.store.home.model.StoreRecommendRootModel;
import com.oppo.store.home.store.StoreRecommendRootFragment;

public class HomeServiceImpl implements IHomeService {
    @Override
    public void openPage(Fragment fragment, String pageName, boolean scrollToTop, Object data) {
        if (fragment instanceof StoreRecommendRootFragment) {
            ((StoreRecommendRootFragment) fragment).shareFromHome(pageName, scrollToTop, data);
        }
    }

    @Override
    public void setPageData(Fragment fragment, Object data, boolean scrollToTop) {
        if (fragment instanceof StoreRecommendRootFragment) {
            ((StoreRecommendRootFragment) fragment).refreshWebLogin(data, scrollToTop);
        }
    }

    @Override
    public void clearCache() {
        // Tabs are requested before the recommendation data; this method itself deletes nothing.
        StoreRecommendRootModel.getInstance().requestTabs();
        StoreRecommendModel.getInstance().requestData();
    }

    @Override
    public void onPageShown(Fragment fragment) {
        if (fragment instanceof ITopBarThemeState) {
            ((ITopBarThemeState) fragment).resetTheme();
        }
    }

    @Override
    public String getPageTitle(Fragment fragment) {
        if (fragment instanceof StoreRecommendRootFragment) {
            return ((StoreRecommendRootFragment) fragment).getCurrentTabName();
        } else {
            // Any other fragment, including null, gets the default tab name from the app context's
            // resources.
            return ContextGetter.getContext().getResources()
                    .getString(R.string.statistics_home_default_tab_name);
        }
    }

    @Override
    public Class getHomeClass() {
        return StoreRecommendRootFragment.class;
    }

    @Override
    public void selectTab(Fragment fragment, int index, String tabCode) {
        // Both index and tabCode are handed on to goToTab, which decides how they are used.
        if (fragment instanceof StoreRecommendRootFragment) {
            ((StoreRecommendRootFragment) fragment).goToTab(index, tabCode);
        }

    }
}
