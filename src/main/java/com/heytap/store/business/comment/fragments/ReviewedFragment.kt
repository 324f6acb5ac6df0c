/*
 * Shows the user's already-reviewed comments in a paged list and keeps that list in step with
 * events from the activity-scoped CommentEntranceViewModel. The list is built only after the base
 * fragment shows its content view. A PagingHelper then requests pages from CommentRepository and
 * feeds them into ReviewedAdapter. The first refresh is posted to the RecyclerView, and later
 * refreshes follow the add flag. Deletion events either remove a main comment row or clear one
 * item's additional comment in place.
 */
package com.heytap.store.business.comment.fragments

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.adapter.ReviewedAdapter
import com.heytap.store.business.comment.adapter.decoration.LinearItemDecoration
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.data.repo.CommentRepository
import com.heytap.store.business.comment.databinding.PfCommentReviewedFragmentLayoutBinding
import com.heytap.store.business.comment.utils.PagingHelper
import com.heytap.store.business.comment.viewmodel.CommentEntranceViewModel
import com.heytap.store.business.comment.viewmodel.ReviewedViewModel
import com.heytap.store.platform.tools.SizeUtils
import io.reactivex.Observable

class ReviewedFragment : StoreBaseFragment<ReviewedViewModel, PfCommentReviewedFragmentLayoutBinding>() {
    private var adapter: ReviewedAdapter? = null
    override val layoutId: Int by lazy { R.layout.pf_comment_reviewed_fragment_layout }
    override val needLoadingView: Boolean by lazy { false }
    private var pagingHelper: PagingHelper<Comment, ReviewedAdapter>? = null
    private val activityViewModel: CommentEntranceViewModel by lazy { getActivityScopeViewModel(CommentEntranceViewModel::class.java) }
    private val commentRepository by lazy { CommentRepository() }

    override fun createViewModel(): ReviewedViewModel {
        return getActivityScopeViewModel(ReviewedViewModel::class.java)
    }

    private fun initView(){
        binding?.reviewedRv?.let { recyclerview ->
            setupRecyclerView(recyclerview)
        }
    }

    private fun setupRecyclerView(recyclerview: RecyclerView) {
        //设置适配器
        adapter = ReviewedAdapter()
        adapter?.setLoadMoreView(FooterLoadMoreView())
        // The state view starts in loading mode but already holds the empty text and icon, so the
        // delete handler can later switch it to the empty state.
        val emptyViewState = OStoreStateView(requireContext())
        emptyViewState.initView("Page_CommentEntrance",true)
        emptyViewState.showLoadView()
        emptyViewState.updateEmptyRes(StateEmptyBean(getString(R.string.pf_comment_reviewed_empty_tips),R.drawable.pf_comment_common_empty_view_icon))
        adapter?.setEmptyView(emptyViewState)
        // The adapter was just assigned, so it is not null here; if it were, setup would stop here
        // with no paging or listeners.
        pagingHelper = PagingHelper(requireContext(),adapter ?: return, object : PagingHelper.RequestDataAction<Comment> {
            override fun requestPage(offset: Int, pageSize: Int): Observable<List<Comment>> {
                // A response whose data is null becomes an empty list, so the helper always
                // receives a list.
                return commentRepository.getAllComments(offset, pageSize).map { httpRet -> httpRet.data ?: listOf() }
            }
        })
        recyclerview.layoutManager = LinearLayoutManager(recyclerview.context,LinearLayoutManager.VERTICAL,false)
        recyclerview.addItemDecoration(LinearItemDecoration(false,true,SizeUtils.dp2px(10f)
            ,SizeUtils.dp2px(16f),SizeUtils.dp2px(16f)))
        adapter?.run {
            setOnLoadMoreListener({ pagingHelper?.loadPageData() }, recyclerview)
            recyclerview.adapter = this
        }
        // 首次加载放到 post 中执行
        recyclerview.post { pagingHelper?.refresh() }
        // Only a true flag refreshes the list; false and null values are ignored.
        activityViewModel.flagLiveData.observe(viewLifecycleOwner) { isAddCommon ->
            if (isAddCommon == true) {
                pagingHelper?.refresh()
            }
        }
        activityViewModel.deleteCommentLiveData.observe(viewLifecycleOwner){
            if(it != null && it.isMainComment){
                // The -1 fallback makes this check fail when the adapter or its data is null. A
                // position is used only when 0 <= postion < size; with 3 rows, positions 0 to 2
                // pass.
                if (adapter?.data?.size ?: -1 > it.postion && it.postion >= 0) {
                    adapter?.remove(it.postion)
                    // Once the last row is removed, the empty view is expected to be a FrameLayout
                    // whose first child is the state view set earlier, which is switched from
                    // loading to empty.
                    val isEmpty = adapter?.data?.size == 0
                    if (isEmpty) {
                        (adapter?.emptyView as? FrameLayout)?.let { it ->
                            if (it.childCount > 0) {
                                (it.getChildAt(0) as? OStoreStateView)?.showEmptyView()
                            }
                        }
                    }
                }
            }else if(it != null){
                // A non-main deletion keeps the row: only its additionalComment is cleared, and
                // that item is redrawn.
                if (adapter?.data?.size ?: -1 > it.postion && it.postion >= 0) {
                    adapter?.data?.get(it.postion)?.additionalComment = null
                    adapter?.notifyItemChanged(it.postion)
                }
            }
        }
    }

    override fun showFragmentContentView() {
        super.showFragmentContentView()
        // The RecyclerView setup runs here, after the base class has shown its content view.
        initView()
    }

    companion object {
        const val TAG = "ReviewedFragment"
    }
}
