/*
 * Turns a long press on a product title into a full-screen popup that offers to copy the title, or
 * the title with its link. The init block wires the title's long-press callback, which positions
 * the copy options under the title and shows the popup. It also wires click handlers that copy,
 * show a toast, dismiss the popup and report an event. setCopyInfo supplies the copied text and
 * the skuId and spuId pairs attached to each report, so it should run before the user
 * long-presses.
 */
package com.heytap.store.product.productdetail.adapter.helper

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.widget.LongClickTextView
import java.util.ArrayList
import com.heytap.store.base.core.R as CoreR

/**
 * Constructing a helper replaces the title view's long-click callback and long-click listener, so
 * keep one helper per title view.
 */
class ProductDetailTitleHelper(private val titleView: LongClickTextView) {
    @SuppressLint("InflateParams")
    private val popupView = LayoutInflater.from(titleView.context)
        .inflate(R.layout.pf_product_product_detail_copy_title_layout, null)
    /**
     * The popup fills the window and copy_layout is placed inside it by margin and gravity, which
     * is why showAtLocation is given 0, 0.
     */
    private val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    private val copyLayout = popupView.findViewById<View>(R.id.copy_layout)
    private val statusBarHeight = DisplayUtil.getStatusBarHeight(titleView.context)
    /**
     * Read on the first long press rather than at construction.
     */
    private val screenWidth by lazy { DisplayUtil.getScreenWidth(titleView.context) }
    private val copyNameView = popupView.findViewById<TextView>(R.id.copy_name)
    private val copyLinkView = popupView.findViewById<TextView>(R.id.copy_link)
    private val copyBackground = popupView.findViewById<View>(R.id.copy_layout)

    /**
     * Both stay empty until setCopyInfo runs, so a copy made earlier puts empty or blank text on
     * the clipboard.
     */
    private var copyUrl = ""
    private var copyName = ""

    /**
     * Shared by the long-press report and both copy reports; setCopyInfo appends to it.
     */
    private val trackParams = ArrayList<Pair<String, String>>()

    private val paddingTitle by lazy {
        DisplayUtil.dip2px(26f)
    }

    init {
        // The callback receives the touch x, which picks the alignment of the copy options; the
        // second argument is ignored.
        titleView.longClickCallBack = { x, _ ->
            updatePopup(x)
            ProductDetailDataReport.reportElementClick(
                pageId = "300",
                pageName = "商品详情页",
                moduleId = "01",
                module = "长按标题记录",
                positionId = "01",
                elementId = "3000101",
                elementName = "长按商品标题事件",
                others = trackParams
            )
        }

        // Returning false reports the long click as not consumed; the popup is driven by
        // longClickCallBack instead.
        titleView.setOnLongClickListener {
            false
        }

        val popupBackgroundDrawable = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            setSolidColor(-1)
            cornerRadii = Corners().apply {
                // Converts 16dp to pixels, for example 48px at density 3.
                radius = 16 * Resources.getSystem().displayMetrics.density
            }.toCornerRadii()
            shapeStroke {
                width = SizeUtils.dp2pxFloat(0.33f)
                colorRes = ContextCompat.getColor(titleView.context, CoreR.color.oui_color_container12)
            }
        }

        copyBackground.background = popupBackgroundDrawable

        // A click on the full-screen root, outside the copy options, closes the popup; the two
        // options handle their own clicks.
        popupView.setOnClickListener {
            popupWindow.dismiss()
        }

        copyNameView.setOnClickListener {
            DeviceInfoUtil.copyText(copyNameView.context, copyName)
            Toast.makeText(copyNameView.context, "已复制到剪切板", Toast.LENGTH_SHORT).show()
            popupWindow.dismiss()

            ProductDetailDataReport.reportElementClick(
                pageId = "300",
                pageName = "商品详情页",
                moduleId = "01",
                module = "复制标题",
                positionId = "02",
                elementId = "3000102",
                elementName = "点击复制商品标题",
                others = trackParams
            )
        }

        copyLinkView.setOnClickListener {
            // The link copy is the share title, a space, then the URL; name "A" and URL "u" give
            // "A u".
            DeviceInfoUtil.copyText(copyNameView.context, "$copyName $copyUrl")
            Toast.makeText(copyNameView.context, "已复制到剪切板", Toast.LENGTH_SHORT).show()
            popupWindow.dismiss()

            ProductDetailDataReport.reportElementClick(
                pageId = "300",
                pageName = "商品详情页",
                moduleId = "01",
                module = "复制链接",
                positionId = "03",
                elementId = "3000103",
                elementName = "点击复制商品链接",
                others = trackParams
            )
        }
    }

    /**
     * Splits the screen into thirds by touch x. With screenWidth 1080, x below 360 gives START, x
     * above 720 gives END, and 360 to 720 centers. Integer division rounds both bounds down.
     */
    private fun getGravity(x: Int): Int {
        return when {
            x < screenWidth / 3 -> {
                Gravity.START
            }
            x > screenWidth / 3 * 2 -> {
                Gravity.END
            }
            else -> {
                Gravity.CENTER_HORIZONTAL
            }
        }
    }

    private fun updatePopup(x: Float) {
        val location = IntArray(2)
        titleView.getLocationOnScreen(location)
        (copyLayout.layoutParams as FrameLayout.LayoutParams).apply {
            // Places the options 26dp below the title's top edge, shifted up by the status bar
            // height. A title at y 500 with status bar 80 and padding 78 gives a margin of 498.
            topMargin = location[1] - statusBarHeight + paddingTitle
            gravity = getGravity(x.toInt())
        }
        // The layout params were changed in place before showing, so the new margin and gravity
        // apply when the popup lays out.
        popupWindow.showAtLocation(titleView, Gravity.NO_GRAVITY, 0, 0)
    }

    fun setCopyInfo(title: String?, shareTitle: String?, shareUrl: String?, skuId: String?, spuId: String?) {
        // Nulls become empty strings.
        copyName = shareTitle ?: ""
        copyUrl = shareUrl ?: ""
        // Each call adds another skuId and spuId pair rather than replacing earlier ones.
        trackParams.apply {
            add("skuId" to (skuId ?: ""))
            add("spuId" to (spuId ?: ""))
        }
    }
}
