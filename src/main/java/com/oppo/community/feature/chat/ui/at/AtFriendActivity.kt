/*
 * Hosts the friend-picking panel as a bottom dialog over this activity's window. startForResult
 * launches it for a result, passing the selection type and an optional thread. onCreate styles the
 * system bars and shows a CommonBottomDialog that wraps an AtFriendPanel, and the dialog's dismiss
 * callback finishes the activity. The activity therefore lives only as long as the dialog, and
 * dismissPanel lets other code close both through the dialog.
 */
package com.oppo.community.feature.chat.ui.at

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.view.dialog.CommonBottomDialog
import com.heytap.store.base.core.view.dialog.IDialog
import com.oppo.community.core.service.data.share.ThreadData

class AtFriendActivity : AppCompatActivity() {


    companion object {
        const val THREAD_KEY = "thread"
        const val UID_KEY = "uid"
        const val SEND_MSG_KEY = "send_msg"

        const val SELECT_TYPE_KEY = "select_type"

        /**
         * 打开页面并从activity中返回结果
         */
        fun startForResult(
            activity: Activity,
            selectType: Int,
            threadData: ThreadData?,
            requestCode: Int
        ) {
            val intent = Intent(activity, AtFriendActivity::class.java)
            // The thread extra is put only when threadData is non-null, so code reading the intent
            // must handle its absence.
            threadData?.let {
                intent.putExtra(THREAD_KEY, it)
            }
            intent.putExtra(SELECT_TYPE_KEY, selectType)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var bottomDialog: CommonBottomDialog? = null


    private fun finishActivity(atFriendActivity: AtFriendActivity) {
        atFriendActivity.finish()
    }

    /**
     * Required because Context.getColor(int), used below for the dialog background, exists only
     * from API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this flag the window does not draw the status and navigation bar colors set
        // below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 设置状态栏颜色为全透明
        window.statusBarColor = Color.TRANSPARENT
        // 设置底部导航栏颜色
        val navigationBarColor = ContextCompat.getColor(this@AtFriendActivity, R.color.oui_color_bg_white)
        window.navigationBarColor = navigationBarColor

        // 添加dialog
         bottomDialog = CommonBottomDialog(AtFriendPanel())
                bottomDialog?.apply {
                    setBackGround(ColorDrawable(this@AtFriendActivity.getColor(R.color.oui_color_bg_evened)))
                    setFixedHeight(true)
                    setCloseButton(false)
                    // The height is 544 dp when the value j returns for this activity exceeds 550
                    // dp in pixels, and 520 dp otherwise.
                    setHeight(if (COUIPanelMultiWindowUtils.j(this@AtFriendActivity,null) > DisplayUtil.dip2px(550f))
                        DisplayUtil.dip2px(544f)
                    else
                        DisplayUtil.dip2px(520f))
                    setCallBack(object : IDialog.CallBack {
                        override fun onDismiss() = finishActivity(this@AtFriendActivity)
                    })
                }?.showDialog(this@AtFriendActivity)


    }


    fun dismissPanel() {
        bottomDialog?.dismiss()
    }
}
