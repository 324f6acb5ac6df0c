/*
 * Hosts a nested vertical RecyclerView backed by ProductParamAdapter and controls playback of the
 * video rows inside it. setItems filters the forms by viewType and hands them to the adapter;
 * onScrolled accumulates the outer scroll distance and rechecks video state. checkVideoState walks
 * the adapter's holders and plays a video only when more than half of its row is visible, pausing
 * it otherwise. Clicks on rows open the form's deep link.
 */
package com.oppo.store.product.adapter.viewhodler

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.product.R
import com.oppo.store.product.adapter.ProductParamAdapter
import com.oppo.store.protobuf.ResourceForm
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import kotlin.math.abs

private const val TAG = "ProductParamViewHolder"

open class ProductParamViewHolder(
    context: Context,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Created eagerly and attached to recyclerView in init; setItems and checkVideoState both go
     * through it.
     */
    private var adapter:ProductParamAdapter? = ProductParamAdapter()
    private var recyclerView:RecyclerView? = itemView.findViewById<RecyclerView>(R.id.recycler_view_wrap)

    /**
     * Open so subclasses can pick the adapter mode; 4 keeps only video forms in setItems, any
     * other value keeps all forms.
     */
    open var viewType = 8

    init {
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = adapter
        // Item animations are removed and nested scrolling is off, so the inner list scrolls with
        // the outer one.
        recyclerView!!.itemAnimator = null
        recyclerView!!.isNestedScrollingEnabled = false
        // The statistics item is recorded on every click, even when the row is not a ResourceForm
        // or has no link.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (adapter.data[position] is ResourceForm){
                val resourceForm = adapter.data[position] as ResourceForm
                if (!TextUtils.isEmpty(resourceForm.link)) {
                    DeepLinkInterpreter(resourceForm.link).navigation(context as Activity, null)
                }
            }
            ProductStatisticsUtils.getInstance().item("图文广告", "", "")
        }
    }



    /**
     * Returns 0..100, the share of the view's height that is visible, worked out from the local
     * visible rect.
     */
    private fun visiblePercent(convertView: View) : Int{
        val rect = Rect()
        val top = IntArray(2)
        convertView.getLocalVisibleRect(rect)
        convertView.getLocationOnScreen(top)
        val height: Int = convertView.height
        val visible: Boolean = convertView.isShown

        // Off-screen, not shown, or positioned past DeviceInfoUtil.y vertically or
        // DeviceInfoUtil.x horizontally counts as 0 percent.
        if (rect.bottom <= 0 || top[1] >= DeviceInfoUtil.y || top[0] > DeviceInfoUtil.x || !visible) {
            return 0
        }
        var percents = 100
        if (rect.top == 0 && rect.bottom == height) {
            percents = 100
        } else if (rect.top > 0) {
            percents = ((height - rect.top) * 100) / height
        } else if (1 <= rect.bottom && height > rect.bottom) {
            percents = (rect.bottom * 100) / height
        }
        LogUtil.logDebugTagged(TAG,"percents $percents")
        return percents

    }



    /**
     * pause = true pauses every video holder whatever its visibility; otherwise a holder plays
     * above 50 percent and pauses at or below it.
     */
    fun checkVideoState(pause: Boolean = false) {
        val adapter = adapter
        if (recyclerView == null || adapter == null || adapter.holders.isEmpty()) return

        for (i in adapter.holders.keys) {
            val holder = adapter.holders[i] as BaseViewHolder?
            if (holder is ProductParamAdapter.VideoHolder){
                val convertView = holder.itemView
                val percents = visiblePercent(convertView)
                if (percents > 50) {
                    if (pause) {
                        holder.pause()
                    } else {
                        holder.play()
                    }
                } else{
                    holder.pause()
                }
            }

        }
    }

    /**
     * 当前滑动距离
     */
    var scrollOffset = 0

    fun onScrolled(dy: Int) {
        // Both branches add dy with its sign, so dy = -30 lowers the offset by 30.
        scrollOffset += if (dy > 0) abs(dy) else { -abs(dy) }
        checkVideoState()
    }

    fun getRecyclerTop() = recyclerView?.top

    /**
     * A null list gives an empty list, which clears the adapter; the mode is set before the data
     * so the adapter binds the new data in that mode.
     */
    fun setItems(list: List<ResourceForm>?) {
        adapter?.setMode(viewType)
        val newList = arrayListOf<Any>()
        when(viewType){
            4 ->{
                list?.forEach {
                    if ("video" == it.type) {
                        newList.add(it)
                    }
                }
            }
            else ->{
                list?.let {
                    newList.addAll(it)
                }
            }
        }
        adapter?.setNewData(newList)
    }
    
    
}
