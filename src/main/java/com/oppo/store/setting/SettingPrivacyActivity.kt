/*
 * Privacy settings screen reachable through the router path; it hosts SettingPrivacyFragment and
 * takes its toolbar title from a string resource.
 */
package com.oppo.store.setting

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.store.own.R

@Route(path = "/owncomponent/SettingPrivacyActivity")
class SettingPrivacyActivity : BasePreferenceActivity() {

    var privacyFragment: SettingPrivacyFragment? = null

    /**
     * The fragment is created once and cached, so later calls return the same instance that
     * onCreate committed.
     */
    override fun getFragment(): Fragment {
        if (privacyFragment == null) {
            privacyFragment = SettingPrivacyFragment()
        }
        return privacyFragment!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onInitToolBar(appBar: NearAppBarLayout?, toolbar: NearToolbar) {
        super.onInitToolBar(appBar, toolbar)
        toolbarTitle?.text = getString(R.string.setting_privacy)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded to that cached fragment, so it receives them as well.
        getFragment().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
