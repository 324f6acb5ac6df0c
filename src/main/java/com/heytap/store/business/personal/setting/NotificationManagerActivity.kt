/*
 * Hosts a lazily created NotificationManagerFragment in the preference-activity shell. In onCreate
 * it paints the window, status bar, navigation bar and action bar with one fixed color. It also
 * hides the preference library's app bar layout, titles the toolbar and passes permission results
 * to the cached fragment.
 */
package com.heytap.store.business.personal.setting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.business.personal.R
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/owncomponent/NotificationManagerActivity")
class NotificationManagerActivity : BasePreferenceActivity() {

    private var notificationManagerFragment: NotificationManagerFragment? = null

    /**
     * Creates the fragment once via newInstance and returns that same instance afterwards; the !!
     * follows the null check and assignment, so the field is non-null there.
     */
    override fun getPreferenceFragment(): Fragment {
        if (null == notificationManagerFragment) {
            notificationManagerFragment = NotificationManagerFragment.newInstance()
        }
        return notificationManagerFragment!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One parsed color is shared by all four surfaces, and the action bar gets its own
        // ColorDrawable of that color.
        val color = Color.parseColor("#FFF3F4F6")
        val colorDrawable = ColorDrawable(color)
        window.setBackgroundDrawable(colorDrawable)
        window.statusBarColor = color
        window.navigationBarColor = color
        supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
    }

    override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appBar, toolbar)
        // The app bar layout found by the preference library id is hidden after base setup; a
        // missing view or title is skipped by the safe calls.
        findViewById<View>(com.support.preference.R.id.appbar_layout)?.visibility = View.GONE
        getToolbarTitle()?.text =
            getString(R.string.setting_notification_manager)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Goes through getPreferenceFragment, so it reaches the same cached instance, creating it
        // first if the field is still null.
        getPreferenceFragment().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
