/*
 * Hosts a lazily created SettingFragment in the preference-activity shell and forwards permission
 * results to that instance. Colors and title are applied in onInitToolBar, not onCreate. After
 * that, the preference library's app bar layout is hidden.
 */
package com.heytap.store.business.personal.setting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.fragment.app.Fragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.business.personal.R
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/owncomponent/SettingActivity")
class SettingActivity : BasePreferenceActivity() {
    private var settingFragment: SettingFragment? = null

    /**
     * newInstance runs only while the field is null, so repeated calls return one instance.
     */
    override fun getPreferenceFragment(): Fragment {
        if (null == settingFragment) {
            settingFragment = SettingFragment.newInstance()
        }
        return settingFragment!!
    }

    override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appBar, toolbar)
        // The window, status bar, navigation bar and action bar all receive this color during
        // toolbar setup, after the base onInitToolBar has run.
        val color = Color.parseColor("#FFF3F4F6")
        val colorDrawable = ColorDrawable(color)
        window.setBackgroundDrawable(colorDrawable)
        window.statusBarColor = color
        window.navigationBarColor = color
        supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
        getToolbarTitle()?.text = getString(R.string.setting)

        findViewById<View>(com.support.preference.R.id.appbar_layout)?.visibility = View.GONE
    }


    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Uses the cached fragment from getPreferenceFragment rather than scanning the fragment
        // manager.
        getPreferenceFragment().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
