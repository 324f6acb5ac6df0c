/*
 * Binds one evaluation comment into an item view. The user name, comment text and post time go
 * into text views, and the avatar is loaded as a circle. Up to two badge icons are shown or hidden
 * from the comment's icon list. The companion create inflates the item layout for a parent, and
 * bind is then called with each comment the holder is reused for.
 */
package com.heytap.store.product.productdetail.adapter.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.holder.ProductBaseViewHolder
import com.heytap.store.product.productdetail.data.CommentDTO
import com.heytap.store.base.core.R as CoreR

class GalleryEvaluateInnerItemViewHolder(view: View) : ProductBaseViewHolder<CommentDTO>(view) {

    override fun bind(data: CommentDTO?) {
        // A null comment returns without touching any view, so the holder keeps whatever it showed
        // for its previous comment.
        data?.run {
            itemView.findViewById<TextView>(R.id.tv_user_name)?.run {
                text = userInfo?.userName
            }
            itemView.findViewById<TextView>(R.id.tv_comment)?.run {
                text = content
            }
            itemView.findViewById<TextView>(R.id.tv_post_time)?.run {
                text = commentTimeDec
            }

            //加载头像和VIP角标
            val avatarUrl = userInfo?.avatarUrl ?: ""
            val avatarLoader = ImageLoader.load(avatarUrl)
                .asCircle()
                .defaultImage(R.drawable.pf_product_product_detail_placeholder_avatar)
            // Unlike the other lookups, the avatar view is required: the non-null assertion throws
            // if the layout lacks it.
            avatarLoader.loadInto(itemView.findViewById<ImageView>(R.id.iv_avatar)!!)

            val vipIV = itemView.findViewById<ImageView>(R.id.black_card_vip)
            val vipV1 = itemView.findViewById<ImageView>(R.id.iv_Vip)
            // The first icon URL drives the black card badge and the second drives the other
            // badge. A missing list or index gives an empty string, which hides that badge. For
            // example, a one-entry list shows the first badge and hides the second.
            val url = iconList?.getOrNull(index = 0) ?: ""
            if (url.isNotEmpty()) {
                vipIV?.run {
                    visibility = View.VISIBLE
                    ImageLoader.load(url = url)
                        .placeholder(CoreR.drawable.pf_product_product_detail_black_card_vip_logo)
                        .loadInto(this)
                }
            } else {
                // Both branches set visibility, so a reused holder does not keep a badge from an
                // earlier comment.
                vipIV?.visibility = View.GONE
            }

            val v1Url = iconList?.getOrNull(index = 1) ?: ""
            if (v1Url.isNotEmpty()) {
                vipV1?.run {
                    visibility = View.VISIBLE
                    ImageLoader.load(url = v1Url).loadInto(this)
                }
            } else {
                vipV1?.visibility = View.GONE
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): GalleryEvaluateInnerItemViewHolder {
            // The view is inflated unattached; the parent is passed only for its layout params.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_product_top_evaluation_list_item, parent, false)
            return GalleryEvaluateInnerItemViewHolder(view)
        }
    }

}
