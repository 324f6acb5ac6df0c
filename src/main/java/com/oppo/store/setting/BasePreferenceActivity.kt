/*
 * Hosts a preference fragment supplied by the subclass in a frame below the app's toolbar.
 * onCreate inflates the layout and commits the fragment into the frame. onInitToolBar then hides
 * the base constraint layout and sets the frame's top padding so the content starts below the
 * toolbar, and also below the status bar in dark mode.
 */
package com.oppo.store.setting

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearToolbar
import com.oppo.store.app.BaseActivity
import com.oppo.store.own.R
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.navigationbar.SystemUiHelper

abstract class BasePreferenceActivity : BaseActivity() {
    private lateinit var settingLayout: FrameLayout

    /**
     * Called once per onCreate; the returned fragment replaces whatever the frame holds.
     */
    abstract fun getFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_preference)
        val fragment = getFragment()
        settingLayout = findViewById(R.id.base_preference_frame_layout)
        supportFragmentManager.beginTransaction().replace(settingLayout.id, fragment).commit()
    }

    override fun onInitToolBar(appBar: NearAppBarLayout?, toolbar: NearToolbar) {
        super.onInitToolBar(appBar, toolbar)
        if (getConstraintLayout() != null) {
            getConstraintLayout().visibility = View.GONE
        }
        var height = 0
        // Only in this branch is the frame pushed down further, by DisplayUtil.getStatusBarHeight(this); otherwise
        // height stays 0 and the app bar padding is cleared.
        if (NearDarkModeUtil.isDarkModeEnabled(this)) {
            height = DisplayUtil.getStatusBarHeight(this)
            SystemUiHelper.setStatusBarLightMode(!NearDarkModeUtil.isDarkModeEnabled(this), this)
        } else {
            if (getAppBar() != null) {
                getAppBar().setPadding(
                        0, 0, 0, 0
                )
            }
        }
        // Top padding is the toolbar's measured height plus height. With a 168 px toolbar and a 72
        // px status bar that gives 240 in dark mode and 168 otherwise; a toolbar that has not been
        // measured contributes 0.
        settingLayout.setPadding(
                settingLayout.paddingLeft,
                toolbar.measuredHeight + height,
                settingLayout.paddingRight,
                settingLayout.paddingBottom
        )
    }

    override fun isNeedColorAppBar(): Boolean {
        return true
    }

}
