/*
 * Backs the comment image selector grid. imageUris holds the videos first and then the images,
 * while videos and the compressed imagePaths follow the same indexes. Up to two extra slots for
 * the add buttons come after the media, and each item's type comes from AdapterItemTypeUtils.
 * Clicks, deletes and drags (through ImageItemTouchHelper and the assigned itemTouchHelper) change
 * the three lists together. The getResult methods then read them with videos first.
 */
package com.heytap.store.business.comment.widgets.image_selector

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.SelectVideoData
import com.heytap.store.business.comment.widgets.image_selector.utils.AdapterItemTypeUtils
import com.heytap.store.platform.imagepicker.utils.FileCompressUtil
import com.heytap.store.platform.tools.LogUtils
import java.util.Collections

class ImageSelectorAdapter(
    private var maxNum: Int = 9,
    private var videoMaxNum: Int = 1
) : RecyclerView.Adapter<ImageSelectorViewHolder>(), ImageItemTouHelperListener {
    private var onCompressStateChanged: ((Boolean) -> Unit)? = null
    private var compressing = false
    private var onAddImageClick: ((Int) -> Unit)? = null
    private var onAddVideoClick: ((Int) -> Unit)? = null
    /**
     * Must be assigned from outside, or a long press on an image starts no drag.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    private var onSelectionChanged:
                ((videos: List<SelectVideoData>, imageUris: List<String>, previewIndex: Int) -> Unit)? = null
    var size = 0
    private var imageUris = arrayListOf<Uri>()
    private var imagePaths = arrayListOf<String>()
    private var videos = arrayListOf<SelectVideoData>()


    /**
     * Only image items start a drag. Returning true consumes the long press for every type.
     */
    private val onItemLongClick: (holder: RecyclerView.ViewHolder) -> Boolean = {
        if (it.itemViewType == TYPE_IMAGE) {
            itemTouchHelper?.startDrag(it)
        }
        true
    }

    private val onItemContentClick: (type: Int?, position:Int) -> Unit = { type, position ->
        when (type) {
            TYPE_ADD_IMAGE -> {
                // The remaining count includes videos, because imageUris holds them. For example,
                // with maxNum 9, one video and two images give 6.
                onAddImageClick?.invoke(maxNum - imageUris.size)
            }
            TYPE_IMAGE -> {
                onSelectionChanged?.invoke(videos, imageUris.map { it.toString() }, position)
            }
            TYPE_ADD_VIDEO -> {
                onAddVideoClick?.invoke(videoMaxNum - videos.size)
            }
            // A null type is treated as a delete request.
            null -> {
                removeItem(position)
            }
            TYPE_VIDEO -> {
                onSelectionChanged?.invoke(videos, imageUris.map { it.toString() }, position)
            }
        }
    }

    private val onItemDelete: (position:Int) -> Unit = {
        removeItem(it)
    }

    /**
     * The bounds check uses imageUris, which spans both videos and images. Because videos lead the
     * list, the same index also removes a video entry when it falls inside videos.
     */
    private fun removeItem(position: Int) {
        if (position < 0 || position >= imageUris.size) {
            return
        }
        imageUris.removeAt(position)
        if (position < videos.size) {
            videos.removeAt(position)
        }
        notifyDataSetChanged()
        // imagePaths may be shorter while compression is running, so it is trimmed only when the
        // index exists.
        if (imagePaths.size > 0 && position in 0 until imagePaths.size) {
            imagePaths.removeAt(position)
        }
    }

    fun addImages(data: List<Uri>) {
        imageUris.addAll(data)
        notifyDataSetChanged()
        // Listeners see true until the asynchronous compression callback resets the flag.
        compressing = true
        onCompressStateChanged?.invoke(compressing)
        FileCompressUtil.compressFilesByAsy(ArrayList(data.map { it.path?:"" })) {
            // The callback maps source paths to compressed paths. Each current URI found in that
            // map appends its compressed path to imagePaths.
            imageUris.forEach { uri ->
                if (it.containsKey(uri.path?:"")) {
                    imagePaths.add(it[uri.path?:""]?:"")
                }
            }
            compressing = false
            onCompressStateChanged?.invoke(compressing)

        }
    }

    fun addVideos(data: List<SelectVideoData>) {
        if (data.size < 0) {
            return
        }
        // Inserting the reversed copy one item at a time at index 0 keeps the input order. For [a,
        // b], b is inserted first and then a, which gives [a, b, ...] ahead of the existing items.
        val copy = arrayListOf<SelectVideoData>().apply {
            addAll(data)
            reverse()
        }
        copy.forEach {
            // Throws if a video's path is null.
            imageUris.add(0, it.path!!)
            imagePaths.add(0, it.path!!.toString())
        }
        videos.addAll(0, data.filter { it.path != null && it.realPath != null })
        notifyDataSetChanged()
    }

    /**
     * Puts the video realPaths first and then the compressed paths minus the leading entries that
     * addVideos inserted for videos. With several videos, videoDuration ends up as the last one's
     * duration.
     */
    fun getResultPaths(): Pair<List<String>, Pair<Boolean, Long>> {
        val result = arrayListOf<String>()
        var hasVideo = false
        var videoDuration = 0L
        if (videos.size > 0) {
            hasVideo = true
            result.addAll(videos.map {
                videoDuration = it.duration
                it.realPath!!.toString()
            })
        }
        result.addAll(imagePaths.drop(videos.size))
        return Pair(result, Pair(hasVideo, videoDuration))
    }

    fun getResultUris(): Pair<List<Uri>, Pair<Boolean, Long>> {
        val result = arrayListOf<Uri>()
        var hasVideo = false
        var videoDuration = 0L
        if (videos.size > 0) {
            hasVideo = true
            result.addAll(videos.map {
                videoDuration = it.duration
                it.realPath!!
            })
        }
        result.addAll(imageUris.drop(videos.size))
        return Pair(result, Pair(hasVideo, videoDuration))
    }

    override fun onBindViewHolder(holder: ImageSelectorViewHolder, position: Int) {
        holder.setSize(size)
        holder.reset()
        // Add-button positions lie past imageUris, so getOrNull yields null. Only leading video
        // positions get a duration, and every other position gets 0.
        holder.bind(imageUris.getOrNull(position),
            if (videos.size > 0 && position in 0 until videos.size) videos[position].duration else 0)
        holder.getClickView()?.setOnLongClickListener { onItemLongClick(holder) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSelectorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.pf_comment_imgae_selector_item_layout,
            parent,
            false
        )
        val holder = ImageSelectorViewHolder(view,size, onItemContentClick, onItemDelete)

        // These types get the tag, so ImageItemTouchHelper refuses to move them or drop onto them.
        // That leaves TYPE_IMAGE as the only draggable type.
        if (viewType == TYPE_ADD_IMAGE || viewType == TYPE_ADD_VIDEO || viewType == TYPE_VIDEO) {
            holder.itemView.setTag(R.id.key_tag_ability_to_move, ImageItemTouchHelper.ABILITY_TO_MOVE)
        }

        return holder
    }

    fun setCompressStateListener(onCompressStateChanged: ((Boolean) -> Unit)?) {
        this.onCompressStateChanged = onCompressStateChanged
    }

    fun setAddImageClickListener(onAddImageClick: ((Int) -> Unit)? ) {
        this.onAddImageClick = onAddImageClick
    }

    fun setAddVideoClickListener(onAddVideoClick: ((Int) -> Unit)? ) {
        this.onAddVideoClick = onAddVideoClick
    }

    /**
     * Only a shrink trims the lists. For example, with 5 URIs and a new max of 3, each list keeps
     * at most its first 3 entries.
     */
    fun setMaxNum(maxSize: Int) {
        this.maxNum = maxSize
        if (imageUris.size > this.maxNum) {
            imageUris = ArrayList(imageUris.subList(0, this.maxNum))
            if (imagePaths.size > this.maxNum) imagePaths = ArrayList(imagePaths.subList(0, this.maxNum))
            if (videos.size > this.maxNum) videos = ArrayList(videos.subList(0, this.maxNum))
            notifyDataSetChanged()
        }
    }

    fun setSelectionListener(selectionListener: ((videos: List<SelectVideoData>, imageUris: List<String>, previewIndex: Int) -> Unit)?) {
        this.onSelectionChanged = selectionListener
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Adjacent swaps carry the dragged item step by step. Moving from 1 to 3 swaps (1,2) and
        // then (2,3), so the item lands at 3 and the ones it passed shift back by one.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(imageUris, i, i + 1)
                // imagePaths moves along only once it is as long as imageUris, which means
                // compression has finished for every item.
                if (imageUris.size == imagePaths.size) {
                    Collections.swap(imagePaths, i, i + 1)
                }
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(imageUris, i, i - 1)
                if (imageUris.size == imagePaths.size) {
                    Collections.swap(imagePaths, i, i - 1)
                }
            }
        }
        LogUtils.d(
            TAG,
            "onItemMove: fromPosition[$fromPosition], toPosition[$toPosition], imageList is [$imageUris]"
        )
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        // Adds both add slots while there is room for images and videos, and only the image slot
        // when videos are full. For example, with maxNum 9, videoMaxNum 1 and 3 images, there are
        // 5 items. At 9 URIs, no add slot is shown.
        return if (imageUris.size < maxNum && videos.size < videoMaxNum) {
            imageUris.size + 2
        } else if (imageUris.size < maxNum) {
            imageUris.size + 1
        } else {
            imageUris.size
        }
    }

    override fun getItemViewType(position: Int): Int =
        AdapterItemTypeUtils.getItemType(
            imageUris,
            videos,
            maxNum,
            videoMaxNum,
            position,
            itemCount
        )

    companion object {
        const val TAG = "ImageSelectorAdapter"
        const val TYPE_ADD_IMAGE = 0

        const val TYPE_IMAGE = 1

        const val TYPE_ADD_VIDEO = 2

        const val TYPE_VIDEO = 3
    }
}
