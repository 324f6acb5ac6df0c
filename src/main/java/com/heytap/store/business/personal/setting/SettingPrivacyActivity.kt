/*
 * Hosts SettingPrivacyFragment in the preference-activity shell and applies one fixed color to the
 * window, status bar, navigation bar and action bar in onCreate. It also titles the toolbar and
 * forwards permission results to attached privacy fragments.
 */
package com.heytap.store.business.personal.setting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.business.personal.R
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/owncomponent/SettingPrivacyActivity")
class SettingPrivacyActivity : BasePreferenceActivity() {
    /**
     * Builds a new SettingPrivacyFragment on every call and keeps no reference, so the permission
     * forwarding below finds attached instances through the fragment manager.
     */
    override fun getPreferenceFragment(): Fragment {
        return SettingPrivacyFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = Color.parseColor("#FFF3F4F6")
        val colorDrawable = ColorDrawable(color)
        window.setBackgroundDrawable(colorDrawable)
        window.statusBarColor = color
        window.navigationBarColor = color
        // The action bar gets its own ColorDrawable of the same color rather than sharing the
        // window's drawable.
        supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
    }

    override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appBar, toolbar)
        getToolbarTitle()?.text =
            getString(R.string.setting_privacy)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every attached SettingPrivacyFragment receives the result, and none does if no such
        // fragment is attached.
        supportFragmentManager.fragments.filterIsInstance<SettingPrivacyFragment>()
            .forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }
}
