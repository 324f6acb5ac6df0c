/*
 * Customises the default comment bottom bar for the market screen: it supplies a market-styled
 * input dialog, inflates its own bar layout and adds an emoji button. The view shares one piece of
 * state, sourceComment, with the hint logic. showCommentInputDialog stores the reply target from
 * the incoming bundle before the base class shows the dialog, and getInputHint later reads it. The
 * emoji button reuses the same dialog path without the keyboard, then opens the emoji panel after
 * a short delay.
 */
package com.heytap.oppo_market_comment_impl.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.heytap.oppo_market_comment_impl.R
import com.heytap.unified.abtest.UnifiedABTestHelper
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.ui.UnifiedComponent
import com.heytap.unified.comment.base.common.utils.runMainThreadDelay
import com.heytap.unified.comment.interaction.view.DefaultUnifiedCommentBottomBarView
import com.heytap.unifiedstatistic.UnifiedDataBundle

class MarketBottomBarView(mComponent: UnifiedComponent, mLifecycleOwner: LifecycleOwner) :
    DefaultUnifiedCommentBottomBarView(mComponent, mLifecycleOwner) {
    /**
     * Reply target from the most recent showCommentInputDialog call. It is null when no bundle or
     * no "key_source_comment" entry was passed, and then the hint falls back to the generic text.
     */
    private var sourceComment: SourceCommentData? = null
    private val component2 = mComponent
    private val lifecycleOwner2 = mLifecycleOwner

    @Suppress("UNCHECKED_CAST")
    override fun <T> createInputDialog(): T? {
        val dialog = component2.context?.let {
            MarketCommentInputDialog(it, R.style.market_input_dialog_center)
        }
        return if (dialog == null) {
            super.createInputDialog<T>()
        } else dialog as T
    }

    /**
     * Hint precedence runs from empty text (no context), to the offline notice, to "<reply text>
     * X:" for a reply target with nickname X, to the fake edit text's own hint, and finally to the
     * default add-comment hint.
     */
    override fun getInputHint(): String {
        if (component2.context == null) {
            return ""
        }
        if (UnifiedABTestHelper.isSdkOffline()) {
            return component2.context!!.getString(R.string.unified_comment_sdk_offline)
        }
        val r = sourceComment
        return if (r?.nickName != null && r.nickName!!.isNotEmpty()) {
            "${component2.context!!.resources.getString(R.string.comment_reply)} ${r.nickName}:"
        } else {
            if (!TextUtils.isEmpty(getFakeEditText()?.hint)) {
                getFakeEditText()?.hint.toString()
            } else component2.context!!.getString(R.string.unified_comment_lh_add_comment_hint)
        }
    }

    /**
     * A throwaway LinearLayout is passed as the parent only so the inflated root gets layout
     * params; attachToRoot is false, so the view is not added to it.
     */
    override fun onCreateBottomBarView(context: Context): View {
        setBottomBarView(
            LayoutInflater.from(context).inflate(
                R.layout.market_comment_bottom_bar,
                LinearLayout(context),
                false
            )
        )
        getBottomBarView()?.let { root ->
            initView(root.findViewById<ViewGroup>(R.id.root))
        }
        // Throws if setBottomBarView did not keep the inflated view.
        return getBottomBarView()!!
    }

    override fun initView(root: ViewGroup) {
        super.initView(root)
        root.findViewById<ImageView>(R.id.emoji_btn).setOnClickListener { onEmojiClick(it) }
    }

    /**
     * Switches the dialog to adjust-resize before showing it. The dialog opens with no keyboard
     * and no reply target, and its emoji button is clicked 100 ms later so the emoji panel is
     * shown once the dialog is up.
     */
    private fun onEmojiClick(it: View) {
        if (inputDialog is MarketCommentInputDialog) {
            (inputDialog as MarketCommentInputDialog).setAdjustResizeMode()
        }
        showCommentInputDialog(data = null, withKeyBoard = false, isReply = false)
        // inputDialog is read when the delayed task runs, not when it is posted, so a dialog
        // created by showCommentInputDialog is seen.
        runMainThreadDelay({ inputDialog?.inputController?.getEmojiButton()?.performClick() }, 100)
    }

    override fun showCommentInputDialog(
        data: UnifiedDataBundle?,
        withKeyBoard: Boolean,
        hintText: String,
        isReply: Boolean,
    ) {
        // Null data or a missing key clears the previous reply target; a value of another type
        // throws ClassCastException.
        sourceComment = data?.getValue("key_source_comment") as SourceCommentData?
        super.showCommentInputDialog(data, withKeyBoard, hintText, isReply)
    }

}
