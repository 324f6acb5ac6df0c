/*
 * A settings row that can show a version status label beside its title. Callers set the state
 * through setVersionInfo, which stores two flags and calls notifyChanged so that the row is
 * rebound. onBindViewHolder then reads the flags and either styles the label as a highlighted
 * new-version badge, styles it as plain summary text, or hides it. The loading view is hidden on
 * every bind.
 */
package com.oppo.store.setting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.widget.NearLoadingView
import com.heytap.nearx.uikit.widget.preference.NearPreference
import com.oppo.store.own.R
import com.oppo.store.util.DisplayUtil

class VersionPreference : NearPreference {
    private var versionView: TextView? = null
    private var loadingView: NearLoadingView? = null
    private var rotateAnimation: RotateAnimation? = null

    /**
     * Both flags are read only in onBindViewHolder, so a change shows up on the next bind.
     */
    private var hasNewVersion: Boolean = false
    private var showVersion: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr)

    fun setVersionInfo(newVersion: Boolean, showVersion: Boolean?) {
        // A null showVersion counts as false and hides the label.
        this.showVersion = showVersion ?: false
        this.hasNewVersion = newVersion
        // notifyChanged triggers a rebind, which makes onBindViewHolder apply the new flags.
        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The layout bound to this preference must contain both ids, because the non-null casts
        // throw otherwise.
        loadingView = holder.findViewById(R.id.loadingView) as NearLoadingView
        versionView = holder.findViewById(R.id.assignment) as TextView
        loadingView?.visibility = View.GONE
        if (showVersion) {
            versionView?.visibility = View.VISIBLE
            if (hasNewVersion) {
                versionView?.setTextColor(ContextCompat.getColor(context, R.color.white))
                versionView?.background = context.resources.getDrawable(R.drawable.own_setting_upgrade_new_version)
                versionView?.setPadding(DisplayUtil.dpToPx(6F), DisplayUtil.dpToPx(2F), DisplayUtil.dpToPx(6F), DisplayUtil.dpToPx(2F))
                versionView?.text = context.resources.getString(R.string.pf_appupgrade_newversion)
            } else {
                // Each branch resets text style, background and padding, because the same TextView
                // may have been styled by the other branch on an earlier bind.
                versionView?.setTextAppearance(context, R.style.NXPreferenceSummary)
                versionView?.background = null
                versionView?.setPadding(0, DisplayUtil.dpToPx(2F), 0, DisplayUtil.dpToPx(2F))
                versionView?.text = context.resources.getString(R.string.pf_appupgrade_no_newverison)
            }
        } else {
            versionView?.visibility = View.GONE
        }
    }

}
