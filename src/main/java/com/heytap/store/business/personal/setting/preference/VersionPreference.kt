/*
 * Renders the version row, whose status text depends on three stored inputs: whether update info
 * was obtained, whether an update is needed, and an upgrade status code. setUpdateInfo and
 * setUpgradeStatus store these and request a rebind. onBindViewHolder then rebuilds the status
 * text's visibility, colour, background, padding and text from them, and it hides the loading
 * indicator on every bind. Each branch sets its own style because the same text view can come back
 * styled by an earlier bind.
 */
package com.heytap.store.business.personal.setting.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.progressbar.COUICompProgressIndicator
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.personal.R

class VersionPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = defStyleAttr
) : COUIPreference(context, attrs, defStyleAttr) {
    private var loadingIndicator: COUICompProgressIndicator? = null
    private var rotateAnimation: RotateAnimation? = null
    /**
     * Starts at -1. While needUpdate is true, -1 selects the badge style and any other code
     * selects plain text.
     */
    private var upgradeStatus = -1

    private var statusText: TextView? = null
    private var needUpdate = false
    private var hasUpdateInfo = false

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        loadingIndicator = holder.findViewById(R.id.loadingView) as COUICompProgressIndicator
        statusText = holder.findViewById(R.id.assignment) as TextView

        loadingIndicator?.visibility = View.GONE
        holder.itemView.setBackgroundResource(R.drawable.own_preference_bg_top_selector)

        // Without update info the status text is hidden whatever needUpdate holds.
        if (hasUpdateInfo) {
            statusText?.visibility = View.VISIBLE
            // Background and horizontal padding are reset because an earlier bind of this view may
            // have applied the badge style; the badge below sets its own.
            statusText?.background = null
            statusText?.setPadding(
                DisplayUtil.dip2px(0f),
                DisplayUtil.dip2px(2f),
                DisplayUtil.dip2px(0f),
                DisplayUtil.dip2px(2f)
            )
            if (needUpdate) {
                // Example: hasUpdateInfo true, needUpdate true and upgradeStatus -1 give white
                // text on the new-version drawable, with 6dp side padding and the new-version
                // string.
                if (upgradeStatus == -1) {
                    statusText?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.oui_color_text_on_color_white
                        )
                    )
                    statusText?.background = context.resources.getDrawable(
                        R.drawable.own_setting_upgrade_new_version
                    )
                    statusText?.setPadding(
                        DisplayUtil.dip2px(6f),
                        DisplayUtil.dip2px(2f),
                        DisplayUtil.dip2px(6f),
                        DisplayUtil.dip2px(2f)
                    )
                    statusText?.text =
                        context.resources.getString(R.string.pf_appupgrade_newversion)
                } else {
                    statusText?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.oui_color_text_primary
                        )
                    )
                    // Codes 1 and 3 both show the download string, 2 shows the install string and
                    // 4 shows the download-fail string. Any other code, such as 0 or 5, falls to
                    // the no-new-version string in primary colour.
                    statusText?.setText(
                        when (upgradeStatus) {
                            1 -> context.resources.getString(
                                R.string.pf_appupgrade_download
                            )

                            2 -> context.resources.getString(
                                R.string.pf_appupgrade_installapp
                            )

                            3 -> context.resources.getString(
                                R.string.pf_appupgrade_download
                            )

                            4 -> context.resources.getString(
                                R.string.pf_appupgrade_download_fail
                            )

                            else -> context.resources.getString(R.string.pf_appupgrade_no_newverison)
                        }
                    )
                }
            } else {
                // setTextAppearance can also set a text colour, so the setTextColor call after it
                // is the one that takes effect.
                statusText?.setTextAppearance(context, R.style.NXPreferenceSummary)
                statusText?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.oui_color_text_secondary
                    )
                )
                statusText?.text = context.resources.getString(R.string.pf_appupgrade_no_newverison)
            }
        } else {
            statusText?.visibility = View.GONE
        }
    }

    /**
     setUpgradeStatus 设置升级状态
     */
    fun setUpgradeStatus(upgradeStatus: Int) {
        // An equal code returns early and skips the rebind.
        if (this.upgradeStatus == upgradeStatus) {
            return
        }
        this.upgradeStatus = upgradeStatus
        notifyChanged()
    }

    /**
     升级信息
     */
    fun setUpdateInfo(isNeedUpdata: Boolean, isGetUpdataInfo: Boolean?) {
        // A null isGetUpdataInfo counts as false and hides the status text. Unlike
        // setUpgradeStatus, this method notifies even when nothing changed.
        hasUpdateInfo = isGetUpdataInfo ?: false
        needUpdate = isNeedUpdata
        notifyChanged()
    }
}
