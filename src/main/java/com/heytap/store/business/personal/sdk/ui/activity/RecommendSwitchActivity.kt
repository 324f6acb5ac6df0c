/*
 * A routed screen that shows the recommendation switch fragment in the base preference layout. It
 * sets the toolbar title from ConfigUtil.getRecommendItem, called with the setting_switch string.
 */
package com.heytap.store.business.personal.sdk.ui.activity

import androidx.fragment.app.Fragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.business.personal.sdk.R
import com.heytap.store.business.personal.sdk.config.ConfigUtil
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/ownsdkcomponent/RecommendSwitchActivity")
class RecommendSwitchActivity : BasePreferenceActivity() {
    override fun getPreferenceFragment(): Fragment {
        return RecommendSwitchFragment.newInstance()
    }

    override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        // The base toolbar setup runs before the title is set. If getToolbarTitle returns null,
        // the title is left as it is.
        super.onInitToolBar(appBar, toolbar)
        getToolbarTitle()?.let {
            it.text = ConfigUtil.getRecommendItem(getString(R.string.setting_switch))
        }
    }
}
