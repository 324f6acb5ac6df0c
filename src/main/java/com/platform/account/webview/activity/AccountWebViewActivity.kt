/*
 * Hosts the account web content either as a bottom-sheet panel or as a full-screen fragment,
 * chosen by the is_panel extra, and hands the intent extras to the web fragment as its arguments.
 * The key_is_verify_or_teenage extra is read first in onCreate. In that mode the window styling
 * and the onFinishAll subscription are skipped, and activity results are forwarded to the added
 * fragments instead. Posting the value onFinishAll to the shared bus key finishes each observing
 * instance once its lifecycle is active.
 */
package com.platform.account.webview.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.theme.COUIThemeOverlay
import com.heytap.webpro.core.WebProActivity
import com.platform.account.webview.R
import com.platform.account.webview.fragment.AccountPanelWebViewFragment
import com.platform.account.webview.fragment.AccountWebViewFragment
import com.platform.account.webview.util.AcScreenUtils
import com.platform.account.webview.util.AccountLogUtil
import com.platform.account.webview.util.LiveEventBus
import com.platform.account.webview.util.TranslucentBarUtil
import com.platform.account.webview.util.Version

/**
 * WebView 用于加载 URL 地址的 Activity，包含 WebViewFragment
 */
class AccountWebViewActivity : WebProActivity() {
    /**
     * Set in onCreate from the intent. onActivityResult reads it to decide whether to forward
     * results.
     */
    private var mIsVerifyOrTeenage = false

    /**
     * A null fragment makes this a no-op, and args replace the fragment's arguments only when they
     * are non-null.
     */
    private fun showNewFragment(
        activity: FragmentActivity,
        fragment: Fragment?,
        containerId: Int,
        args: Bundle?,
        needAnim: Boolean
    ) {
        if (fragment != null) {
            if (args != null) {
                fragment.arguments = args
            }
            val transaction = activity.supportFragmentManager.beginTransaction()
            try {
                if (needAnim) {
                    // The slots are enter, exit, popEnter and popExit, so only the outgoing
                    // fragment and a popped fragment animate.
                    transaction.setCustomAnimations(
                        0,
                        R.anim.webview_slide_in_left,
                        0,
                        R.anim.webview_slide_out_right
                    )
                }
                // The back-stack entry lets Back reverse the replacement. commitAllowingStateLoss
                // lets the commit run even after state was saved, although the transaction may
                // then be missing after a restore.
                transaction.replace(containerId, fragment).addToBackStack(null)
                transaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                // Failures are printed and swallowed, which leaves the container unchanged.
                e.printStackTrace()
            }
        }
    }

    /**
     * 在实名认证或青少年模式下，把结果转发给已添加的 fragment
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Outside verify/teenage mode, results go only to the activity's own super handling.
        if (!mIsVerifyOrTeenage) {
            return
        }
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            // Fragments that are not currently added are skipped and logged.
            if (!fragment.isAdded) {
                AccountLogUtil.log(TAG, "not is Add")
                continue
            }
            // NavHostFragment 转发给其子 fragment
            if (fragment is NavHostFragment) {
                // For a NavHostFragment, the result goes to each fragment in its child manager
                // instead of to the host itself.
                for (childFragment in fragment.childFragmentManager.fragments) {
                    childFragment.onActivityResult(requestCode, resultCode, data)
                }
            } else {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIsVerifyOrTeenage = intent.getBooleanExtra("key_is_verify_or_teenage", false)
        // The transparent status bar, themed navigation bar and window background are applied only
        // outside verify/teenage mode.
        if (!mIsVerifyOrTeenage) {
            if (Version.supportsStatusBarColor()) {
                window.statusBarColor = Color.TRANSPARENT
            }
            if (Version.supportsNavigationBarColor()) {
                // This flag is needed for the window to draw the navigation bar color it is given.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window
                    .navigationBarColor = COUIContextUtil.a(
                    this,
                    R.attr.couiColorBackgroundWithCard
                )
            }
            window.setBackgroundDrawable(
                ColorDrawable(
                    COUIContextUtil.a(this, R.attr.couiColorBackgroundWithCard)
                )
            )
            TranslucentBarUtil.applyTranslucentBar(window, this)
        }
        COUIThemeOverlay.j().b(this)
        // 判断是否以 panel 方式显示
        val isPanel = intent.getBooleanExtra("is_panel", false)
        // Panel mode replaces the window background set above with a transparent drawable, so only
        // the sheet is visible.
        if (isPanel) {
            window.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.transparent
                )
            )
            // 使panel动画方式为设置的none
            setTheme(R.style.activity_noneAnimation)
            val panelFragment = AccountPanelWebViewFragment()
            val panel = COUIBottomSheetDialogFragment()
            // The sheet can't be cancelled or dragged away, and its inner fragment receives the
            // whole intent extras as arguments.
            panel.setCancelable(false)
            panel.setDraggable(false)
            panel.setMainPanelFragment(panelFragment)
            panelFragment.arguments = intent.extras
            panel.show(supportFragmentManager, "AccountWebViewFragment")
            // Sizing runs after show, so the panel height follows the screen class.
            AcScreenUtils.adjustPanelHeight(this, panel)
        } else {
            setContentView(R.layout.activity_layout_ac_webview)
            // This runs only on first creation, because after recreation the fragment manager
            // restores the existing fragment and adding another would stack a duplicate.
            if (savedInstanceState == null) {
                val intent = this.intent
                if (intent != null) {
                    val args = intent.extras
                    // Without extras no fragment is added and the container stays empty.
                    if (args != null) {
                        showNewFragment(
                            this,
                            AccountWebViewFragment(),
                            R.id.fragment_container_view,
                            args,
                            true
                        )
                    }
                }
            }
        }
        if (!mIsVerifyOrTeenage) {
            // The bus creates the entry on first request, so the observer attaches even if nothing
            // has been posted yet. Observing with this activity ties the subscription to its
            // lifecycle.
            val liveData: LiveData<Any?>? = LiveEventBus.getInstance().getLiveData("onFinishAll")
            liveData?.observe(this) { event ->
                if ("onFinishAll" == event) {
                    finish()
                }
            }
        }
    }

    companion object {
        private const val TAG = "AccountWebViewActivity"
    }
}
