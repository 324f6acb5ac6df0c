/*
 * Hosts a web page inside a panel whose top corners are rounded, plus a backdrop that closes the
 * live screen when tapped. On view creation the url is read from arguments, the container is
 * clipped to its outline, an inner browser fragment is added with that url, and the backdrop click
 * is bound, in that order. The companion shows or hides the activity's panel view with enter and
 * exit animations, and either creates the fragment or reattaches it with a new url.
 */
package com.heytap.store.business.livevideo

import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.business.livevideo.databinding.PfLivevideoCouponWebFragmentBinding
import com.heytap.store.business.livevideo.viewmodel.LiveRaffleViewModel
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.store.config.WebViewSwitchConfigViewModel
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.webview.WebBrowserFragment2

class CouponWebFragment: StoreBaseFragment<LiveRaffleViewModel, PfLivevideoCouponWebFragmentBinding>() {

    /**
     * Inner browser fragment; null until addWebFragment creates one, and the null check there
     * stops a second one from being added while this reference is set.
     */
    private var webFragment: Fragment? = null

    /**
     * Filled from arguments by initArgs, and set directly by the companion before a reattach;
     * handed to the inner browser fragment as its "url" argument.
     */
    var url: String? = null

    override val layoutId: Int = R.layout.pf_livevideo_coupon_web_fragment

    private fun initArgs() {
        val args = arguments ?: return
        url = args.getString("url")
        LogUtils.log("initArg", "coupon_url: $url")
    }

    override fun createViewModel(): LiveRaffleViewModel {
        return LiveRaffleViewModel()
    }

    override var needLoadingView: Boolean = false

    /**
     * Set true when the enter animation started by onWebFragmentVisibilityChange begins and false
     * when it ends; backdrop taps are ignored in between so the panel cannot close while it is
     * still appearing.
     */
    var clickBlocked = false

    private fun bindClickListener() {
        binding?.apply {
            binding?.bgClosed?.setOnClickListener {
                if (clickBlocked) return@setOnClickListener
                (context as? TCAudienceActivity)?.hideLiveScreen()
            }
        }
    }

    private fun addWebFragment() {
        if (webFragment == null) {
            // The browser implementation is chosen by
            // WebViewSwitchConfigViewModel.isRefactorEnabled() each time a fragment is built; only
            // WebBrowserFragment2 is told to hide its toolbar.
            val fragment: Fragment =
                if (WebViewSwitchConfigViewModel.isRefactorEnabled()) WebBrowserFragment2() else WebBrowserFragment()
            (fragment as? WebBrowserFragment2)?.setNoToolbar(true)
            val args = Bundle()
            args.putString("url", url)
            LogUtils.log("onWebFragmentCreated", "coupon_url: $url")
            fragment.arguments = args
            FragmentUtils.addFragment(childFragmentManager, fragment, R.id.fl_inner_web, false)
            webFragment = fragment
        }
    }

    private fun initView() {
        binding?.flInnerWeb?.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (view != null) {
                        // The outline reaches past the bottom edge, so only the top corners appear rounded
                        val radius = SizeUtils.dp2px(24f)
                        val leftOffset = 0
                        val topOffset = 0
                        val rightOffset = view.width
                        // Example: if 24dp comes out as 72px and the view is 1080x800, the rect is
                        // (0, 0, 1080, 872) with corner radius 72.
                        val bottomOffset = view.height + radius
                        outline?.setRoundRect(leftOffset, topOffset, rightOffset, bottomOffset.toInt(), radius.toFloat())
                    }
                }
            }
        }
        // Without clipToOutline the outline would only shape the shadow, and the web content would
        // still draw over the rounded corners.
        binding?.flInnerWeb?.clipToOutline = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgs()
        initView()
        addWebFragment()
        bindClickListener()
    }

    companion object {

        /**
         * Replaces the fragment's arguments with the given path and adds the fragment to the
         * activity's fl_ad_web container.
         */
        private fun attachWebFragment(path: String?, web: CouponWebFragment, act: AppCompatActivity) {
            val args = Bundle()
            args.putString("url", path)
            LogUtils.log("CouponWebFragment onWebFragmentVisibilityChange", "coupon_url: $path")
            web.arguments = args
            FragmentUtils.addFragment(act.supportFragmentManager, web, R.id.fl_ad_web, false)
        }

        /**
         * Returns the fragment the caller should keep: the reused or new one when showing, and the
         * passed one, possibly null, when hiding or when the view's context is not an
         * AppCompatActivity.
         */
        fun onWebFragmentVisibilityChange(
            adWebFragment: CouponWebFragment?,
            mAdWebView: View,
            url: String?,
            visibility: Int?
        ): CouponWebFragment? {
            val context = mAdWebView.context
            if (context !is AppCompatActivity){
                return adWebFragment
            }
            return if (visibility == View.VISIBLE) {
                (adWebFragment?.also { web ->
                    // Reuse the existing fragment: drop its inner web page and attach it again with the new url
                    web.url = url
                    // Clearing the reference lets addWebFragment build a fresh inner page with the
                    // new url when the view is created again.
                    web.webFragment = null
                    FragmentUtils.removeFragment(web)
                    attachWebFragment(url, web, context)
                } ?: CouponWebFragment().also { web ->
                    attachWebFragment(url, web, context)
                }).also { currentFragment ->
                    mAdWebView.visibility = View.VISIBLE
                    AnimationUtils.loadAnimation(context, com.oppo.store.webview.R.anim.anim_bottom_dialog_in).apply {
                        setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {
                                currentFragment.clickBlocked = true
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                currentFragment.clickBlocked = false
                            }

                            override fun onAnimationRepeat(animation: Animation?) {}
                        })
                    }.let { anim ->
                        mAdWebView.startAnimation(anim)
                    }
                }
            } else {
                mAdWebView.startAnimation(AnimationUtils.loadAnimation(context, com.oppo.store.webview.R.anim.anim_bottom_dialog_out))
                // The view is set to GONE right after its exit animation starts; the fragment
                // itself stays attached and is returned for reuse.
                mAdWebView.visibility = View.GONE
                adWebFragment
            }
        }
    }
}
