/*
 * Binds each UserBean into a full-size UserCardView page of a banner and forwards the card's three
 * user actions to the ILoopUserListener. onCreateHolder builds the card in code. onBindView then
 * attaches a fresh IUserActionListener on every bind, and that listener captures the position
 * passed in, so each callback reports the page the card was bound for.
 */
package com.heytap.store.business.component.widget.recommend.loop.adapter

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.Constraints
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.widget.banner.adapter.BannerAdapter
import com.heytap.store.business.component.widget.recommend.loop.listener.ILoopUserListener
import com.heytap.store.business.component.widget.recommend.user.bean.UserBean
import com.heytap.store.business.component.widget.recommend.user.listener.IUserActionListener
import com.heytap.store.business.component.widget.recommend.user.view.UserCardView

class LoopUserAdapter(data: List<UserBean>, val listener: ILoopUserListener) :
    BannerAdapter<UserBean, LoopUserAdapter.UserViewHolder>(data) {

    override fun onBindView(holder: UserViewHolder?, data: UserBean?, position: Int, size: Int) {
        // A null holder skips the bind without any error, but a null data throws at data!!.
        holder?.cardView?.bindDataWithListener(data!!, object : IUserActionListener {
            override fun onFollowed(bean: UserBean) {
                // A tap on the followed button. The position is the one BannerAdapter passed to
                // onBindView.
                listener.onAttentionClick(bean, position)
            }

            override fun onFollow(bean: UserBean) {
                // Each card event goes to a differently named callback: onFollow goes to
                // onFollowClick, and onItemClick goes to onUserClick.
                listener.onFollowClick(bean, position)
            }

            override fun onItemClick(bean: UserBean) {
                listener.onUserClick(bean, position)
            }

        })
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): UserViewHolder {
        // The card is built with no attributes and is sized to fill the banner page.
        val view = UserCardView(parent!!.context, null)
        view.layoutParams = Constraints.LayoutParams(
                Constraints.LayoutParams.MATCH_PARENT,
                Constraints.LayoutParams.MATCH_PARENT)
        return UserViewHolder(view)
    }

    inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The cast holds because onCreateHolder only ever passes a UserCardView.
         */
        val cardView = view as UserCardView
    }
}
