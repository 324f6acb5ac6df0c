/*
 * Shows the recommended-post feed as a staggered grid inside post detail. The constructor inflates
 * the container and finds its RecyclerView. setData looks up StaggeredGridLayoutManager's
 * non-public checkForGaps by reflection, attaches the shared adapter and installs a new staggered
 * layout manager with a column count from WaterFlowFactory. It then turns off change animations,
 * registers a scroll listener that calls checkForGaps on every scroll, and hands the list to the
 * adapter. The listener depends on setData having run first, because that is where the reflected
 * method and the staggered manager are set.
 */
package com.oppo.community.feature.post.itemview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.oppo.community.core.service.util.waterFlow.WaterFlowFactory
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.adapters.PostDetailRecommendAdapter
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailRecommendListBean
import com.oppo.community.feature.post.viewmodel.detail.PostDetailViewModel
import java.lang.reflect.Method

/**
 * Description: feed流推荐板块.
 */
class ItemRecommendContainer(
    parent: ViewGroup?,
    private val viewModel: PostDetailViewModel,
    private var uid: Long
) : BaseItem<PostDetailRecommendListBean>() {

    /**
     * Created once with the view model and uid and reused by every setData call.
     */
    private var recommendAdapter = PostDetailRecommendAdapter(viewModel, uid)
    private var recyclerView: RecyclerView? = null

    private val gapScrollListener = object : RecyclerView.OnScrollListener() {
        // The reflective call needs the layout manager to be the StaggeredGridLayoutManager that
        // setData installs.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Makes the staggered layout re-check its spans for gaps while scrolling
            val result = mCheckForGapMethod.invoke(recyclerView.layoutManager) as Boolean
        }
    }

    init {
        context = parent?.context
        if (layoutId != 0) {
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        }

        rootView?.let {
            recyclerView = findView<RecyclerView>(R.id.rv_recommend)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.post_detail_recommend_container
    }

    override fun setData(bean: PostDetailRecommendListBean?) {
        super.setData(bean)

        // Looked up again on each bind; if the method name is absent, getDeclaredMethod throws,
        // and isAccessible is needed because the method is not public.
        mCheckForGapMethod = StaggeredGridLayoutManager::class.java.getDeclaredMethod("checkForGaps")
        mCheckForGapMethod.isAccessible = true

        recyclerView?.adapter = recommendAdapter

        // A new layout manager on every bind, so the column count follows the current context.
        val column = WaterFlowFactory.getColumnCount(context!!)
        val layoutManager = StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.VERTICAL)

        recyclerView?.layoutManager = layoutManager
        (recyclerView?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        (recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (recyclerView?.itemAnimator as DefaultItemAnimator).changeDuration = 0

        // Removing before adding keeps exactly one copy of the listener across repeated binds.
        recyclerView?.removeOnScrollListener(gapScrollListener)
        recyclerView?.addOnScrollListener(gapScrollListener)

        // A null bean fails here on the non-null assertion.
        recommendAdapter.setNewData(data!!.list)
    }

    /**
     * Stays unset until setData runs; reading it earlier throws.
     */
    private lateinit var mCheckForGapMethod: Method
}
