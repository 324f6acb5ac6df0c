/*
 * Places image prefixes in front of a title in a TextView. Each image URL must carry
 * "_w_=<digits>&_h_=<digits>", and that ratio scales the image width to the requested height. The
 * text gets a leading placeholder with a SpaceSpan sized to the images' width plus 4dp gaps. The
 * images themselves sit in separate views: one given ImageView in setPrefix, or ImageViews built
 * inside a LinearLayoutCompat in setTagsPrefix. Their top margin comes from the TextView's font
 * metrics, and when no usable image is found the image or row is hidden and the plain title is
 * shown.
 */
package com.heytap.store.base.core.view.nameprefix

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.view.span.SpaceSpan
import com.heytap.store.platform.tools.SizeUtils

/**
 * 设置前缀
 * <br></br>判断前缀是否需要显示
 * 需要显示则需判断如何处理间距
 * @param textView  TextView对象
 * @param imageView ImageView对象
 * @param url       图片地址
 * @param title     指定的Title
 * @param imageHeight 图片高度，默认16dp
 */
fun setPrefix(
    textView: TextView,
    imageView: ImageView,
    url: String?,
    title: String,
    imageHeight: Int = SizeUtils.dp2px(16f),
) {
    // A null or empty URL means no prefix, so the image is hidden and the title is shown
    // unchanged.
    if (url.isNullOrEmpty()) {
        imageView.visibility = View.GONE
        textView.text = title
        return
    }
    // Only the first match is used. A URL lacking both parameters falls through to the run block,
    // which hides the image.
    val pattern = "_w_=(\\d+)&_h_=(\\d+)".toRegex()
    val matchResult = pattern.find(url)
    matchResult?.destructured?.let {
        // Dropping group 0, the whole match, leaves w and h as the two captured digit strings.
        val (w, h) = it.match.groupValues.drop(1)
        if (h == "0") {
            imageView.visibility = View.GONE
            textView.text = title
            return
        }
        // Keeps the URL's aspect ratio at imageHeight, using integer division. For example,
        // _w_=60&_h_=30 with imageHeight 48 gives 60 * 48 / 30 = 96 px.
        val distance = w.toInt() * imageHeight / h.toInt()
        val gap = SizeUtils.dp2px(4f)
        val sbString = SpannableStringBuilder()
        // The span width is the image width plus a 4dp gap, so the example above gives 96 + gap.
        val what = SpaceSpan(gap + distance)
        val start = sbString.length
        sbString.append("间距")
        // The placeholder text only carries the span, and the title is appended after it so it
        // follows the reserved width.
        sbString.setSpan(what, start, sbString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        sbString.append(title)
        textView.text = SpannedString(sbString)
        // The line height comes from the paint's metrics. With a 60 px line and a 48 px image,
        // topMargin is (60 - 48) / 2 = 6.
        val fontMetrics = textView.paint.fontMetrics
        val height = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading
        val topMargin = ((height - imageHeight) / 2).toInt()
        val params = imageView.layoutParams
        // This cast requires the ImageView's parent to give it margin-capable layout params.
        val layoutParams = params as ViewGroup.MarginLayoutParams
        layoutParams.width = distance
        layoutParams.height = imageHeight
        layoutParams.topMargin = topMargin
        // Glide loads the same URL whose parameters sized the view.
        Glide.with(imageView.context).load(url).into(imageView)
        imageView.visibility = View.VISIBLE
    } ?: run {
        imageView.visibility = View.GONE
        textView.text = title
    }
}

/**
 * 设置前缀
 *
 * <br></br>判断前缀是否需要显示
 * 需要显示则需判断如何处理间距
 *
 * @param maxWidth      显示最大宽度
 * @param textView      TextView对象
 * @param linearLayoutCompat  LinearLayoutCompat对象
 * @param urls          图片地址
 * @param title         指定的Title
 * @param imageHeight   图片高度，默认16dp
 */
fun setTagsPrefix(
    textView: TextView,
    linearLayoutCompat: LinearLayoutCompat,
    urls: MutableList<String>,
    title: String,
    maxWidth: Int,
    imageHeight: Int = SizeUtils.dp2px(16f),
) {
    // Clears any views from an earlier call first, so tags do not pile up when the same row is
    // bound again.
    linearLayoutCompat.removeAllViews()
    if (urls.isEmpty()) {
        linearLayoutCompat.visibility = View.GONE
        textView.text = title
        return
    }
    val pattern = "_w_=(\\d+)&_h_=(\\d+)".toRegex()
    var tagWidth = 0
    // URLs are walked in order. Null, empty, unmatched or zero-height entries are skipped. The
    // first image that would overflow maxWidth stops the loop, so later, smaller images are never
    // tried.
    for (item in urls.indices) {
        val url = urls[item]
        if (url.isNullOrEmpty()) {
            continue
        }
        val matchResult = pattern.find(url) ?: continue
        val (w, h) = matchResult.destructured.match.groupValues.drop(1)
        if (h == "0") {
            continue
        }
        val distance = w.toInt() * imageHeight / h.toInt()
        // The overflow test counts earlier images with their gaps, but not a gap after this one.
        // For example, with maxWidth 200 and a 12 px gap, one 96 px image leaves tagWidth at 108;
        // a second 96 px image gives 204 > 200, which stops the loop.
        val curWidth = tagWidth + distance
        if (curWidth > maxWidth) {
            break
        }
        // tagWidth grows by the image width plus the same 4dp used as marginEnd below, so it
        // tracks the row's total width.
        tagWidth += (DisplayUtil.dip2px(4f) + distance)
        val imageView = ImageView(linearLayoutCompat.context)
        imageView.layoutParams = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Uses the same centering sum as setPrefix, but the result goes to the row's top margin
        // rather than to each image.
        val fontMetrics = textView.paint.fontMetrics
        val height = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading
        val top = textView.paint.fontMetrics.ascent
        val topMargin = ((height - imageHeight) / 2).toInt()
        val params = imageView.layoutParams
        val layoutParams = params as LinearLayoutCompat.LayoutParams
        layoutParams.width = distance
        layoutParams.height = imageHeight
        layoutParams.marginEnd = DisplayUtil.dip2px(4f)

        // The row's top margin is set only when its params support margins. It is rewritten with
        // the same value for every added image and includes an extra 1dp.
        val parames = linearLayoutCompat.layoutParams as? ViewGroup.MarginLayoutParams
        parames?.topMargin = topMargin + DisplayUtil.dip2px(1f) //根部布局居中
        Glide.with(imageView.context).load(url).into(imageView)
        linearLayoutCompat.addView(imageView)
    }
    // No image got past the filters, so the row is hidden and the plain title is shown.
    if (linearLayoutCompat.childCount == 0) {
        linearLayoutCompat.visibility = View.GONE
        textView.text = title
    } else {
        linearLayoutCompat.visibility = View.VISIBLE
        val sbString = SpannableStringBuilder()
        // Reserves the accumulated tagWidth, which includes the gap after the last image.
        val what = SpaceSpan(tagWidth)
        val start = sbString.length
        sbString.append("间距")
        sbString.setSpan(what, start, sbString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        sbString.append(title)
        textView.text = SpannedString(sbString)
    }
}
