/*
 * Hosts the live-room list screen. On creation it makes the navigation bar transparent on Android
 * 10 and later. It places a LivesListFragment into the fragment_content container and passes it a
 * copy of the launching intent's extras. It also restyles the app bar toolbar and pads the
 * container at the top by the toolbar height plus the status bar height, so the list starts below
 * both.
 */
package com.heytap.store.business.livevideo

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.util.isDarkMode
import com.heytap.store.base.widget.databinding.ViewBindingAdapter
import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityLiveListBinding
import com.heytap.store.business.livevideo.viewmodel.LivesListViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SystemUIUtils

@Route(path = "/live/live_list")
class LivesListActivity : StoreBaseActivity<LivesListViewModel, PfLivevideoActivityLiveListBinding>() {

    override fun getLayoutId(): Int = R.layout.pf_livevideo_activity_live_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 29 and later, the layout may extend behind a transparent navigation bar, and the
        // stable flag keeps the reported insets constant while system bars change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.navigationBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
    }

    override fun onCreateActivityFragment() {
        val fragment = LivesListFragment()
        val bundle = Bundle()
        // Arguments are attached only when extras exist; without extras the fragment has no
        // arguments, and its streamId falls back to an empty string.
        if (intent.extras != null) {
            bundle.putAll(intent.extras)
            fragment.arguments = bundle
        }
        FragmentUtils.addFragment(supportFragmentManager, fragment, R.id.fragment_content)
    }

    override fun onInitToolBar(appBarlayout: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appBarlayout, toolbar)
        // Hides the baseToolbarLayout view of the base action bar binding when that binding
        // exists; the toolbar passed in is configured separately below.
        val toolbarId = actionBarView?.dataBinding?.baseToolbarLayout
        toolbarId?.visibility = View.GONE

        // A zero start inset after the navigation icon lets the fixed title sit right next to the
        // icon.
        toolbar?.contentInsetStartWithNavigation = 0
        toolbar?.title = "更多直播"

        // Remove the padding of the toolbar title view
        toolbar?.let {
            // Scans the toolbar's children for the view with the base toolbar_title id and clears
            // its padding on all sides.
            val childCount = it.childCount
            for (index in 0..childCount) {
                val child = it.getChildAt(index)
                if (child?.id == com.heytap.store.base.core.R.id.toolbar_title) {
                    child.setPadding(0, 0, 0, 0)
                }
            }
        }
        isDarkMode(this)
        // Zero elevation removes the app bar's shadow.
        appBarlayout?.elevation = 0f
        val contentLayout = findViewById<ViewGroup>(R.id.fragment_content)
        // Only the top padding is supplied: for example, a 56 px toolbar and a 24 px status bar
        // give 80 px.
        ViewBindingAdapter.bindPadding(contentLayout, null,
            resolveToolbarHeight(this) + SystemUIUtils.getStatusBarHeight(), null, null)
    }

    override fun createViewModel(): LivesListViewModel {
        return LivesListViewModel()
    }

    /**
     * Uses the real toolbar height when the context is a StoreBaseActivity that has a toolbar, and
     * otherwise the default height dimension; a null context gives 0. A toolbar that has not been
     * laid out yet reports a height of 0.
     */
    fun resolveToolbarHeight(ctx: Context?): Int {
        (ctx as? StoreBaseActivity<*, *>)?.getToolbar()?.let { return it.height }
        return ctx?.resources?.getDimensionPixelSize(R.dimen.pf_livevideo_toolbar_default_height) ?: 0
    }

    /**
     * The activity requests an app bar but no loading view of its own; the fragment enables its
     * own loading view.
     */
    override fun getNeedAppBar(): Boolean {
        return true
    }

    override fun getNeedLoadingView(): Boolean {
        return false
    }
}
