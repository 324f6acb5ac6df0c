/*
 * Builds a full-page user statement dialog for an Activity that cannot be cancelled, and shows it
 * on request. All setup runs in the constructor: the dialog gets its texts and a spannable detail
 * line, then is locked against cancelling, dragging and key dismissal. After that, show() is the
 * only call needed. The back key is routed to the optional refuse listener instead of closing the
 * dialog.
 */
package com.heytap.store.base.core

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import com.garberex.appcompat.statement.COUIUserStatementDialog
import com.heytap.store.base.core.util.OStoreStatementHelper

class HeyTapStoreFullPageCTA(val activity: Activity) {

    private var noAgreeListener: View.OnClickListener? = null
    
    private var agreeListener: View.OnClickListener? = null
        
    private var userProtocolListener: View.OnClickListener? = null
        
    private var privacyListener: View.OnClickListener? = null

    /**
     * Non-null and assigned exactly once in init, so show() and the key listener can use it
     * without checks.
     */
    private var dialog: COUIUserStatementDialog

    init {
        //文字下划线
        val underlineList = arrayListOf("用户协议", "个人信息保护政策")
        // 设置span事件
        val onSpanClickListenerList = arrayListOf<OStoreStatementHelper.OnSpanClickListener>()

        // Two listeners are added in the same order as the two phrases in underlineList, one for
        // each underlined phrase.
        onSpanClickListenerList.add(object : OStoreStatementHelper.OnSpanClickListener {
            override fun onSpanClick() {

            }
        })

        onSpanClickListenerList.add(object : OStoreStatementHelper.OnSpanClickListener {
            override fun onSpanClick() {

            }
        })
        
        dialog = COUIUserStatementDialog(activity)
            .apply {
                //L5 顶部图标的drawable图标来源
                L5(activity.getDrawable(R.drawable.icon_link))
                //C5 顶部标题显示的文字
                C5("官方正品 购后无忧")
                //D5 顶部子标题显示的内容
                D5("OPPO 商城")
                //Q5 欢迎内容的主标题显示
                Q5(R.string.welcome_to_oppo_store)
                //F5 下方同意按钮的标题
                F5("同意并使用")
                //J5 下方不同意按钮的标题
                J5("不同意")
                //P5 用户协议和其隐私说明的提示
                P5("欢迎来到 OPPO 商城！我们为您提供商品购买、售后服务、会员权益等功能。在向您提供具体服务时，我们可能需要收集使用您的相关信息：访问网络以展示应用内容，读取剪切板信息以用于文本输入，读取设备上的应用软件列表以用于账号登录。基于您的明示授权，我们可能会读取媒体影音数据，读取位置信息，读取麦克风信息，读取或写入日历信息，开启拍照/摄像。\n" +
                "我们会在您使用前述具体业务功能时，征询您的授权同意后触发信息收集，您有权拒绝授权，您在授权后也可随时取消授权。若您选择“同意并使用”，表示您同意且开启完整功能。")
                // The leading newline puts the detail line under the statement text, and the text
                // contains both phrases from underlineList.
                N5(OStoreStatementHelper.createSpannableString(context,
                    "\n详情请查看用户协议、个人信息保护政策", underlineList, onSpanClickListenerList))
                setOnButtonClickListener(object : COUIUserStatementDialog.OnButtonClickListener{
                    override fun onExitButtonClick() {

                    }

                    override fun onBottomButtonClick() {

                    }
                })
            }
        // These calls run after the dialog is built. Together they stop the user from leaving it
        // by tapping outside or dragging it.
        dialog.setCancelable(false)
        dialog.behavior.setDraggable(false)
        dialog.b3(false)
        // Returns true for every key and action, so all key events are consumed. Only a back press
        // on ACTION_DOWN calls noAgreeListener, and if that is null nothing happens.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN){
                noAgreeListener?.onClick(null)
            }
            true
        }
    }

    companion object {
        /**
         * Same as calling the constructor: the dialog is built at once but not shown.
         */
        fun create(activity: Activity): HeyTapStoreFullPageCTA {
            return HeyTapStoreFullPageCTA(activity)
        }
    }

    /**
     * Reuses the single dialog instance built in init rather than creating a new one.
     */
    fun show(){
        dialog.show()
    }

}
