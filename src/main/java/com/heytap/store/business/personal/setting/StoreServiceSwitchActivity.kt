/*
 * Hosts StoreServiceSwitchFragment as the routed activity's preference screen, and fills the
 * toolbar title from ConfigUtil, which receives the local store service string resource.
 */
package com.heytap.store.business.personal.setting

import androidx.fragment.app.Fragment

import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.config.ConfigUtil
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/owncomponent/StoreServiceSwitchActivity")
class StoreServiceSwitchActivity : BasePreferenceActivity() {

    override fun getPreferenceFragment(): Fragment = StoreServiceSwitchFragment()

    override fun onInitToolBar(appbar: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appbar, toolbar)
        // This runs after the super call, so this text replaces whatever title the base setup
        // left; if there is no title view, nothing is set.
        getToolbarTitle()?.text = ConfigUtil.getStoreServiceItem(getString(R.string.setting_store_service))
    }
}
