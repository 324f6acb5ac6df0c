/*
 * Supplies a load-more footer for the chad adapter library: the community layout plus the view ids
 * for the loading, failed and end states. On each bind, convert tints the Lottie loading animation
 * to the disabled-text colour. It paints the loading and failure views, and fills the end view's
 * GradientDrawable background, with backGroundColor. It adds bottom padding only while the end
 * state is shown.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.heytap.store.base.core.R

class CommunityLoadMoreView @JvmOverloads constructor(
    @ColorRes val backGroundColor: Int = R.color.oui_color_container_card,
    val bottom: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        16f,
        Resources.getSystem().displayMetrics
    ).toInt()
) :
    LoadMoreView() {

    override fun getLayoutId(): Int {
        return com.oppo.community.core.service.R.layout.community_load_more_view
    }

    override fun getLoadingViewId(): Int {
        return com.oppo.community.core.service.R.id.tv_load_tips
    }

    override fun getLoadFailViewId(): Int {
        return com.oppo.community.core.service.R.id.tv_load_fail_tips
    }

    override fun getLoadEndViewId(): Int {
        return com.oppo.community.core.service.R.id.tv_load_end_tips
    }

    override fun convert(holder: BaseViewHolder) {
        super.convert(holder)
        val context: Context = holder.itemView.context
        val lottie =
            holder.getView<LottieAnimationView>(com.oppo.community.core.service.R.id.lottie_loading_view)
        // The "**" key path matches every layer, so SRC_IN draws the whole animation in one
        // colour.
        lottie.addValueCallback<ColorFilter>(KeyPath("**"), LottieProperty.COLOR_FILTER) { _: LottieFrameInfo<ColorFilter> ->
            PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.oui_color_text_disabled), PorterDuff.Mode.SRC_IN
            )
        }
        val color = ContextCompat.getColor(context, backGroundColor)
        holder.setBackgroundColor(getLoadingViewId(), color)
        // The end view's background must be a GradientDrawable in the layout, otherwise the cast
        // that follows throws.
        holder.setBackgroundColor(getLoadFailViewId(), color)
        ((holder.getView<TextView>(getLoadEndViewId())).background as GradientDrawable).setColor(
            color
        )
        // Padding is set back to 0 in the other states, since the same item view is rebound as the
        // status changes.
        holder.itemView.setPadding(0, 0, 0, if (loadMoreStatus == STATUS_END) bottom else 0)
    }
}
