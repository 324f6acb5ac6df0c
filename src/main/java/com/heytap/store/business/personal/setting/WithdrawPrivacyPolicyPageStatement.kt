/*
 * Builds a full-page statement screen for withdrawing privacy-policy consent, filling in its
 * title, body text and button labels from string resources. The body text depends on whether
 * PersonalUtils reports a community app. After that, the constructor reaches into the base
 * statement's own views by id. It widens the bottom margin of the exit view and appends an extra
 * red text view for clearing cloud personal data to the title's parent layout. Taps on that view
 * are forwarded to whatever OnButtonTwoClickListener is registered at tap time, so the listener
 * can be set at any point after construction.
 */
package com.heytap.store.business.personal.setting

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils

class WithdrawPrivacyPolicyPageStatement(context: Context) :
    NearFullPageStatement(context) {
    private var clearCloudsButton: TextView? = null
    /**
     * Read only when the added text view is tapped; while it is null, taps do nothing.
     */
    private var onButtonTwoClickListener: OnButtonTwoClickListener? = null

    init {
        titleText = context.getText(R.string.setting_withdraw_privacy_policy)
        appStatement = context.getText(if (PersonalUtils.isCommunityApp()) {
                R.string.setting_withdraw_privacy_policy_content_community
        } else {
                R.string.setting_withdraw_privacy_policy_content
        })
        buttonText =context.getString(R.string.setting_not_withdrawn)
        exitButtonText = context.getString(R.string.setting_withdraw_and_exit)
        setAppStatementTextColor(ResourcesUtils.getColor(R.color.pf_personal_content_color))

        // The base class's exit view is found by its library id; if it is missing, or its parent
        // is not a LinearLayout, its margin stays unchanged.
        val mStatementExit = findViewById<TextView>(com.heytap.nearx.uikit.R.id.txt_exit)
        if (mStatementExit != null) {
            val exitParent = mStatementExit.parent
            if (exitParent is LinearLayout) {
                val layoutParams = mStatementExit.layoutParams
                if (layoutParams is LinearLayout.LayoutParams) {
                    // SizeUtils.dp2px turns 16dp into pixels for the current screen density.
                    layoutParams.bottomMargin =
                        SizeUtils.dp2px(16f)
                }
            }
        }


        // Add a "clear cloud personal data" button below the title
        val mStatementTitle =
            findViewById<TextView>(com.heytap.nearx.uikit.R.id.txt_title)
        if (null != mStatementTitle) {
            val titleParent = mStatementTitle.parent
            if (titleParent is LinearLayout) {
                val tv = TextView(context)
                clearCloudsButton = tv

                tv.textSize = 14f
                tv.text = context.resources.getString(R.string.setting_clear_clouds_person_data)
                tv.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                tv.setTextColor(ResourcesUtils.getColor(R.color.pf_personal_red_color))

                // Calling addView without params makes the parent generate default LinearLayout
                // params, so the params read just below are only non-null after this call. The
                // view becomes the last child of the title's parent.
                titleParent.addView(tv)

                val layoutParams = tv.layoutParams

                if (layoutParams is LinearLayout.LayoutParams) {
                    layoutParams.apply {
                        // The dimension comes back as a float pixel value, and toInt truncates it,
                        // so 24.75 becomes 24.
                        val exitButtonUpMargin =
                            context.resources.getDimension(R.dimen.nx_full_page_statement_exit_button_margin_bottom)
                                .toInt()
                        bottomMargin = exitButtonUpMargin
                        gravity = Gravity.CENTER_HORIZONTAL
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

                tv.setOnClickListener {
                    onButtonTwoClickListener?.onButtonTwoClick()
                }
            }

        }
    }

    /**
     * Callback for taps on the injected clear-cloud-data text view.
     */
    interface OnButtonTwoClickListener {
        fun onButtonTwoClick()
    }

    fun setOnButtonTwoClickListener(listener: OnButtonTwoClickListener){
        this.onButtonTwoClickListener = listener
    }
}
