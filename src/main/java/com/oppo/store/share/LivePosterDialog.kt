/*
 * A poster share dialog for live streams, built on PosterShareDialog. initPosterView inflates the
 * live layout from a ViewStub and registers its poster image view, and loadPosterImages then fills
 * the poster and QR images and hides the progress view. On a share click the dialog turns the
 * poster view into a bitmap, wraps it with the title from setPosterTitle, and hands it to
 * ShareModel before notifying the base class's item listener. Saving and cancelling go through the
 * base class's savePoster and dismiss.
 */
package com.oppo.store.share

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.share.bean.ShareBean
import com.oppo.store.util.BitmapUtils
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ToastUtil

/**
 * 直播海报分享弹窗
 */
class LivePosterDialog(context: Context) : PosterShareDialog(context) {

    private var qrImageView: ImageView? = null
    /**
     * Created when the dialog is constructed, and the host context must be an Activity or the cast
     * throws. destroyShareModel releases it.
     */
    private var shareModel: ShareModel? = ShareModel(hostContext() as Activity)
    private var title: String? = null

    fun destroyShareModel() {
        shareModel?.release()
    }

    fun loadPosterImages(imageUrl: String?, qrUrl: String?) {
        // The poster gets rounded top corners and the QR code gets rounded bottom corners, both
        // with an 8dp radius, so together they form one rounded card.
        val radius = DisplayUtil.dpToPx(8f).toFloat()
        if (!TextUtils.isEmpty(imageUrl)) {
            loadPoster(imageUrl)
        } else {
            // With no image URL, a resource URI for the default drawable is recorded as the poster
            // URL and that drawable is shown in the poster view.
            updatePosterUrl("res:///" + R.drawable.default_poster)
            ImageLoader.loadResource(context, R.drawable.default_poster)
                    .roundCorners(radius, radius, 0f, 0f).into(posterImageView()!!)
        }
        // A null QR URL leaves qrImageView untouched, and qrImageView must already be set by
        // initPosterView.
        if (qrUrl != null) {
            ImageLoader.loadUrl(qrUrl)
                    .placeholder(R.drawable.default_qr)
                    .roundCorners(0f, 0f, radius, radius).into(qrImageView!!)
        }
        progressView()?.setVisibility(View.GONE)
    }

    fun setPosterTitle(tile: String) {
        this.title = tile
    }

    override fun initPosterView() {
        val stub: ViewStub = findViewById(R.id.live_stub)!!
        attachPosterView(stub.inflate())
        updatePosterImageView(posterView()!!.findViewById(R.id.iv_live_poster))
        qrImageView = posterView()!!.findViewById(R.id.iv_qr)
        findViewById<View>(R.id.ll_dialog_content)

    }

    override fun onClick(view: View) {
        // The bean, including a bitmap of the current poster view, is built before the branch, so
        // it is also created for save and cancel.
        val bean = ShareBean()
        bean.setTitle(title)
        bean.setImgBitmap(BitmapUtils.viewToBitmap(posterView()))
        // The two share targets differ only in the platform value given to the bean and the
        // listener. Each dismisses first, then shares only if a poster URL is recorded, and
        // otherwise shows a toast.
        when (view.id) {
            R.id.share_weixin_view -> {
                dismiss()
                if (!TextUtils.isEmpty(posterUrl())) {
                    bean.setPlatform(91)
                    bean.setH5Title("直播")
                    bean.setShareType("海报")
                    shareModel!!.share(bean)
                    if (posterItemClickListener() != null) {
                        posterItemClickListener()!!.onItemClick(91, bean)
                    }
                } else {
                    ToastUtil.show(hostContext(), "海报还未生成，请重试")
                }
            }
            R.id.share_friends_view -> {
                dismiss()
                if (!TextUtils.isEmpty(posterUrl())) {
                    bean.setPlatform(92)
                    bean.setH5Title("直播")
                    bean.setShareType("海报")
                    shareModel!!.share(bean)
                    if (posterItemClickListener() != null) {
                        posterItemClickListener()!!.onItemClick(92, bean)
                    }
                } else {
                    ToastUtil.show(hostContext(), "海报还未生成，请重试")
                }
            }
            R.id.share_save_view -> {
                savePoster()
                dismiss()
            }
            R.id.tv_cancel -> dismiss()
        }
    }

    /**
     * Returns 1 here, while NativePosterDialog returns 2.
     */
    override fun posterType(): Int {
        return 1
    }
}
