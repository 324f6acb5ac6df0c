/*
 * Styles one preference row for style four. applyAttributes reads the NearPreference attributes
 * once into private fields, and bindViewHolder later writes those fields onto the row's views, so
 * a setter only shows after the next bind. Each value has a fallback: a missing color attribute
 * leaves null and bind uses a library color resource, missing paddings take the shared theme1
 * padding dimension, and a missing custom end icon leaves the choice to the endIcon code in the
 * companion helper. Views that are absent from the row or of another type are skipped.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

/**
 * CN: 样式四
 *
 * EN: Style four
 */
internal class NearPreferenceTheme4 : NearPreferenceDelegate() {

    /**
     * Null means no color attribute was set, and bindViewHolder then uses a library color resource
     * for the matching view.
     */
    private var titleColor:ColorStateList? = null
    private var summaryColor:ColorStateList? = null
    private var subSummaryColor:ColorStateList? = null
    /**
     * Null until applyAttributes runs. After that, 0 means no background attribute was given.
     */
    private var itemBackgroundResource:Int? = null
    private var paddingStart = 0
    private var paddingEnd = 0
    /**
     * When non-null this takes precedence over endIcon in bindViewHolder, and the image view's
     * layout params are left untouched.
     */
    private var endIconDrawable: Drawable? = null
    private var subSummary: String? = null
    /**
     * 0, the attribute default, matches no branch in applyEndIcon, so no built-in drawable is set.
     */
    private var endIcon = 0
    /**
     * Applied only on Android Q and later, where views have isForceDarkAllowed; the default true
     * keeps force dark on.
     */
    private var titleForceDarkAllowed = true
    private var summaryForceDarkAllowed = true

    /**
     * From Android M the Context overload resolves against the context theme; older releases only
     * have the Resources overload.
     */
    private fun resolveColorStateList(context: Context, @ColorRes colorResId: Int): ColorStateList {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColorStateList(colorResId)
        } else {
            context.resources.getColorStateList(colorResId)
        }
    }

    override fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        super.applyAttributes(context, attrs, defStyleAttr, defStyleRes)
        // Values come from the XML attributes first, then the theme's defStyleAttr, then
        // defStyleRes, so a style can supply any of them.
        val ta = context.obtainStyledAttributes(
                attrs, R.styleable.NearPreference, defStyleAttr, defStyleRes)

        subSummary = ta.getString(R.styleable.NearPreference_nxSubSummary)
        endIconDrawable = NearDrawableUtil.getDrawableFromTypedArray(context, ta, R.styleable.NearPreference_nxCustomEndIcon)
        endIcon = ta.getInt(R.styleable.NearPreference_nxEndIcon, 0)

        titleColor = ta.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        titleForceDarkAllowed = ta.getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
        summaryForceDarkAllowed = ta.getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
        summaryColor = ta.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = ta.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        itemBackgroundResource = ta.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)
        // Both sides fall back to the same theme1 dimension, read in pixels and rounded by
        // getDimensionPixelSize.
        paddingStart = ta.getDimensionPixelSize(R.styleable.NearPreference_android_paddingStart,
                context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        paddingEnd = ta.getDimensionPixelSize(R.styleable.NearPreference_android_paddingEnd,
                context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        // Recycled only after every read; the TypedArray must not be used after this.
        ta.recycle()
    }

    /**
     * Rows are recycled, so colors and sub summary visibility are written on every call rather
     * than only when they differ from the layout.
     */
    override fun bindViewHolder(preference: Preference, holder: PreferenceViewHolder) {
        super.bindViewHolder(preference, holder)
        // Zero keeps the layout's own background. Null, before applyAttributes has run, is skipped
        // by let.
        if (itemBackgroundResource != 0){
            itemBackgroundResource?.let { holder.itemView.setBackgroundResource(it) }
        }
        val subSummaryTextView = holder.findViewById(R.id.sub_summary)
        val endWidgetView = holder.findViewById(R.id.double_row_widget)
        val titleView = holder.findViewById(android.R.id.title)
        val summaryView = holder.findViewById(android.R.id.summary)
        val preferenceView = holder.findViewById(R.id.nx_preference)
        // Only start and end come from this delegate; top and bottom are read back so the view's
        // own values stay. In a right-to-left layout, start is the right edge.
        preferenceView?.let {
            it.setPaddingRelative(paddingStart, it.paddingTop, paddingEnd, it.paddingBottom)
        }
        val context = preference.context
        // The is check skips a missing id, which gives null, or a view of another type, without an
        // error.
        if (titleView is TextView) {
            if (titleColor != null) {
                titleView.setTextColor(titleColor)
            } else {
                titleView.setTextColor(resolveColorStateList(context, R.color.nx_color_preference_title_color))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                titleView.isForceDarkAllowed = titleForceDarkAllowed
            }
        }
        if (summaryView is TextView) {
            if (summaryColor != null) {
                summaryView.setTextColor(summaryColor)
            } else {
                summaryView.setTextColor(resolveColorStateList(context, R.color.nx_preference_secondary_text_color))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                summaryView.isForceDarkAllowed =summaryForceDarkAllowed
            }
        }
        if (subSummaryTextView is TextView) {
            // isEmpty treats null and "" alike, so both hide the line and GONE frees its space.
            // The VISIBLE branch matters because a recycled view may have been hidden before.
            if (TextUtils.isEmpty(subSummary)) {
                subSummaryTextView.visibility = View.GONE
            } else {
                subSummaryTextView.visibility = View.VISIBLE
                subSummaryTextView.text = subSummary
                if (subSummaryColor != null) {
                    subSummaryTextView.setTextColor(subSummaryColor)
                } else {
                    subSummaryTextView.setTextColor(resolveColorStateList(context,
                            R.color.nx_preference_sub_summary_text_color))
                }
            }
        }
        // Example: with nxCustomEndIcon set and nxEndIcon=1, the custom drawable is shown and the
        // next arrow is not.
        if (endWidgetView is ImageView) {
            if (endIconDrawable == null){
                endWidgetView.applyEndIcon(this,context)
            }else{
                endWidgetView.setImageDrawable(endIconDrawable)
            }
        }
    }


    /**
     * Stores the code only; it reaches the view at the next bindViewHolder, and only when no
     * custom end drawable is set.
     */
    override fun setEndIcon(endIcon: Int) {
        this.endIcon = endIcon
    }

    override fun setSubSummary(summary: String?) {
        subSummary = summary
    }

    @Deprecated("")
    override fun setLegacyIcon(@DrawableRes drawableRes: Int) {
    }


    override fun setTitleForceDarkAllowed(darkAllowed: Boolean) {
        titleForceDarkAllowed = darkAllowed
    }


    override fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {
        summaryForceDarkAllowed = darkAllowed
    }

    /**
     * Takes effect at the next bind; a later applyAttributes replaces it with the attribute value,
     * which may be null.
     */
    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleColor = titleColor
    }

    companion object {

        // endIcon: 1 shows the "next" arrow, 2 shows the "more" icon
        private fun ImageView.applyEndIcon(theme: NearPreferenceTheme4,context: Context){
            // Params are replaced on each call: a 16dp start margin and no end margin. At density
            // 3.0, 16dp becomes 48 pixels.
            val imagLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            imagLayoutParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, context.resources.displayMetrics).toInt()
            imagLayoutParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, context.resources.displayMetrics).toInt()
            layoutParams = imagLayoutParams
            // Any other code sets only the layout params and leaves whatever drawable the view
            // already had.
            when(theme.endIcon){
                1->{
                    setImageDrawable(NearDrawableUtil.getDrawable(context, R.drawable.nx_color_btn_next))

                }
                2->{
                    setImageDrawable(NearDrawableUtil.getDrawable(context, R.drawable.nx_color_btn_more))
                    // The more icon gets its own params with a -4dp end margin, which moves it
                    // toward the end edge. At density 2.625 that is -10.5, which toInt truncates
                    // to -10 pixels.
                    val linLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    linLayoutParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4F, context.resources.displayMetrics).toInt()
                    linLayoutParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, context.resources.displayMetrics).toInt()
                    layoutParams = linLayoutParams
                }
            }
        }
    }

    /**
     * Values are pixels. The next applyAttributes call overwrites them with the attribute values.
     */
    override fun setPaddings(start: Int, end: Int) {
        paddingStart = start
        paddingEnd = end
    }
}
