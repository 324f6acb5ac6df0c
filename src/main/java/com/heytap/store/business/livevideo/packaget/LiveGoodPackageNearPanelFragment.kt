/*
 * Shows a bottom panel that hosts a LiveGoodPackageRootFragment as a child and passes live room
 * data and click callbacks down to it. setLiveRoomData stores the room data in fields and in the
 * arguments bundle. initView reads that bundle back through checkParam, hands the values to the
 * child, and adds the child to its container. Most callbacks are wrapped in lambdas that read this
 * fragment's properties when they fire, so they can be set after initView. onEditorFocusListener
 * is the exception: it is copied once in initView, so it must be set before then.
 */
package com.heytap.store.business.livevideo.packaget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import com.garberex.appcompat.panel.COUIPanelContentLayout
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.heytap.nearx.uikit.widget.panel.StorePanelFragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SizeUtils
import kotlin.math.min

class LiveGoodPackageNearPanelFragment : StorePanelFragment() {
    /**
     * Private so it can only be set through setOnItemClick. The forwarding lambda in initView
     * reads it each time a click happens.
     */
    private var onItemClick : ((LiveGoodData, View) -> Unit)? = null
    var onGiftClick: ((LiveGoodData) -> Unit)? = null
    var onEditorFocusListener : ((Boolean) -> Unit)? = null
    var onDialogProductVideoEntryClick: ((String, LiveGoodData?) -> Unit)? = null
    var mOnDeepLinkListener: ((url: String, isJumpTab:Boolean, inView:View) -> Unit)? = null

    /**
     * Created together with the panel, so setLiveRoomData can reach it before the view exists. It
     * is attached to the container only in initView.
     */
    private val rootFragment = LiveGoodPackageRootFragment()

    private var roomTitle: String? = null
    private var steamCode: String? = null

    private var recentBrowseSkuId: String? = null
    private var steamId:String? = null
    private var liveId:String?= null
    private var roomId: String? = null
    private var fromRaffle: Boolean? = null

    /**
     * When arguments exist, their values overwrite the fields. getBoolean returns false for a
     * missing key, so fromRaffle becomes false, never null. When arguments is null, the fields
     * keep the values set earlier.
     */
    private fun checkParam() {
        arguments?.let {
            roomTitle = it.getString("roomTitle")
            steamCode = it.getString("steamCode")

            roomId = it.getString("roomId")
            fromRaffle = it.getBoolean("fromRaffle")
            recentBrowseSkuId = it.getString("recentBrowseSkuId")
            steamId = it.getString("steamId")
            liveId = it.getString("liveId")
        }
    }

    /**
     * Returns 0 while the fragment is detached, because there is no context to read dimensions
     * from.
     */
    private fun getNormalPanelHeight(): Int {
        val context = context ?: return 0
        return if (OStoreScreenAdapterUtil.isSmallScreen(context)) {
            context.resources.getDimensionPixelOffset(R.dimen.pf_livevideo_goods_package_dialog_height)
        } else {
            context.resources.getDimensionPixelOffset(R.dimen.pf_livevideo_goods_package_dialog_height_large)
        }
    }

    /**
     * The smallest screen height at which the panel can use its normal height and still keep the
     * top margin free.
     */
    private fun getExtendPanelHeight(): Int {
        return getNormalPanelHeight() + getExtendPanelMarginTop()
    }

    private fun getExtendPanelMarginTop(): Int {
        val context = context ?: return 0
        return context.resources?.getDimensionPixelOffset(R.dimen.pf_livevideo_goods_dialog_margin_top) ?: 0
    }

    override fun getDraggableLinearLayout(): COUIPanelContentLayout {
        val linearLayout = super.getDraggableLinearLayout()
        // Hides the drag handle, so this panel cannot be resized by dragging.
        linearLayout.getDragView().isGone = true
        return linearLayout
    }


    /**
     * Example: normal height 1200 and top margin 100 give an extended height of 1300. A 2000px
     * screen picks 1200, while a 1200px screen picks 1200 - 100 = 1100.
     */
    private fun getPanelHeight(): Int {
        val panelWidth = context?.let { context ->
            COUIPanelMultiWindowUtils.j(context, null) - SizeUtils.dp2px(20)
        } ?: 0
        val defaultPanelWidth = SizeUtils.dp2px(400f)
        val screenHeight = DisplayUtil.getScreenHeight(context)
        // This asks whether the screen is taller than the normal height plus the top margin. If it
        // is not, the panel fills the screen minus the top margin.
        val determinePanelHeight = if (screenHeight > getExtendPanelHeight()) {
            getNormalPanelHeight()
        } else {
            screenHeight - getExtendPanelMarginTop()
        }

        // Example at density 2: 400dp is 800px. A panel width of 700 keeps the height picked
        // above. A width of 1000 gives min(1000, 1200) = 1000, so the width then caps the height.
        if (panelWidth < defaultPanelWidth) return determinePanelHeight

        return min(panelWidth, determinePanelHeight)
    }


    override fun initView(panelView: View?) {
        super.initView(panelView)
        // Inflated with no parent. addView then gives the view default layout params, and their
        // height is replaced below.
        val contentView = LayoutInflater.from(context).inflate(R.layout.pf_livevideo_good_package_dialog_fragment_layout, null)
        val rootLayout = this.getContentView() as ViewGroup
        rootLayout.addView(contentView)

        contentView.layoutParams?.let {
            it.height = getPanelHeight()
        }

        // Runs after setLiveRoomData may already have filled the bundle. Values kept in the bundle
        // are restored when the fragment is recreated.
        checkParam()

        this.rootFragment.setLiveRoomData(roomTitle, steamCode, roomId,fromRaffle, recentBrowseSkuId,steamId,liveId)
        this.rootFragment.setOnItemClick { data,view ->
            onItemClick?.invoke(data, view)
        }
        this.rootFragment.onDialogProductVideoEntryClick = { url,adTags ->
            onDialogProductVideoEntryClick?.invoke(url,adTags)
        }
        this.rootFragment.onGiftClick = {
            onGiftClick?.invoke(it)
        }
        // Copies the current value, not a wrapper. Setting the listener later does not reach the
        // child.
        this.rootFragment.onEditorFocusListener = onEditorFocusListener
        this.rootFragment.mOnDeepLinkListener = { url, isJumpTab,inView ->
            mOnDeepLinkListener?.invoke(url, isJumpTab, inView)
        }
        // The container id lives in the layout inflated above, so this call has to come after
        // addView.
        FragmentUtils.add(childFragmentManager, rootFragment, R.id.live_package_good_container, false)
    }

    fun isBackFromSearchMode(): Boolean {
        return this.rootFragment.isBackFromSearchMode()
    }


    override fun onShow(isShowOnFirstPanel: Boolean?) {
        super.onShow(isShowOnFirstPanel)
        // Runs on every show, hiding this layout again each time.
        draggableLinearLayout?.drawLayout?.isGone = true
    }


    fun setLiveRoomData(
        title: String?,
        steamCode: String?,
        roomId: String?,
        fromRaffle: Boolean?,
        recentBrowseSkuId: String?,
        steamId: String?,
        liveId: String?
    ) {
        this.roomTitle = title
        this.steamCode = steamCode
        this.roomId = roomId
        this.fromRaffle = fromRaffle
        this.recentBrowseSkuId = recentBrowseSkuId
        this.steamId = steamId
        this.liveId = liveId
        // Reuses the existing bundle so any other keys stay in it. A null fromRaffle is stored as
        // false.
        val arguments = this.arguments ?: Bundle()
        arguments.putString("roomTitle", title)
        arguments.putString("steamCode", steamCode)
        arguments.putString("recentBrowseSkuId", recentBrowseSkuId)
        arguments.putString("roomId", roomId)
        arguments.putBoolean("fromRaffle", fromRaffle ?: false)
        arguments.putString("steamId", steamId)
        arguments.putString("liveId", liveId)
        this.arguments = arguments
        // Also sends the data to the child right away, in case its view already exists.
        this.rootFragment.setLiveRoomData(this.roomTitle, steamCode, roomId,fromRaffle, recentBrowseSkuId,steamId,liveId)
    }

    fun setOnItemClick(callback: (LiveGoodData, View) -> Unit) {
        onItemClick = callback
    }

}
