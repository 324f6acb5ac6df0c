/*
 * Maps three paths under the "own" host to the setting, account and invite-friends activities. It
 * adds them to routeMapper after the inherited initMap has run.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.oppo.store.setting.AccountActivity;
import com.oppo.store.setting.InviteFriendsActivity;
import com.oppo.store.setting.SettingActivity;

public class OwnUiRouter extends BaseCompRouter {
    @Override
    public String getHost() {
        return "own";
    }
    @Override
    public void initMap() {
        super.initMap();
        
        routeMapper.put("/setting_page", SettingActivity.class);
        

        routeMapper.put("/account_page", AccountActivity.class);
        

        routeMapper.put("/invite_friends", InviteFriendsActivity.class);
        
    }
}
