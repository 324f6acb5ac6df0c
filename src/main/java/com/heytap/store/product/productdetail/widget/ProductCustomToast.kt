/*
 * Shows a short toast built from a custom layout with the message text, over a rounded,
 * translucent black background made in code.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.toCornerRadii

fun showCustomToast(context: Context, message: String) {
    val toast = Toast(context)
    // 加载自定义 Toast 布局
    val inflater = LayoutInflater.from(context)
    // Inflated without a parent because the toast hosts the view itself.
    val toastView = inflater.inflate(R.layout.pf_product_product_detail_order_result_toast, null)

    toastView.background = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        setCornerRadii(Corners().apply {
            radius = SizeUtils.dp2px(15F).toFloat()
        }.toCornerRadii())
        // ARGB hex: alpha B3 over black, so roughly 70% opaque.
        setSolidColor(Color.parseColor("#B3000000"))
    }

    // 设置 Toast 的内容
    toastView.findViewById<TextView>(R.id.pf_product_product_detail_order_result_toast_content).text = message
    // 显示自定义 Toast
    toast.view = toastView
    toast.duration = Toast.LENGTH_SHORT  // 显示时间：短
    toast.show()
}
