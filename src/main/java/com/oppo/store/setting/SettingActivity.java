/*
 * Hosts the main settings page, reachable through the "/setting_page" route. It titles the toolbar
 * and lazily creates one SettingFragment through getFragment. Permission results reaching the
 * activity are also forwarded to that fragment.
 */
package com.oppo.store.setting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;

import org.jetbrains.annotations.NotNull;

@RouteNode(path = "/setting_page")
public class SettingActivity extends BasePreferenceActivity {
    private SettingFragment settingFragment;


    @NotNull
    @Override
    public Fragment getFragment() {
        // Creates the fragment on first call and returns the cached one afterwards, so every
        // caller, including the permission forwarding below, gets the same instance.
        if (settingFragment == null){
            settingFragment = new SettingFragment();
            return settingFragment;
        }
        return settingFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitToolBar(@Nullable NearAppBarLayout appBarLayout, @NotNull NearToolbar toolbar) {
        super.onInitToolBar(appBarLayout, toolbar);
        if (getToolbarTitle() != null){
            getToolbarTitle().setText("设置");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Hands the same results to the cached SettingFragment, so the fragment receives them in
        // addition to the base activity's own handling.
        getFragment().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
