package com.heytap.store.platform.view.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.BitmapUtils
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.share.ChangeNameDialog
import com.heytap.store.platform.share.bean.CustomizePoster
import com.heytap.store.platform.share_domestic.R

/**
 * One customizable poster card (layout pf_core_share_customize_poster_layout_item, card id
 * customize_test): its picture, the QR code, the title, the price and the name shown on it (the
 * poster's subtitle). Tapping the name opens [ChangeNameDialog]; a successful rename is handed to
 * the change-name callback, which renames every poster.
 */
class CustomizePosterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var changeNameCallback: ((String?) -> Unit)? = null

    private val backgroundView: ImageView? = itemView.findViewById(R.id.iv_poster_bg)
    private val qrView: ImageView? = itemView.findViewById(R.id.custom_img_qr_code)
    private val titleView: TextView? = itemView.findViewById(R.id.tv_nick_title)
    private val nameView: TextView? = itemView.findViewById(R.id.tv_nick_name)
    private val priceView: TextView? = itemView.findViewById(R.id.product_price)

    fun setChangeNameCallback(callback: ((String?) -> Unit)?) {
        changeNameCallback = callback
    }

    fun bindData(poster: CustomizePoster) {
        // The callers put the poster picture in qrCode and the QR code in background.
        loadPicture(backgroundView, poster.qrCode)
        loadPicture(qrView, poster.background)
        titleView?.text = poster.title
        nameView?.text = poster.subtitle ?: poster.nickname
        priceView?.text = if (poster.price.isNullOrEmpty()) "" else poster.price + (poster.priceUnit ?: "")
        nameView?.setOnClickListener {
            ChangeNameDialog(itemView.context, nameView.text?.toString()) { dialog, isSuccess, newNickName ->
                if (isSuccess) {
                    changeNameCallback?.invoke(newNickName)
                }
                dialog.dismiss()
            }.show()
        }
    }

    /** A url, or a base64 picture ("data:image/..." or bare). */
    private fun loadPicture(view: ImageView?, source: String?) {
        view ?: return
        when {
            source.isNullOrEmpty() -> view.setImageDrawable(null)
            source.startsWith("http") -> ImageLoader.load(source, view)
            else -> view.setImageBitmap(BitmapUtils.base64ToBitmap(source))
        }
    }
}
