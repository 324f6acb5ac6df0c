/*
 * A poster share dialog for product and rebate posters that builds the poster from native views
 * and captures it as a bitmap. initPosterView inflates the product layout from a ViewStub.
 * setPosterData stores its arguments and fills the views, including the background, the avatar and
 * nickname for rebate posters, the title, the prices, a QR code decoded from Base64 and the cover,
 * and then calls refreshPoster. On any click, captureToBitmap draws the current poster view into a
 * bitmap and passes it to the base class before the base onClick handles the action.
 */
package com.oppo.store.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.util.DisplayUtil

/**
 * 商品海报和返利海报使用
 */
class NativePosterDialog(context: Context) : PosterShareDialog(context) {

    /**
     * Fixed poster size in pixels, converted from 267 by 475 dp. renderPosterWithImage measures
     * the width exactly and uses the height as an upper bound.
     */
    private val posterWidth = DisplayUtil.dpToPx(267F)
    private val posterHeight = DisplayUtil.dpToPx(475F)
    private var qrImageView: ImageView? = null
    private var isRebate: Boolean? = null
    private var userIconUrl: String? = null
    private var nickName: String? = null
    private var coverUrl: String? = null
    private var titleText: String? = null
    private var originPriceText: String? = null
    private var discountPrice: String? = null
    private var originalPrice: String? = null
    /**
     * These fields keep the arguments of the last setPosterData call.
     */
    private var qrCodeBase64: String? = null

    fun getPosterHeight(): Int {
        return posterHeight
    }

    fun getPosterWidth(): Int {
        return posterWidth
    }

    fun setPosterData(isRebate: Boolean, userIconUrl: String?, nickName: String?, coverUrl: String?,
                      titleText: String?, originPriceText: String?, discountPrice: String?, originalPrice: String?, qrCodeBase64: String?) {
        this.isRebate = isRebate
        this.userIconUrl = userIconUrl
        this.nickName = nickName
        this.coverUrl = coverUrl
        this.titleText = titleText
        this.originPriceText = originPriceText
        this.discountPrice = discountPrice
        this.originalPrice = originalPrice
        this.qrCodeBase64 = qrCodeBase64
        fillPosterViews(isRebate, userIconUrl, nickName, coverUrl, titleText, originPriceText, discountPrice, originalPrice, qrCodeBase64)
    }

    /**
     * Every view is looked up from posterView, so initPosterView must have run first. coverUrl
     * must be non-null for every poster, and userIconUrl for rebate posters, or the non-null
     * assertions throw.
     */
    private fun fillPosterViews(isRebate: Boolean, userIconUrl: String?, nickName: String?, coverUrl: String?,
                                titleText: String?, originPriceText: String?, discountPrice: String?, originalPrice: String?, qrCodeBase64: String?) {
        val posterBgView = posterView()?.findViewById<ImageView>(R.id.iv_poster_bg)
        val userIconView = posterView()?.findViewById<ImageView>(R.id.iv_user_icon)
        val nickNameView = posterView()?.findViewById<TextView>(R.id.tv_nick_name)
        val coverView = posterView()?.findViewById<ImageView>(R.id.iv_cover)
        val titleView = posterView()?.findViewById<TextView>(R.id.tv_title)
        val discountPriceView = posterView()?.findViewById<TextView>(R.id.tv_discount_price)
        val originPriceView = posterView()?.findViewById<TextView>(R.id.tv_origin_price)
        qrImageView = posterView()?.findViewById<ImageView>(R.id.iv_qr)
        if (isRebate) {
            ImageLoader.loadUrl(userIconUrl!!).circleCrop().into(userIconView!!)
            nickNameView?.setText(nickName)
            posterBgView?.setImageResource(R.drawable.rebate_poster_bg)
        } else {
            posterBgView?.setImageResource(R.drawable.poster_bg)
        }
        titleView?.setText(titleText)
         // A non-empty originPriceText goes into the original price view as it is. Otherwise the
         // discount price is shown with a yuan sign, and the original price is added with a
         // strike-through only when the two strings differ: 1999 and 2299 give ¥1999 plus a struck
         // ¥2299, while 1999 and 1999 leave the original price view unchanged.
         if (!TextUtils.isEmpty(originPriceText)) {
            originPriceView?.setText(originPriceText)
        } else {
            discountPriceView?.setText("¥$discountPrice")
        if (!TextUtils.equals(discountPrice, originalPrice)) {
                originPriceView?.setText("¥$originalPrice")
                // Adds the strike-through flag with a bitwise or, which keeps the paint's other
                // flags.
                originPriceView?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
            }
        }
        if (qrCodeBase64 != null) {
            // The QR code arrives as Base64 text, and Glide loads the decoded byte array directly.
            Glide.with(context).load(Base64.decode(qrCodeBase64, Base64.DEFAULT)).circleCrop().into(qrImageView!!)
        }
        ImageLoader.loadUrl(coverUrl!!).into(coverView!!)
        refreshPoster()
    }

    /**
     * Lets the QR code be supplied after setPosterData. qrImageView is only assigned in
     * fillPosterViews, so calling this method first throws.
     */
    fun setQrCode(qrCode: String?) {
        if (qrCode != null) {
            Glide.with(context).load(Base64.decode(qrCode, Base64.DEFAULT)).circleCrop().into(qrImageView!!)
        }
    }

    override fun onClick(view: View) {
        // The capture must run before super.onClick so that the base class shares or saves a
        // bitmap of the current layout.
        captureToBitmap()
        super.onClick(view)
    }

    override fun posterType(): Int {
        return 2
    }

    override fun initPosterView() {
        val stub: ViewStub = findViewById(R.id.native_product_stub)!!
        attachPosterView(stub.inflate())
        updatePosterImageView(posterView()!!.findViewById(R.id.iv_live_poster))
    }

    private fun captureToBitmap() {
        val posterView = posterView()
        if (posterView != null) {
            // RGB_565 has no alpha, so the canvas is first filled white to give transparent areas
            // a fixed colour. The bitmap takes the view's current laid-out size, which must be
            // non-zero for createBitmap.
            val livePoster = Bitmap.createBitmap(posterView.width, posterView.height, Bitmap.Config.RGB_565)
            val livePosterCanvas = Canvas(livePoster)
            livePosterCanvas.drawColor(Color.WHITE)
            posterView.draw(livePosterCanvas)
            updatePosterBitmap(livePoster)
        }
    }

    /**
     * 海报有网络图片时，先给posterView measure然后截图
     */
    private fun renderPosterWithImage(posterView: View, targetImageView: ImageView, url: String) {
        // The view is measured and laid out by hand, exactly posterWidth wide and at most
        // posterHeight tall, so that it has a size for the bitmap even when no layout pass has
        // run.
        posterView.measure(
                View.MeasureSpec.makeMeasureSpec(posterWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(posterHeight, View.MeasureSpec.AT_MOST))
        posterView.layout(0, 0, posterView.measuredWidth, posterView.measuredHeight)
        // The capture happens inside the load callback so the snapshot includes the downloaded
        // image. If the load fails, onResourceReady is never called and no bitmap is produced.
        Glide.with(context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                targetImageView.setImageBitmap(resource)
                val livePoster = Bitmap.createBitmap(posterView.width, posterView.height, Bitmap.Config.RGB_565)
                val livePosterCanvas = Canvas(livePoster)
                livePosterCanvas.drawColor(Color.WHITE)
                posterView.draw(livePosterCanvas)
                updatePosterBitmap(livePoster)
            }
        })
    }
}
