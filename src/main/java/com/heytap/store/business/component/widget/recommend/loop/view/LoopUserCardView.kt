/*
 * Shows a rounded, paged carousel of user cards and reports which user is on screen. setData
 * stores the list, lifecycle owner, listener and scroll callback, then builds a LoopUserAdapter
 * and sets up the banner and its circle indicator. updateData swaps a new list into the existing
 * banner, or builds the banner when no adapter exists yet. The view registers itself as the
 * page-change listener, so onPageSelected tracks currentPosition and hands the selected user to
 * scrolledCall.
 */
package com.heytap.store.business.component.widget.recommend.loop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import com.heytap.store.base.core.R
import com.heytap.store.base.widget.banner.indicator.CircleIndicator
import com.heytap.store.base.widget.banner.listener.OnPageChangeListener
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLoopUserCardViewBinding
import com.heytap.store.business.component.utils.setRectRadius
import com.heytap.store.business.component.widget.recommend.loop.adapter.LoopUserAdapter
import com.heytap.store.business.component.widget.recommend.loop.listener.ILoopUserListener
import com.heytap.store.business.component.widget.recommend.user.bean.UserBean
import com.heytap.store.platform.tools.SizeUtils

class LoopUserCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OnPageChangeListener {

    private var binding: PfHeytapBusinessWidgetLoopUserCardViewBinding? = null
    private var listener: ILoopUserListener? = null
    private var scrolledCall: ((Int, UserBean?) -> Unit)? = null
    private var adapter: LoopUserAdapter? = null
    private var userList: List<UserBean>? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Holds the last page index from onPageSelected; updateData restarts the banner from this
     * value plus one.
     */
    private var currentPosition = 0

    init {
        // Passing this with attach set to true makes the inflated layout a child of this view.
        binding = PfHeytapBusinessWidgetLoopUserCardViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    private fun initView() {
        binding?.root?.setRectRadius(SizeUtils.dpToPx(12))
    }

    private fun setupBanner() {
        binding?.let {
            // userList and listener must both be non-null here, so setData has to run before
            // updateData falls through to this call; otherwise the !! throws.
            adapter = LoopUserAdapter(userList!!, listener!!)
            it.widgetLoopUserCard.setAdapter(adapter!!)
                    .addBannerLifecycleObserver(lifecycleOwner)
                    .setIndicator(CircleIndicator(context))
            it.widgetLoopUserCard.indicatorConfig.setNormalColor(resources.getColor(R.color.oui_color_text_iconbg))
            it.widgetLoopUserCard.indicatorConfig.setSelectedColor(resources.getColor(R.color.oui_color_container12))
            it.widgetLoopUserCard.indicatorConfig.setNormalWidth(SizeUtils.dpToPx(6f))
            it.widgetLoopUserCard.indicatorConfig.setSelectedWidth(SizeUtils.dpToPx(6f))
            it.widgetLoopUserCard.indicatorConfig.setIndicatorSpace(SizeUtils.dpToPx(6f))
            // Registering this view is what routes page selections into onPageSelected below.
            it.widgetLoopUserCard.addOnPageChangeListener(this)
        }
    }

    fun setData(data: List<UserBean>, lifecycleOwner: LifecycleOwner? = null, listener: ILoopUserListener, scrolledCall: (Int, UserBean?) -> Unit) {
        this.userList = data
        this.lifecycleOwner = lifecycleOwner
        this.listener = listener
        this.scrolledCall = scrolledCall
        setupBanner()
    }

    fun updateData(data: List<UserBean>) {
        this.userList = data
        adapter?.run {
            // The start position is set before setDatas receives the list. For example, after page
            // 2 was selected, the banner is given 3.
            binding?.widgetLoopUserCard?.setStartPosition(currentPosition + 1)
            binding?.widgetLoopUserCard?.setDatas(data)
        } ?: run {
            // This path reuses the listener and lifecycle owner already stored by setData.
            setupBanner()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        this.currentPosition = position
        // The position indexes userList directly, so it must fall in 0 until userList.size; if
        // userList is null, the callback receives null.
        scrolledCall?.invoke(position, userList?.get(position))
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
