/*
 * A variant of the live poster dialog, built in its lan-share mode, that can route the
 * WeChat-style share buttons to a caller-supplied callback instead of the poster flow. When the
 * shareBean is a mini program with a non-empty miniProgramUrl, the dialog handles the clicks
 * itself. Otherwise it falls back to the inherited poster sharing.
 */
package com.heytap.store.platform.share

import android.content.Context
import android.view.View
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share_domestic.R

/**
 * @description : 直播间分享对话框
 */
open class LiveMiniProgramLanShareDialog constructor(context: Context) :
    LivePosterDialog(context, true) {
    /**
     * Java callers see these accessors as getLanShareBean and setLanShareBean rather than the
     * default names.
     */
    @get:JvmName("getLanShareBean") @set:JvmName("setLanShareBean")
    var shareBean: ShareBean? = null
        set(value) {
            field = value
        }

    var clickListener: ((channel: Int, shareBean: ShareBean) -> Unit)? = null

    /**
     * The callback gets channel 1 for either weixin view and 2 for either friends view. Once the
     * mini-program check passes, the method returns even for ids it does not match, so a save
     * click is ignored rather than reaching the poster handler.
     */
    override fun onClick(v: View) {
        shareBean?.let {
            if (it.isMiniProgram) {
                it.miniProgramUrl?.let { it1 ->
                    if (it1.isNotEmpty()) {
                        when (v.id) {
                            R.id.tv_cancel -> {
                                dismiss()
                            }
                            R.id.share_weixin_view, R.id.share_weixin_view_lan -> {
                                clickListener?.invoke(1, it)
                                dismiss()
                            }
                            R.id.share_friends_view, R.id.share_friends_view_lan -> {
                                clickListener?.invoke(2, it)
                                dismiss()
                            }
                        }
                        return
                    }
                }
            }
        }
        super.onClick(v)
    }
}
