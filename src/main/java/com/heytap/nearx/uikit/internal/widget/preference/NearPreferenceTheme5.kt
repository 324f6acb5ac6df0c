/*
 * Styles one preference row for style five, using the same two-step flow as the other numbered
 * styles. applyAttributes copies the NearPreference attributes into fields, then each
 * bindViewHolder call pushes them onto the recycled row's views, so setter changes appear only at
 * the next bind. Absent colors fall back to library color resources at bind time, absent paddings
 * to the theme1 padding dimension, and an absent custom end drawable to the built-in icon that
 * endIcon picks in the companion helper. Row views that cannot be found or have an unexpected type
 * are skipped.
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
 * CN: 样式五
 *
 * EN: Style five
 */
internal class NearPreferenceTheme5 : NearPreferenceDelegate() {

    /**
     * Stays null when the attribute is missing; bindViewHolder then resolves the matching library
     * color instead.
     */
    private var titleColor: ColorStateList? = null
    private var summaryColor: ColorStateList? = null
    private var subSummaryColor: ColorStateList? = null
    /**
     * Null before applyAttributes, then 0 when the attribute is missing.
     */
    private var itemBackgroundResource: Int? = null
    private var paddingStart = 0
    private var paddingEnd = 0
    /**
     * Wins over endIcon whenever non-null, and in that case the end image keeps its inflated
     * layout params.
     */
    private var endIconDrawable: Drawable? = null
    private var subSummary: String? = null
    /**
     * Default 0 falls through both branches of applyEndIcon, leaving the image's drawable as it
     * was.
     */
    private var endIcon = 0
    /**
     * Read only on Android Q or newer, the first release with isForceDarkAllowed; true leaves
     * force dark enabled.
     */
    private var titleForceDarkAllowed = true
    private var summaryForceDarkAllowed = true

    /**
     * Android M and later resolve through the Context, which applies its theme; earlier versions
     * use the Resources call.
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
        // Lookup order is the XML attributes, then defStyleAttr from the theme, then defStyleRes.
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
        // Start and end share one default, the theme1 padding dimension, converted to whole
        // pixels.
        paddingStart = ta.getDimensionPixelSize(R.styleable.NearPreference_android_paddingStart,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        paddingEnd = ta.getDimensionPixelSize(R.styleable.NearPreference_android_paddingEnd,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        // Every read happens before this recycle, after which the TypedArray is no longer usable.
        ta.recycle()
    }

    /**
     * Because rows are reused, text colors and the sub summary visibility are set on every bind.
     */
    override fun bindViewHolder(preference: Preference, holder: PreferenceViewHolder) {
        super.bindViewHolder(preference, holder)
        // A value of 0 leaves the inflated background in place. If applyAttributes has not run yet,
        // the value is null and let skips it.
        if (itemBackgroundResource != 0){
            itemBackgroundResource?.let { holder.itemView.setBackgroundResource(it) }
        }
        val subSummaryTextView = holder.findViewById(R.id.sub_summary)
        val endWidgetView = holder.findViewById(R.id.double_row_widget)
        val titleView = holder.findViewById(android.R.id.title)
        val summaryView = holder.findViewById(android.R.id.summary)
        val preferenceView = holder.findViewById(R.id.nx_preference)
        // Top and bottom are copied from the view itself, so only the horizontal padding changes;
        // relative padding swaps sides in right-to-left layouts.
        preferenceView?.let {
            it.setPaddingRelative(paddingStart, it.paddingTop, paddingEnd, it.paddingBottom)
        }
        val context = preference.context
        // A null result or a view of another type fails the is check, and the block is skipped.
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
            // Null and "" both hide the line; setting VISIBLE in the other branch undoes a GONE
            // left by an earlier bind of the same view.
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
        // With both nxCustomEndIcon and nxEndIcon=2 set, the custom drawable is shown and the more
        // icon with its -4dp margin is not applied.
        if (endWidgetView is ImageView) {
            if (endIconDrawable == null){
                endWidgetView.applyEndIcon(this, context)
            }else{
                endWidgetView.setImageDrawable(endIconDrawable)
            }
        }
    }


    /**
     * Stored only; used at the next bindViewHolder, and ignored while a custom end drawable is
     * present.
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
     * Visible after the next bind; a later applyAttributes call overwrites it, possibly with null.
     */
    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleColor = titleColor
    }

    companion object {

        // endIcon: 1 shows the "next" arrow, 2 shows the "more" icon
        private fun ImageView.applyEndIcon(theme: NearPreferenceTheme5, context: Context){
            // New params on each call: 16dp start margin, 0 end margin. For example, at density
            // 2.0 the start margin becomes 32 pixels.
            val imageLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            imageLayoutParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, context.resources.displayMetrics).toInt()
            imageLayoutParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, context.resources.displayMetrics).toInt()
            layoutParams = imageLayoutParams
            // Values other than 1 and 2 stop after the layout params are set, without changing the
            // drawable.
            when(theme.endIcon){
                1->{
                    setImageDrawable(NearDrawableUtil.getDrawable(context, R.drawable.nx_color_btn_next))

                }
                2->{
                    setImageDrawable(NearDrawableUtil.getDrawable(context, R.drawable.nx_color_btn_more))
                    // Replaces the params just set with a -4dp end margin for the more icon. At
                    // density 3.0 this gives -12 pixels; fractional results are truncated toward
                    // zero.
                    val linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    linearLayoutParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4F, context.resources.displayMetrics).toInt()
                    linearLayoutParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, context.resources.displayMetrics).toInt()
                    layoutParams = linearLayoutParams
                }
            }
        }
    }

    /**
     * Pixel values, replaced again by the next applyAttributes call.
     */
    override fun setPaddings(start: Int, end: Int) {
        paddingStart = start
        paddingEnd = end
    }
}
