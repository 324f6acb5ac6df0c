/*
 * Shows the comment showcase page of the product gallery. bind styles the title from global
 * config, shows the link text and logo, and fills a RecyclerView with the top comments from
 * evaluation through an adapter that repeats them. While the holder is resumed, scrollRunnable
 * advances that list one row every scrollInterval on a Handler; onResume restarts the chain and
 * onPause cancels it. The init block sizes and rounds the card for pad or phone, and it routes
 * activity lifecycle events to the same onResume and onPause. evaluation and showCommentListener
 * are set from outside, and evaluation must be set before bind for any comments to appear.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.productdetail.adapter.helper.GalleryEvaluateInnerItemViewHolder
import com.heytap.store.product.productdetail.data.CommentDTO
import com.heytap.store.product.productdetail.data.NaviCommentFrom
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.utils.BrowseModeClickHook
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.setRectRadius

class GalleryEvaluateViewHolder(view: View) : ProductBaseViewHolder<NaviCommentFrom?>(view), IGalleryVideoHolder {

    /**
     * The same RecyclerView that bind configures; scrollRunnable scrolls it.
     */
    val commentList = itemView.findViewById<RecyclerView>(R.id.rv_comment_list)
    /**
     * Delay in ms between scroll steps. Each step animates for 400 ms, so the list rests about one
     * second between rows.
     */
    val scrollInterval = 1400L
    /**
     * Read by bind, which builds the adapter from its comment's topCommentList.
     */
    var evaluation: EvaluationBean? = null
    /**
     * Callback for opening all comments; both click listeners call it with an empty page and tag.
     * The default does nothing.
     */
    var showCommentListener :(commentDetailPage:String,tagId:String)->Unit = {commentDetailPage,tagId->}

    /**
     * Uses the looper of the thread that constructs the holder, so scroll steps run on that
     * thread.
     */
    private val scrollHandler = Handler(Looper.myLooper()!!)

    val clickListener = View.OnClickListener {
        showCommentListener.invoke("","")
    }

    // Scrolls the comment list by one row and schedules itself again
    var scrollRunnable: Runnable = object :Runnable{
        override fun run() {
            // Scrolls by the top offset of the row after the first visible one. For example, if
            // that next row's top is at 120 px, the list moves 120 px so the row reaches the top.
            // If the row is not laid out, the offset is 0 and the step does nothing.
            val layoutManager = commentList.layoutManager as LinearLayoutManager
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val scrollView = layoutManager.findViewByPosition(firstPosition+1)
            commentList.smoothScrollBy(0,scrollView?.top?:0,LinearInterpolator(),400)
            scrollHandler.postDelayed(this,scrollInterval)
        }
    }

    override fun onResume() {
        // Removing first keeps only one runnable chain queued when onResume runs repeatedly, for
        // example from both the gallery and the activity lifecycle.
        scrollHandler.removeCallbacks(scrollRunnable)
        scrollHandler.postDelayed(scrollRunnable,scrollInterval)
    }

    override fun bind(data: NaviCommentFrom?) {
        if (data != null){
            itemView.findViewById<TextView>(R.id.tv_top_evaluation_title).let {
                it.text = data.commentText
                // The title color and size come from global config, defaulting to #FF8A00 and 18;
                // the textSize setter treats the value as sp.
                val beanT = ProductGlobalConfigViewModel.getColorWithDefault(
                    it.context,
                    "PF_PRODUCT_DETAIL_GALLERY_EVALUATE_TITLE_COLOR",
                    parseHexColor("#FF8A00")
                )
                val size = ProductGlobalConfigViewModel.getIntConfig(
                    "PF_PRODUCT_DETAIL_GALLERY_EVALUATE_TITLE_TEXT_SIZE",
                    18
                )
                it.setTextColor(beanT)
                it.textSize = size.toFloat()
            }
            // The link is hidden when linkText is null or empty.
            itemView.findViewById<View>(R.id.tv_top_evaluation_link).visibility = if (data.linkText.isNullOrEmpty()) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_top_evaluation_link).apply {
                text = data.linkText

            }
            ImageLoader.display(data.bgImageUrl ?:"",itemView.findViewById<ImageView>(R.id.iv_comment_logo))
            // A new layout manager is set on each bind. scrollRunnable casts the list's manager to
            // LinearLayoutManager, so it must stay one.
            val layoutManager = LinearLayoutManager(itemView.context)

            itemView.findViewById<RecyclerView>(R.id.rv_comment_list).apply {
                setLayoutManager(layoutManager)
                // If evaluation, its comment or topCommentList is null, no adapter is set and the
                // list stays empty.
                evaluation?.let {
                    it.comment?.let { comments ->
                        comments.topCommentList?.let {list->
                            adapter = TopEvaluationAdapter(list)
                        }
                    }
                }
            }
            // The click target is optional in the layout. In web browse mode a tap only posts the
            // exit-browse event; otherwise it reports the click and calls showCommentListener.
            itemView.findViewById<View>(R.id.click)?.let {
                it.setOnClickListener {
                    if (AppConfig.getInstance().webBrowseMode) {
                        BrowseModeClickHook.postExitBrowseEvent()
                        return@setOnClickListener
                    }
                    ProductDetailDataReport.reportProductClick("评价橱窗-查看全部评价")
                    showCommentListener.invoke("","")
                }
            }
        }
    }

    /**
     * Holds the list given at construction; bind replaces the whole adapter instead of updating
     * this one.
     */
    inner class TopEvaluationAdapter(list : List<CommentDTO>) :
        RecyclerView.Adapter<ProductBaseViewHolder<CommentDTO>>() {

        var list = listOf<CommentDTO>()

        init {
            this.list = list
        }

        // A non-empty list reports an unbounded size so the rows repeat endlessly
        override fun getItemCount(): Int {

            return when (list.isNotEmpty()) {
                true -> Int.MAX_VALUE
                else -> {
                    0
                }
            }
        }

        override fun onBindViewHolder(holder: ProductBaseViewHolder<CommentDTO>, position: Int) {
            // Positions wrap around the list: with 3 comments, position 7 binds 7 % 3 = index 1.
            holder.bind(list[position % list.size])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ProductBaseViewHolder<CommentDTO> {
            // Every row uses the same inner comment holder type.
            return GalleryEvaluateInnerItemViewHolder.create(parent)
        }
    }

    /**
     * Cancels pending scroll steps; a smooth scroll already running finishes its 400 ms animation.
     */
    override fun onPause() {
        scrollHandler.removeCallbacks(scrollRunnable)
    }


    /**
     * Card sizes are given in dp and converted to pixels, so the card keeps the same physical size
     * across screen densities on both pad and phone.
     */
    init {
        itemView.findViewById<View>(R.id.evaluation_layout).let {
            val linearLayout = it.layoutParams as ViewGroup.MarginLayoutParams
            if (DisplayUtil.isPadWindow()) {
                linearLayout.width = DisplayUtil.dip2px(492f)
                linearLayout.height = DisplayUtil.dip2px(398f)
                linearLayout.topMargin = DisplayUtil.dip2px(102f)

            } else {
                linearLayout.width = DisplayUtil.dip2px(328f)
                linearLayout.height = DisplayUtil.dip2px(268f)
                linearLayout.topMargin = DisplayUtil.dip2px(82f)
            }
            // The radius is 15 dp using the system density, for example 45 px at density 3.
            // Clipping to the outline keeps child content inside the rounded corners.
            it.setRectRadius(15f * Resources.getSystem().displayMetrics.density)
            it.clipToOutline = true
        }

        (itemView.context as? AppCompatActivity)?.lifecycle?.addObserver(object :
            LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    // ON_STOP and ON_PAUSE both stop scrolling; removing callbacks that are
                    // already gone has no effect. Only ON_RESUME restarts it.
                    Lifecycle.Event.ON_STOP -> {
                        onPause()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        onPause()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        onResume()
                    }
                    // Stops scrolling and unregisters the observer so the activity lifecycle no
                    // longer references this holder.
                    Lifecycle.Event.ON_DESTROY -> {
                        onPause()
                        (this@GalleryEvaluateViewHolder.itemView.context as? AppCompatActivity)?.lifecycle?.removeObserver(
                            this
                        )
                    }
                    else -> {

                    }
                }
            }

        })
    }

    companion object {

        /**
         * Inflates using the parent for layout params but without attaching, because RecyclerView
         * attaches item views itself.
         */
        fun create(parent: ViewGroup): GalleryEvaluateViewHolder {
            return GalleryEvaluateViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pf_product_top_evaluation_layout,
                    parent,
                    false
                )
            )
        }
    }

}
