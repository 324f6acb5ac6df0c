/*
 * Shows a marketing action page inside a host activity. On view creation it reads the code,
 * expansion flag and jump source from its arguments, starts observing the activity-scoped
 * ActionViewModel and requests data. Jump source 3 gets a paged list fetch; every other source
 * gets a lookup by code. LiveData results drive the screen: a non-empty details list builds the
 * RecyclerView and app bar, an error picks a network, empty or generic error view, and the
 * first-detail signal refreshes the top image. The host must implement IFragmentCallBack, which
 * receives header, title and scroll-alpha updates between attach and detach.
 */
package com.heytap.store.business.marketing.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.BarUtils
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.adapter.seckill.ActionMainAdapter
import com.heytap.store.business.marketing.bean.ProductDetailsBean
import com.heytap.store.business.marketing.databinding.PfMarketingActionFragmentBinding
import com.heytap.store.business.marketing.http.exception.EmptyException
import com.heytap.store.business.marketing.viewmodel.ActionViewModel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.NetworkUtils
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.properties.Delegates

class ActionFragment : StoreBaseFragment<ActionViewModel, PfMarketingActionFragmentBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): ActionFragment {
            return ActionFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Starts at 1 and is only increased by loadMore. It is sent to the view model only for jump
     * source 3.
     */
    private var pageIndex = 1
    private var pageSize = 10
    var showTop = false
    /**
     * Holds the last viewModel.imageHeight. refreshTopImage uses a non-zero value to skip repeat
     * refreshes for sources 2 and 3 unless the view model is local.
     */
    var dataCount = 0
    /**
     * Lazy so that requireActivity runs on first use, which must happen while the fragment is
     * attached.
     */
    private val mainAdapter by lazy {
        ActionMainAdapter(requireActivity())
    }
    /**
     * Assigned only when arguments exist. loadData reads it for any source other than 3, so it
     * must be set by then.
     */
    private lateinit var code: String
    private var title: String? = null
    /**
     * Set once a request has been sent. A later offline load then leaves the content shown instead
     * of replacing it with the network error view.
     */
    private var dataLoaded = false
    private var jumpSource = 1
    private var callBack: IFragmentCallBack? = null
    private var loadingMore = false
    private var refreshing = false
    /**
     * onViewCreated already loads, so the first onReload is ignored. loadData clears this flag
     * when it shows the network error view, so the next reload does fetch.
     */
    private var skipFirstReload: Boolean = true
    /**
     * Remembers which RecyclerView already has its listeners. initContentView runs on every
     * successful result, and this stops listeners piling up on the same view without keeping an
     * old view alive.
     */
    private var listenedView: WeakReference<View>? = null


    /**
     * The model is activity-scoped, so its LiveData and state are shared with anything else in the
     * same activity using this class.
     */
    override fun createViewModel(): ActionViewModel = getActivityScopeViewModel(ActionViewModel::class.java)

    override val layoutId: Int
        get() = R.layout.pf_marketing_action_fragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host without the callback interface fails immediately.
        if (context is IFragmentCallBack) {
            callBack = context
        } else {
            throw RuntimeException("$context must implement IFragmentCallBack")
        }
        // Registered here and unregistered in onDetach, so network events arrive only while
        // attached.
        NetworkUtils.registerNetworkStatusChangedListener(networkObserver)
    }

    override fun onDetach() {
        super.onDetach()
        callBack = null
        NetworkUtils.unregisterNetworkStatusChangedListener(networkObserver)
    }

    override fun onReload() {
        super.onReload()
        if (skipFirstReload) {
            skipFirstReload = false
            return
        }
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // String templating turns a missing "code" entry into the text "null" rather than
            // throwing.
            code = "${it["code"]}"
            isExpanded = it["isExpanded"] as Boolean
            jumpSource = it["jump_source"] as Int
        }
        observeViewModel()
        loadData()
    }

    private fun initContentView() {
        BarUtils.getStatusBarHeight()
        showFragmentContentView()
        binding?.run {
            recyclerView.adapter = mainAdapter
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.setBackgroundColor(resources.getColor(R.color.pf_marketing_item_card_bg))
            if (jumpSource == 2) {
                collapsingToolbarLayout.title = title ?: ""
                collapsingToolbarLayout.visibility = View.VISIBLE
                recyclerView.setBackgroundColor(Color.parseColor("#F7F8FA"))
            }
            val height = BarUtils.getStatusBarHeight()
            // Uses identity comparison, so a recreated view counts as a new binding and gets fresh
            // listeners.
            val firstBind = listenedView?.get() !== recyclerView
            listenedView = WeakReference(recyclerView)
            if (firstBind) recyclerView.addOnScrollListener(ExposureScrollListener())
            if (firstBind) appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                // verticalOffset is 0 when the bar is expanded and grows more negative as it
                // collapses. Near full collapse the alpha is |(height + offset) / range| rounded
                // to 2 places. Example: height 60, range 300, offset -250 gives 310 >= 300, then
                // -190/300 = -0.63, so alpha 0.63.
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    if (this@run.appBarLayout == null) {
                        return
                    }
                    if (height + abs(verticalOffset) >= this@run.appBarLayout.totalScrollRange) {
                        if (abs(verticalOffset) >= this@run.appBarLayout.totalScrollRange) {
                            callBack?.onScrollChanged(1f, false)
                        } else {
                            val totalScrollRange = this@run.appBarLayout.totalScrollRange
                            val shouldShowAlpha = BigDecimal(height + verticalOffset).divide(BigDecimal(totalScrollRange), 2, BigDecimal.ROUND_HALF_UP).toFloat().absoluteValue
                            callBack?.onScrollChanged(shouldShowAlpha, true)
                        }
                        // The back-to-top button appears only past 400 px of offset, and only
                        // within the near-collapsed band.
                        if (abs(verticalOffset) > 400) {
                            imageView?.visibility = View.VISIBLE
                        } else {
                            imageView?.visibility = View.GONE
                        }
                    } else {
                        callBack?.onScrollChanged(0f, true)
                        imageView?.visibility = View.GONE
                    }
                }
            })
            imageView.setOnClickListener {
                // Taps are ignored while a load-more is in progress, so the list is not scrolled
                // away mid-append.
                if (loadingMore) {
                    return@setOnClickListener
                }
                imageView.visibility = View.GONE
                recyclerView.scrollToPosition(0)
                appBarLayout.setExpanded(true)
            }
        }
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // re-added on each onViewCreated.
        viewModel.detailsLiveData.observe(viewLifecycleOwner) { showDetails(it) }
        viewModel.errorData.observe(viewLifecycleOwner) { showError(it) }
        viewModel.firstDetialBean.observe(viewLifecycleOwner) { refreshTopImage() }
    }

    private fun loadData() {
        val simpleNetworkInfo = simpleNetworkInfo
        val connected = simpleNetworkInfo?.isConnected == true
        if (connected) {
            if (jumpSource == 3) {
                viewModel.fetchActionList(jumpSource, pageIndex, pageSize)
            } else {
                viewModel.loadActionByCode(code, jumpSource)
            }
            dataLoaded = true
        } else {
            // The full-page network error appears only before any data was requested. Otherwise
            // only the header message changes.
            if (!dataLoaded) {
                showNetWorkErrorView()
                skipFirstReload = false
            }
            callBack?.onHeaderUpdate(null, getString(R.string.pf_core_base_no_network), true)
        }
    }

    private fun showError(e: Throwable) {
        // Connection and DNS failures map to the network view, EmptyException to the empty view,
        // and anything else to the generic error. The header is updated in every case.
        if (e is ConnectException || e is UnknownHostException) {
            showNetWorkErrorView()
        } else if (e is EmptyException) {
            showEmptyView()
        } else {
            showErrorView()
        }
        callBack?.onHeaderUpdate(null, getString(R.string.pf_core_base_empty), true)
    }

    private fun showDetails(detailsBeans: MutableList<ProductDetailsBean>?) {
        // LiveData can deliver after removal, and initContentView needs resources and the
        // activity.
        if (!isAdded) {
            return
        }
        LogUtils.log("ActionFragment:$jumpSource", "数据:$detailsBeans")
        if (detailsBeans != null && detailsBeans.size > 0) {
            // The title is set before initContentView so the collapsing toolbar can show it for
            // jump source 2.
            title = detailsBeans[0].name
            initContentView()
            // A first item of type 4 acts as the page header. Its name becomes the title and it is
            // removed before the list reaches the adapter.
            if (detailsBeans[0].type?.toInt() == 4) {
                callBack?.setTitle(title)
                detailsBeans.removeAt(0)
            } else {
                if (jumpSource == 2) {
                    callBack?.setTitle(title)
                }
            }
            mainAdapter.setJumpSource(jumpSource)
            mainAdapter.setList(detailsBeans)
        } else {
            showEmptyView()
            callBack?.onHeaderUpdate(null, getString(R.string.pf_core_base_empty), true)
        }
    }

    private fun refreshTopImage() {
        if (!isAdded) {
            return
        }
        // For sources 2 and 3, once a remote image height has been recorded, later signals do not
        // reload the image.
        if (dataCount != 0 && (jumpSource == 2 || jumpSource == 3) && !viewModel.isLocal) {
            return
        }
        if (null == (binding?.imageViewExtra)) {
            return
        }

        binding?.let {
            dataCount = viewModel.imageHeight
            // A height of 0 shows only a bundled placeholder, and only for sources 2 and 3. The
            // image is set in a post on the view.
            if (viewModel.imageHeight == 0) {
                if (jumpSource == 2 || jumpSource == 3) {
                    it.imageViewExtra.post {
                        it.imageViewExtra.setImageResource(if (jumpSource == 2) R.drawable.pf_marketing_product_top_img else R.drawable.pf_marketing_integral_top_img)
                    }
                }
                return@let
            } else if (viewModel.isLocal) {
                it.imageViewExtra.setImageResource(if (jumpSource == 2) R.drawable.pf_marketing_product_top_img else R.drawable.pf_marketing_integral_top_img)
            } else {
                // The non-null assertion throws if the view model holds no bean or URL. On load
                // failure the view shows the background colour.
                ImageLoader.load(viewModel.detailsBean?.url!!)
                    .error(R.color.pf_marketing_base_img_bg)
                    .into(it.imageViewExtra)
            }
        }
    }

    private var isExpanded: Boolean by Delegates.notNull()

    private fun loadMore() {
        // The page number is advanced before loadData, so a jump source 3 fetch asks for the next
        // page.
        pageIndex++
        loadingMore = true
        mainAdapter.setLoadMoreStatus("", true)
        loadData()
    }

    interface IFragmentCallBack {
        fun onHeaderUpdate(url: String?, title: String?, isExpanded: Boolean)
        fun onScrollChanged(alpha: Float, isSlidingUpward: Boolean)
        fun setTitle(title: String?)
    }

    /**
     * Unlike onReload, this always loads, with no first-call skip.
     */
    override fun reload() {
        loadData()
    }

    override val needLoadingView: Boolean
        get() = true
}
