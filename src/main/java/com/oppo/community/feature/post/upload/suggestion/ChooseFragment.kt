/*
 * Shows a panel listing suggestion types and reports the one tapped. setChoiceItems must run
 * before initView, because initView builds a ChooseListAdapter from the stored lists. Each tap
 * passes listener a new one-element list holding the tapped item.
 */
package com.oppo.community.feature.post.upload.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.nearx.uikit.widget.panel.StorePanelFragment
import com.oppo.community.feature.post.R

class ChooseFragment : StorePanelFragment() {
    var listener: ((List<SuggestTypeBean>) -> Unit)? = null
    private var suggestList: List<SuggestTypeBean>? = null
    private var selectList: List<SuggestTypeBean>? = null
    private var content: View? = null

    override fun initView(panelView: View?) {
        super.initView(panelView)

        dragView?.visibility = View.GONE

        content = LayoutInflater.from(context).inflate(R.layout.fragment_choose_suggestion, null)
        content?.run {
            panelView?.findViewById<ViewGroup>(getContentResId())?.addView(this)
        }

        // suggestList!! throws if setChoiceItems was not called before the view is built;
        // selectList may stay null.
        val adapter = ChooseListAdapter(suggestList!!, selectList)
        adapter.setOnItemClickListener { _, _, position ->
            listener?.invoke(ArrayList<SuggestTypeBean>().also {
                it.add(adapter.data[position])
            })
        }
        content?.findViewById<RecyclerView>(R.id.rlv_suggestion)?.adapter = adapter
    }

    fun setChoiceItems(list: List<SuggestTypeBean>, selectList: List<SuggestTypeBean>?) {
        suggestList = list
        this.selectList = selectList
    }
}
