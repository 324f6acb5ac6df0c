/*
 * Styles one preference row from XML attributes and setter calls. applyAttributes reads the
 * NearPreference attributes once into private fields, and the setters later overwrite those same
 * fields. bindViewHolder then copies the fields onto the row's title, summary, sub-summary, end
 * icon, background and padding every time the row is bound, so a setter call shows up only on the
 * next bind. Colors that were never set fall back to library color resources resolved with the
 * preference's context. The end icon is either the custom drawable or one picked by an integer
 * code in applyEndIcon.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

internal class NearPreferenceTheme1 : NearPreferenceDelegate() {
    /**
     * Null until applyAttributes runs. After that it is 0 when the attribute is absent, and
     * bindViewHolder then leaves the row's background untouched.
     */
    private var itemBackgroundRes: Int? = null
    private var paddingEnd: Int = 0
    private var paddingStart: Int = 0
    private var customEndIcon: Drawable? = null
    /**
     * Icon code read by applyEndIcon when customEndIcon is null. The values 1 and 2 pick
     * drawables; any other value, including the default 0, sets no drawable.
     */
    private var endIcon: Int = 0
    /**
     * A null or empty value hides the sub-summary view at bind time.
     */
    private var subSummary: String? = null
    private var subSummaryColor: ColorStateList? = null
    private var summaryColor: ColorStateList? = null
    private var summaryForceDarkAllowed = true
    private var titleColor: ColorStateList? = null
    private var titleForceDarkAllowed = true

    @Suppress("DEPRECATION")
    override fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        super.applyAttributes(context, attrs, defStyleAttr, defStyleRes)
        // The array is recycled only after every attribute below has been copied into a field, so
        // no value is read from it after recycle.
        val typeArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearPreference, defStyleAttr, defStyleRes
        )
        subSummary = typeArray.getString(R.styleable.NearPreference_nxSubSummary)
        // At bind time a non-null drawable here wins over the endIcon code read next.
        customEndIcon = NearDrawableUtil.getAttrDrawable(
            context,
            typeArray,
            R.styleable.NearPreference_nxCustomEndIcon
        )
        endIcon = typeArray.getInt(R.styleable.NearPreference_nxEndIcon, 0)
        titleColor = typeArray.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        titleForceDarkAllowed =
            typeArray.getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
        summaryForceDarkAllowed =
            typeArray.getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
        summaryColor = typeArray.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = typeArray.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        // getResourceId yields 0 for a missing attribute, which bindViewHolder treats as "keep the
        // existing background".
        itemBackgroundRes =
            typeArray.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)
        // Start and end share the same fallback dimension, so a row with neither attribute gets
        // equal padding on both sides.
        paddingStart =
            typeArray.getDimensionPixelSize(
                R.styleable.NearPreference_android_paddingStart,
                context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
            )
        paddingEnd =
            typeArray.getDimensionPixelSize(
                R.styleable.NearPreference_android_paddingEnd,
                context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
            )
        typeArray.recycle()
    }

    override fun bindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        // Together with the ?.let below, the background is set only for a non-zero id: null is
        // skipped by ?.let and 0 fails this test.
        if (itemBackgroundRes == null || itemBackgroundRes != 0) {
            itemBackgroundRes?.toInt()?.let { view.itemView.setBackgroundResource(it) }
        }
        // Each lookup may come back null or as another view type if the layout lacks the id. The
        // is-checks below skip such views instead of failing.
        val subSummary = view.findViewById(R.id.sub_summary)
        val icon = view.findViewById(R.id.double_row_widget)
        val title = view.findViewById(android.R.id.title)
        val summary = view.findViewById(android.R.id.summary)
        val nxPreference = view.findViewById(R.id.nx_preference)
        // Only horizontal padding is replaced; top and bottom are read back from the view, so the
        // layout's values stay. Relative padding puts start on the right in right-to-left layouts.
        nxPreference?.setPaddingRelative(
            paddingStart, nxPreference.paddingTop,
            paddingEnd, nxPreference.paddingBottom
        )

        val context = preference.context
        // The let block returns Unit, which is non-null, so the ?: fallback runs only when
        // titleColor itself is null.
        if (title is TextView) {
            titleColor?.let {
                title.setTextColor(it)
            } ?: title
                .setTextColor(
                    context.resolveColorStateList(R.color.nx_color_preference_title_color)
                )
            // View.isForceDarkAllowed exists from API 29, so earlier devices skip this flag.
            if (Build.VERSION.SDK_INT >= 29) {
                title.isForceDarkAllowed = titleForceDarkAllowed
            }
        }
        if (summary is TextView) {
            summaryColor?.let {
                summary.setTextColor(it)
            } ?: summary
                .setTextColor(
                    context.resolveColorStateList(R.color.nx_preference_secondary_text_color)
                )
            if (Build.VERSION.SDK_INT >= 29) {
                summary.isForceDarkAllowed = summaryForceDarkAllowed
            }
        }
        if (subSummary is TextView) {
            // isEmpty is true for both null and "". GONE also frees the line's space in the
            // layout.
            if (TextUtils.isEmpty(this.subSummary)) {
                subSummary.visibility = View.GONE
            } else {
                // Set back to VISIBLE explicitly, because the same view may have been hidden by an
                // earlier bind without a sub-summary.
                subSummary.visibility = View.VISIBLE
                subSummary.text = this.subSummary
                subSummaryColor?.let {
                    subSummary.setTextColor(
                        it
                    )
                } ?: subSummary.setTextColor(
                    context.resolveColorStateList(R.color.nx_preference_sub_summary_text_color)
                )
            }
        }
        // The custom drawable has priority; applyEndIcon runs only when it is null.
        if (icon is ImageView) {
            customEndIcon?.let {
                icon.setImageDrawable(it)
            } ?: applyEndIcon(icon, context)
        }

        // Runs after the styling above, so any property the superclass sets on these same views
        // replaces the values set here.
        super.bindViewHolder(preference, view)
    }

    /**
     * Only stored; the icon changes on the next bind, and only if no custom end icon was read.
     */
    override fun setEndIcon(endIcon: Int) {
        this.endIcon = endIcon
    }

    /**
     * Values are pixels and replace the attribute paddings; they reach the nx_preference view on
     * the next bind.
     */
    override fun setPaddings(start: Int, end: Int) {
        paddingStart = start
        paddingEnd = end
    }

    /**
     * Has no effect in this class. The shown icon comes only from customEndIcon or endIcon.
     */
    @Deprecated("")
    override fun setLegacyIcon(drawableRes: Int) {
    }

    override fun setSubSummary(subSummary: String?) {
        this.subSummary = subSummary
    }

    override fun setSummaryForceDarkAllowed(forceDarkAllowed: Boolean) {
        summaryForceDarkAllowed = forceDarkAllowed
    }

    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleColor = titleColor
    }

    override fun setTitleForceDarkAllowed(forceDarkAllowed: Boolean) {
        titleForceDarkAllowed = forceDarkAllowed
    }

    /**
     * Margins are given in dp, scaled by display density, and truncated by toInt. At density
     * 2.625, 16dp becomes 42px and -4dp becomes -10.5px, which truncates to -10.
     */
    private fun applyEndIcon(icon: ImageView, context: Context) {
        val param =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // Zero dp is zero pixels at any density.
        param.marginEnd = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0e0f, context.resources.displayMetrics
        ).toInt()
        param.marginStart = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
        ).toInt()
        // These params are assigned for every code, even when no drawable is set below.
        icon.layoutParams = param
        // Codes other than 1 and 2 leave whatever drawable the view already had.
        when (endIcon) {
            1 -> {
                icon.setImageDrawable(
                    NearDrawableUtil.getDrawable(
                        context, R.drawable.nx_color_btn_next
                    )
                )
            }
            2 -> {
                icon
                    .setImageDrawable(
                        NearDrawableUtil.getDrawable(context, R.drawable.nx_color_btn_more)
                    )
                // Code 2 swaps in fresh params. Their negative end margin shifts the icon 4dp past
                // its usual end position, and the 16dp start gap is kept.
                val param2 =
                    LinearLayout
                        .LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                param2.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    -4f,
                    context.resources.displayMetrics
                ).toInt()
                param2.marginStart = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
                ).toInt()
                icon.layoutParams = param2
            }
        }
    }

    /**
     * From API 23 the Context overload resolves the list against the context's theme. Older
     * versions fall back to the Resources call, which takes no theme.
     */
    private fun Context.resolveColorStateList(id: Int): ColorStateList {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getColorStateList(id) else resources.getColorStateList(
            id
        )
    }
}
