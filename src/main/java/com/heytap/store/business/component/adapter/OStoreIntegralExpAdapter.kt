/*
 * Lists integral expansion activity cards, choosing the layout and width of each card from the
 * item count and the window type. Listeners are set only through the register methods. Binding
 * reports the card to the bind listener, copies the adapter's pass time into the entity and wires
 * card clicks. Recycled holders have their countdown reset, and updateEntity or resetData change
 * the list and redraw all of it.
 */
package com.heytap.store.business.component.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.listener.NoFastClickListener
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.IntegralExpViewHolder
import com.heytap.store.business.component.entity.IntegralExpInfoEntity
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.platform.tools.LogUtils

class OStoreIntegralExpAdapter(
    var mData: MutableList<IntegralExpInfoEntity>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied into each entity as it is bound, so setPassTime only reaches entities bound after the
     * call.
     */
    var localPassTime: Long = 0
    var clickListener: ((Int, IntegralExpInfoEntity) -> Unit)? = null
        private set
    var activityClickListener: ((String) -> Unit)? = null
        private set
    var bindListener: IOStoreCompentBindListener? = null
        private set

    fun setPassTime(time: Long) {
        localPassTime = time
    }

    fun registerClickListener(listener: ((Int, IntegralExpInfoEntity) -> Unit)?) {
        clickListener = listener
    }

    fun registerActivityIdClickListener(listener: ((String) -> Unit)?) {
        activityClickListener = listener
    }

    fun registerBindListener(listener: IOStoreCompentBindListener?) {
        bindListener = listener
    }

    /**
     * True when activityStatus is 2, or when it is 3 with drawStatus -1 or 0; card clicks are
     * passed on only in these cases.
     */
    private fun isAvailable(infoEntity: IntegralExpInfoEntity): Boolean {
        return if (infoEntity.activityStatus == 2 ||
            (infoEntity.activityStatus == 3 && infoEntity.drawStatus == -1) ||
            (infoEntity.activityStatus == 3 && infoEntity.drawStatus == 0)
        ) {
            true
        } else {
            false
        }
    }

    override fun getItemCount(): Int = mData.size

    /**
     * A single item always gets the large type, even on a pad window; otherwise pad windows get
     * the middle type and all others the normal type.
     */
    override fun getItemViewType(position: Int): Int {
        val isPad = DisplayUtil.isPadWindow()
        return when {
            itemCount == 1 -> VIEW_TYPE_LARGE
            isPad -> VIEW_TYPE_MIDDLE
            else -> VIEW_TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? IntegralExpViewHolder)?.run {
            // Reports the bound view with a fixed 2, the position, -1L and the entity.
            bindListener?.onComponentBind(
                holder.itemView,
                2,
                position,
                -1L,
                mData[position],
            )
            activityIdCallback = { activityId ->
                activityClickListener?.invoke(activityId)
            }
            // Sets the shared pass time on the stored entity itself before binding it.
            val resetTime = mData[position].also {
                it.localPassTime = localPassTime
            }
            LogUtils.d("绑定的数据", "position:$position------data:${resetTime.toString()}")
            bindData(mData[position])
            // The listener reads mData at the position captured when the card was bound, and
            // NoFastClickListener drops clicks that come too fast.
            itemView.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
                override fun onNoFastClick(v: View?) {
                    if (isAvailable(mData[position])) {
                        clickListener?.invoke(position, mData[position])
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the large type uses this, switching to the landscape big layout on screens that are
        // not small.
        val isNates = parent.context.isNotSmallScreen()
        val itemView = when (viewType) {
            VIEW_TYPE_NORMAL -> {
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_integral_expansion_normal_layout, parent,
                        false
                    )
            }
            VIEW_TYPE_LARGE -> {
                LayoutInflater.from(parent.context)
                    .inflate(
                        if (isNates) R.layout.item_integral_expansion_big_landscape_layout
                        else R.layout.item_integral_expansion_big_layout, parent,
                        false
                    )
            }
            else -> {
                // The middle type and any other type use the big layout.
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_integral_expansion_big_layout, parent,
                        false
                    )
            }
        }
        // The width is set once, when the holder is created, from the list size at that moment.
        itemView.layoutParams.run {
            if (this is RecyclerView.LayoutParams) {
                if (viewType == VIEW_TYPE_LARGE) {
                    // Large fills the screen width less the recycler side distance on both sides.
                    width = DisplayUtil.getScreenWidth(parent.context) -
                        OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(parent.context) * 2
                } else {
                    // With more than 2 items the width is fixed at 156dp for normal or 304dp for
                    // middle; otherwise two cards share the screen, e.g. 1080px wide at density 3
                    // gives (1080 - 102) / 2 = 489px.
                    width =
                        if (mData.size > 2) DisplayUtil.dip2px(if (viewType == VIEW_TYPE_NORMAL) 156f else 304f) else (
                            DisplayUtil.getScreenWidth(parent.context) - DisplayUtil.dip2px(34f)
                        ) / 2
                }
            }
        }
        return IntegralExpViewHolder(
            itemView,
            viewType
        )
    }

    /**
     * Resets the countdown so a reused holder does not carry over the previous card's timer.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is IntegralExpViewHolder) {
            holder.resetCountDown()
        }
    }

    /**
     * Replaces every entry whose activityId matches, then redraws all rows; it does nothing on an
     * empty list.
     */
    fun updateEntity(entity: IntegralExpInfoEntity) {
        if (mData.isNotEmpty()) {
            mData.filter { item ->
                item.activityId == entity.activityId
            }.forEach {
                mData[mData.indexOf(it)] = entity
            }
            notifyDataSetChanged()
        }
    }

    /**
     * A null list is ignored; otherwise the given list itself becomes the data and is not copied.
     */
    fun resetData(lists: MutableList<IntegralExpInfoEntity>?) {
        if (null != lists) {
            mData = lists
            notifyDataSetChanged()
        }
    }

}
