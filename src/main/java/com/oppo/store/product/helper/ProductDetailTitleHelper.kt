/*
 * Lets the user long-press the product title to open a full-screen popup offering to copy the
 * title, or the title with the product link. The init block wires up the long-press callback,
 * dismissal on tapping the backdrop, and the two copy actions. Each copy action writes to the
 * clipboard, shows a toast, dismisses the popup and reports a click. onLongPress places the popup
 * content below the title and aligns it by the touch x position. bindTitle supplies the text, link
 * and ids that these handlers read later.
 */
package com.oppo.store.product.helper

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.oppo.store.product.R
import com.oppo.store.product.ui.view.LongClickTextView
import com.oppo.store.product.util.reportElementClick
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.navigationbar.SystemUiHelper

class ProductDetailTitleHelper(private val titleView: LongClickTextView) {

    @SuppressLint("InflateParams")
    private val popupView: View =
        LayoutInflater.from(titleView.context).inflate(R.layout.copy_title_layout, null)

    /**
     * -1 for width and height is MATCH_PARENT, so the popup covers the window. A tap outside the
     * content lands on popupView and dismisses it.
     */
    private val popupWindow: PopupWindow = PopupWindow(popupView, -1, -1)
    private val contentLayout: View = popupView.findViewById(R.id.copy_layout)
    private val navigationBarHeight = SystemUiHelper.getSystemBarHeight(titleView.context)

    private val screenWidth: Int by lazy {
        DisplayUtil.getScreenWidth(titleView.context)
    }

    private val copyName: TextView = popupView.findViewById(R.id.copy_name)
    private val copyLink: TextView = popupView.findViewById(R.id.copy_link)
    /**
     * Empty until bindTitle runs. Before that, copyLink copies the title followed by a single
     * space.
     */
    private var link: String = ""
    private val reportParams = mutableListOf<Pair<String, String>>()

    private val paddingTitle: Int by lazy {
        DisplayUtil.dpToPx(26f)
    }

    init {

        // Only x is used. The vertical placement comes from the title's screen location instead.
        titleView.longClickCallBack = { x, y ->
            onLongPress(x)
            // 埋点
            reportElementClick("300", "商品详情页", "01", "长按标题记录", "01", "3000101", "长按商品标题事件", reportParams)
        }

        popupView.setOnClickListener {
            popupWindow.dismiss()
        }

        copyName.setOnClickListener {
            DeviceInfoUtil.copyToClipboard(copyName.context, titleView.text.toString())
            Toast.makeText(copyName.context, "已复制到剪切板", Toast.LENGTH_SHORT).show()
            popupWindow.dismiss()
            // 埋点
            reportElementClick("300", "商品详情页", "01", "复制标题", "02", "3000102", "点击复制商品标题", reportParams)
        }

        copyLink.setOnClickListener {
            DeviceInfoUtil.copyToClipboard(copyName.context,
                titleView.text.toString() + " " + link)
            Toast.makeText(copyName.context, "已复制到剪切板", Toast.LENGTH_SHORT).show()
            popupWindow.dismiss()
            // 埋点
            reportElementClick("300", "商品详情页", "01", "复制链接", "03", "3000103", "点击复制商品链接", reportParams)
        }
    }

    /**
     * Splits the screen width into thirds. With a width of 1080, x below 360 aligns START, x above
     * 720 aligns END, and 360 to 720 inclusive centres.
     */
    private fun gravityFor(position: Int) = when {
        position < screenWidth / 3 -> Gravity.START
        position > screenWidth / 3 * 2 -> Gravity.END
        else -> Gravity.CENTER_HORIZONTAL
    }

    private fun onLongPress(x: Float) {
        val location = intArrayOf(0, 0)
        titleView.getLocationOnScreen(location)

        with(contentLayout.layoutParams as FrameLayout.LayoutParams) {
            // The title's screen y minus navigationBarHeight plus 26 dp of padding. For example, a
            // title at 500 px with an 80 px bar and 78 px padding (26 dp at density 3) gives a top
            // margin of 498 px.
            topMargin = location[1] - navigationBarHeight + paddingTitle
            gravity = gravityFor(x.toInt())
        }

        // Shown at the origin with no gravity, because the margin and gravity set above position
        // the content inside the full-screen popup.
        popupWindow.showAtLocation(titleView, Gravity.NO_GRAVITY, 0, 0)
    }

    fun bindTitle(title: String?, linkParam: String?, skuId: String?, spuId: String?) {
        titleView.text = title
        link = linkParam ?: ""
        reportParams.add(Pair("sku_id", skuId ?: ""))
        reportParams.add(Pair("spu_id", spuId ?: ""))
    }
}
