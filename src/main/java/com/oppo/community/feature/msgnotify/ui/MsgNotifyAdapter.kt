/*
 * Builds each message notification row: loads the sender's avatar and an optional image, fills the
 * name, action and time text, and shows parsed post content. Each convert call rebinds a recycled
 * row, so it sets every view state each time. A tap on the avatar or name opens the sender's user
 * center through a router service. A tap on the row opens the post detail, and the adapter's
 * msgType decides the comment flag.
 */
package com.oppo.community.feature.msgnotify.ui

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.msgnotify.R
import com.oppo.community.feature.msgnotify.data.bean.MsgNotifyDataBean
import com.oppo.community.feature.msgnotify.databinding.MsgNotifyFragmentListItemBinding
import com.oppo.community.feature.msgnotify.util.PostContentUtil

/**
 * msgType is fixed for the whole adapter and is read only by the row click handler.
 */
class MsgNotifyAdapter(
    private val msgType: Byte,
) : BaseQuickAdapter<MsgNotifyDataBean, BaseViewHolder>(R.layout.msg_notify_fragment_list_item){

    override fun convert(helper: BaseViewHolder, data: MsgNotifyDataBean) {
        // Binding is rebuilt from the recycled item view on each call, so any view left unset here
        // would keep the previous row's value.
        val binding = MsgNotifyFragmentListItemBinding.bind(helper.itemView)

        // A null avatar becomes an empty string, and the default head icon is the error drawable
        // shown when loading fails.
        ImageLoader.with(data.avatar ?: "")
            .asCircle()
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .error(
                ContextCompat.getDrawable(
                    mContext,
                    com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                )
            )
            .load(binding.ivHeader)

        // This load has no error drawable; a null or empty image hides its container below anyway.
        ImageLoader.with(data.image ?: "")
            .cornerRadius(24f)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .load(binding.ivImage)

        // Only isVideo equal to 1 shows the play icon, and any other value hides it.
        binding.ivPlayIcon.visibility = if (data.isVideo == 1) View.VISIBLE else View.GONE
        binding.flImageContainer.visibility =
            if (data.image.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvName.text = data.nickName
        binding.tvAction.text = data.title
        binding.tvTime.text = data.timeStr
        // A new parser is made for each bind, so parsed entries never carry over from another row.
        PostContentUtil().let {
            it.parseMixContent(data.content)
            val infoList = it.getContentInfoList()
            // tvContent is only refilled when parsing gives entries. It is hidden when the raw
            // content is empty or parsing gives no entries.
            if (!NullObjectUtil.isNullOrEmpty(infoList)) {
                binding.tvContent.setType(2)
                binding.tvContent.fillInfoListData(infoList)
            }
            binding.tvContent.visibility =
                if (data.content.isEmpty() || NullObjectUtil.isNullOrEmpty(infoList)) View.GONE else View.VISIBLE
        }

        // If the router returns no UserCenterService, the tap does nothing.
        binding.ivHeader.setOnClickListener {
            val service = HTAliasRouter.getInstance().getService(UserCenterService::class.java)
            service?.launchUserCenter(mContext, data.sendUid)
        }

        binding.tvName.setOnClickListener {
            val service = HTAliasRouter.getInstance().getService(UserCenterService::class.java)
            service?.launchUserCenter(mContext, data.sendUid)
        }

        binding.root.setOnClickListener {
            // Only msgType 2 passes true as the comment flag, and every other value passes false.
            val isComment = msgType == 2.toByte()
            val service = HTAliasRouter.getInstance().getService(PostService::class.java)
            service?.launchPostDetailActivity(
                mContext,
                data.tid.toString(), isComment, "消息中心", " "
            )
        }
    }
}
