/*
 * Shows a list of products from a ProductDetailsBean supplied by the caller, either as a single
 * vertical list or as a two-column grid. Loading starts in onViewCreated, which reads the bundle
 * arguments and asks the presenter to load using the details currently held. The presenter answers
 * through onDetailsLoaded, which inflates the content and builds the RecyclerView and its adapter,
 * or through onFailure. Clicking a product opens its deep link and sends an analytics event
 * through the shared SensorsBean. Because setProductDetails and setSensorsBean are only read when
 * loading starts and when the adapter is built, they take effect only if called before then.
 */
package com.oppo.store.action.ui.product

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.action.R
import com.oppo.store.action.adapter.ActionProductListGridItemDecoration
import com.oppo.store.action.adapter.ActionProductListItemAdapter
import com.oppo.store.action.adapter.ActionProductListVerLinearDecoration
import com.oppo.store.action.presenter.ActionProductListItemPresenter
import com.oppo.store.action.presenter.IActionProductListItemContact
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.mvp.view.MvpSmartColorFragment
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.widget.ActionBarToolBarMaintainer
import com.oppo.widget.SmartLoadingView
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import kotlinx.android.synthetic.main.action_product_list_item_fragment.*

class ActionProductListItemFragment :
    MvpSmartColorFragment<ActionProductListItemPresenter>(),
    IActionProductListItemContact.View, ActionProductListItemAdapter.IProductsItemClickListener {

    private var page: Int = 1
    private var pageSize = 10
    private var hasMore: Boolean = true
    private var loadingMore: Boolean = false
    private lateinit var productAdapter: ActionProductListItemAdapter
    /**
     * 传递过来的类别code
     */
    private var code: String = ""
    /**
     * 传递过来的原生页面名称
     */
    private var pageName: String = ""
    private var sensorsBean: SensorsBean? = null

    private var productDetails: ProductDetailsBean? = null

    private fun resetToFirstPage() {
        page = 1
        loadData()
    }


    // Passes whatever details are held at call time, which may be null; reload and onViewCreated
    // both come through here.
    private fun loadData() {
        mvpPresenter?.loadProductsByDetails(getProductDetails())
    }

    // A column value of -2 selects the vertical linear list; any other value gives a two-span
    // grid.
    private fun showProductList(list: List<ProductInfosBean>,cloumn:Int) {
        addContentViewAfterGetData(R.layout.action_product_list_item_fragment) {

            if (cloumn==-2){
                action_product_recycler_view.addItemDecoration(
                    ActionProductListVerLinearDecoration()
                )
                val linearLayoutManager = CrashCatchLinearLayoutManager(context)
                action_product_recycler_view.layoutManager = linearLayoutManager
            }else{
                action_product_recycler_view.addItemDecoration(
                    ActionProductListGridItemDecoration()
                )
                // The 9dp side padding applies to the grid layout only.
                action_product_recycler_view.setPadding(DisplayUtil.dpToPx(9f),0,DisplayUtil.dpToPx(9f),0)
                val gridLayoutManager = CrashCatchGridLayoutManager(activity, 2)
                action_product_recycler_view.layoutManager = gridLayoutManager
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // A position equal to list.size, one past the last product, spans both
                        // columns; with 10 products, positions 0 to 9 each take one column and
                        // position 10 takes the full row.
                        return if (position == list.size) {
                            2
                        } else {
                            1
                        }
                    }
                }
            }


            productAdapter = ActionProductListItemAdapter(cloumn,null, this@ActionProductListItemFragment, getSensorsBean())
            action_product_recycler_view.adapter = productAdapter
            productAdapter.setPageName(pageName)
            productAdapter.setProducts(list)


            action_product_recycler_view.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The return-to-top button shows at a scroll distance of 800 or more, so 799
                    // hides it and 800 shows it.
                    val scrolledAway = ActionBarToolBarMaintainer.getScrollDistance(recyclerView)

                    action_product_return_top.visibility = if (scrolledAway >= 800) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            });

            action_product_return_top.setOnClickListener {
                // Jumps straight to the first item without a smooth scroll animation.
                action_product_recycler_view.scrollToPosition(0)
            }


        }
    }

    private fun loadNextPage() {
        page++
        loadingMore = true
        loadData()
    }

    companion object {
        /**
         * The bundle is expected to carry the "code" and "page_name" keys that onViewCreated
         * reads.
         */
        fun newInstance(bundle: Bundle): ActionProductListItemFragment {
            val fragment = ActionProductListItemFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    fun setProductDetails(details: ProductDetailsBean?) {
        this.productDetails = details
    }

    fun getProductDetails(): ProductDetailsBean? {
        return productDetails
    }

    fun getSensorsBean(): SensorsBean? {
        return sensorsBean
    }

    fun setSensorsBean(sensorsBean: SensorsBean?) {
        this.sensorsBean = sensorsBean
    }

    override fun onDetailsLoaded(data: ProductDetailsBean?,cloumn: Int) {
        // Skips the callback once the fragment is no longer added, so views are not touched after
        // it has been detached.
        if (!isAdded) return
        LogUtil.debug(("ProductListItemFragment"), "数据:${data}")
        if (null != data) {
            val list = data.infos
            showProductList(list,cloumn)
        } else {
            // A null result shows the empty state rather than an empty list.
            setMode(SmartLoadingView.Mode.EMPTY)
        }
    }


    override fun onProductItemClick(
        deeplink: String?,
        product_id: String,
        product_name: String,
        discount_detail: String,
        position: Int,
        productDetails: ProductInfosBean
    ) {
        // A click with a null or empty deep link does nothing at all, and the event is tracked
        // only when a SensorsBean has been set.
        if (!TextUtils.isEmpty(deeplink)) {
            val deepLinkInterpreter = DeepLinkInterpreter(deeplink)
            // Assumes the fragment's context is an Activity, and the cast fails if it is not.
            deepLinkInterpreter.open(context as Activity, null)
            getSensorsBean()?.let {
                // An empty id sets the bean's product_ID to an empty string. This bean is shared
                // and reused across clicks, and every other key here is overwritten on each click.
                if (product_id.length > 0){
                    it.setValue("product_ID", product_id)
                } else {
                    it.setValue("product_ID", "")
                }
                // A missing page_detail value leaves the module name with an empty suffix after
                // the dash.
                val pageDetail: String = it.getValue("page_detail") ?: ""
                it.setValue("module", "原生列表页-$pageDetail")
                it.setValue("toolid", "00000")
                it.setValue("page_title", "")
                it.setValue("adPosition", position.toString())
                it.setValue("adId", "")
                it.setValue("adName", productDetails.title  ?: "")
                it.setValue("attach", product_id)
                StatisticsUtil.trackSensorsEvent(it)

            }
        }
    }

    override fun createMvpPresenter(): ActionProductListItemPresenter {
        return ActionProductListItemPresenter()
    }

    override fun onFailure(error: Throwable?) {
        setError(error)
    }


    override fun reload() {
        loadData()
    }

    // Always reports data as not empty; the empty state is set explicitly in onDetailsLoaded
    // instead.
    override fun isEmptyData(): Boolean {
        return false
    }

    //停止曝光监听
    override fun onPause() {
        super.onPause()
        ExposureUtil.getInstance().stopExposure()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was created without arguments; get().toString() turns a "code"
        // value of any type into its string form.
        if (arguments!!.containsKey("code")) {
            code = this.arguments!!.get("code").toString()
        }
        pageName = arguments?.getString("page_name")?:""
        LogUtil.debug("ProductListItemFragment", "code:$code")
        loadData()
    }
}
