/*
 * Shows a brand video card over a cover image. bind() fills the data-bound layout or hides the
 * card. showVideo() cross-fades from the image to the player view and reveals a toggle button,
 * while reset() puts the cover state back at once. onSizeChanged() builds a corner path that
 * draw() erases, so both image and video get rounded corners.
 */
package com.heytap.store.product.search.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerViewWrapper
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductSearchBrandVideoLayoutBinding
import com.heytap.store.product.search.data.BrandData
import kotlin.math.abs

class SearchBrandVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the toggle button's selected state after each click; the button starts selected, so
     * the first click passes false.
     */
    var muteBtnCallback: ((Boolean) -> Unit)? = null

    private val binding: PfProductSearchBrandVideoLayoutBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.pf_product_search_brand_video_layout,
        this,
        true
    )

    /**
     * Inflates the player into the layout's stub as soon as the view is built; if the stub proxy
     * returns no stub, nothing is inflated here.
     */
    val videoViewWrapper: VideoPlayerViewWrapper = VideoPlayerViewWrapper().apply {
        binding.videoStub.viewStub?.let {
            inflateStub(it)
        }
    }

    private val buttonCornerRadius by lazy { resources.getDimensionPixelSize(R.dimen.pf_product_common_radius) }
    /**
     * Null until the first size change, so draw() skips the corner erase until then.
     */
    private var clipPath: Path? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun bind(data: BrandData.BrandVideoData?) {
        // A null value hides the card and leaves the previously bound data in place.
        visibility = if (data == null) GONE else VISIBLE
        if (visibility != VISIBLE) return

        binding.brandVideo = data
    }

    fun showVideo() {
        val textureView = videoViewWrapper.getTextureView()
        val textureHeight = textureView?.height ?: 0
        val textureWidth = textureView?.width ?: 0
        // A texture that has no size yet gives ratio 0, which the check below treats as needing
        // the background.
        val textureRatio = if (textureHeight <= 0 || textureWidth <= 0) {
            0f
        } else {
            textureWidth.toFloat() / textureHeight
        }

        // Only show background if the video ratio isn't equal to 16:9
        val showBg =
            textureRatio <= 0f || !((16f / 9f + 0.02f > textureRatio) && (abs(16f / 9f - textureRatio) < 0.02f))

        if (showBg) {
            setBackgroundColor(Color.BLACK)
        }

        binding.videoImageView.animate()
            .alpha(0f)
            .setDuration(200)
            .start()

        videoViewWrapper.getView()?.animate()
            ?.alpha(1f)
            ?.setDuration(200)
            ?.start()

        binding.secondaryImageView.visibility = View.VISIBLE
    }

    override fun draw(canvas: Canvas) {
        // Drawing into a separate layer lets DST_OUT clear pixels to transparency, instead of
        // erasing whatever sits behind this view.
        val sc = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), paint)
        super.draw(canvas)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        clipPath?.let {
            canvas.drawPath(it, paint)
        }
        // The same paint is passed to saveLayer on the next draw, where a leftover DST_OUT would
        // change how the layer is composited back.
        paint.xfermode = null

        canvas.restoreToCount(sc)
    }

    fun reset() {
        setBackgroundColor(Color.TRANSPARENT)

        binding.videoImageView.alpha = 1f
        videoViewWrapper.getView()?.apply { alpha = 0f }
        binding.secondaryImageView.visibility = View.INVISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The button starts selected; reset() does not touch this selection, so it carries over
        // between videos.
        binding.secondaryImageView.isSelected = true
        binding.secondaryImageView.setOnClickListener(::onMuteButtonClicked)

        binding.videoImageView.alpha = 1f
        videoViewWrapper.getView()?.apply { alpha = 0f }
        binding.secondaryImageView.visibility = View.INVISIBLE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Opposite windings leave only the corners outside the rounded rect, which draw() erases
        clipPath = Path().apply {
            addRoundRect(
                0f,
                0f,
                w.toFloat(),
                h.toFloat(),
                buttonCornerRadius.toFloat(),
                buttonCornerRadius.toFloat(),
                Path.Direction.CCW
            )

            addRect(
                0f,
                0f,
                w.toFloat(),
                h.toFloat(),
                Path.Direction.CW
            )
        }
    }

    private fun onMuteButtonClicked(button: View) {
        binding.secondaryImageView.isSelected = !binding.secondaryImageView.isSelected
        muteBtnCallback?.invoke(binding.secondaryImageView.isSelected)
    }
}
