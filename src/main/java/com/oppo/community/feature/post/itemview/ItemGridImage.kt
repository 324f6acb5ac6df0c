/*
 * Shows a post's images in a swipeable ViewPager with an "n / total" counter and preloads the
 * live-photo videos of the pages after the current one. The constructor inflates the layout and
 * finds the pager and counter views. setData clamps the height to between 202dp and 540dp, builds
 * a fresh PostGridPagerAdapter, resizes the pager and swaps in a new page-change listener, then
 * sets the counter and runs the first preload. The listener records the selected page and preloads
 * again only when scrolling settles on a page different from the last one. setData must run before
 * updateCountText or preloadLiveVideos, since both read data without a null check.
 */
package com.oppo.community.feature.post.itemview

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SnapHelper
import androidx.viewpager.widget.ViewPager
import com.oppo.community.core.service.widget.video.LivePhotoVideoPlayerView
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.adapters.PostGridPagerAdapter
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostGridImageBean
import com.oppo.community.feature.post.data.bean.PostImageBean
import com.oppo.community.feature.post.video.VideoPlayManager
import com.oppo.community.feature.post.widget.DecoratorViewPager

/**
 * Description: 帖子详情 gridLayout is Image.
 */
class ItemGridImage(
    parent: ViewGroup?,
    imageMaxHeight: Int,
    imageClickCallBack: ImageClickCallBack
) : BaseItem<PostGridImageBean>() {

    private var snapHelper: SnapHelper? = null

    private var pagerAdapter: PostGridPagerAdapter? = null

    private var livePhotoView: LivePhotoVideoPlayerView? = null

    private var viewPager: DecoratorViewPager? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var countView: TextView? = null
    private var clickCallback: ImageClickCallBack? = null
    /**
     * Written by onPageSelected; it can change several times during one fling before the scroll
     * settles.
     */
    private var currentPage = 0
    /**
     * The page at which preloading last ran after a settle, so a swipe that comes back to the same
     * page does not preload again.
     */
    private var lastPage = 0

    private var maxHeight: Int = 0

    /**
     * How many pages after the current item have their live video preloaded.
     */
    private val preloadCount = 2

    init {
        maxHeight = imageMaxHeight

        clickCallback = imageClickCallBack
        context = parent?.context
        if (layoutId != 0) {
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        }

        rootView?.let {
            viewPager = findView<DecoratorViewPager>(R.id.viewPager_image)
        }
        countView = findView<TextView>(R.id.tv_image_counts)
    }

    override fun getLayoutId(): Int {
        return R.layout.post_item_detail_viewpager_image
    }

    override fun setTag(tag: Any?) {
        super.setTag(tag)
        // Expects the tag to be a SnapHelper; null or any other type fails the cast.
        snapHelper = tag as SnapHelper
    }

    override fun setData(bean: PostGridImageBean?) {
        super.setData(bean)

        // Clamps into the 202dp to 540dp range in pixels. At density 3 that is 606 to 1620 px, so
        // 2000 becomes 1620 and 400 becomes 606; the clamped value stays in the field, so
        // rebinding keeps it.
        if (maxHeight > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540f, Resources.getSystem().displayMetrics)) {
            maxHeight =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540f, Resources.getSystem().displayMetrics).toInt()
        }
        if (maxHeight < TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 202f, Resources.getSystem().displayMetrics)) {
            maxHeight =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 202f, Resources.getSystem().displayMetrics).toInt()
        }

        // A new adapter on every bind; a click forwards the tapped index together with the whole
        // image list.
        pagerAdapter = PostGridPagerAdapter(context!!, data!!.imgList, maxHeight)
        pagerAdapter!!.setOnPictureClickListener(object : PostGridPagerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                clickCallback?.onImageClick(position, data!!.imgList)
            }
        })
        viewPager?.adapter = pagerAdapter

        viewPager?.layoutParams?.let {
            it.height = maxHeight
            viewPager?.layoutParams = it
        }
        // Drops the previous bind's listener so rebinding does not stack listeners on the same
        // pager.
        pageChangeListener?.let { viewPager?.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // State 0 is the idle state, so preloading waits until a swipe has fully settled.
                if (currentPage != lastPage && state == 0) {
                    lastPage = currentPage
                    preloadLiveVideos()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The counter updates while dragging; position is the leftmost visible page, so
                // position + 1 gives the 1-based number.
                updateCountText(position + 1)
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        }
        viewPager?.addOnPageChangeListener(pageChangeListener!!)
        // Keeps up to five pages on each side of the current one alive.
        viewPager?.offscreenPageLimit = 5
        updateCountText(1)
        preloadLiveVideos()
    }

    private fun updateCountText(position: Int) {
        // With zero or one image the counter is hidden and no text is built.
        if (data!!.imgList.size <= 1) {
            countView?.visibility = View.GONE
            return
        }
        countView?.visibility = View.VISIBLE
        // For position 3 of 8 the text is "3 / 8"; the first span colours "3" and the second
        // colours " / 8" from the end of the number to the end of the text.
        val text = "${position} / ${data!!.imgList.size}"
        val span = SpannableString(text).apply {
            this.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context!!,
                        com.heytap.store.base.core.R.color.oui_color_text_primary_white
                    )
                ),
                0,
                "${position}".length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            this.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context!!,
                        com.oppo.community.core.service.R.color.community_post_image_total_count_white
                    )
                ),
                "${position}".length,
                text.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        countView?.text = span
    }

    private fun preloadLiveVideos() {
        // A missing pager gives -1 + 1 = 0, which returns early. With current item 2 and 4 pages,
        // indices 3 and 4 are tried and only 3 is below count, so only that one is preloaded.
        var startIndex = (viewPager?.currentItem ?: -1) + 1
        if (startIndex < 1) {
            return
        }
        val count = pagerAdapter?.count ?: 0
        val end = startIndex + preloadCount
        while (startIndex < end) {
            if (startIndex < count) {
                VideoPlayManager.getInstance().preload(data!!.imgList[startIndex].liveImageVideoPath)
            }
            startIndex++
        }
    }

    interface ImageClickCallBack {
        fun onImageClick(position: Int, imageList: List<PostImageBean>)
    }
}
