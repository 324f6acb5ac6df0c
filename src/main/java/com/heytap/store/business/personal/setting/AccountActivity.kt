/*
 * Hosts AccountFragment inside the shared preference-activity shell and titles the toolbar with
 * the account string. It also passes permission results on to every attached AccountFragment after
 * the base handling.
 */
package com.heytap.store.business.personal.setting

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.business.personal.R
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/owncomponent/AccountActivity")
class AccountActivity : BasePreferenceActivity() {

    /**
     * Builds a new AccountFragment on every call; unlike the settings activities, this class keeps
     * no cached reference.
     */
    override fun getPreferenceFragment(): Fragment {
        return AccountFragment()
    }

    override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appBar, toolbar)
        // If no title view is found, the safe call skips setting the text.
        getToolbarTitle()?.text =
            getString(R.string.setting_account)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Finds the fragments through the fragment manager because no reference is kept; each
        // attached AccountFragment gets the same request code, permissions and results.
        supportFragmentManager.fragments.filterIsInstance<AccountFragment>().forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
