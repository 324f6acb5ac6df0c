/*
 * Shows a live-room poster inside the parent poster dialog and shares a snapshot of it. First
 * inflatePosterStub inflates the live layout and caches the poster and QR views. loadPosterAndQr
 * then fills them, and setQrBitmap can swap in a custom QR image. On a share click, onClick turns
 * the rendered poster view into a bitmap on a ShareBean, tags it with a platform code, and hands
 * it to the parent's share listener after ShareModel.sortLinks.
 */
package com.heytap.store.platform.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import com.heytap.store.base.core.util.BitmapUtils
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.ToastUtils

/**
 *
 *包名 com.heytap.store.platform.share.LivePosterDialog
 *描述 直播间海报
 *
 */
open class LivePosterDialog constructor(context: Context, isLanShare: Boolean = false) : PosterShareDialog(context, isLanShare) {

    /**
     * Built during construction, so getShareContext() must return an Activity, or the cast throws
     * before the dialog exists.
     */
    private var shareModel: ShareModel? = ShareModel(getShareContext() as Activity)
    private var posterTitle: String? = null
    private var defaultQrView: ImageView? = null
    private var customQrImage : ImageView? = null
    private var customQrLayout : View? = null

    fun release() {
        shareModel?.release()
    }

    /**
     * A non-null bitmap hides the default QR with INVISIBLE, which keeps its layout space, and
     * shows the custom QR; null restores the default and removes the custom views with GONE. This
     * does nothing until inflatePosterStub has set the views.
     */
    fun setQrBitmap(bitmap:Bitmap?) {
        if (bitmap != null) {
            defaultQrView?.visibility = View.INVISIBLE
            customQrImage?.visibility = View.VISIBLE
            customQrLayout?.visibility = View.VISIBLE
            customQrImage?.setImageBitmap(bitmap)
        }else {
            defaultQrView?.visibility = View.VISIBLE
            customQrImage?.visibility = View.GONE
            customQrLayout?.visibility = View.GONE
        }
    }

    /**
     * The three QR view fields stay null until this runs, and every later access to them uses safe
     * calls.
     */
    override fun inflatePosterStub() {
        val stub: ViewStub? = findViewById(R.id.live_stub)
        setPosterView(stub?.inflate())
        setPosterImageView(getPosterView()?.findViewById(R.id.iv_live_poster))
        defaultQrView = getPosterView()?.findViewById(R.id.iv_qr)
        customQrImage = getPosterView()?.findViewById(R.id.custom_img_qr_code)
        customQrLayout = getPosterView()?.findViewById(R.id.cl_customer_qr_layout)
    }

    /**
     * The poster and the QR are each given a radius of 8dp converted to pixels, applied to
     * complementary corners.
     */
    fun loadPosterAndQr(poster: String?, qrCode: String?) {
        val round = DisplayUtil.dip2px(8F).toFloat()
        if (!poster.isNullOrEmpty()) {
            loadPosterImage(poster)
        } else {
            // A resource URI is stored as the poster data, so getPosterBase64 is non-empty and the
            // share buttons in onClick pass their "not generated" check even with no remote
            // poster.
            setPosterBase64("res:///" + R.drawable.default_poster)
            getPosterImageView()?.let {
                ImageLoader.loadResource(context, R.drawable.default_poster)
                    .cornerRadii(round, round, 0f, 0f)
                    .loadWithListener(it)
            }
        }

        // Only in this branch is qrCode used, and only when it is non-null; otherwise the fixed
        // community QR drawable is shown and qrCode is ignored.
        if (Util.isOppoStoreApp) {
            qrCode?.let {
                defaultQrView?.let {
                    ImageLoader.loadUrl(qrCode)
                        .defaultImage(R.drawable.default_qr)
                        .cornerRadii(0f, 0f, round, round)
                        .loadWithListener(it)
                }
            }
        } else {
            defaultQrView?.setImageResource(R.drawable.community_qr)
        }
    }

    fun setPosterTitle(tile: String) {
        posterTitle = tile
    }

    /**
     * The bitmap is captured from the poster view on every click, cancel included, before the
     * branch is chosen. Both share branches dismiss first, then either toast that the poster is
     * not ready or send platform 91 (weixin) or 92 (friends) to the listener.
     */
    override fun onClick(v: View) {
        val shareBean = ShareBean()
        shareBean.setTitle(posterTitle)
        shareBean.imgBitmap = BitmapUtils.getBitmapFromView(getPosterView())

        when (v.id) {
            R.id.share_weixin_view, R.id.share_weixin_view_lan -> {
                dismiss()
                if (!TextUtils.isEmpty(getPosterBase64())) {
                    shareBean.platform = 91
                    shareBean.h5Title = "直播"
                    shareBean.shareType = "海报"
                    shareModel?.sortLinks(shareBean)
                    getShareListener()?.onItemClick(91, shareBean)
                } else {
                    ToastUtils.showToast("海报还未生成，请重试", 0)
                }
            }
            R.id.share_friends_view, R.id.share_friends_view_lan -> {
                dismiss()
                if (!TextUtils.isEmpty(getPosterBase64())) {
                    shareBean.platform = 92
                    shareBean.h5Title = "直播"
                    shareBean.shareType = "海报"
                    shareModel?.sortLinks(shareBean)
                    getShareListener()?.onItemClick(92, shareBean)
                } else {
                    ToastUtils.showToast("海报还未生成，请重试", 0)
                }
            }
            R.id.share_save_view -> {
                savePoster()
                dismiss()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }

    override fun getPosterType(): Int {
        return 1
    }

}
