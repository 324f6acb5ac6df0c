/*
 * Renders one bottom-navigation tab: a Lottie icon above a text label, or beside it on big
 * screens, with a red-dot badge and a recommend image that can cover the whole tab. Callers set
 * tabIndex, then pass a BottomNavigationTabBean to bindTabBean. That method picks an animation
 * JSON by tab, scroll-to-top state and the result of COUIDarkModeUtil.b, fills in missing text and
 * colors, sizes the icon, and loads the animation from a URL or a local name. setSelectedTab
 * colors the label and plays or rewinds the icon; loading re-applies it on request. Later calls
 * change the stored mBean and redo the layout.
 */
package com.oppo.store.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.bean.BottomNavigationTabBean
import com.oppo.store.config.MainTabConfigViewModel
import com.oppo.store.main.databinding.MainBottomNavigationTabLayoutBinding
import com.oppo.store.pay.presenter.MainPresenter
import com.oppo.store.util.MainThirdDynamicTabHelper

class OppoStoreBottomTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: MainBottomNavigationTabLayoutBinding? =
        MainBottomNavigationTabLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Drives the default label, the default animation, the scroll-to-top handling (index 0) and
     * the recommend handling (index 2), so it must be set before bindTabBean.
     */
    var tabIndex: Int = 0
    private var selectTextColor: String? = null
    private var unSelectTextColor: String? = null
    private var selectDarkTextColor: String? = null
    private var unSelectDarkTextColor: String? = null
    /**
     * Remembered so refreshTabIfNeeded can re-apply the same selection state after a new animation
     * has been loaded.
     */
    private var selected = false
    /**
     * Copied from the bean on each bind, then forced to false by getDefaultLottieJson whenever a
     * local fallback is chosen, so an empty JSON is never fetched as a URL.
     */
    private var netData = false
    private var tabText: String? = ""
    private var hasRecommendIcon = false
    /**
     * Snapshot taken by saveScrollToTop and restored by updateSelection when the home tab is
     * selected again.
     */
    private var wasScrollToTop = false
    private var bigScreen = false
    private var darkColorFilter: PorterDuffColorFilter? = null
    private var lightColorFilter: PorterDuffColorFilter? = null
    /**
     * Kept between calls: red-dot, recommend and scroll-to-top updates change this same object and
     * then redo the layout from it.
     */
    var mBean: BottomNavigationTabBean? = null
    private var lottieFilterAdded: Boolean = false
    /**
     * Raised by every bindTabBean. A network callback only applies if its captured value still
     * matches, so a slow download cannot overwrite a newer bind.
     */
    private var lottieLoadToken: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Rebinds only when the flag actually changes, which avoids reloading the home animation on
     * every scroll event.
     */
    fun setHomePageScrollTopIcon(showHomeScrollTop: Boolean) {
        mBean?.let {
            if (it.isScrollToTop != showHomeScrollTop) {
                it.isScrollToTop = showHomeScrollTop
                bindTabBean(it)
            }
        }
    }

    fun setRecommendClickListener(listener: OnClickListener) {
        binding?.recommendImage?.setOnClickListener(listener)
    }

    /**
     * Turns this view into the tab at index 3 with a fixed label; if the bean has no JSON, the
     * rebind falls back to the local animation for index 3.
     */
    fun switchToServiceTab() {
        tabIndex = 3
        mBean?.let {
            it.tabIndex = 3
            it.tabText = "服务"
            bindTabBean(it)
        }
    }

    fun bindTabBean(
        bottomBean: BottomNavigationTabBean,
        isNeedRefreshTab: Boolean = true,
        isFromNetWork: Boolean = false
    ) {
        if (mBean != bottomBean) {
            mBean = bottomBean
        }
        var json: String? = null
        // Only the home tab (index 0) has scroll-to-top variants; every other tab chooses just
        // between the dark and light JSON fields, according to COUIDarkModeUtil.b.
        if (tabIndex == 0) {
            json = if (bottomBean.isScrollToTop) {
                if (COUIDarkModeUtil.b(context)) {
                    bottomBean.scrollDarkLottieJson
                } else {
                    bottomBean.scrollLottieJson
                }
            } else {
                if (COUIDarkModeUtil.b(context)) {
                    bottomBean.lottieDarkJson
                } else {
                    bottomBean.lottieJson
                }
            }
        } else {
            json = if (COUIDarkModeUtil.b(context)) {
                bottomBean.lottieDarkJson
            } else {
                bottomBean.lottieJson
            }
        }
        tabText = bottomBean.tabText
        netData = bottomBean.isNetData
        selectTextColor = bottomBean.selectTextColor
        unSelectTextColor = bottomBean.unSelectTextColor
        selectDarkTextColor = bottomBean.selectDarkTextColor
        unSelectDarkTextColor = bottomBean.unSelectDarkTextColor
        // A missing or empty JSON falls back to a local name. That call also clears netData, so
        // the local-load branch below is taken.
        if (json.isNullOrEmpty()) {
            json = getDefaultLottieJson(bottomBean.isScrollToTop)
        }
        // Defaults are filled after copying from the bean, so an empty label or color in the bean
        // gets its tab-specific or configured value.
        initDefaultValues()
        updateIconLayout()
        binding?.tabName?.text = tabText
        // A network-triggered bind starts the icon fully transparent; loadLottie then fades it to
        // opaque over 500 ms.
        if (isFromNetWork) {
            binding?.tabLottieView?.alpha = 0f
        } else {
            binding?.tabLottieView?.alpha = 1f
        }
        // Example: bind A gets token 1 and starts a download, then bind B gets token 2. When A's
        // listener fires, 1 != 2, so A's result is dropped.
        val loadToken = ++lottieLoadToken
        if (netData) {
            // 网络动画加载失败时回退到本地默认动画
            LottieCompositionFactory.fromUrl(context, json)
                .addFailureListener {
                    if (loadToken == lottieLoadToken) {
                        // On failure the tab falls back to the local default for its index and
                        // scroll state, loaded by name rather than by URL.
                        loadLottie(
                            isFromNetWork,
                            getDefaultLottieJson(bottomBean.isScrollToTop),
                            isNeedRefreshTab,
                            false
                        )
                    }
                }
                .addListener {
                    if (loadToken == lottieLoadToken) {
                        // Once the composition has downloaded, the same URL is handed to the view,
                        // so the view loads it a second time.
                        loadLottie(isFromNetWork, json, isNeedRefreshTab, true)
                    }
                }
        } else {
            loadLottie(isFromNetWork, json, isNeedRefreshTab, false)
        }
    }

    fun setSelectedTab(selected: Boolean) {
        this.selected = selected
        if (selected) showSelectedState() else showUnselectedState()
    }

    private fun showSelectedState() {
        binding?.let { _binding ->
            val theme =
                COUIDarkModeUtil.b(context)
            // If the stored color string fails to parse, the configured color for the same theme
            // is parsed instead; that second parse is not guarded.
            val colorValue = try {
                val colorStr = if (theme) selectDarkTextColor else selectTextColor
                Color.parseColor(colorStr)
            } catch (e: Exception) {
                if (theme) {
                    val c = getConfigColor("BOTTOM_NAVIGATION_SELECT_DARK_COLOR")
                    Color.parseColor(c)
                } else {
                    val c = getConfigColor("BOTTOM_NAVIGATION_SELECT_COLOR")
                    Color.parseColor(c)
                }
            }
            _binding.tabName.setTextColor(colorValue)
            _binding.tabLottieView.cancelAnimation()
            // Restarting from a cancelled state makes the icon animation play from the beginning
            // each time the tab is selected.
            _binding.tabLottieView.playAnimation()
        }
    }

    private fun showUnselectedState() {
        binding?.let { _binding ->
            val theme =
                COUIDarkModeUtil.b(context)
            val colorValue = try {
                val colorStr = if (theme) unSelectDarkTextColor else unSelectTextColor
                Color.parseColor(colorStr)
            } catch (e: Exception) {
                if (theme) {
                    val c = getConfigColor("BOTTOM_NAVIGATION_UNSELECT_DARK_COLOR")
                    Color.parseColor(c)
                } else {
                    val c = getConfigColor("BOTTOM_NAVIGATION_UNSELECT_COLOR")
                    Color.parseColor(c)
                }
            }
            _binding.tabName.setTextColor(colorValue)
            _binding.tabLottieView.cancelAnimation()
            // Unselected tabs show the first frame of their animation.
            _binding.tabLottieView.setProgress(0f)
        }
    }

    /**
     * Each color pair is filled only when its light value is empty. So a bean that has a light
     * color but no dark color keeps an empty dark string, and showSelectedState or
     * showUnselectedState then falls back to the configured color.
     */
    private fun initDefaultValues() {
        if (tabText.isNullOrEmpty()) {
            when (tabIndex) {
                1 -> tabText = "分类"
                2 -> tabText = MainThirdDynamicTabHelper.getTabTitle()
                3 -> tabText = "服务"
                4 -> tabText = "我的"
                else -> tabText = "首页"
            }
        }

        if (selectTextColor.isNullOrEmpty()) {
            selectTextColor = getConfigColor("BOTTOM_NAVIGATION_SELECT_COLOR")
            selectDarkTextColor = getConfigColor("BOTTOM_NAVIGATION_SELECT_DARK_COLOR")
        }

        if (unSelectTextColor.isNullOrEmpty()) {
            unSelectTextColor = getConfigColor("BOTTOM_NAVIGATION_UNSELECT_COLOR")
            unSelectDarkTextColor = getConfigColor("BOTTOM_NAVIGATION_UNSELECT_DARK_COLOR")
        }
    }

    /**
     * The new text is stored in the bean, but updateIconLayout only shows the red dot when the
     * icon type is 1 and there is no recommend icon URL.
     */
    fun updateRedDot(redDot: String) {
        binding?.let {
            mBean?.redDotText = redDot
            mBean?.let {
                updateIconLayout()
            }
        }
    }

    fun updateRecommend(reDotRecommendId: Int, iconUrl: String?, redDot: String?, jumpUrl: String?, iconReportDataBean: SensorsBean? = null) {
        // Recommend data is taken only by the tab at index 2; any other tab ignores the call.
        if (binding == null || tabIndex != 2) {
            return
        }
        mBean?.recommendIconUrl = iconUrl
        mBean?.recommendJumpUrl = jumpUrl
        mBean?.recommendId = reDotRecommendId
        mBean?.recommendReportDataBean = iconReportDataBean
        // A null red-dot text becomes an empty string, which hides the dot in updateIconLayout.
        updateRedDot(redDot ?: "")
    }

    /**
     * Returns false when it handled the home tab itself by rebinding; returns true when the caller
     * must apply the selection, which happens for other tabs or when there is no bean. On
     * deselection, a saved scroll-to-top icon is switched back to the normal home icon. On
     * reselection, the state captured by saveScrollToTop comes back.
     */
    fun updateSelection(isSelect: Boolean, isNeedRefreshTab: Boolean): Boolean {
        if (tabIndex == 0) {
            mBean?.let { bean ->
                if (isSelect) {
                    bean.isScrollToTop = wasScrollToTop
                } else {
                    if (wasScrollToTop) {
                        bean.isScrollToTop = false
                    }
                }
                selected = isSelect
                bindTabBean(bean, isNeedRefreshTab)
                return false
            }
        }
        return true
    }

    /**
     * Both layouts replace the icon's layout params with a fixed 24 dp size. When this is called
     * after a bind, the size chosen by updateIconLayout is lost until the next bind.
     */
    fun setBigScreen(bigScreen: Boolean = false) {
        this.bigScreen = bigScreen
        if (bigScreen) {
            applyBigScreenLayout()
        } else {
            applyNormalLayout()
        }
    }

    private fun updateIconLayout() {
        val lottieParams = binding?.tabLottieView?.layoutParams as? LayoutParams
        val iconType: Int
        val bean = mBean
        // While the home tab shows scroll-to-top, the scroll icon type sets the size; otherwise
        // the normal type does, and type 0 is used when there is no bean.
        if (bean!=null && bean.isScrollToTop) {
            iconType = bean.iconScrollTopType
        } else {
            iconType = bean?.iconType?:0
        }
        // Example: type 2 gives 32 dp, type 3 gives 40 dp, and types 0, 1 and any other value give
        // 24 dp, each converted to pixels.
        val iconSize = when (iconType) {
            2 -> { // 中
                DisplayUtil.dip2px(32f)
            }

            3 -> { // 大
                DisplayUtil.dip2px(40f)
            }

            else -> { // 小
                DisplayUtil.dip2px(24f)
            }
        }
        if (lottieParams != null) {
            lottieParams.width = iconSize
            lottieParams.height = iconSize
            binding?.tabLottieView?.layoutParams = lottieParams
        }

        val redDotLayoutParams = binding?.redDot?.layoutParams as? LayoutParams
        redDotLayoutParams?.apply {
            // The badge's start margin depends on the icon type and on bigScreen. Big screens
            // place it closer for the larger icons: 10 dp vs 18 dp for type 2, 16 dp vs 18 dp for
            // type 3.
            marginStart = when (iconType) {
                2 -> {
                    if (bigScreen) {
                        DisplayUtil.dip2px(10f)
                    } else {
                        DisplayUtil.dip2px(18f)
                    }
                }

                3 -> {
                    if (bigScreen) {
                        DisplayUtil.dip2px(16f)
                    } else {
                        DisplayUtil.dip2px(18f)
                    }
                }

                else -> {
                    DisplayUtil.dip2px(14f)
                }
            }
            bottomMargin = if (bigScreen) {
                DisplayUtil.dip2px(20f)
            } else {
                DisplayUtil.dip2px(16f)
            }

            binding?.redDot?.layoutParams = this
        }

        // Only type 1 can show a badge or a recommend image. A non-empty recommend URL hides the
        // label, the icon and the dot and shows the loaded image; without a URL the dot follows
        // redDotText. Every other type hides the dot.
        when (iconType) {
            1 -> {
                val url = mBean?.recommendIconUrl
                hasRecommendIcon = !url.isNullOrEmpty()
                if (hasRecommendIcon) {
                    binding?.recommendImage?.visibility = View.VISIBLE
                    binding?.redDot?.visibility = View.INVISIBLE
                    binding?.tabLottieView?.visibility = View.INVISIBLE
                    binding?.tabName?.visibility = View.INVISIBLE
                    binding?.recommendImage?.let { ImageLoader.load(mBean?.recommendIconUrl, it) }
                } else {
                    binding?.recommendImage?.visibility = View.GONE
                    binding?.tabLottieView?.visibility = View.VISIBLE
                    binding?.tabName?.visibility = View.VISIBLE
                    if (mBean?.redDotText.isNullOrEmpty()) {
                        binding?.redDot?.visibility = View.INVISIBLE
                    } else {
                        binding?.redDot?.visibility = View.VISIBLE
                        binding?.redDot?.text = mBean?.redDotText
                    }
                }
            }

            else -> {
                binding?.recommendImage?.visibility = View.GONE
                binding?.tabLottieView?.visibility = View.VISIBLE
                binding?.tabName?.visibility = View.VISIBLE
                binding?.redDot?.visibility = View.INVISIBLE
            }
        }
    }

    private fun applyBigScreenLayout() {
        binding?.let { _binding ->
            val tabNameLayoutParams = LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                // The icon and the label point at each other, which forms a horizontal chain.
                // CHAIN_PACKED centers the pair as one group, with the icon on the left.
                startToEnd = _binding.tabLottieView.id
                endToEnd = LayoutParams.PARENT_ID
                marginStart = DisplayUtil.dip2px(8f)
            }
            _binding.tabName.layoutParams = tabNameLayoutParams

            val size = DisplayUtil.dip2px(24f)

            val lottieViewLayoutParams = LayoutParams(size, size).apply {
                startToStart = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                endToStart = _binding.tabName.id
                horizontalChainStyle = LayoutParams.CHAIN_PACKED
            }

            _binding.tabLottieView.layoutParams = lottieViewLayoutParams

            // redDotRefer is an invisible anchor that copies the icon's bounds. The badge is
            // positioned against it, not against the icon, whose size updateIconLayout can change.
            val redViewLayoutParams = LayoutParams(size, size).apply {
                startToStart = _binding.tabLottieView.id
                bottomToBottom = _binding.tabLottieView.id
                endToEnd = _binding.tabLottieView.id
                topToTop = _binding.tabLottieView.id
            }
            _binding.redDotRefer.layoutParams = redViewLayoutParams

            val redDotLayoutParams = LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = _binding.redDotRefer.id
                startToStart = _binding.redDotRefer.id
                marginStart = DisplayUtil.dip2px(14f)
                bottomMargin = DisplayUtil.dip2px(16f)
            }
            _binding.redDot.layoutParams = redDotLayoutParams

            val recommendSize = DisplayUtil.dip2px(54f)
            val recommendLayoutParams = LayoutParams(
                recommendSize,
                recommendSize
            ).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomMargin = DisplayUtil.dip2px(9f)
            }
            _binding.recommendImage.layoutParams = recommendLayoutParams
        }
    }

    /**
     * 应用普通布局
     */
    private fun applyNormalLayout() {
        binding?.let { _binding ->
            // 底部TabName布局
            val tabNameLayoutParams = LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomMargin = DisplayUtil.dip2px(8f)
            }
            _binding.tabName.layoutParams = tabNameLayoutParams

            val size = DisplayUtil.dip2px(24f)

            val lottieViewLayoutParams = LayoutParams(size, size).apply {
                // In the normal layout the icon and its anchor sit 1 dp above the label, and the
                // label is pinned 8 dp above the tab's bottom.
                bottomToTop = _binding.tabName.id
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomMargin = DisplayUtil.dip2px(1f)
            }
            _binding.tabLottieView.layoutParams = lottieViewLayoutParams

            val redViewLayoutParams = LayoutParams(size, size).apply {
                bottomToTop = _binding.tabName.id
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                bottomMargin = DisplayUtil.dip2px(1f)
            }
            _binding.redDotRefer.layoutParams = redViewLayoutParams

            val redDotLayoutParams = LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = _binding.redDotRefer.id
                startToStart = _binding.redDotRefer.id
                marginStart = DisplayUtil.dip2px(14f)
                bottomMargin = DisplayUtil.dip2px(16f)
            }
            _binding.redDot.layoutParams = redDotLayoutParams

            val recommendSize = DisplayUtil.dip2px(54f)
            val recommendLayoutParams = LayoutParams(
                recommendSize,
                recommendSize
            ).apply {
                // The recommend image is aligned to the label's bottom, so at 54 dp it covers the
                // icon-and-label area it replaces.
                bottomToBottom = _binding.tabName.id
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            _binding.recommendImage.layoutParams = recommendLayoutParams
        }
    }

    private fun refreshTabIfNeeded(isNeedRefreshTab: Boolean) {
        if (isNeedRefreshTab) {
            setSelectedTab(selected)
        }
    }

    /**
     * The key only chooses the fallback passed to MainTabConfigViewModel.getStringConfig. Any key
     * outside the first three gets the unselected light default.
     */
    private fun getConfigColor(key: String): String {
        val defaultValue: String
        when (key) {
            "BOTTOM_NAVIGATION_SELECT_COLOR",
            "BOTTOM_NAVIGATION_SELECT_DARK_COLOR" -> {
                defaultValue = "#F63434"
            }

            "BOTTOM_NAVIGATION_UNSELECT_DARK_COLOR" -> {
                defaultValue = "#999999"
            }

            else -> { // BOTTOM_NAVIGATION_UNSELECT_COLOR
                defaultValue = "#666666"
            }
        }
        return MainTabConfigViewModel.getStringConfig(key, defaultValue)
    }

    /**
     * Side effect: clears netData, so a caller that uses this result loads it as a local animation
     * name.
     */
    private fun getDefaultLottieJson(isHomeScrollToTop: Boolean): String {
        netData = false
        val theme: Boolean = COUIDarkModeUtil.b(context)
        return when (tabIndex) {
            1 -> MainPresenter.getTabLottieName(1, false, theme)
            // Tab 2's local animation also depends on MainThirdDynamicTabHelper.isMemberTab.
            2 -> MainPresenter.getTabLottieName(2, MainThirdDynamicTabHelper.isMemberTab, theme)
            3 -> MainPresenter.getTabLottieName(3, false, theme)
            4 -> MainPresenter.getTabLottieName(4, false, theme)
            // Indexes outside 0..4 get the home animation without scroll-to-top.
            0 -> MainPresenter.getHomeLottieName(isHomeScrollToTop, theme)
            else -> MainPresenter.getHomeLottieName(false, theme)
        }
    }

    /**
     * Appends the id to a comma-terminated list in preferences, e.g. "" becomes "12," and then
     * "12,34,". Calling it again appends the same id again.
     */
    fun saveRecommendIds() {
        val id = mBean?.recommendId ?: return
        val ids = SpUtil.getString(
            "key_bottom_navigation_recommend_ids", ""
        )
        SpUtil.putString(
            "key_bottom_navigation_recommend_ids",
            "$ids$id,"
        )
    }

    fun clearRecommendData() {
        mBean?.recommendIconUrl = ""
        mBean?.recommendReportDataBean = null
        mBean?.redDotText = ""
        updateIconLayout()
    }

    /**
     * The callback receives the jump URL and report bean before clearRecommendData empties them;
     * reversing the order would hand it a null report bean. The jump URL is not cleared.
     */
    fun handleRecommendClick(callbackInvoke: (jumpUrl: String?, reportDataBean: SensorsBean?) -> Unit) {
        val bean = mBean ?: return
        saveRecommendIds()
        callbackInvoke.invoke(bean.recommendJumpUrl, bean.recommendReportDataBean)
        clearRecommendData()
    }

    fun stopAnimation() {
        binding?.tabLottieView?.cancelAnimation()
        // cancelAnimation stops the Lottie playback; clearAnimation removes any view animation
        // attached to the Lottie view.
        binding?.tabLottieView?.clearAnimation()
    }

    /**
     * Must be called before updateSelection(false) on the home tab; otherwise a later reselection
     * restores a stale or false value.
     */
    fun saveScrollToTop() {
        if (tabIndex == 0) {
            wasScrollToTop = mBean?.isScrollToTop ?: false
        }
    }

    private fun loadLottie(
        isFromNetWork: Boolean,
        json: String?,
        isNeedRefreshTab: Boolean,
        isNet: Boolean
    ) {
        animateFadeIn(isFromNetWork)
        if (isNet) {
            binding?.tabLottieView?.setAnimationFromUrl(json)
        } else {
            // Non-network JSON is used as a local animation name, not as raw JSON text.
            binding?.tabLottieView?.setAnimation(json)
        }
        // Re-applying the selection after setting a new animation makes a selected tab play it and
        // leaves an unselected tab on frame 0.
        refreshTabIfNeeded(isNeedRefreshTab)
    }

    private fun animateFadeIn(isFromNetWork: Boolean) {
        if (!isFromNetWork) {
            return
        }
        val alphaAnimator = ObjectAnimator.ofFloat(
            binding?.tabLottieView, "alpha",
            0f, 1f
        )
        alphaAnimator.duration = 500
        alphaAnimator.start()
    }

    /**
     * 为 Lottie 动画添加主题取色：深色模式为白色，否则为黑色。
     * 仅首次调用时添加，避免重复添加。
     */
    private fun bindLottieFilter() {
        binding?.let { _binding ->
            if (lottieFilterAdded) return
            val filterKeyPath = KeyPath("")
            // The lambda runs each time Lottie asks for the property, so the filter follows
            // COUIDarkModeUtil.b at that moment; each theme's filter is created once and then
            // reused.
            _binding.tabLottieView.addValueCallback(filterKeyPath, LottieProperty.COLOR_FILTER) {
                if (COUIDarkModeUtil.b(context)) {
                    darkColorFilter
                        ?: PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP).also {
                            darkColorFilter = it
                        }
                } else {
                    lightColorFilter
                        ?: PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP).also {
                            lightColorFilter = it
                        }
                }
            }
            lottieFilterAdded = true
        }
    }
}
