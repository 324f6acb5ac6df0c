/*
 * Draws a horizontal bar whose filled part covers a percentage of the view's width: a rounded
 * background the size of the view, with a path for the filled part drawn on top. setProgress
 * rebuilds that path either at once or through a float animator from 0, and each step invalidates
 * so onDraw paints the latest path. onSizeChanged stores the size and calls setProgress again, so
 * a value set before layout, while the width is still 0, is redrawn at the real width.
 */
package com.heytap.store.business.component.widget.vote

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.R
import com.heytap.store.platform.tools.SizeUtils

class VoteProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var backgroundPaint = Paint()
    private var backgroundColor: Int = ContextCompat.getColor(context, R.color.oui_color_container_bar)
    private var backgroundRect = RectF()
    private var progressPaint = Paint()
    private var progressColor: Int = ContextCompat.getColor(context, R.color.oui_color_container4)
    private var progress = 0f
    private var progressRect = RectF()
    private var progressPath = Path()
    private var cornerRadius: Float = SizeUtils.dpToPx(4f).toFloat()
    /**
     * Eight radii in Path order, as x and y pairs for top-left, top-right, bottom-right and
     * bottom-left, so only the left corners start rounded.
     */
    private var cornerRadii: FloatArray = floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)

    private var animator = ValueAnimator.ofInt(0, 100)
    private var animated = true
    private var animationDuration = 400L

    /**
     * Used by measureSize when a spec is not EXACTLY; applyConfig overwrites defaultHeight.
     */
    private var defaultWidth = SizeUtils.dpToPx(360f)
    private var defaultHeight = SizeUtils.dpToPx(29f).toFloat()

    init {
        initPaints()
    }

    /**
     * An EXACTLY spec keeps its size, and any other mode returns the defaults.
     */
    private fun measureSize(widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int> {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // 2. 根据测量模式计算宽度
        val finalWidth = if (widthMode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            defaultWidth.toInt()
        }

        // 3. 根据测量模式计算高度
        val finalHeight = if (heightMode == MeasureSpec.EXACTLY) {
            heightSize
        } else {
            defaultHeight.toInt()
        }

        return Pair(finalWidth, finalHeight)
    }

    /**
     * 初始化画笔
     */
    private fun initPaints() {
        // 初始化背景画笔
        backgroundPaint.isAntiAlias = true
        // Colors come from the fields, so calling this again after applyConfig pushes the new
        // values into the paints.
        backgroundPaint.color = backgroundColor
        backgroundPaint.style = Paint.Style.FILL

        // 初始化进度画笔
        progressPaint.isAntiAlias = true
        progressPaint.color = progressColor
        progressPaint.style = Paint.Style.FILL
    }


    /**
     * 应用配置
     */
    fun applyConfig(config: VoteProgressConfig) {
        // Nothing is invalidated or rebuilt here: the radius reaches the shape on the next
        // setProgress, and the height on the next measure.
        this.defaultHeight = config.height
        this.backgroundColor = config.backgroundColor
        this.progressColor = config.progressColor
        this.animationDuration = config.duration
        this.cornerRadius = config.radius
        this.animated = config.needAnimation
        initPaints()
    }

    /**
     * progress is a percentage: in a 300 px wide view, 40 gives a filled width of 120. Color and
     * animation arguments, when given, overwrite the stored values for later calls as well.
     */
    fun setProgress(progress: Float, @ColorInt progressColor: Int? = null, needAnimation: Boolean? = null) {
        this.progress = progress
        progressColor?.let {
            this.progressColor = it
            progressPaint.color = it
        }
        needAnimation?.let {
            this.animated = it
        }
        if (this.animated) {
            // Cancelling first keeps the old animator from rebuilding the path after the new one
            // starts.
            animator.cancel()
            animator = ValueAnimator.ofFloat(0f, this.progress)
            animator.apply {
                duration = animationDuration
                addUpdateListener {
                    progressRect.left = 0f
                    progressRect.top = 0f
                    progressRect.right = viewWidth * ((it.animatedValue as Float) * 100 / 100) / 100f
                    if (progressRect.right > 0 && progressRect.right < cornerRadius) {
                        // 设置为圆角大小
                        progressRect.right = cornerRadius
                    }
                    progressRect.bottom = viewHeight.toFloat()
                    // The path is reset before addRoundRect, otherwise each frame would add
                    // another rectangle to the same path.
                    progressPath.reset()
                    cornerRadii = if (progressRect.right > (viewWidth - cornerRadius)) {
                        floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                    } else {
                        // 仅设置左边两个角为圆角
                        floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
                    }
                    progressPath.addRoundRect(progressRect, cornerRadii, Path.Direction.CW)
                    invalidate()
                }
                start()
            }
        } else {
            progressRect.left = 0f
            progressRect.top = 0f
            progressRect.right = viewWidth * (this.progress * 100 / 100) / 100f // 进度百分比转换为宽度
            // A bar that is wider than zero but narrower than the corner radius is widened to the
            // radius so its rounded corners fit: with radius 12 and width 300, 2 percent gives 6,
            // which is drawn as 12.
            if (progressRect.right > 0 && progressRect.right < cornerRadius) {
                // 设置为圆角大小
                progressRect.right = cornerRadius
            }
            progressRect.bottom = viewHeight.toFloat()
            progressPath.reset()
            // Once the bar ends within one radius of the right edge, all four corners are rounded
            // to match the background; otherwise the right side stays square.
            cornerRadii = if (progressRect.right > (viewWidth - cornerRadius)) {
                floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            } else {
                // 仅设置左边两个角为圆角
                floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
            }
            progressPath.addRoundRect(progressRect, cornerRadii, Path.Direction.CW)
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listeners stops a running animation from changing the path or invalidating
        // the view after it is detached.
        animator.removeAllUpdateListeners()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 绘制圆角矩形背景
        canvas?.let {
            // The background is drawn first and the progress path on top of it.
            it.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)
            it.drawPath(progressPath, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = measureSize(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(size.first, size.second)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The size is stored for setProgress, which converts the percentage using viewWidth; the
        // later call rebuilds the bar and, with animation on, replays it from 0.
        viewWidth = w
        viewHeight = h

        // 更新背景矩形
        backgroundRect.left = 0f
        backgroundRect.top = 0f
        backgroundRect.right = w.toFloat()
        backgroundRect.bottom = h.toFloat()

        // 根据当前进度更新进度矩形
        setProgress(this.progress)
    }

}
