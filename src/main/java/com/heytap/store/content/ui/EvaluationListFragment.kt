/*
 * Shows a product's evaluation articles as a paged RecyclerView fed by ColumnModel's LiveData.
 * readArguments starts the first load. The first flow of articles builds the adapter, and later
 * flows are appended as further pages, which the adapter's load-more listener requests. Likes pass
 * through onLikeClick to the view model; likeLiveData then replaces a row, and RxBus praise events
 * toggle a row's like state. Whether contentAdapter is null decides if a flow, error or empty
 * result is the first page or a later one, and onDestroyView sets it back to null.
 */
package com.heytap.store.content.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.http.ErrorCode
import com.heytap.store.base.core.http.HttpException
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.RxBusPostManager
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.content.R
import com.heytap.store.content.adapter.ContentListAdapter
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.const_.evaluationDetailKey
import com.heytap.store.content.databinding.FragmentEvaluationMainBinding
import com.heytap.store.content.model.ColumnModel
import com.heytap.store.content.util.ContentUtils
import com.heytap.store.content.util.contentListPageName
import com.heytap.store.content.util.reportContentListClick
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.usercenter.IStoreUserService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The content list of one product (the "spuId" argument): its evaluation articles, ten a page
 * with load-more. A tap opens the article; the like button likes it once the user is signed in.
 * ColumnFragment reuses the list, the adapter holder and the like handling for one column.
 */
open class EvaluationListFragment : StoreBaseFragment<ColumnModel, FragmentEvaluationMainBinding>() {

    override val layoutId: Int = R.layout.fragment_evaluation_main
    /**
     * Lets the base class show a loading view until the first page arrives; hideLoadingView
     * removes it when the adapter is built.
     */
    override val needLoadingView: Boolean = true

    private var contentAdapter: ContentListAdapter? = null
    private var tags: String? = null
    private var selectedArticle: Articles? = null
    /**
     * -1 means no row has been opened yet.
     */
    private var selectedPosition: Int = -1
    private var spuId: String? = null

    private var eventObservable: Observable<RxBus.Event>? = null
    private var eventDisposable: Disposable? = null

    override fun createViewModel(): ColumnModel {
        // The observers below use the fragment as their lifecycle owner, so LiveData delivers to
        // them only while the fragment is at least started.
        val viewModel = getFragmentScopeViewModel(ColumnModel::class.java)
        viewModel.flowLiveData.observe(this, Observer { flow ->
            val articles = flow?.articles ?: return@Observer
            // A null adapter marks the first page: only that flow's algorithm tags are kept. For
            // example, a first flow of 10 articles builds the adapter with 10 rows, and a second
            // flow of 10 appends them for 20. A flow whose articles are null is ignored.
            val adapter = contentAdapter
            if (adapter == null) {
                hideLoadingView()
                setTags(flow.algorithmTags)
                // A copy is made so the adapter gets its own ArrayList instead of the flow's list.
                createAdapter(ArrayList(articles))
            } else {
                adapter.addData(articles)
                // Ends the current load-more round once the page has been appended.
                adapter.loadMoreComplete()
            }
        })
        viewModel.likeLiveData.observe(this, Observer {
            if (null != it) {
                // The result carries the row position and the updated article, which replaces that
                // row.
                getAdapter()?.setData(it.position, it.articles)
            }
        })
        viewModel.errorLiveData.observe(this, Observer {
            // Before any adapter exists the failure replaces the page; after that only the
            // load-more footer is ended.
            if (getAdapter() == null) {
                // A null error, or any code other than NETWORK_ERROR, shows the general error view
                // instead of the network one.
                if (it != null && HttpException.parseThrowable(it).errorCode === ErrorCode.NETWORK_ERROR) {
                    showNetWorkErrorView()
                } else {
                    showErrorView()
                }
            }
            // On a later page an error only ends load-more, and the rows already shown stay.
            getAdapter()?.loadMoreEnd()
        })
        viewModel.emptyStateLiveData.observe(this, Observer {
            // An empty result replaces the page only before the first page; after that it just
            // ends load-more.
            if (getAdapter() == null) {
                showEmptyView()
            }
            getAdapter()?.loadMoreEnd()
        })
        return viewModel
    }

    private fun createAdapter(articles: List<Articles>) {
        val adapter = ContentListAdapter(articles, contentListPageName)
        // The adapter reports the article id, and the like goes through onLikeClick so that the
        // network and login checks apply.
        adapter.likeClickAction = { articleId -> onLikeClick(articleId) }
        adapter.praiseAnimAction = { articleId, isPriseDetail ->
            viewModel.setArticlePriseAnim(articleId, isPriseDetail)
        }
        // Storing the adapter is what makes later flows append to it rather than build a new one.
        setAdapter(adapter)
        adapter.setLoadMoreView(FooterLoadMoreView())
        // The next page is requested with the same spuId; if spuId is null, nothing is requested.
        adapter.setOnLoadMoreListener({ -> spuId?.let { viewModel.loadArticlesBySpu(it) } }, binding?.recyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            val article = adapter.getItem(position) ?: return@setOnItemClickListener
            // The tapped article and its position are recorded before the article is opened.
            setSelectedArticle(article)
            setSelectedPosition(position)
            // The first page's algorithm tags go along as the list source, or an empty string if
            // there were none.
            ContentUtils.openArticle(requireActivity(), article, getListSource(), "evaluation")
            // The position is reported as a string; for example, the third row is "2".
            reportContentListClick(article, position.toString(), contentListPageName)
        }
        binding?.recyclerView?.adapter = adapter
        // Exposure is measured once the rows have been laid out.
        binding?.recyclerView?.postDelayed({
            // The fragment may have been detached during the 150 ms delay; in that case exposure
            // is skipped.
            if (null != activity) {
                ExposureUtil.getInstance().delayExposure(binding?.recyclerView)
            }
        }, 150)
    }

    /**
     * A like is sent only with a network and a signed-in user; with no network a toast is shown.
     */
    protected fun onLikeClick(articleId: String) {
        val userService: IStoreUserService? =
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
        // If the user service cannot be found, the user counts as not signed in.
        val isLogin = userService != null && userService.loginIfNeeded(true, null)
        if (!NetworkUtils.isNetworkAvailable(ContextGetterUtils.getContext())) {
            ToastUtil.show(context, "无网络连接")
        } else if (isLogin) {
            viewModel.likeArticles(articleId, evaluationDetailKey)
        }
    }

    open fun readArguments() {
        // With no "spuId" argument, no load is started here.
        spuId = arguments?.getString("spuId")
        spuId?.let { viewModel.loadArticlesBySpu(it) }
    }

    /**
     * Hook for subclasses. It runs after the layout manager is set and before the first load.
     */
    open fun initViews() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager, the subclass views and the praise listener are all in place before
        // readArguments starts the first load.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        initViews()
        registerPraiseEvent()
        readArguments()
    }

    /**
     * A like that succeeded (here or on the detail page) flips the row's like state.
     */
    private fun registerPraiseEvent() {
        // Both the observable and its subscription are kept so that onDestroyView can dispose of
        // one and unregister the other.
        val observable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable = observable
        eventDisposable = observable.observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event.tag == RxBusPostManager.EVENT_TAG_PRAISE) {
                // Events with another tag, a payload that is not a map, or no string article_id
                // are ignored; a missing praise_page is passed on as an empty string.
                val payload = event.o as? Map<*, *> ?: return@subscribe
                val articleId = payload["article_id"] as? String ?: return@subscribe
                viewModel.toggleArticleLike(articleId, payload["praise_page"] as? String ?: "")
            }
        }
    }

    override fun onDestroyView() {
        // Disposing the subscription stops delivery before the observable is unregistered.
        // Clearing the adapter makes the next flow build a fresh list.
        eventDisposable?.dispose()
        eventObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
        setAdapter(null)
        super.onDestroyView()
    }

    fun getAdapter(): ContentListAdapter? = contentAdapter

    fun setAdapter(adapter: ContentListAdapter?) {
        contentAdapter = adapter
    }

    fun setTags(tags: String?) {
        this.tags = tags
    }

    /** The algorithm tags of the list, passed on when an article is opened. */
    fun getListSource(): String = tags ?: ""

    fun setSelectedArticle(article: Articles?) {
        selectedArticle = article
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
