/*
 * Binds message-center entries to rows, picking a layout by item type and filling in the title,
 * content, relative send time, a dot and expired styling from each item's fields. convert is the
 * single entry point: it reports exposure for eligible items, stores the item in the row's tag,
 * then hands off to one of three binders by view type. The status value drives the look: 0 shows
 * the time dot, and 2 shows the expired marks and switches the text to disabled colors.
 */
package com.heytap.store.message.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.message.R
import com.heytap.store.message.data.entity.CenterMessageVO
import com.heytap.store.message.utils.TimeUtil
import com.heytap.store.message.utils.formatPosition
import com.heytap.store.message.utils.trackMessageCenterExposure
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import kotlin.collections.listOf

class MessageAdapter(data: MutableList<CenterMessageVO>?):
        BaseMultiItemQuickAdapter<CenterMessageVO, BaseViewHolder>(data) {
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType)
    }

    /**
     * Types 3 and 6 share the left-image layout. Types -1 and 0 get a layout but have no branch in
     * convert, so they only receive the tag and, if eligible, exposure reporting.
     */
    init {
        addItemType(-1, R.layout.pf_message_item_message_list_split_line)
        addItemType(0, R.layout.pf_message_item_message_list_text_withdrawn)
        addItemType(1, R.layout.pf_message_item_message_list_text)
        addItemType(2, R.layout.pf_message_item_message_list_image)
        addItemType(3, R.layout.pf_message_item_message_list_left_image)
        addItemType(6, R.layout.pf_message_item_message_list_left_image)
    }


    override fun convert(helper: BaseViewHolder, item: CenterMessageVO) {
        // Items whose messageId is 0 or below, or whose status is 3, are not reported. The tracker
        // is called on every bind of an eligible row.
        if (item.messageId > 0 && item.status != 3) {
            // Subtracting the header count turns the layout position into an index into the data.
            // With one header, layoutPosition 3 becomes 2.
            reportItemExposure(helper.itemView, item, helper.layoutPosition - headerLayoutCount)
        }
        // Keeping the item on the row view lets code that holds only the view get back the bound
        // entry.
        helper.itemView.tag = item
        when(helper.itemViewType) {
            1 -> {
                convertTextItem(helper, item)
            }
            2 -> {
                convertImageItem(helper, item)

            }
            3,
            6 -> {
                convertLeftImageItem(helper, item)
            }
        }
    }

    private fun convertImageItem(helper: BaseViewHolder, item: CenterMessageVO) {
        // Registers the root layout for the adapter's child long-click callback, and every binder
        // does the same.
        helper.addOnLongClickListener(R.id.message_item_root_layout)
        val imageIcon = helper.getView<ImageView>(R.id.iv_message_image)
        if (!TextUtils.isEmpty(item.image)) {
            // A 12dp radius is given for the first two corners of the image and 0 for the other
            // two.
            val padding = SizeUtils.dp2px(12f)
            ImageLoader.load(item.image!!)
                    .defaultImage(R.drawable.pf_message_item_image_bg)
                    .cornerRadii(padding.toFloat(),
                            padding.toFloat(),
                            0f,
                            0f)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .into(imageIcon)
        } else {
            // Without an image, the placeholder is set directly, replacing whatever the recycled
            // view was showing.
            imageIcon.setImageResource(R.drawable.pf_message_item_image_bg)
        }
        helper.setText(R.id.tv_message_title, item.title)
        helper.setText(R.id.tv_message_sub_title, item.content?:"")
        helper.setText(R.id.tv_message_time,
                TimeUtil.formatRelativeTime(item.sendTime/1000))
        // Every visibility and color below is set in both branches, so a recycled view drops the
        // state of the entry it showed before.
        helper.getView<View>(R.id.tv_message_time_dot).visibility =
                if (item.status == 0) View.VISIBLE else View.GONE
        helper.getView<ImageView>(R.id.iv_message_expired_image).visibility =
                if (item.status == 2) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.message_item_expired_bg).visibility =
                if (item.status == 2) View.VISIBLE else View.GONE
        // Status 2 switches the title to the disabled color, and any other status uses the primary
        // color.
        helper.getView<TextView>(R.id.tv_message_title).setTextColor(
                ResourcesUtils.getColor(
                        if (item.status == 2)
                            com.heytap.store.base.core.R.color.oui_color_text_disabled
                        else com.heytap.store.base.core.R.color.oui_color_text_primary))
        helper.getView<TextView>(R.id.tv_message_sub_title).setTextColor(
                ResourcesUtils.getColor(
                        if (item.status == 2)
                            com.heytap.store.base.core.R.color.oui_color_text_disabled
                        else com.heytap.store.base.core.R.color.oui_color_text_secondary))

    }

    /**
     * Left-image rows put the body in tv_message_content rather than a subtitle view, and only the
     * title and content change color.
     */
    private fun convertLeftImageItem(helper: BaseViewHolder, item: CenterMessageVO) {
        helper.addOnLongClickListener(R.id.message_item_root_layout)
        helper.setText(R.id.tv_message_title, item.title)
        helper.setText(R.id.tv_message_time,
                TimeUtil.formatRelativeTime(item.sendTime/1000))
        helper.getView<View>(R.id.tv_message_time_dot).visibility =
                if (item.status == 0) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.iv_text_expired_icon).visibility =
                if (item.status == 2) View.VISIBLE else View.GONE
        helper.setText(R.id.tv_message_content, item.content?:"")
        val imageLeftIcon = helper.getView<ImageView>(R.id.iv_message_left_icon)
        // A null image is passed to the loader as an empty string, instead of falling back to the
        // placeholder as convertImageItem does.
        ImageLoader.load(item.image?:"")
                .cornerRadius(SizeUtils.dp2px(6f).toFloat())
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .into(imageLeftIcon)

        helper.getView<TextView>(R.id.tv_message_title).setTextColor(
                ResourcesUtils.getColor(
                        if (item.status == 2)
                            com.heytap.store.base.core.R.color.oui_color_text_disabled
                        else com.heytap.store.base.core.R.color.oui_color_text_primary))
        helper.getView<TextView>(R.id.tv_message_content).setTextColor(
                ResourcesUtils.getColor(
                        if (item.status == 2)
                            com.heytap.store.base.core.R.color.oui_color_text_disabled
                        else com.heytap.store.base.core.R.color.oui_color_text_secondary))
    }


    /**
     * 文本消息item处理
     */
    private fun convertTextItem(helper: BaseViewHolder, item: CenterMessageVO) {
        // Text rows set the same title, content, time, dot and expired-icon fields as the other
        // binders but load no image.
        helper.addOnLongClickListener(R.id.message_item_root_layout)
        helper.setText(R.id.tv_message_title, item.title)
        helper.setText(R.id.tv_message_sub_title, item.content?:"")
        helper.setText(R.id.tv_message_time,
                TimeUtil.formatRelativeTime(item.sendTime/1000))
        helper.getView<View>(R.id.tv_message_time_dot).visibility =
                if (item.status == 0) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.iv_text_expired_icon).visibility =
                if (item.status == 2) View.VISIBLE else View.GONE

        helper.getView<TextView>(R.id.tv_message_title).setTextColor(
                ResourcesUtils.getColor(
                        if (item.status == 2)
                            com.heytap.store.base.core.R.color.oui_color_text_disabled
                        else com.heytap.store.base.core.R.color.oui_color_text_primary))
        helper.getView<TextView>(R.id.tv_message_sub_title).setTextColor(
                ResourcesUtils.getColor(
                        if (item.status == 2)
                            com.heytap.store.base.core.R.color.oui_color_text_disabled
                        else com.heytap.store.base.core.R.color.oui_color_text_secondary))
    }


    /**
     * 上报消息曝光数据
     */
    private fun reportItemExposure(itemView: View, model: CenterMessageVO, position: Int) {
        // Both the position argument and the label use position + 1, turning the zero-based index
        // into a one-based one. The attribute list sends the title twice, under title and
        // push_title, along with messageId and the raw sendTime.
        trackMessageCenterExposure(itemView, "02", "图文消息",
                formatPosition(position + 1), "图文消息${formatPosition(position + 1)}",
                listOf("title" to model.title, "push_id" to "${model.messageId}",
                        "push_title" to model.title, "push_time" to "${model.sendTime}"))
    }
}
