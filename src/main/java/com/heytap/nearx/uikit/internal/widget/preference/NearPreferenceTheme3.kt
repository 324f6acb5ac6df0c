/*
 * Binds the styling of one preference row from NearPreference attributes and setter values.
 * applyAttributes fills private fields once; setters replace them later; each bindViewHolder call
 * pushes them onto the row's title, summary, sub-summary, end icon, background and padding views.
 * The superclass binds before this class does, so the styling here is applied last. Unset colors
 * fall back to library color resources. The end icon is a custom drawable when one was read, and
 * otherwise one picked by an integer code.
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

internal class NearPreferenceTheme3 : NearPreferenceDelegate() {
    private var titleColor: ColorStateList? = null
    private var summaryColor: ColorStateList? = null
    private var subSummaryColor: ColorStateList? = null
    private var titleForceDarkAllowed: Boolean = true
    private var summaryForceDarkAllowed: Boolean = true
    /**
     * Null before attributes are read. Afterwards, 0 stands for a missing attribute and leaves the
     * background alone.
     */
    private var itemBackgroundRes: Int? = null
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0
    private var customEndIcon: Drawable? = null
    /**
     * Icon code for applyEndIcon. 1 and 2 pick drawables; other values set none, and customEndIcon
     * takes precedence over any code.
     */
    private var endIcon: Int = 0
    /**
     * A null or empty value makes bind hide the sub-summary view.
     */
    private var subSummary: String? = null
    override fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        super.applyAttributes(context, attrs, defStyleAttr, defStyleRes)
        // Every attribute is copied out before recycle at the end, so none is read from a recycled
        // array.
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.NearPreference,
            defStyleAttr, defStyleRes
        )

        subSummary = a.getString(R.styleable.NearPreference_nxSubSummary)
        customEndIcon = NearDrawableUtil
            .getAttrDrawable(context, a, R.styleable.NearPreference_nxCustomEndIcon)
        endIcon = a.getInt(R.styleable.NearPreference_nxEndIcon, 0)
        titleColor = a.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        titleForceDarkAllowed = a
            .getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
        summaryForceDarkAllowed = a
            .getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
        summaryColor = a.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = a.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        // Resolves to 0 when the attribute is absent, which bindViewHolder treats as no background
        // change.
        itemBackgroundRes = a.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)
        // Start and end fall back to one shared dimension, giving symmetric padding unless either
        // attribute is set.
        paddingStart = a.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingStart,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )
        paddingEnd = a.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingEnd,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )
        a.recycle()
    }

    override fun bindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        // Runs before the styling below, so values set here replace any the superclass set on the
        // same views.
        super.bindViewHolder(preference, view)

        // The background is applied only for non-zero ids: 0 fails this test, and null is stopped
        // by ?.also.
        if (itemBackgroundRes == null || itemBackgroundRes != 0) {
            itemBackgroundRes?.toInt()?.also { view.itemView.setBackgroundResource(it) }
        }

        // Any of these may be null or of an unexpected type in a given layout; the type checks
        // below turn that into a skip.
        val subSummary = view.findViewById(R.id.sub_summary)
        val icon = view.findViewById(R.id.double_row_widget)
        val title = view.findViewById(android.R.id.title)
        val summary = view.findViewById(android.R.id.summary)
        val nxPreference = view.findViewById(R.id.nx_preference)
        // Only start and end padding change; top and bottom are copied from the view itself. Start
        // and end follow layout direction.
        nxPreference?.setPaddingRelative(
            paddingStart, nxPreference.paddingTop,
            paddingEnd, nxPreference.paddingBottom
        )

        val context = preference.context
        if (title is TextView) {
            // let returns Unit, which is never null, so the fallback color is used only when
            // titleColor is null.
            titleColor?.let {
                title.setTextColor(it)
            } ?: title
                .setTextColor(context.resolveColorStateList(R.color.nx_color_preference_title_color))
            // isForceDarkAllowed is API 29 (Q) and up; earlier versions keep only the color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                title.isForceDarkAllowed = titleForceDarkAllowed
            }
        }
        if (summary is TextView) {
            summaryColor?.let { summary.setTextColor(it) }
                ?: summary.setTextColor(context.resolveColorStateList(R.color.nx_preference_secondary_text_color))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                summary.isForceDarkAllowed = summaryForceDarkAllowed
            }
        }
        if (subSummary is TextView) {
            // Both null and "" count as empty, and GONE takes the line out of layout entirely.
            if (TextUtils.isEmpty(this.subSummary)) {
                subSummary.visibility = View.GONE
            } else {
                // Must be set back to VISIBLE on each non-empty bind, because a reused view may
                // still be GONE from an earlier bind.
                subSummary.visibility = View.VISIBLE
                subSummary.text = this.subSummary
                subSummaryColor?.let {
                    subSummary.setTextColor(it)
                } ?: subSummary.setTextColor(context.resolveColorStateList(R.color.nx_preference_sub_summary_text_color))
            }
        }
        // A custom drawable wins; applyEndIcon handles only the case where none was read.
        if (icon is ImageView) {
            customEndIcon?.let {
                icon.setImageDrawable(it)
            } ?: applyEndIcon(icon, context)
        }
    }

    /**
     * Stored for the next bind, and ignored while a custom end icon exists.
     */
    override fun setEndIcon(endIcon: Int) {
        this.endIcon = endIcon
    }

    /**
     * Pixel paddings overriding the attribute values; nx_preference receives them at the next
     * bind.
     */
    override fun setPaddings(start: Int, end: Int) {
        paddingStart = start
        paddingEnd = end
    }

    /**
     * No effect in this class; the icon comes from customEndIcon or endIcon alone.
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
     * Converts dp margins with the display density and truncates with toInt. At density 1.5, 16dp
     * gives 24px and -4dp gives -6px.
     */
    private fun applyEndIcon(icon: ImageView, context: Context) {
        val param =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // A 0dp margin is 0px regardless of density.
        param.marginEnd =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                context.resources.displayMetrics
            )
                .toInt()
        param.marginStart =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            )
                .toInt()
        // Assigned for every code before the when, even when no drawable follows.
        icon.layoutParams = param
        // Codes other than 1 and 2 keep the drawable the view already shows.
        when (endIcon) {
            1 -> icon
                .setImageDrawable(
                    NearDrawableUtil.getDrawable(
                        context,
                        R.drawable.nx_color_btn_next
                    )
                )
            2 -> {
                icon
                    .setImageDrawable(
                        NearDrawableUtil.getDrawable(
                            context,
                            R.drawable.nx_color_btn_more
                        )
                    )
                // For code 2 the params are replaced: the -4dp end margin moves the icon toward
                // the end edge, and the 16dp start margin is unchanged.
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
                    )
                        .toInt()
                param.marginStart =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        context.resources.displayMetrics
                    )
                        .toInt()
                icon.layoutParams = param
            }
        }
    }

    /**
     * API 23 and later use the theme-aware Context overload. Older versions use the Resources
     * overload, which has no theme parameter.
     */
    @Suppress("DEPRECATION")
    private fun Context.resolveColorStateList(id: Int): ColorStateList {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getColorStateList(id) else resources.getColorStateList(
            id
        )
    }
}
