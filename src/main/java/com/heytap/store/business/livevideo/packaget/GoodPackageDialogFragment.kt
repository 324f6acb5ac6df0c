/*
 * Shows the live-room gift package as a bottom-sheet dialog fragment. A caller sets the stream
 * code and room id with setRoomInfo, then calls showDialog. onCreateView sizes the root view to
 * the height from getPanelHeight, onStart turns off dragging, and onViewCreated checks the stored
 * ids. If both ids are null or empty, the dialog is dismissed and the fragment removed, so
 * setRoomInfo must run before the view is created for the panel to stay.
 */
package com.heytap.store.business.livevideo.packaget

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialog
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.platform.tools.SizeUtils
import kotlin.math.min

/**
 * 视频直播中的“本场礼包”
 */

class GoodPackageDialogFragment: COUIBottomSheetDialogFragment() {
    private var steamCode: String? = null
    private var roomId: String? = null

    fun setRoomInfo(code: String?, roomId: String?) {
        this.steamCode = code
        this.roomId = roomId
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

    /**
     * This is the height the screen must exceed before the normal panel height is used; a null
     * context yields 0.
     */
    private fun getExtendPanelHeight(): Int {
        return context?.run {
            if (OStoreScreenAdapterUtil.isSmallScreen(this)) {
                resources.getDimensionPixelOffset(R.dimen.pf_livevideo_goods_extends_dialog_height)
            } else {
                resources.getDimensionPixelOffset(R.dimen.pf_livevideo_goods_extends_dialog_height_large)
            }
        } ?: 0
    }

    private fun getExtendPanelMarginTop(): Int {
        return context?.resources?.getDimensionPixelOffset(R.dimen.pf_livevideo_goods_dialog_margin_top) ?: 0
    }

    /**
     * Example at density 3: normalWidth is 1200px. If the window width minus 60px is 1000, the
     * result is normalPanelHeight. At 1400 with a normal height of 1300, it is min(1400, 1300) =
     * 1300. With a null context popWindowWidth is 0, so the normal height is used.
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

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val height = getPanelHeight()
        // Width -1 is MATCH_PARENT; these params replace any the superclass view had.
        view!!.layoutParams = ViewGroup.LayoutParams(-1, height)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // BottomSheetBehavior.from throws if the found view has no bottom sheet behavior.
            // Turning off dragging stops the user from swiping the sheet to another height or
            // closed.
            val bottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(
                it.findViewById(com.heytap.store.base.core.R.id.design_bottom_sheet)
            )
            bottomSheetBehavior.isDraggable = false
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleEmptyState()
    }

    /**
     * 直播间礼包数据为空白时兼容处理
     * 礼包api code 为空白 -- 不应该展示该面板
     */
    private fun handleEmptyState() {
        val dialog = this.dialog
        // The panel counts as empty only when both values are missing; if either one is set, it
        // stays shown.
        val isEmptyGoods = (steamCode.isNullOrEmpty() && roomId.isNullOrEmpty())
        if (isEmptyGoods) {
            dialog?.dismiss()
            val hostActivity = context
            if (hostActivity is AppCompatActivity) {
                try {
                    // commitAllowingStateLoss lets the removal go through after the activity saved
                    // its state. Failures are reported and printed, not rethrown. Hosts that are
                    // not AppCompatActivity get only the dismiss.
                    hostActivity.supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                } catch (t: Exception) {
                    t.reportException()
                    t.printStackTrace()
                }
            }
        } else {
            // Only a StoreBottomSheetDialog gets its outside area made transparent.
            if (dialog !is StoreBottomSheetDialog) return
            val outPanel = dialog.findViewById<View>(com.support.panel.R.id.panel_outside)
            outPanel?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun showDialog(activity: FragmentActivity) {
        show(activity.supportFragmentManager, "liveGoodPackageDialog")
        // Runs right after show; each step is skipped if bottomSheetDialog, the result of l1 or
        // drawLayout is null.
        bottomSheetDialog?.l1()?.drawLayout?.visibility = View.GONE
    }
}
