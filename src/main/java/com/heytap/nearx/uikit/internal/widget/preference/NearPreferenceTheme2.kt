/*
 * Holds the look of one preference row, set by XML attributes or by setters. applyAttributes must
 * run first: it reads the NearPreference styleable into fields, and until then the padding fields
 * are 0 and the colors are null. The setters change those fields between binds. bindViewHolder
 * lets the superclass bind first and then applies every field to the row's views, so this class
 * has the last word on anything both of them touch. applyEndIcon sizes and fills the end icon when
 * no custom drawable is present, and resolveColorStateList supplies default colors on any API
 * level.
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
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

internal class NearPreferenceTheme2 : NearPreferenceDelegate() {
    private var titleColor: ColorStateList? = null
    private var summaryColor: ColorStateList? = null
    private var subSummaryColor: ColorStateList? = null
    private var titleForceDarkAllowed: Boolean = true
    private var summaryForceDarkAllowed: Boolean = true
    /**
     * Stays null before attributes are read. A value of 0 means the attribute was missing, and the
     * background is not changed.
     */
    private var itemBackgroundRes: Int? = null
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0
    private var customEndIcon: Drawable? = null
    /**
     * 0 by default. 1 and 2 select the next and more drawables in applyEndIcon, and customEndIcon
     * overrides all codes.
     */
    private var endIcon: Int = 0
    /**
     * Shown under the summary only when non-empty; null or "" hides that view.
     */
    private var subSummary: String? = null
    override fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        super.applyAttributes(context, attrs, defStyleAttr, defStyleRes)
        // Recycled only after all reads below, so every value has already been copied out of the
        // array.
        val a =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.NearPreference,
                defStyleAttr,
                defStyleRes
            )
        subSummary = a.getString(R.styleable.NearPreference_nxSubSummary)
        customEndIcon =
            NearDrawableUtil.getAttrDrawable(
                context,
                a,
                R.styleable.NearPreference_nxCustomEndIcon
            )
        endIcon = a.getInt(R.styleable.NearPreference_nxEndIcon, 0)
        titleColor = a.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        titleForceDarkAllowed = a.getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
        summaryForceDarkAllowed = a.getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
        summaryColor = a.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = a.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        // Missing attribute gives 0 here, and bindViewHolder skips the background for it.
        itemBackgroundRes = a.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)
        // Both sides fall back to nx_preference_padding_theme1, so they are equal unless set
        // separately.
        paddingStart =
            a.getDimensionPixelSize(
                R.styleable.NearPreference_android_paddingStart,
                context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
            )
        paddingEnd =
            a.getDimensionPixelSize(
                R.styleable.NearPreference_android_paddingEnd,
                context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
            )
        a.recycle()
    }

    override fun bindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        // Called first, so every property set below overrides anything the superclass put on the
        // same views.
        super.bindViewHolder(preference, view)
        // Only a non-zero id reaches setBackgroundResource: a null id stops at ?.also, and 0 fails
        // the condition.
        if (itemBackgroundRes == null || itemBackgroundRes != 0) {
            itemBackgroundRes?.toInt()
                ?.also { view.itemView.setBackgroundResource(it) }
        }
        // Lookups can return null or an unexpected view type; the is-checks further down make
        // missing views a no-op.
        val subSummary = view.findViewById(R.id.sub_summary)
        val icon = view.findViewById(R.id.double_row_widget)
        val title = view.findViewById(android.R.id.title)
        val summary = view.findViewById(android.R.id.summary)
        val nxPreference = view.findViewById(R.id.nx_preference)
        // Keeps the layout's top and bottom padding and replaces only start and end, which follow
        // layout direction.
        nxPreference?.setPaddingRelative(
            paddingStart,
            nxPreference.paddingTop,
            paddingEnd,
            nxPreference.paddingBottom
        )

        val context = preference.context
        if (title is TextView) {
            // The ?: fallback fires only for a null titleColor, because the let block returns Unit
            // rather than null.
            this.titleColor?.let { title.setTextColor(it) }
                ?: title.setTextColor(
                    context
                        .resolveColorStateList(R.color.nx_color_preference_title_color)
                )
            // The force-dark property was added in API 29; below that only the color is applied.
            if (Build.VERSION.SDK_INT >= 29) {
                title.isForceDarkAllowed = this.titleForceDarkAllowed
            }
        }

        if (summary is TextView) {
            this.summaryColor?.let {
                summary.setTextColor(it)
            } ?: summary.setTextColor(
                context.resolveColorStateList(R.color.nx_preference_secondary_text_color)
            )
            if (Build.VERSION.SDK_INT >= 29) {
                summary.isForceDarkAllowed = this.summaryForceDarkAllowed
            }
        }
        if (subSummary is TextView) {
            // TextUtils.isEmpty treats null and "" alike, and GONE removes the line from layout
            // rather than leaving a blank gap.
            if (TextUtils.isEmpty(this.subSummary)) {
                subSummary.visibility = View.GONE
            } else {
                // Reset to VISIBLE on every non-empty bind, since an earlier bind of the same view
                // may have set GONE.
                subSummary.visibility = View.VISIBLE
                subSummary.text = this.subSummary
                this.subSummaryColor?.let { subSummary.setTextColor(it) }
                    ?: subSummary.setTextColor(
                        context.resolveColorStateList(R
                            .color.nx_preference_sub_summary_text_color)
                    )
            }
        }
        // applyEndIcon is reached only when customEndIcon is null.
        if (icon is ImageView) {
            customEndIcon?.let { icon.setImageDrawable(it) }
                ?: applyEndIcon(icon, context)
        }
    }

    /**
     * Takes effect on the next bind, and only while no custom end icon is set.
     */
    override fun setEndIcon(endIcon: Int) {
        this.endIcon = endIcon
    }

    /**
     * Pixel values that replace the padding read from attributes; the nx_preference view picks
     * them up at the next bind.
     */
    override fun setPaddings(start: Int, end: Int) {
        paddingStart = start
        paddingEnd = end
    }

    /**
     * Does nothing here. The end icon is chosen only from customEndIcon and endIcon.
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
     * dp margins are multiplied by display density and cut toward zero by toInt. At density 3.0,
     * 16dp gives 48px and -4dp gives -12px.
     */
    private fun applyEndIcon(icon: ImageView, context: Context) {
        val param =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // 0dp stays 0px at every density.
        param.marginEnd =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                context.resources.displayMetrics
            ).toInt()
        param.marginStart =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            ).toInt()
        // Applied before the code check, so the icon gets these params even when no drawable is
        // set.
        icon.layoutParams = param
        // Any code besides 1 and 2 leaves the icon's current drawable in place.
        when (endIcon) {
            1 -> {
                icon
                    .setImageDrawable(
                        NearDrawableUtil.getDrawable(
                            context,
                            R.drawable.nx_color_btn_next
                        )
                    )
            }
            2 -> {
                icon
                    .setImageDrawable(
                        NearDrawableUtil.getDrawable(
                            context,
                            R.drawable.nx_color_btn_more
                        )
                    )
                // Code 2 gets its own params. The -4dp end margin draws the icon toward the end
                // edge, while the start gap stays 16dp.
                val param =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                param.marginEnd =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        -4f,
                        context.resources.displayMetrics
                    ).toInt()
                param.marginStart =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        context.resources.displayMetrics
                    ).toInt()
                icon.layoutParams = param
            }
        }
    }

    /**
     * On API 23 and up, the Context version applies the context's theme to the list. Earlier, the
     * Resources version is used, which has no theme argument.
     */
    @Suppress("DEPRECATION")
    private fun Context.resolveColorStateList(id: Int): ColorStateList =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getColorStateList(id)
        } else {
            resources.getColorStateList(id)
        }
}
