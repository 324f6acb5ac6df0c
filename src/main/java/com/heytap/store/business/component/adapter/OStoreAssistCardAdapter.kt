/*
 * Feeds assist cards into a RecyclerView, sizing each card view for wide or small screens and
 * binding entity data into an OStoreAssistCardLayout. On small screens with more than one card,
 * the adapter reports a huge item count and maps each adapter position back onto the list by
 * modulo, so every callback and click report uses that real index. Clicks go through
 * navigateWithLoginCheck, with a LoginInterceptor only when the card asks for login. The list is
 * replaced through updateData, which refreshes every row.
 */
package com.heytap.store.business.component.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.business.component.R
import com.heytap.store.business.component.entity.OStoreAssistCardEntity
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.utils.navigateWithLoginCheck
import com.heytap.store.business.component.widget.assist.OStoreAssistCardLayout
import com.heytap.store.business.component.widget.assist.dpToPx

class OStoreAssistCardAdapter(
    var dataLists: List<OStoreAssistCardEntity>,
    val clickAction: ((Int, Int, Any?) -> Unit)? = null,
    val onBindListener: IOStoreCompentBindListener? = null,
    val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wide screens show each card once, and a list of zero or one card never loops, so an empty
     * list gives no bind calls and the modulo below never divides by zero.
     */
    override fun getItemCount(): Int {
        // on small screens the cards loop endlessly
        return if (isNotSmallScreen(context)) {
            dataLists.size
        } else if (dataLists.size <= 1) {
            dataLists.size
        } else {
            Int.MAX_VALUE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Maps the adapter position onto the list, so 3 cards and position 7 give index 1; the
        // layout still gets the raw position.
        val realPosition = position % dataLists.size
        (holder.itemView as OStoreAssistCardLayout).setPosition(position)
        (holder.itemView as OStoreAssistCardLayout).setData(dataLists[realPosition])
        holder.itemView.setOnClickListener {
            dataLists[realPosition]?.let {
                // Navigation is tried only from an Activity context, and its callback reports
                // click type 2 with the real index and the card.
                if (context != null && context is Activity) {
                    // 进行路由跳转
                    navigateWithLoginCheck(context, it.link, if (it.isLogin) LoginInterceptor() else null) {
                        clickAction?.invoke(2, realPosition, dataLists[realPosition])
                    }
                }
            }
        }
        onBindListener?.onComponentBind(holder.itemView, 2, realPosition, -1L, dataLists[realPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.pf_heytap_business_item_assist_card_layout,parent, false)
        itemView.findViewById<View>(R.id.c_card_layout).setBackgroundColor(Color.WHITE)
        // Wide screens get a fixed 164 by 76 dp card and an 8 dp end margin on the image, while
        // small screens change only the height, to 83 dp.
        if (isNotSmallScreen(parent.context)) {
            val margin = DisplayUtil.dip2px(8F)
           var viewWidth =  DisplayUtil.dip2px(164F)
            itemView.layoutParams.width = viewWidth
            itemView.layoutParams.height =  DisplayUtil.dip2px(76F)
            val imgLayoutParams = (itemView.findViewById<ImageView>(R.id.c_card_img).layoutParams) as? ConstraintLayout.LayoutParams
            imgLayoutParams?.marginEnd = margin
        }else{
            itemView.layoutParams.height = dpToPx(83F, parent.context)
        }
        return AssistCardViewHolder(itemView)
    }

    /** The cards shown, one per real position. */
    val dataList: List<OStoreAssistCardEntity>
        get() = dataLists

    /** Replaces the cards with [lists], an empty list clearing the floor. */
    fun updateDataList(lists: MutableList<OStoreAssistCardEntity>) {
        updateData(lists)
    }

    /** Holds one card view; the card binds its data itself. */
    class AssistCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * A null list is ignored and the current cards stay, while any other list replaces them and
     * redraws every row.
     */
    fun updateData(lists: List<OStoreAssistCardEntity>?) {
        if (lists == null) {
            return
        }
        dataLists = lists
        notifyDataSetChanged()
    }

}
