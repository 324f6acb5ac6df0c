/*
 * A TextView that, while collapsed, cuts its text to maxLine lines and ends it with a styled
 * "more" text that carries an arrow image. onMeasure first measures normally; if there are more
 * lines than maxLine, buildTruncatedText lays out the full text again, walks back from the end of
 * the last allowed line until the removed characters are wider than the more text, and joins the
 * result with the more text. computeHeight then fixes the measured height to those lines.
 * currentState and needShowMore are public, so callers can switch between states and read whether
 * the text was cut.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

import com.oppo.community.core.service.R
import com.oppo.community.core.service.util.MyImageSpan
import com.oppo.community.core.service.util.PublicMethod

import kotlin.math.ceil

class ListMoreTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.MoreTextViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    companion object{
        const val STATE_COLLAPSED = 0
        const val STATE_EXPANDED = 1
    }

    /**
     * Defaults to Int.MAX_VALUE, which never truncates; setMaxLine only stores the value, so it
     * takes effect on the next measure pass.
     */
    private var maxLine = 0
    private val moreText: String?
    private val moreTextSize: Int
    private val moreTextColor: Int
    private var paint: Paint? = null

    private var touchDownX = 0f
    private var touchDownY = 0f
    private val moreCanClick: Boolean
    var needShowMore = false
    /**
     * Holds the exact text instance set by onMeasure, so a later measure can tell by identity that
     * the shown text is the truncated one.
     */
    private var truncatedText: CharSequence? = null
    var currentState = STATE_COLLAPSED

    init {
        val arr = getContext().obtainStyledAttributes(attrs, R.styleable.MoreTextView, defStyleAttr, 0)
        maxLine = arr.getInt(R.styleable.MoreTextView_more_action_text_maxLines, Int.MAX_VALUE)
        moreText = arr.getString(R.styleable.MoreTextView_more_action_text)
        // Read as a plain integer and applied later with AbsoluteSizeSpan in dip units, so 13
        // means 13 dp.
        moreTextSize = arr.getInteger(R.styleable.MoreTextView_more_action_text_size, 13)
        moreTextColor = arr.getColor(R.styleable.MoreTextView_more_action_text_color, Color.BLACK)
        moreCanClick = arr.getBoolean(R.styleable.MoreTextView_more_can_click, false)
        arr.recycle()
        initPaint()
    }

    //放在onMeasure()中计算
    private fun buildTruncatedText(): Triple<Layout, SpannableStringBuilder, SpannableString>{
        //计算width
        val staticLayout = layout
        //test text for staticlayout
        val tempStaticLayout = StaticLayout(text, staticLayout.paint, staticLayout.width, Layout.Alignment.ALIGN_NORMAL, staticLayout.spacingMultiplier, staticLayout.spacingAdd, false)
        //get line data
        val endPos = tempStaticLayout.getLineEnd(maxLine-1)
        //截取前x文字
        val tempText = text.subSequence(0, endPos)
        //獲取真實的字符的長度
        val tempTextMeasure = tempText.let { staticLayout.paint.measureText(tempText[endPos-1].toString()) }.toInt()
        //get more text real leng
        val moreWidth = ceil(staticLayout.paint.measureText(moreText)).toInt() + 1
        //需要去除的文本长度
        var removeTextLen = 1
        //包含的表情数
        var emojiCount = 0
        // The loop grows removeTextLen one character at a time, starting from the width of the
        // last visible character, until the removed width is greater than moreWidth or the text
        // runs out.
        var newText = tempText
        var charWidth = tempTextMeasure
        while(endPos > removeTextLen && charWidth <= moreWidth){
            // Each character judged an emoji increments emojiCount; findTruncatePosition adds a
            // character's width only while the count is even.
            if(PublicMethod.isEmoji(tempText[endPos-removeTextLen])){
                emojiCount++
            }
            // Example: endPos 50, the last character 14 px wide and moreWidth 40. The first step
            // measures index 48, giving 28; the second measures index 47, giving 42 > 40 and
            // removeTextLen 3. The text then keeps indices 0 to 45.
            val tempRes = findTruncatePosition(endPos,removeTextLen+1,tempText,emojiCount,charWidth,staticLayout,moreWidth)
            removeTextLen = tempRes.first
            charWidth = tempRes.second
        }
        //截取要显示的文本，最后一个是占位符
        newText = newText.subSequence(0, endPos - removeTextLen - 1)
        val endText = SpannableStringBuilder(newText);
        val endPoint = SpannableString(moreText)
        // Color and size spans start at index 3 of the more text, so its first three characters
        // keep the TextView's own style.
        endPoint.setSpan(ForegroundColorSpan(moreTextColor), 3, endPoint.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        endPoint.setSpan(AbsoluteSizeSpan(moreTextSize, true), 3, endPoint.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val drTop = context.getResources().getDrawable(R.drawable.post_ic_video_arrow_bottom)
        // Bounds are intrinsicWidth on both sides, so the arrow is square whatever its intrinsic
        // height.
        drTop?.setBounds(0, 0, (drTop.intrinsicWidth), (drTop.intrinsicWidth))
        val topSpan =  MyImageSpan(drTop)
        // The image span covers the last character of the more text.
        endPoint.setSpan(topSpan,endPoint.length-1,endPoint.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return Triple(staticLayout,endText,endPoint)
    }

    /**
     * Returns the height of at most maxLine lines plus the compound padding top and bottom, minus
     * the line spacing extra, and at least the suggested minimum height. Example: getLineTop(3) =
     * 120, padding 10 + 10 and extra 4 give 136.
     */
    private fun computeHeight(layout: Layout?): Int{
        if(layout == null){
            return 0
        }

        val lineCount = layout.lineCount
        // getCompoundPaddingTop()controlview上下padding，getCompoundPaddingBottom()controlview邊框的距離
        //getLineSpacingExtra() 切換到textview，它們之間的space padding
        val viewHeight = compoundPaddingTop + compoundPaddingBottom - getLineSpacingExtra().toInt()
        val lineHeight = if(lineCount > maxLine){
            layout.getLineTop(maxLine)
        }else{layout.getLineTop(lineCount)}
        return (viewHeight + lineHeight).coerceAtLeast(getSuggestedMinimumHeight())
    }

    /**
     * 截取要显示的文本，最后需要补上一个占位符
     * @param indexEnd 原文本长度
     * @param offset 去除的长度
     * @param tempText 截取区间的文字
     * @param countEmoji @表情数量
     * @param offsetWidth 去除的宽度
     * @param layout 计算分行后layout
     * @param moreWidth more入口文字的指定宽度
     */
    private fun findTruncatePosition(indexEnd: Int,offset:Int,tempText: CharSequence, countEmoji:Int, offsetWidth:Int,layout: Layout,moreWidth:Int):Pair<Int,Int>{
        // Returns the updated offset and the accumulated removed width; the caller loops while
        // that width is at most moreWidth.
        var newOffset = offset
        var newOffsetWidth = offsetWidth
        if(indexEnd > newOffset){
            val index = indexEnd - newOffset

            //当最后字符串不是emokecity的时候，removewidth包含那个字符
            val lastChar = tempText[index-1].toString().length > 0
            // While the emoji count is odd, the offset still advances but no width is added.
            if (lastChar&&countEmoji%2==0){
                val removeChar = tempText[index]
                //获取文字长度
                newOffsetWidth += layout.paint.measureText(removeChar.toString()).toInt()
                // Once the width passes moreWidth, an emoji at the cut point pushes the offset
                // back by one more character.
                if (newOffsetWidth > moreWidth){
                    if(PublicMethod.isEmoji(removeChar)){
                        newOffset++
                    }
                }
            }
        }else{
            val removeChar = tempText[indexEnd - newOffset]
            newOffsetWidth += layout.paint.measureText(removeChar.toString()).toInt()
        }
        return Pair(newOffset,newOffsetWidth)
    }

    private fun initPaint() {
        paint = getPaint()
    }

    fun setMaxLine(maxLine: Int) {
        this.maxLine = maxLine
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //line count判斷设置的maxline个数
        needShowMore = lineCount>maxLine || (truncatedText != null && text === truncatedText)
        //需要显示展开按钮
        if (lineCount > maxLine && currentState == STATE_COLLAPSED) {
            //針對moretext還沒有添加text
            val inputBuilder = buildTruncatedText()
            inputBuilder.second.append(inputBuilder.third)
            //Screen refresh measure不能把最新赋予的高度作为last view的高度，所以下case中还需要重新设置textview的高度
            setMeasuredDimension(measuredWidth,computeHeight(inputBuilder.first))
            this.text = inputBuilder.second
            truncatedText = this.text
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While expanded, the parent is asked not to intercept touches, so this view keeps
        // receiving the whole gesture.
        if(currentState == STATE_EXPANDED) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        if (event.action == MotionEvent.ACTION_DOWN){
            touchDownX = event.x
            touchDownY = event.y
        }
        // An ACTION_UP whose x and y both differ from the ACTION_DOWN point is not passed on, so
        // no click is performed; if either coordinate is unchanged, normal handling runs.
        if (event.action == MotionEvent.ACTION_UP &&event.x != touchDownX && event.y!=touchDownY) {
            //不是直接点击more的点击事件不处理
            return false
        }
        return super.onTouchEvent(event)
    }
}
