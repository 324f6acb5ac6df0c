/*
 * A poster-share dialog that shows customizable posters in a ViewPager2 and, on click, captures
 * the visible poster card as a bitmap before the parent's click handling runs. inflatePosterStub
 * inflates the stub and finds the pager. setPosters builds a fresh CardAdapter, loads the list,
 * fetches the nickname and shows the poster. Each new adapter's nameCallback is copied to this
 * dialog, so a fetched nickname reaches the current cards. The adapter is rebuilt on configuration
 * change and whenever it reports a new list, keeping the current page.
 */
package com.heytap.store.platform.share

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.share.api.ShareNetApi
import com.heytap.store.platform.share.bean.CustomizePoster
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.utils.adjustPosterLayout
import com.heytap.store.platform.view.CardAdapter
import com.heytap.store.platform.view.ScaleAlphaPageTransformer
import com.heytap.store.platform.view.holder.CustomizePosterHolder

class CustomizePosterDialog(context: Context) : PosterShareDialog(context) {

    var qrBase64 : String? = null
    private var viewPager: ViewPager2? = null
    var adapter : CardAdapter? = null

    override fun getPosterType(): Int {
        return 3
    }

    override fun inflatePosterStub() {
        setPosterView(findViewById<ViewStub>(R.id.customize_product_stub)?.inflate())
        // inflatePosterStub must run before setAdapter, otherwise the pager is null and no adapter
        // is attached.
        viewPager = getPosterView()?.findViewById<ViewPager2>(R.id.viewpager2)
    }

    override fun onConfigChanged() {
        super.onConfigChanged()
        // The data is copied into a separate list before setAdapter replaces the adapter. For
        // example, on page 2 of 5 the new adapter gets the same 5 posters and the pager returns to
        // page 2 without animation.
        val currentIndex = viewPager?.currentItem ?: 0
        val cache = ArrayList<CustomizePoster>()
        cache.addAll(adapter?.data ?: ArrayList())
        setAdapter()
        adapter?.setData(cache)
        viewPager?.setCurrentItem(currentIndex, false)
    }

    fun setPosters(list: List<CustomizePoster>) {
        setAdapter()
        adapter?.setData(list)
        getNikeNma()
        showPosterImage()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setAdapter() {
        adapter = CardAdapter()
        // nameCallback is rebound to every new adapter, so a nickname arriving later goes to
        // whichever adapter is current.
        nameCallback = adapter?.nameCallback
        viewPager?.adapter = adapter
        val transformer = ScaleAlphaPageTransformer()
        transformer.setEnabled(true, true)
        viewPager?.offscreenPageLimit = 3
        viewPager?.setPageTransformer(transformer)
        viewPager?.setCurrentItem(0)
        // A new list rebuilds the whole adapter, and setAdapter registers this same callback on
        // the replacement.
        adapter?.listCallback = {
            val currentIndex = viewPager?.currentItem ?: 0
            setAdapter()
            adapter?.setData(it)
            viewPager?.setCurrentItem(currentIndex, false)
        }

        //vp2处理滑动冲突
        val child = viewPager?.getChildAt(0)
        // The pager's first child is its internal RecyclerView. Touches on the poster area are
        // forwarded to the pager, and the pager's touches go to that RecyclerView, so swiping
        // works across the whole poster view.
        if (child is RecyclerView) {
            // This local copy allows a smart cast to non-null inside the block.
            val viewPager = viewPager
            if (viewPager != null) {
                child.itemAnimator = null
                child.overScrollMode = View.OVER_SCROLL_NEVER
                getPosterView()?.setOnTouchListener { _, event: MotionEvent? -> this.viewPager!!.dispatchTouchEvent(event) }
                viewPager.setOnTouchListener { _, event: MotionEvent ->
                    this.viewPager?.performClick()
                    child.onTouchEvent(event)
                }
            }
        }
        adjustPosterLayout(context, getPosterView(), viewPager)
    }

    private fun getNikeNma() {
        val service = RetrofitManager.createService(ShareNetApi::class.java)
        // Only a non-empty nickname from a 200 response is forwarded; errors are just logged.
        service.getNickName().request(success = {
            if (it.code == 200) {
                val nickName = it.data
                if (!nickName.isNullOrEmpty()) {
                    nameCallback?.invoke(nickName)
                }
            }
        },
            error = {
                LogUtils.d(it.toString())
            })
    }

    override fun onClick(view: View) {
        val recyclerView = viewPager?.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The first visible item is taken as the poster to capture. The bitmap is updated before
        // super.onClick so the parent works with the fresh image.
        val posterIndex = layoutManager.findFirstVisibleItemPosition()
        val holder = recyclerView.findViewHolderForAdapterPosition(posterIndex)
        val posterCard = (holder as? CustomizePosterHolder)?.itemView?.findViewById<ConstraintLayout>(R.id.customize_test)
        posterCard?.run {
            val bitmap = captureItemBitmap(this)
            bitmap?.let {
                updatePosterBitmap(bitmap)
            }
        }
        super.onClick(view)
    }

    /**
     * The view must already be laid out, because createBitmap rejects zero width or height.
     * RGB_565 uses 2 bytes per pixel and no alpha, so a 1000x1600 card takes about 3.2 MB.
     */
    private fun captureItemBitmap(itemView: View?): Bitmap? {
        if (itemView != null) {
            val tv = itemView.findViewById<TextView>(R.id.tv_nick_name)
            // Assigning paintFlags replaces any other flags the TextView had.
            tv.paintFlags = Paint.ANTI_ALIAS_FLAG //设置抗锯齿，防止处理后文字模糊
            val returnedBitmap = Bitmap.createBitmap(
                itemView.width, itemView.height, Bitmap.Config.RGB_565
            ) //Bitmap.Config.RGB_565图片会均匀分布、占用内存更小
            val canvas = Canvas(returnedBitmap)
            itemView.draw(canvas)
            return returnedBitmap
        }
        return null
    }

    var shareCallback: ((String)->Unit)? = null

    var nameCallback: ((String)->Unit)? = null

    /**
     * A null value is stored but changes nothing else. Otherwise every poster whose background
     * differs gets the new string, followed by one refresh. For example, with 3 posters where 1
     * already matches, 2 are updated and notifyDataSetChanged runs once.
     */
    fun updateQrBase64(qrBase64 : String?) {
        this.qrBase64 = qrBase64
        qrBase64?.run {
            adapter?.data?.let {list ->
                var isChanged = false
                list.forEach {
                    if (qrBase64 != it.background) {
                        it.background = qrBase64
                        isChanged = true
                    }
                }
                if (isChanged) {
                    adapter?.notifyDataSetChanged()
                }
            }
        }

    }

}
