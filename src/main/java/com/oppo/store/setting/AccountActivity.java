/*
 * Hosts the account settings page, reachable through the "/account_page" route, in the base
 * preference activity. getFragment creates the AccountFragment on first call and returns the same
 * instance afterwards. onInitToolBar puts the account title on the toolbar when a title view is
 * present.
 */
package com.oppo.store.setting;

import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.own.R;

import org.jetbrains.annotations.NotNull;

@RouteNode(path = "/account_page")
public class AccountActivity extends BasePreferenceActivity{
    private AccountFragment accountFragment;

    @NotNull
    @Override
    public Fragment getFragment() {
        if (accountFragment == null){
            accountFragment = new AccountFragment();
            return accountFragment;
        }
        return accountFragment;
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        super.onInitToolBar(appBarLayout, toolbar);
        if (getToolbarTitle() != null){
            getToolbarTitle().setText(R.string.setting_account);
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }
}
