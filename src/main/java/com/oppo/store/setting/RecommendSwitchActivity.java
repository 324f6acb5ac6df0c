/*
 * Hosts the personalised recommendation switch page in the base preference activity and titles the
 * toolbar. getFragment creates the RecommendSwitchFragment on first call and returns the same
 * instance on every later call.
 */
package com.oppo.store.setting;

import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;

import org.jetbrains.annotations.NotNull;

public class RecommendSwitchActivity extends BasePreferenceActivity{
    private RecommendSwitchFragment switchFragment = null;

    @NotNull
    @Override
    public Fragment getFragment() {
        if (switchFragment == null){
            switchFragment = new RecommendSwitchFragment();
            return switchFragment;
        }
        return switchFragment;
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        super.onInitToolBar(appBarLayout, toolbar);
        if (getToolbarTitle() != null){
            getToolbarTitle().setText("个性化推荐");
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }
}
