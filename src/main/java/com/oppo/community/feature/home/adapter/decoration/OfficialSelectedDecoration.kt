/*
 * Only the first position and the last two positions get offsets, and every non-zero bottom gap is
 * 10dp converted with the system display metrics.
 */
package com.oppo.community.feature.home.adapter.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 精选列表间距：首项上移 firstItemOffset，末尾按条目类型补底部间距
 */
class OfficialSelectedDecoration(private val firstItemOffset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter == null) {
            return
        }
        val viewHolderPos = parent.getChildAdapterPosition(view)
        if (viewHolderPos == 0) {
            // A negative top offset pulls the first item up by firstItemOffset pixels.
            outRect.top = -firstItemOffset
        }

        // The second-to-last item gets the bottom gap when the item after it is type 546, 862 or
        // 866; with itemCount 5 this checks position 3 against the type of position 4.
        if (viewHolderPos == parent.adapter!!.itemCount - 2) {
            val nextItemViewType = parent.adapter!!.getItemViewType(viewHolderPos + 1)
            when(nextItemViewType){
                546, 862, 866->{
                    outRect.bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10f,Resources.getSystem().displayMetrics).toInt()
                }
            }
        }else if (viewHolderPos == parent.adapter!!.itemCount-1){
            // Type 819 forces a zero bottom, 862 and 866 leave outRect as it is, and any other
            // type gets the 10dp gap.
            when(parent.adapter!!.getItemViewType(viewHolderPos)){
                819->{
                    outRect.bottom = 0
                }
                866, 862->{
                    // 这两种类型不额外设置底部间距
                }
                else->{
                    outRect.bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10f,Resources.getSystem().displayMetrics).toInt()
                }
            }

        }
    }
}
