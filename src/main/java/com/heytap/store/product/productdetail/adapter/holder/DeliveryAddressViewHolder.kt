/*
 * Binds one delivery-address row: receiver name, phone and street address are decrypted with
 * AESHelper using decryptKey, region fields and address are joined into one line led by a rounded
 * badge for the default address, a tap on the row passes the bean to clickAction, and the edit
 * view opens addressEditUrl for the address id.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import androidx.databinding.ViewDataBinding
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.encryption.AESHelper
import com.heytap.store.product.R
import com.heytap.store.product.common.data.pb.UserAddressDetails
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemDeliveryAddressBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.widget.CornersSpan

class DeliveryAddressViewHolder(
    var bean: UserAddressDetails,
    var addressEditUrl: String
) : ViewHolderProxy {

    var decryptKey: String = ""

    var clickAction: (bean: UserAddressDetails) -> Unit = {}

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_delivery_address
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.itemView.setFastClickListener {
            clickAction.invoke(bean)
        }

        holder.bind<PfProductProductDetailItemDeliveryAddressBinding> {
            // Name and phone share one try, so a failed receiver decrypt also leaves the phone
            // unset; the error is reported and binding goes on.
            runCatching {
                nameText.text = AESHelper.decrypt(bean.receiver, decryptKey)
                phoneText.text = AESHelper.decrypt(bean.mobile, decryptKey)
            }.onFailure {
                reportException(it)
            }
            val builder = SpannableStringBuilder()
            // Default address gets a rounded badge in front of the text
            if (bean.isDefault == 1) {
                val span = CornersSpan()
                // The badge is appended first, so start is 0 and the span covers just the badge
                // text.
                val start = builder.length
                builder.append("默认")
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // Null parts become empty and are joined with no separator, so province A and city B
            // give AB.
            builder.append(bean.province.orEmpty())
            builder.append(bean.city.orEmpty())
            builder.append(bean.district.orEmpty())
            builder.append(bean.town.orEmpty())
            // The street address has its own try, so a failed decrypt still leaves the region text
            // shown.
            runCatching {
                builder.append(AESHelper.decrypt(bean.address.orEmpty(), decryptKey))
            }.onFailure {
                reportException(it)
            }
            addressText.text = SpannedString(builder)

            editView.setFastClickListener {
                // With id 42 the URL ends in ?native=1&id=42.
                navigateToUrl("$addressEditUrl?native=1&id=${bean.id}", holder.context)
            }
        }
    }
}
