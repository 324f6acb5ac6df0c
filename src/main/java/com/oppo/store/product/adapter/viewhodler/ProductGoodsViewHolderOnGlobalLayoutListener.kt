/*
 * One-shot layout listener that aligns the holder's points view with a measured view. On the first
 * global layout, the view may sit against the right margin: its x must equal screen width minus
 * 18dp minus its width, and its width must not be 0. In that case, a visible jifenView is moved to
 * that x. For example, a 1080px screen with 18dp at 54px and a 200px-wide view needs x of 826. The
 * listener then unregisters itself whether or not it moved anything, so later layouts are ignored.
 */
package com.oppo.store.product.adapter.viewhodler

import android.view.View
import android.view.ViewTreeObserver
import com.oppo.store.ContextGetter
import com.oppo.store.bean.ProductDetailDataBean
import com.oppo.store.bean.SelectedParamBean
import com.oppo.store.util.DisplayUtil

class ProductGoodsViewHolderOnGlobalLayoutListener(
    val view: View,
    val holder: ProductGoodsViewHolder,
    val bean: ProductDetailDataBean,
    val first: String,
    val second: String,
    val selectedParam: SelectedParamBean
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 视图贴靠屏幕右边距时，按视图位置更新积分视图
        if (DisplayUtil.getScreenWidth(ContextGetter.getContext()) - DisplayUtil.dp2px(18f) - view.width == view.x.toInt()
            && 0 != view.width
        ) {
            if (holder.jifenView?.visibility == View.VISIBLE) {
                holder.jifenView?.updatePosition(view.x.toInt())
            }
        }
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
