/*
 * Builds the market report screen's header in code and styles its reason rows. setupTopBanner
 * colours the status bar and background, then stacks a title row (back, title, send) above an
 * attention note. The send button asks the MarketCommentReportController whether any reason is
 * selected, and either reports or shows a toast. Everything depends on the controller's activity;
 * without it, the banner is skipped.
 */
package com.heytap.oppo_market_comment_impl.view

import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentActivity
import com.heytap.nearx.uikit.widget.NearCheckBox
import com.heytap.oppo_market_comment_impl.R
import com.heytap.oppo_market_comment_impl.controller.MarketCommentReportController
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unified.comment.base.common.utils.UnifiedImmersiveUtils
import com.heytap.unified.comment.interaction.view.DefaultUnifiedCommentReportView
import com.heytap.unified.unified_toast.UnifiedToast

class MarketCommentReportView : DefaultUnifiedCommentReportView() {

    /**
     * These lateinit views are assigned only in setupTopBanner, and reading them before it runs,
     * or after it returned early, throws.
     */
    private lateinit var returnButton: ImageView
    private lateinit var titleContainer: RelativeLayout
    private lateinit var attentionText: TextView

    override fun setupTopBanner(topContainer: RelativeLayout) {
        // With no host activity, nothing is built and the lateinit views stay unassigned.
        val activity = getHostActivity() ?: return
        UnifiedImmersiveUtils.setStatusBarColor(
            activity,
            activity.getColorCompatLocal(R.color.market_comment_bg),
            false
        )
        getContentView()?.setBackgroundResource(R.color.market_comment_bg)
        topContainer.setBackgroundResource(R.color.market_comment_bg)
        titleContainer = RelativeLayout(activity).apply {
            // The generated id lets the attention text be placed BELOW this row.
            id = View.generateViewId()
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = DimenUtils.dp2px(activity, 20f)
                topMargin = DimenUtils.dp2px(activity, 15f)
                bottomMargin = DimenUtils.dp2px(activity, 15f)
                rightMargin = DimenUtils.dp2px(activity, 20f)
            }
        }
        topContainer.addView(titleContainer)

        returnButton = ImageView(activity).apply {
            id = View.generateViewId()
            setBackgroundResource(R.drawable.icon_back)

            // setForceDarkAllowed exists only from API 29; it stops force dark from recolouring
            // the back icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.setForceDarkAllowed(false)
            }
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
        }
        titleContainer.addView(returnButton)
        returnButton.setOnClickListener { activity.finish() }

        setTitleView(TextView(activity).apply {
            id = View.generateViewId()
            textSize = 16f
            setTypeface(Typeface.DEFAULT_BOLD)
            setText(R.string.market_comment_toolbar_title_text)
            setTextColor(activity.getColorCompatLocal(R.color.market_comment_text_color))
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = DimenUtils.dp2px(activity, 10f)
                // Depends on returnButton already having its generated id, which was assigned
                // above.
                addRule(RelativeLayout.RIGHT_OF, returnButton.id)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
        })
        titleContainer.addView(getTitleView())

        setSendButton(TextView(activity).apply {
            id = View.generateViewId()
            textSize = 14f
            setTypeface(Typeface.DEFAULT_BOLD)
            setText(R.string.unified_comment_comment_send)
            setTextColor(activity.getColorCompatLocal(R.color.market_comment_text_color))
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
        })
        titleContainer.addView(getSendButton())
        // Throws ClassCastException if the controller is not the market implementation.
        val reportController = getReportController() as MarketCommentReportController
        getSendButton()?.setOnClickListener { if (reportController.hasSelectedItems()) reportController.reportComment() else
            UnifiedToast.instance.showToast(activity, activity.getString(R.string.market_comment_report_item_no_select_text), 0) }

        attentionText = TextView(activity).apply {
            setText(R.string.market_comment_attention_text)
            setTextColor(activity.getColorCompatLocal(R.color.comment_report_list_attention_text_color))
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Valid because attentionText and titleContainer share topContainer, a
                // RelativeLayout, as parent.
                addRule(RelativeLayout.BELOW, titleContainer.id)
            }
            setPadding(
                DimenUtils.dp2px(activity, 24f),
                DimenUtils.dp2px(activity, 14f),
                DimenUtils.dp2px(activity, 24f),
                DimenUtils.dp2px(activity, 4f)
            )
        }
        topContainer.addView(attentionText)

    }

    override fun createReportItemView(parent: ViewGroup): View {
        // Inflating against the parent keeps the item root's XML layout params without attaching
        // it.
        val view = LayoutInflater.from(getHostActivity()).inflate(R.layout.market_comment_report_item_layout, parent, false)
        val checkBox = view.findViewById<NearCheckBox>(R.id.check_box)
        // Tapping anywhere on the row flips the checkbox, not just the box itself.
        view.setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
        return view
    }

    override fun initView() {
        super.initView()
        // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow on the reason list.
        getRecyclerView()?.setOverScrollMode(2)
    }

    private fun getHostActivity(): FragmentActivity? = getReportController().activity

    /**
     * Resolves the colour from the activity's resources with no theme applied.
     */
    private fun FragmentActivity.getColorCompatLocal(@ColorRes id: Int) = resources.getColor(id)

}
