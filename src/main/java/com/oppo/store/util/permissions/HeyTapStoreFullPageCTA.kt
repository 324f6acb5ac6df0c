/*
 * Builds a fixed, non-dismissable consent dialog with three feature items and two tappable links
 * as soon as the class is constructed. Listener fields start null and are filled later through
 * chainable setters. Every callback reads its field at tap time, so a listener set any time before
 * the user taps is used. showDialog then displays the prepared dialog.
 */
package com.oppo.store.util.permissions

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import com.garberex.appcompat.statement.COUIUserStatementDialog
import com.garberex.appcompat.statement.COUIUserStatementDialog.COUIUserStatementListItem
import com.heytap.store.base.core.util.OStoreStatementHelper
import com.oppo.store.util.R

class HeyTapStoreFullPageCTA(activity: Activity) {

    /**
     * Each listener stays null until its setter runs, and a tap or back press with no listener set
     * does nothing.
     */
    private var privacyPolicyListener: View.OnClickListener? = null
    private var bottomButtonListener: View.OnClickListener? = null
    private var exitButtonListener: View.OnClickListener? = null
    private var userAgreementListener: View.OnClickListener? = null

    private var dialog: COUIUserStatementDialog? = null

    init {
        // Both keywords appear verbatim in the text passed to createSpannableString below.
        val keywords: MutableList<String> = ArrayList()
        keywords.add("用户协议") // 添加关键字
        keywords.add("个人信息保护政策")
        // Built in the same order as keywords: the user agreement handler first, then the privacy
        // policy handler.
        val onSpanClickListener: MutableList<OStoreStatementHelper.OnSpanClickListener> = ArrayList()
        onSpanClickListener.add(object : OStoreStatementHelper.OnSpanClickListener {
            override fun onSpanClick() {
                // 用户协议
                if (userAgreementListener != null) {
                    // The listener receives null instead of a View, so it must not use its
                    // argument.
                    userAgreementListener?.onClick(null)
                }
            }
        })

        onSpanClickListener.add(object : OStoreStatementHelper.OnSpanClickListener {
            override fun onSpanClick() {
                // 隐私政策
                if (privacyPolicyListener != null) {
                    privacyPolicyListener?.onClick(null)
                }
            }
        })
        // This local shadows the dialog field until it is stored once it is configured.
        val dialog = COUIUserStatementDialog(activity)
        val items = mutableListOf(
            COUIUserStatementListItem(
                activity.getDrawable(R.drawable.icon_cta_list_item_member),
                activity.getString(R.string.cta_list_item_member_title),
                activity.getString(R.string.cta_list_item_member_message)
            ),
            COUIUserStatementListItem(
                activity.getDrawable(R.drawable.icon_cta_list_item_official),
                activity.getString(R.string.cta_list_item_official_title),
                activity.getString(R.string.cta_list_item_official_message)
            ),
            COUIUserStatementListItem(
                activity.getDrawable(R.drawable.icon_cta_list_item_newcomer),
                activity.getString(R.string.cta_list_item_newcomer_title),
                activity.getString(R.string.cta_list_item_newcomer_message)

            )
            )
        dialog.K5(items)
        dialog.L5(activity.getDrawable(com.oppo.store.base.R.drawable.store_cta_logo))  //设置头部图片
        dialog.C5("官方正品 购后无忧")   //设置标题
        dialog.D5("OPPO 商城")  //设置标题下Text

        dialog.Q5(com.heytap.store.base.core.R.string.welcome_to_oppo_store)  //设置中间区域大标题
        dialog.F5("同意并使用")  //设置确认按钮文字
        dialog.J5("不同意")   //设置退出按钮文字

        dialog.P5(activity.resources.getString(R.string.privacy_policy_content_no_link))  //设置中间区域介绍内容
        // The leading newline starts this text on a new line.
        val spannableString = OStoreStatementHelper.createSpannableString(
            activity,
            "\n详情请查看用户协议、个人信息保护政策",
            keywords,
            onSpanClickListener
        )
        dialog.N5(spannableString)
        dialog.setOnButtonClickListener(object : COUIUserStatementDialog.OnButtonClickListener {
            override fun onBottomButtonClick() {
                if (bottomButtonListener != null) {
                    bottomButtonListener?.onClick(null)
                }
            }

            override fun onExitButtonClick() {
                if (exitButtonListener != null) {
                    exitButtonListener?.onClick(null)
                }
            }
        })
        this.dialog = dialog
        // Together with the disabled dragging below, this means the user cannot close the dialog
        // by cancelling or dragging it.
        this.dialog?.setCancelable(false)
        dialog.behavior.isDraggable = false
        // The second lambda parameter is the key code and the third is the KeyEvent, despite their
        // names. Back is acted on only for ACTION_DOWN, so one press calls the exit listener once
        // rather than again on release.
        this.dialog?.setOnKeyListener { dialogInterface, keyId, keyCode ->
            if (keyId == KeyEvent.KEYCODE_BACK && keyCode.action == KeyEvent.ACTION_DOWN) {
                exitButtonListener?.onClick(null)
            }
            // Returning true consumes every key event, not only back, so no key reaches the
            // default dialog handling.
            true
        }
    }

    /**
     * Replaces any earlier listener and returns this, so the setters can be chained after create.
     */
    fun setBottomButtonListener(listener: View.OnClickListener): HeyTapStoreFullPageCTA {
        this.bottomButtonListener = listener
        return this
    }

    fun setExitButtonListener(listener: View.OnClickListener): HeyTapStoreFullPageCTA {
        this.exitButtonListener = listener
        return this
    }

    fun setPrivacyPolicyListener(listener: View.OnClickListener): HeyTapStoreFullPageCTA {
        this.privacyPolicyListener = listener
        return this
    }

    fun setUserAgreementListener(listener: View.OnClickListener): HeyTapStoreFullPageCTA {
        this.userAgreementListener = listener
        return this
    }

    /**
     * The dialog is assigned during construction, so after construction this shows and returns the
     * same instance on every call.
     */
    fun showDialog(): COUIUserStatementDialog? {
        dialog?.show()
        return dialog
    }

    companion object {
        /**
         * Calls the constructor directly, so the dialog is built at this point.
         */
        fun create(activity: Activity): HeyTapStoreFullPageCTA {
            return HeyTapStoreFullPageCTA(activity)
        }
    }
}
