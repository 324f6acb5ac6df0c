/*
 * Routed activity that hosts RecommendSwitchFragment through the base preference host. After the
 * base toolbar setup runs, it replaces the toolbar title.
 */
package com.heytap.store.business.personal.setting

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.config.ConfigUtil
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/owncomponent/RecommendSwitchActivity")
class RecommendSwitchActivity : BasePreferenceActivity() {

    override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appBar, toolbar)
        // The super call must run first because it sets the padding that depends on the toolbar.
        val title: TextView? = getToolbarTitle()
        title?.let {
            // The text comes from ConfigUtil.getRecommendItem, which is given the setting_switch
            // string. If getToolbarTitle returns null, no title is set.
            it.text =
                ConfigUtil.getRecommendItem(getString(R.string.setting_switch))
        }
    }

    override fun getPreferenceFragment(): Fragment {
        return RecommendSwitchFragment()
    }
}
