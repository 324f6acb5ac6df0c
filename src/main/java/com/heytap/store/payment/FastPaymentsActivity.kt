/*
 * Shows the fast-pay panel as a bottom sheet dialog and ties the activity's lifetime to it.
 * onCreate builds a sheet that cannot be dragged, sizes it from the screen height, shows it, and
 * wires up the close button. Every dismissal, whether from the close button, closeDialog or
 * onOrderTimeout, finishes the activity through the dismiss listener. Activity results are passed
 * on to the FastPaymentFragment in R.id.pay_fragment when that fragment is present.
 */
package com.heytap.store.payment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialog
import com.heytap.store.R
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 快付dialog
 */
@Route(path = "/payment/fast_pay")
class FastPaymentsActivity : AppCompatActivity() {
    private var bottomSheetDialog: StoreBottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomSheetDialog = StoreBottomSheetDialog(this, com.support.panel.R.style.COUIFitContentBottomSheetDialog)
        bottomSheetDialog?.setContentView(R.layout.fast_dialog_payments)
        bottomSheetDialog?.findViewById<View>(com.heytap.store.base.core.R.id.base_loading_layout)?.background = ColorDrawable(Color.TRANSPARENT)
        bottomSheetDialog?.behavior?.isDraggable = false
        bottomSheetDialog?.l1()?.dragView?.visibility = View.GONE
        // Uses 540dp on screens taller than 580dp, otherwise the screen height minus 40dp. For
        // example, if dip2px scales by 3, a 2400 screen gets 1620 and a 1600 screen gets 1480.
        val height: Int = if (DisplayUtil.getScreenHeight(this) > DisplayUtil.dip2px(580F)) {
            DisplayUtil.dip2px(540F)
        } else {
            DisplayUtil.getScreenHeight(this) - DisplayUtil.dip2px(40F)
        }
        bottomSheetDialog?.U2(height)
        bottomSheetDialog?.k3(ColorDrawable(resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_evened_withcard)))
        bottomSheetDialog?.show()
        // Because of this listener, dismissing the panel also finishes the activity, so the page
        // never stays open without its panel.
        bottomSheetDialog?.setOnDismissListener { onDialogDismissed(it) }
        bottomSheetDialog?.findViewById<View>(R.id.fast_dialog_close)?.setOnClickListener { v: View? ->
            closeDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun onDialogDismissed(di: DialogInterface) {
        finish()
    }

    fun closeDialog() {
        bottomSheetDialog?.dismiss()
    }

    /**
     * 订单超时：快付面板不再弹窗，直接关闭面板并结束页面
     */
    fun onOrderTimeout() {
        closeDialog()
    }

    /**
     * 支付回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.log("支付回调FastActivity", data?.extras.toString())
        // The as? cast gives null when the fragment is missing or of another type, and the result
        // is then dropped.
        val fragment = supportFragmentManager.findFragmentById(R.id.pay_fragment) as? FastPaymentFragment
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
}
