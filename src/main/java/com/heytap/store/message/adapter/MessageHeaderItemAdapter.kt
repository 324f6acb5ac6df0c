/*
 * Binds each message-type header cell with a name, an unread-count badge and an icon. The icon
 * string decides which view is used: names ending in .json play a looping Lottie animation from
 * that URL, names starting with pf_message load a bundled drawable by name, and anything else goes
 * through ImageLoader into the plain image view.
 */
package com.heytap.store.message.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.message.R
import com.heytap.store.message.data.entity.CenterMessageTypeVO
import com.heytap.store.message.utils.MessageUtils
import com.heytap.store.platform.imageloader.ImageLoader

class MessageHeaderItemAdapter: BaseQuickAdapter<CenterMessageTypeVO, BaseViewHolder>(R.layout.pf_message_header_item_layout) {

    override fun convert(helper: BaseViewHolder, item: CenterMessageTypeVO) {
        helper.itemView.tag = item
        helper.setText(R.id.tv_item_title, item.name)
        var unReadMsg = item.unReadMessage
        if(item.link?.contains("oppo.soboten.com") == true) {
             item.unReadMessage = unReadMsg
        }
        // A count of 0 hides the badge, and any other value, negative included, shows the
        // formatted text.
        helper.setText(R.id.tv_item_red_dot, MessageUtils.formatUnreadCount(unReadMsg))
        helper.getView<TextView>(R.id.tv_item_red_dot).visibility =
                if (unReadMsg == 0) View.GONE else View.VISIBLE
        val imageIcon = helper.getView<ImageView>(R.id.iv_item_icon)
        val imageAnimIcon = helper.getView<LottieAnimationView>(R.id.iv_item_anim_icon)
        // Each branch sets the visibility of both views, so a recycled cell that earlier showed
        // the other kind of icon is switched over.
        if(item.icon.endsWith(".json")) {
            imageIcon.visibility = View.GONE
            imageAnimIcon.visibility = View.VISIBLE
            imageAnimIcon.setAnimationFromUrl(item.icon)
            imageAnimIcon.playAnimation()
            imageAnimIcon.repeatCount = LottieDrawable.INFINITE
        }else if(item.icon.startsWith("pf_message")) {
            imageIcon.visibility = View.VISIBLE
            imageAnimIcon.visibility = View.GONE
            imageIcon.setImageResource(
                    mContext.resources.getIdentifier(item.icon, "drawable",
                            mContext.packageName));
        } else {
            imageIcon.visibility = View.VISIBLE
            imageAnimIcon.visibility = View.GONE
            ImageLoader.display(item.icon?:"", imageIcon)
        }
    }
}
