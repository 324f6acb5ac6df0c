/*
 * Shows a live gift's details in a panel: a header with the goods card, title and subtitle, a list
 * of gift items, and a confirm button. The host passes data with setGiftDetailData and reacts
 * through three callback properties. These are read at click time, so they can be set before or
 * after the view exists. setData runs from both setGiftDetailData and the end of initView, so data
 * given before the views are built is still bound once they exist.
 */
package com.heytap.store.business.livevideo.packaget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.panel.COUIPanelContentLayout
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.heytap.nearx.uikit.widget.panel.StorePanelFragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.adapter.GiftDetailListAdapter
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.widget.GoodsListItemCard
import com.heytap.store.platform.tools.SizeUtils
import kotlin.math.min

class LiveGiftDetailNearPanelFragment: StorePanelFragment() {

    private var mLiveGoodData: LiveGoodData?= null

    private var cardView: GoodsListItemCard?= null
    private var headerTitle: TextView ?= null
    private var headerSubTitle: TextView ?= null
    private var mGiftDetailListAdapter: GiftDetailListAdapter? = null

    /**
     * Receives the String the adapter passes to its link click listener.
     */
    var onGoodCardClick:((LiveGoodData?) -> Unit)? = null
    var onGiftItemClick: ((String) -> Unit)? = null
    var confirmClick: (() -> Unit)?= null

    fun setGiftDetailData(data: LiveGoodData ?) {
        mLiveGoodData = data
        setData()
    }

    private fun getNormalPanelHeight(): Int {
        return context?.run {
            if (OStoreScreenAdapterUtil.isSmallScreen(this)) {
                resources.getDimensionPixelOffset(R.dimen.pf_livevideo_goods_package_dialog_height)
            } else {
                resources.getDimensionPixelOffset(R.dimen.pf_livevideo_goods_package_dialog_height_large)
            }
        } ?: 0
    }

    private fun getExtendPanelHeight(): Int {
        // Unlike GoodPackageDialogFragment, the extended height here is the normal height plus the
        // top margin. The fallback in getPanelHeight therefore applies whenever the screen is not
        // taller than that sum.
        return getNormalPanelHeight() + getExtendPanelMarginTop()
    }

    private fun getExtendPanelMarginTop(): Int {
        return context?.resources?.getDimensionPixelOffset(R.dimen.pf_livevideo_goods_dialog_margin_top) ?: 0
    }

    /**
     * Example: a normal height of 1500px and a margin of 100px give an extended height of 1600. On
     * a 1500px screen the normal height becomes 1400. If the window width is at or above the 400dp
     * threshold, the result is the smaller of that width and 1400.
     */
    private fun getPanelHeight(): Int {
        // 过窄
        val normalWidth = SizeUtils.dpFloatToPx(400f)
        val popWindowWidth = context?.run {
            COUIPanelMultiWindowUtils.j(this, null) - SizeUtils.dpToPx(20)
        } ?: 0

        val screenHeight = DisplayUtil.getScreenHeight(context)
        // 常规的panel高度
        val normalPanelHeight = if (screenHeight > getExtendPanelHeight()) {
            getNormalPanelHeight()
        } else {
            // screen height - normal_panel_margin_top
            screenHeight - getExtendPanelMarginTop()
        }

        if (popWindowWidth < normalWidth) {
            // 过窄，使用常规高度
            return normalPanelHeight
        } else {
            // 根据实际宽度展示，高度修正为展示的高度
            return min(popWindowWidth, normalPanelHeight)
        }
    }

    override fun getDraggableLinearLayout(): COUIPanelContentLayout {
        return super.getDraggableLinearLayout().apply {
            // Hides the layout's drag view each time the layout is fetched.
            dragView.visibility = View.GONE
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.pf_livevideo_dialog_gift_detail, null)


        (contentView as ViewGroup).apply {
            addView(dialogView)
            // Set after addView: the view was inflated with no parent, so its layout params are
            // only sure to exist once the container has attached it with defaults.
            dialogView.layoutParams?.apply {
                this.height = getPanelHeight()
            }
        }

        dialogView.run {
            val rsGiftList = findViewById<RecyclerView>(R.id.rv_gift)
            val btConfirm = findViewById<Button>(R.id.nb_confirm)

            btConfirm.layoutParams.apply {
                // 按屏幕类型设置确认按钮宽度
                this@LiveGiftDetailNearPanelFragment.context?.let {
                    // Screen types 300 and 600 get 296dp and 320dp wide buttons; any other type
                    // gets 344dp.
                    width = when (OStoreScreenAdapterUtil.getScreenType(it)) {
                        300 -> {
                            SizeUtils.dpToPx(296)
                        }
                        600 -> {
                            SizeUtils.dpToPx(320)
                        }
                        else -> {
                            SizeUtils.dpToPx(344)
                        }
                    }
                }
            }

            // The header is inflated on its own and handed to the adapter as its header view. Its
            // card and text views are kept in fields for setData to fill.
            val goodsCardView = LayoutInflater.from(this@LiveGiftDetailNearPanelFragment.context).inflate(R.layout.pf_livevideo_gift_detail_header_layout, null)
            cardView = goodsCardView.findViewById(R.id.goods_card)
            headerTitle = goodsCardView.findViewById(R.id.tv_gift_title)
            headerSubTitle = goodsCardView.findViewById(R.id.tv_gift_sub_title)

            mGiftDetailListAdapter = GiftDetailListAdapter().apply {
                linkClickListener = {
                    onGiftItemClick?.invoke(it)
                }
            }


            cardView?.run {
                setOnClickListener {
                    // Passes the data held at click time, which is null if none was set.
                    onGoodCardClick?.invoke(mLiveGoodData)
                }
            }
            mGiftDetailListAdapter?.setHeaderView(goodsCardView)

            rsGiftList.adapter = mGiftDetailListAdapter
            btConfirm.setOnClickListener {
                confirmClick?.invoke()
            }
        }
        // Binds any data that was set before initView ran.
        setData()
    }

    override fun onShow(isShowOnFirstPanel: Boolean?) {
        super.onShow(isShowOnFirstPanel)
        // Hides drawLayout each time the panel is shown.
        draggableLinearLayout?.drawLayout?.visibility = View.GONE
    }


    /**
     * With null data nothing changes, so earlier content stays on screen. Missing title texts
     * become empty strings, and the subtitle is hidden when its text is null or empty. Before
     * initView the view fields and adapter are null, so only the stored data matters.
     */
    private fun setData(){
        mLiveGoodData?.let { data ->
            cardView?.bindData(data)
            cardView?.setTogoVisible(false)
            val historyGiftInfo = data.liveGiftInfoShow
            headerTitle?.text = historyGiftInfo?.liveGiftShowExpandTheTitle ?: ""
            headerSubTitle?.text = historyGiftInfo?.liveGiftShowExpandThePostCopy ?: ""
            headerSubTitle?.visibility = if (historyGiftInfo?.liveGiftShowExpandThePostCopy.isNullOrEmpty()) View.GONE else View.VISIBLE
            mGiftDetailListAdapter?.setNewData(historyGiftInfo?.liveGiftInfos)
        }
    }
}
