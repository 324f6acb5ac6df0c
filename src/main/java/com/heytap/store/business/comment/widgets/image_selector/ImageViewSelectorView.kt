/*
 * Holds a horizontal list of picked images and videos. The list's contents, drag reordering and
 * results all live in one ImageSelectorAdapter. Construction inflates the layout, finds the list
 * and wires the adapter and the touch helper to it. The public methods only pass listeners, data
 * and limits on to that adapter or to the list. Results come back from the adapter as a list plus
 * a pair of a flag and a number.
 */
package com.heytap.store.business.comment.widgets.image_selector

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.SelectVideoData
import com.heytap.store.business.comment.utils.getPicViewLineNum
import com.heytap.store.platform.imagepicker.picker.tools.ScreenUtils
import com.heytap.store.platform.tools.SizeUtils

/**
 *  Description:图片选择
 *
 */
class ImageViewSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Created before the init block runs, because Kotlin runs property initializers in declaration
     * order.
     */
    private val adapter = ImageSelectorAdapter(9)
    private lateinit var recycleView: RecyclerView
    private val imageItemTouchHelperCallback by lazy {
        ImageItemTouchHelper(adapter)
    }

    /**
     * Created on its first access in initRecyclerView. The adapter receives this instance before
     * the same instance is attached to the list.
     */
    private val imageItemTouchHelper by lazy {
        ItemTouchHelper(imageItemTouchHelperCallback)
    }


    private fun initRecyclerView() {
        recycleView = findViewById(R.id.image_rv)
        // A zero removal duration makes removed items disappear at once instead of animating out.
        recycleView.itemAnimator?.apply {
            removeDuration = 0
        }
        recycleView.layoutManager = LinearLayoutManager(recycleView.context, RecyclerView.HORIZONTAL, false)
        adapter.itemTouchHelper = imageItemTouchHelper
        recycleView.adapter = adapter
        imageItemTouchHelper.attachToRecyclerView(recycleView)
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.pf_comment_image_selector_layout, this)
        initRecyclerView()
    }

    init {
        initView()
    }

    fun setSelectListener(listener: ((Boolean) -> Unit)?) {
        adapter.setCompressStateListener(listener)
    }

    fun setImageUris(data: List<Uri>) {
        adapter.addImages(data)
    }

    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        recycleView.addItemDecoration(itemDecoration)
    }

    fun setVideoData(data: List<SelectVideoData>) {
        adapter.addVideos(data)
    }

    fun getCompressData(): Pair<List<String>, Pair<Boolean, Long>> {
        return adapter.getResultPaths()
    }

    fun getData(): Pair<List<Uri>, Pair<Boolean, Long>> {
        return adapter.getResultUris()
    }

    /**
     * The span count changes only after a GridLayoutManager has been set through setLayoutManager,
     * because the default manager is linear. Item size is the screen width minus 30 dp on each
     * side, divided by the items per line. For example, a 1080 px screen at 90 px per 30 dp with 4
     * per line gives (1080 − 180) / 4 = 225. The full rebind then applies the new size.
     */
    fun updateSpanCount() {
        val picViewLineNum = getPicViewLineNum(context)
        (recycleView.layoutManager as? GridLayoutManager)?.spanCount = picViewLineNum

        val size =
            (ScreenUtils.getScreenWidth(context) - SizeUtils.dpToPx(30f) * 2) / picViewLineNum
        adapter.size = size
        adapter.notifyDataSetChanged()
    }

    fun setAddPhotoListener(listener: ((Int) -> Unit)?) {
        adapter.setAddImageClickListener(listener)
    }

    fun setAddVideoListener(listener: ((Int) -> Unit)?) {
        adapter.setAddVideoClickListener(listener)
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recycleView.layoutManager = layoutManager
    }

    fun setMaxImageNum(num: Int) {
        adapter.setMaxNum(num)
    }

    fun setShowPhotoListener(listener: ((List<SelectVideoData>, List<String>, Int) -> Unit)?) {
        adapter.setSelectionListener(listener)
    }
}
