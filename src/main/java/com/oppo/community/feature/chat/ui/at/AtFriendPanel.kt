/*
 * Panel fragment that lets the base initView set up the panel, then hides the drag view and adds
 * the inflated at-friend layout to the panel's content container.
 */
package com.oppo.community.feature.chat.ui.at

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.nearx.uikit.widget.panel.StorePanelFragment
import com.oppo.community.feature.chat.R

class AtFriendPanel : StorePanelFragment() {


    override fun initView(panelView: View?) {
        super.initView(panelView)
        dragView?.visibility = View.GONE

        val customView = LayoutInflater.from(context).inflate(R.layout.dialog_at_friend, null)
        panelView?.findViewById<ViewGroup>(contentResId)?.addView(customView)
    }


}
