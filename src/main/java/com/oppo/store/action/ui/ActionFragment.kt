/*
 * Shows an activity's product list inside a collapsing app bar and reports toolbar alpha, titles
 * and messages to the host through IFragmentCallBack. onViewCreated reads the arguments and calls
 * loadData, which asks ActionPresenter for data by code or, when jumpSource is 3, by page.
 * showProducts and onFailure receive the results: the first non-empty list inflates
 * action_scroll_layout and runs initContentView, which wires the adapter, the app-bar offset
 * listener, paging and the back-to-top button. Paging depends on page, loadingMore and noMoreData,
 * which loadNextPage, showProducts and onFailure update together.
 */
package com.oppo.store.action.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.action.R
import com.oppo.store.action.adapter.ActionMainAdapter
import com.oppo.store.action.presenter.ActionPresenter
import com.oppo.store.action.presenter.IActionContact
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.mvp.view.MvpSmartColorFragment
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.EndLessRecyclerOnScrollListener
import com.oppo.store.util.LogUtil
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.widget.SmartLoadingView
import kotlinx.android.synthetic.main.action_scroll_layout.*
import java.math.BigDecimal
import kotlin.properties.Delegates

/**
 * The host must implement IFragmentCallBack, or onAttach throws.
 */
class ActionFragment : MvpSmartColorFragment<ActionPresenter>() , IActionContact.View {

    private lateinit var code: String       //获取活动code
    private lateinit var adapter: ActionMainAdapter
    private var title: String? = null
    private var callBack: IFragmentCallBack?= null

    /**
     * Stays 0 until showTopImage records a nonzero state; after that, with jumpSource 2 or 3,
     * later non-animated calls return early.
     */
    private var topImageState:Int = 0

    /**
     * Defaults to 1 and is replaced by the "jump_source" argument; 2 and 3 change the layout, the
     * request and the top image.
     */
    private var jumpSource = 1



    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle): ActionFragment {
            val fragment = ActionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    interface  IFragmentCallBack {
        //更新透明度
        fun updateToolbarAlpha(alpha: Float, isAuto: Boolean)
        //设置标题
        fun setTitle(title: String?)

        fun showMessage(string: String?, string2: String?,b:Boolean)
    }

    //是否展开
    private var isExpanded: Boolean by Delegates.notNull<Boolean>()

    var isExpanded2: Boolean = false



    public fun getTopImageState():Int{
        return topImageState
    }
    public fun setTopImageState(topImageState: Int){
        this.topImageState = topImageState
    }



    ///////////////////判断加载//////////////////
    private var loadingMore = false
    /**
     * Set once a load-more returns nothing; after that the scroll listener never requests another
     * page.
     */
    private var noMoreData = false
    private var page = 1
    private var pageSize = 10

    /**
     * The page advances before the request, and loadingMore blocks further loads until
     * showProducts clears it, or onFailure clears it and steps the page back.
     */
    private fun loadNextPage(){
        page= page+1
        loadingMore=true
        adapter.setFooter("",true) //下一页加载
        loadData()
    }



    private fun  initContentView(){
        adapter = ActionMainAdapter(context).also { it ->
            action_content_list.adapter = it
        }
         action_content_list.overScrollMode = View.OVER_SCROLL_NEVER // 避免上拉弹起
         action_content_list.setBackgroundColor(context!!.resources.getColor(R.color.action_item_card_bg))

        // Source 2 shows the collapsing title and replaces the background set just above.
        if (jumpSource == 2){
             collapse_layout.title =title?:""
             collapse_layout.visibility = View.VISIBLE
             action_content_list.setBackgroundColor(Color.parseColor("#F7F8FA"))
        }

        // The offset listener below compares this height with the app bar's scroll range.
        val statusHeight = DisplayUtil.p(context)
        action_content_list.addOnScrollListener(ExposureScrollListener())
        appbar_layout.addOnOffsetChangedListener { _, verticalOffset ->
            if (appbar_layout == null) {
                return@addOnOffsetChangedListener
            }
            //处于展开状态全透明 ==(隐藏状态)StatusBar_Height
            if (Math.abs(verticalOffset) + statusHeight >= appbar_layout!!.totalScrollRange) {
                //已经全部隐藏
                if (Math.abs(verticalOffset) >= appbar_layout!!.totalScrollRange) {
                    callBack?.updateToolbarAlpha(1f, false)
                }else{
                    // 获取透明度
                    val totalScrollRange = appbar_layout!!.totalScrollRange
                    // Example: statusHeight 60, range 500, offset -460 gives 520 >= 500 but 460 <
                    // 500, so alpha = (60 - 460) / 500 = -0.80, passed on as 0.8.
                    val alpha = BigDecimal(statusHeight + verticalOffset)
                            .divide(BigDecimal(totalScrollRange), 2, BigDecimal.ROUND_HALF_UP).toFloat()
                    callBack?.updateToolbarAlpha(Math.abs(alpha), true)
                }
                //如果回到顶部的按钮显示并且超过了400 显示
                if (Math.abs(verticalOffset) > 400) {
                    action_back_top?.visibility = View.VISIBLE
                } else {
                    action_back_top?.visibility = View.GONE
                }
            } else {
                callBack?.updateToolbarAlpha(0f, true)
                action_back_top?.visibility = View.GONE
            }
        }

        // 分页加载
        if (jumpSource == 3){
            action_content_list.addOnScrollListener(object :EndLessRecyclerOnScrollListener(){
                // Returns loadingMore, so an in-flight page is reported to the parent listener.
                override fun b(): Boolean {
                    return isReachedToBottom()
                }

                override fun c(): Boolean {
                    return isNoMoreData()
                }
                fun isReachedToBottom(): Boolean {
                    return loadingMore
                }
                fun isNoMoreData(): Boolean {
                    return noMoreData
                }
                // Both guards stop a second request while one is pending or after the last page.
                override fun d() {
                    if (noMoreData){
                        return
                    }
                    if (loadingMore){
                        return
                    }
                    loadNextPage()
                }
            })
        }

        /**
         * 回到顶部
         */
        action_back_top.setOnClickListener {
            // The tap is ignored while a page loads.
            if (loadingMore){
                return@setOnClickListener
            }
            action_back_top.visibility = View.GONE
            action_content_list.scrollToPosition(0)
            appbar_layout.setExpanded(true)
        }

    }

    private fun loadData(){
        val simpleNetworkInfo = simpleNetworkInfo
        if (simpleNetworkInfo.isAvailable) { //判断网络是否可用

            // Source 3 pages by page and pageSize; every other source loads by code.
            if (jumpSource==3){
                mvpPresenter.loadActionById(jumpSource,page,pageSize)
            }else{
                mvpPresenter.loadActionByCode(code,jumpSource)
            }
        }else{
            // Without a network no request is made; the error view and a message are shown
            // instead.
            setMode(SmartLoadingView.Mode.NETERROR)
            callBack?.showMessage(null,getString(R.string.base_no_network),true)
        }
    }
    override fun showTopImage(bean: ProductDetailsBean?, index: Int, state: Int, total: Int, animate: Boolean) {
        if (!isAdded) {
            return
        }
        // Keeps the first image once set for sources 2 and 3, unless the call is animated.
        if (topImageState != 0  && ( jumpSource == 2 || jumpSource==3 ) && !animate) {
            return
        }
        if (imageBg == null) {
            return
        }
        topImageState = state
        // A nonzero state sets the image and returns: a bundled drawable when animated, otherwise
        // the bean's url loaded with a placeholder color.
        if (state != 0) {
            if (animate) {
               imageBg.setImageResource(if( jumpSource == 2 ) R.drawable.action_product_top_img else R.drawable.action_integral_top_img)
            } else {
                ImageLoader.m(bean?.url!!)
                        .o(R.color.base_img_bg)
                        .l(imageBg)
            }
            return
        }

        if( jumpSource == 2 || jumpSource==3 ) {
            // Posted to the view's queue; only sources 2 and 3 get a default drawable for state 0.
            imageBg.post { imageBg.setImageResource(if( jumpSource == 2 ) R.drawable.action_product_top_img else R.drawable.action_integral_top_img) }
        }

    }

    override fun createMvpPresenter(): ActionPresenter {
        return ActionPresenter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IFragmentCallBack) {
            callBack = context
        } else {
            throw RuntimeException("$context must implement IFragmentCallBack")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference makes later callBack?. calls do nothing.
        callBack = null
    }

    override val isEmptyData: Boolean
        get() = true

    override fun onFailure(throwable: Throwable?) {
        // Undoing the increment from loadNextPage makes the next scroll retry the same page.
        if (loadingMore){
            loadingMore = false
            page = page-1
        }
        setError(throwable)
        callBack?.showMessage(null,getString(R.string.base_emplty),true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            code =  "" + arguments["code"]
            // Stored but not read elsewhere in this class.
            isExpanded = arguments["isExpanded"] as Boolean
            jumpSource = arguments["jump_source"] as Int //获取来源
            LogUtil.logDebugTagged("ActionFragment",code)
        }
        loadData()
    }

    override fun reload() {
        loadData()
    }



    override fun showProducts(list: MutableList<ProductDetailsBean>?) {
        if (!isAdded) {
            return
        }

        LogUtil.logDebugTagged("ActionFragment:$jumpSource", "数据:$list")
        // An empty result during load-more ends paging: the footer shows the no-more text and
        // noMoreData blocks further requests.
        if (loadingMore ){
            if (list == null || list.isEmpty() ){
                adapter.setFooter(context!!.getString(R.string.store_no_more_data),false)
                loadingMore = false
                noMoreData = true  //如果是空数据
                return
            }
        }

        if (list != null && list.isNotEmpty() ){
            // The title comes from the first item before that item may be removed.
            title = list[0].name
            /**
             * 根据数据加载布局
             */
            addContentViewAfterGetData(R.layout.action_scroll_layout, Runnable {
                initContentView()
            })
            val type = list[0].type
            // A first item of type 4 supplies the title and is dropped before the list reaches the
            // adapter.
            if (type != null  && type == 4){
                callBack?.setTitle(title) // 设置actionBar 标题
                list.removeAt(0)  // 去除数据
            }else if(jumpSource==2){
                callBack?.setTitle(title) // 设置actionBar 标题
            }

            // The mode is set before the list so the adapter lays items out for this source.
            adapter.setMode(jumpSource) // 根据跳转来源 区分
            adapter.setList(list)

            // Clearing the flag lets the scroll listener request the next page.
            if (loadingMore){
                loadingMore = false
            }

        }else{
            /**
             * 显示空布局
             */
            setMode(SmartLoadingView.Mode.EMPTY)
            callBack?.showMessage(null,getString(R.string.base_emplty),true)
        }
    }

}
