/*
 * Builds a toolbar from two data-binding layouts, installs it as the activity's support action bar
 * and places it over the activity's content view. The constructor only inflates both layouts,
 * unattached. init must then be called once to put the title view into the toolbar, configure the
 * action bar, pad for the status bar and attach the toolbar. The optional callback fires after the
 * toolbar's first layout pass.
 */
package com.heytap.store.base.core.view

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.R
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.base.core.databinding.PfCoreBaseToolbarTitleViewBinding
import com.heytap.store.base.core.util.BarUtils

class BaseActionBar(private val context: Context) {

    val dataBinding: PfCoreBaseToolBarLayoutBinding
    val titleDataBinding: PfCoreBaseToolbarTitleViewBinding

    init {
        dataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.pf_core_base_tool_bar_layout, null, false
        )
        titleDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.pf_core_base_toolbar_title_view, null, false
        )
    }

    fun init(onInitToolBarCallback: (() -> Unit)?) {
        // The cast requires the title layout's root to be a TextView.
        with(titleDataBinding.root as TextView) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            this.maxLines = 1
            // The title view gains a parent here, so calling init a second time would try to add
            // an already-attached view.
            dataBinding.tb.addView(this)
        }
        dataBinding.idMainTitle.paint.isFakeBoldText = true
        dataBinding.webBrowerBackTitel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        // A context that is not an AppCompatActivity yields null, which skips the action bar setup
        // and the attaching below.
        val activity = context as? AppCompatActivity
        // An action bar the activity already has is kept, not replaced.
        if (activity?.supportActionBar == null && activity != null) {
            activity.setSupportActionBar(dataBinding.tb)
        }
        activity?.supportActionBar?.run {
            this.setDisplayHomeAsUpEnabled(true)
            this.setDisplayShowTitleEnabled(false)
            this.setDisplayShowCustomEnabled(true)
        }
        dataBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first call, so the callback runs once.
                dataBinding.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                if (onInitToolBarCallback != null) {
                    onInitToolBarCallback()
                }
            }
        })
        // The top padding of one status bar height keeps the toolbar content below the status bar.
        dataBinding.root.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        val contentView = activity?.findViewById<View?>(android.R.id.content) as ViewGroup?
        if (null != contentView && null != dataBinding.root && null == dataBinding.root.parent) {
            contentView.addView(
                dataBinding.root,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }
}
