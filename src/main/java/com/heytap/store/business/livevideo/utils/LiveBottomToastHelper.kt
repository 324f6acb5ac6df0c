/*
 * Shows a short toast whose view is a custom inflated layout with the message placed in its text
 * field.
 */
package com.heytap.store.business.livevideo.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.heytap.store.business.livevideo.R

class LiveBottomToastHelper {
    companion object {
        fun showBottomToast(context: Context, message: String) {
            // 创建 Toast 对象
            val toast = Toast(context)
            // 设置 Toast 的视图
            val inflater = LayoutInflater.from(context)
            // Inflating with a null parent means the root's layout_* attributes are not applied.
            val toastView = inflater.inflate(R.layout.pf_livevideo_bottom_toast, null)
            val tvToast: TextView = toastView.findViewById(R.id.pf_livevideo_tv_toast)
            tvToast.text = message
            // A custom view replaces the system toast look, so placement and style come from that
            // layout.
            toast.view = toastView
            // 设置 Toast 的显示时长
            toast.duration = Toast.LENGTH_SHORT
            // 显示 Toast
            toast.show()
        }
    }
}
