/*
 * Base fragment for a user-center screen that shows a collapsing header above a three-tab pager.
 * initView fills tabList, styles the toolbar, registers the app bar offset listener and links the
 * tab layout to the ViewPager, giving each tab a view with a small and a large label. On each
 * scroll offset, onAppBarOffsetChanged sets the shared collapsed flag and the toolbar background
 * alpha, then calls setToolbarVisibility, which reads collapsed to tint the back icon, show or
 * hide iconToolbar and userNickName, and switch the status bar icon style. loadBlurredBackground
 * loads one image, blurs it and sets it on the header's blur view. initView must run before
 * anything reads tabList, and subclasses may override initView and setToolbarVisibility.
 */
package com.oppo.community.feature.usercenter.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.getResColor
import com.oppo.community.core.common.utils.getResDrawable
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.windowInsetsControllerOf
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.util.BlurBitmap
import com.oppo.community.core.service.widget.tablayout.UserCenterTabLayout
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean
import com.oppo.community.feature.usercenter.databinding.UserCenterNewLoginFragmentBinding
import com.oppo.community.feature.usercenter.viewmodel.UserCenterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

open class BaseUserFragment: BusinessFragment<UserCenterNewLoginFragmentBinding>() {

    companion object {

        /**
         * Tab indexes follow the order of tabList built in initView.
         */
        const val TAB_UPDATE_INDEX = 0

        const val TAB_COLLECT_INDEX = 1

        const val TAB_PRAISED_INDEX = 2

        /**
         * Scroll distance in pixels over which the toolbar background fades from transparent to
         * opaque.
         */
        const val SCROLL_FADE_DISTANCE = 266f

    }

    /**
     * Set only in initView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tabList: List<String>

    var userInfo: UserInfoBean? = null

    /**
     * Written by onAppBarOffsetChanged and read by setToolbarVisibility to choose the toolbar
     * style.
     */
    var collapsed = false

    var callback: (() -> Unit)? = null


    val viewModel by viewModel<UserCenterViewModel>()

    /**
     * Cleared on the first loadBlurredBackground call, before the image arrives, so later calls
     * return even if that load fails.
     */
    private var backgroundPending = true //开启模糊背景效果的标识，控制只触发一次

    var enabled: Boolean = true

    //创建Tab的自定义View
    private fun createTabView(pos: Int): View {
        val rootView = LayoutInflater.from(requireContext()).inflate(R.layout.user_center_tab_layout_login, null)

        val tv_small = rootView.findViewById<TextView>(R.id.tab_tv_small)
        val tv_large = rootView.findViewById<TextView>(R.id.tab_tv_large)
        tv_small.text = tabList[pos]
        tv_large.text = tabList[pos]

        // Only the first tab starts with its large label shown; after that the selection listener
        // in initView swaps the labels.
        if (pos == TAB_UPDATE_INDEX) {
            tv_small.visibility =  View.INVISIBLE
            tv_large.visibility =  View.VISIBLE
        } else {
            tv_small.visibility = View.VISIBLE
            tv_large.visibility = View.INVISIBLE
        }

        return rootView
    }

    //点击导航返回事件
    private fun onNavigationBackClick(view: View) {
        activity?.finish()
    }

    //监听AppBar滑动偏移量
    private fun onAppBarOffsetChanged(
            binding: UserCenterNewLoginFragmentBinding,
            appBarLayout: AppBarLayout,
            verticalOffset: Int
    ) {
        // Branch order matters: with totalScrollRange 500, offset -133 gives fraction 0.5, so
        // collapsed stays false (not above 0.5) and alpha is 127; offset -300 passes 266 without
        // reaching 500, so the else branch sets alpha 255. If totalScrollRange is below 266, the
        // second branch makes full collapse win first.
        when {
            verticalOffset == 0 -> {
                //展开状态
                collapsed = false
                //背景透明
                binding.toolbar.background.alpha = 0
            }
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                //折叠状态
                collapsed = true
                //背景不透明
                binding.toolbar.background.alpha = 255
            }
            abs(verticalOffset) < SCROLL_FADE_DISTANCE -> {
                //滑动过程
                val fraction = abs(verticalOffset) / SCROLL_FADE_DISTANCE
                collapsed = fraction > 0.5F
                //根据滑动距离设置背景alpha
                binding.toolbar.background?.alpha = (255 * fraction).toInt()
            }
            else -> {
                //折叠状态
                collapsed = true
                //背景不透明
                binding.toolbar.background.alpha = 255
            }
        }
        // Runs on every offset callback, so the toolbar style follows each change of collapsed.
        setToolbarVisibility()
    }

    /**
     * 加载模糊背景图片
     */
    fun loadBlurredBackground(url: String) {
        if (!backgroundPending) return
        backgroundPending = false
        // The request uses the application context rather than the fragment, so it can finish
        // after the fragment is detached; the isAdded check below guards that case.
        Glide.with(appContext())
            .asBitmap()
            .load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (isAdded) {
                        val item = BlurBitmap().apply {
                            radius = 18f
                            scaleRatio = 0.05f
                        }
                        // The loaded bitmap goes through scaleTo600 and blurScaled, with the
                        // radius and scale ratio set just above.
                        val clearBitmap = item.scaleTo600(resource)
                        val blurBitmap = item.blurScaled(ContextGetterUtils.getAppContext(), clearBitmap)
                        binding.header.blurView.setImageBitmap(blurBitmap)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * 更新顶部部分View可见性
     */
    open fun setToolbarVisibility() {
        if (collapsed) {
            //状态栏颜色随主题变化而变化。
            if (ContextGetterUtils.getAppContext().isDarkMode()) {
                binding.toolbar.tintNavigationIconDrawable(Color.WHITE)
            } else {
                binding.toolbar.tintNavigationIconDrawable(Color.BLACK)
            }
            binding.iconToolbar.visibility = View.VISIBLE
            binding.userNickName.visibility = View.VISIBLE

            // 亮色模式？
            val isLight = !ContextGetterUtils.getAppContext().isDarkMode()
            // Posted to the view's queue so the status bar change runs after the current pass;
            // nothing runs if the view or activity is already gone, and isLight is read before
            // posting.
            view?.post {
                activity?.apply {
                    window.decorView.windowInsetsControllerOf()?.isAppearanceLightStatusBars = isLight
                }
            }
        } else {
            // 都是白色的文字
            binding.toolbar.tintNavigationIconDrawable(Color.WHITE)
            binding.iconToolbar.visibility = View.INVISIBLE
            binding.userNickName.visibility = View.INVISIBLE

            // While expanded, the status bar always gets light icons (false means not
            // light-status-bar style), matching the white navigation icon.
            view?.post {
                activity?.apply {
                    window.decorView.windowInsetsControllerOf()?.isAppearanceLightStatusBars = false
                }
            }
        }
    }

    open fun initView() {
        tabList = listOf(
                getString(R.string.user_update_text),
                getString(R.string.user_collect_text),
                getString(R.string.user_praised_text)
        )

        // ----- toolbar -----
        // toolbar头部标题去掉居中样式。
        binding.toolbar.setIsTitleCenterStyle(false)

        binding.toolbar.apply {

            // 设置监听
            setNavigationOnClickListener(::onNavigationBackClick)

            // This colour becomes the toolbar background drawable whose alpha
            // onAppBarOffsetChanged changes.
            setBackgroundColor(context.getResColor(com.oppo.community.core.service.R.color.community_color_f5f5f5))

            //设置返回
            setNavigationIcon(context.getResDrawable(R.drawable.user_center_ic_back_arrow))

            tintNavigationIconDrawable(Color.WHITE)
        }

        // ----- AppBarLayout -----
        binding.layoutAppbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            onAppBarOffsetChanged(binding, appBar, verticalOffset)
        })

        // ----- ViewPager -----
        binding.userViewpager.offscreenPageLimit = tabList.size

        // ----- TabLayout -----
        val tabLayout = binding.header.tabLayout
        // Custom views are set on the tabs present after this call; createTabView indexes tabList
        // by position, so it expects no more tabs than its three entries.
        tabLayout.setupWithViewPager(binding.userViewpager)
        (0 until tabLayout.tabCount).forEach { pos ->
            tabLayout.getTabAt(pos)?.customView = createTabView(pos)
        }
        tabLayout.addOnTabSelectedListener(object : UserCenterTabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: UserCenterTabLayout.Tab?) {}

            // The selected tab shows its large label; tabs without a custom view are skipped by
            // the safe calls.
            override fun onTabSelected(tab: UserCenterTabLayout.Tab?) {
                val customViewSmall = tab?.customView?.findViewById<TextView>(R.id.tab_tv_small)
                customViewSmall?.visibility = View.INVISIBLE
                val customViewLarge = tab?.customView?.findViewById<TextView>(R.id.tab_tv_large)
                customViewLarge?.visibility = View.VISIBLE
            }

            // The tab that loses selection goes back to its small label, the reverse of
            // onTabSelected.
            override fun onTabUnselected(tab: UserCenterTabLayout.Tab?) {
                val customViewSmall = tab?.customView?.findViewById<TextView>(R.id.tab_tv_small)
                customViewSmall?.visibility = View.VISIBLE
                val customViewLarge = tab?.customView?.findViewById<TextView>(R.id.tab_tv_large)
                customViewLarge?.visibility = View.INVISIBLE
            }
        })
    }

}
