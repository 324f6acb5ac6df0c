/*
 * A preference row whose loading spinner and status text can be changed from code. The views are
 * captured each time the row is bound, so setLoadingVisibility and showUpToDate reach the UI only
 * after binding. Before that, the direct view updates are skipped by the safe calls.
 */
package com.oppo.store.setting

import android.content.Context
import android.util.AttributeSet
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.widget.NearLoadingView
import com.heytap.nearx.uikit.widget.preference.NearPreference
import com.oppo.store.own.R

class LoadingPreference : NearPreference {

    private var loadingView: NearLoadingView? = null
    private var rotateAnimation: RotateAnimation? = null
    private var assignmentView: TextView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
            context,
            attrs,
            defStyleAttr,
            0
    )

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int
    ) : super(context, attrs, defStyleAttr)


    fun setLoadingVisibility(visibility: Int) {
        loadingView?.visibility = visibility
    }

    /**
     * 显示已是最新
     */
    fun showUpToDate() {
        // The colour is set directly on the bound view, while the text goes through setAssignment.
        assignmentView?.setTextColor(ContextCompat.getColor(context, R.color.own_subtitle_text_color_black_alpha_50))
        setAssignment("已是最新")
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The bound layout must contain views with these ids and types, or the casts throw.
        loadingView = holder.findViewById(R.id.loadingView) as NearLoadingView
        assignmentView = holder.findViewById(R.id.assignment) as TextView
    }


}
