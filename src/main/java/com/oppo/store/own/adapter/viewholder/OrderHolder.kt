/*
 * Shows the order-status row of a profile page: six tappable entries, five of which have a count
 * badge. The constructor finds the views, makes this holder their click listener and puts 24dp
 * icons above five labels. loadOrderTypeCount fetches per-type counts and passes each to
 * updateTypeCount, which sets the badge and stores the server link in the matching URL field.
 * onClick then opens that URL, or a built-in fallback while it is still null, and reports the
 * click to two statistics channels. hideAllDots clears the badges but leaves the stored URLs.
 */
package com.oppo.store.own.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.app.AppConfig
import com.oppo.store.config.UrlConfig
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.http.api.AdApiService
import com.oppo.store.own.R
import com.oppo.store.protobuf.TypeCount
import com.oppo.store.protobuf.TypeCountDetail
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderHolder(itemView: View) : BaseRViewHolder<List<TypeCountDetail>>(itemView),
    View.OnClickListener {

    private lateinit var allOrderView: TextView
    private lateinit var waitPayView: TextView
    private lateinit var waitSendView: TextView
    private lateinit var takeGoodsView: TextView
    private lateinit var commentView: TextView
    private lateinit var exchangeAfterSaleView: TextView
    /**
     * Badge views, changed only by updateTypeCount and hideAllDots; the all-orders entry has no
     * badge.
     */
    private lateinit var waitPayDotView: TextView
    private lateinit var waitSendDotView: TextView
    private lateinit var takeGoodsDotView: TextView
    private lateinit var commentDotView: TextView
    private lateinit var exchangeAfterSaleDotView: TextView
    /**
     * Link per entry, null until updateTypeCount receives that type; while null, onClick uses its
     * fallback URL. These are public, so other code can also set them before a click.
     */
    var allOrderUrl: String? = null
    var waitPayUrl: String? = null
    var waitSendUrl: String? = null
    var takeGoodsUrl: String? = null
    var commentUrl: String? = null
    var exchangeAfterSaleUrl: String? = null

    init {
        allOrderView = getView(R.id.own_order_all)
        waitPayView = getView(R.id.tv_wait_pay)
        waitSendView = getView(R.id.tv_wait_send)
        takeGoodsView = getView(R.id.tv_take_goods)
        commentView = getView(R.id.tv_comment)
        exchangeAfterSaleView = getView(R.id.tv_exchange_after_sale)
        waitPayDotView = getView(R.id.tv_wait_pay_dot)
        waitSendDotView = getView(R.id.tv_wait_send_dot)
        takeGoodsDotView = getView(R.id.tv_take_goods_dot)
        commentDotView = getView(R.id.tv_comment_dot)
        exchangeAfterSaleDotView = getView(R.id.tv_exchange_after_sale_dot)

        allOrderView.setOnClickListener(this)
        waitPayView.setOnClickListener(this)
        waitSendView.setOnClickListener(this)
        takeGoodsView.setOnClickListener(this)
        commentView.setOnClickListener(this)
        exchangeAfterSaleView.setOnClickListener(this)

        // setCompoundDrawables draws a drawable at its current bounds, so each icon needs
        // setBounds first; every icon here is a square of 24dp converted to pixels, and the
        // all-orders entry gets no icon.
        val drawablesSize = DisplayUtil.dip2px(24f)
        var waitPayIcon = context.resources.getDrawable(R.drawable.my_icon_payment)
        waitPayIcon.setBounds(0, 0, drawablesSize, drawablesSize)
        waitPayView.setCompoundDrawables(null, waitPayIcon, null, null)
        var waitSendIcon = context.resources.getDrawable(R.drawable.my_icon_deliver)
        waitSendIcon.setBounds(0, 0, drawablesSize, drawablesSize)
        waitSendView.setCompoundDrawables(null, waitSendIcon, null, null)
        var commentIcon = context.resources.getDrawable(R.drawable.my_order_icon_comment)
        commentIcon.setBounds(0, 0, drawablesSize, drawablesSize)
        commentView.setCompoundDrawables(null, commentIcon, null, null)
        var takeGoodsIcon = context.resources.getDrawable(R.drawable.my_order_icon_receiving)
        takeGoodsIcon.setBounds(0, 0, drawablesSize, drawablesSize)
        takeGoodsView.setCompoundDrawables(null, takeGoodsIcon, null, null)
        var exchangeAfterSaleIcon = context.resources.getDrawable(R.drawable.my_order_icon_exchange_after_sale)
        exchangeAfterSaleIcon.setBounds(0, 0, drawablesSize, drawablesSize)
        exchangeAfterSaleView.setCompoundDrawables(null, exchangeAfterSaleIcon, null, null)
    }

    /**
     * Matches the clicked view by identity against the six entries. Each branch picks a page id
     * from "0" to "5" and a module name for the sensors event, then opens the stored or fallback
     * URL. Any other view leaves both values empty, so only statistics are sent.
     */
    override fun onClick(v: View?) {
        val targetUrl: String?
        val pageId: String
        val pageTypeName: String
        if (v == allOrderView) {
            pageId = "0"
            targetUrl = this.allOrderUrl ?: "https://shop.example/cn/app/order/list?us=wode"
            pageTypeName = "我的-全部订单"
            openDeepLink(targetUrl)
        } else if (v == waitPayView) {
            pageId = "1"
            pageTypeName = "我的-待付款"
            targetUrl = this.waitPayUrl ?: "https://shop.example/cn/app/order/list?type=2&us=wode"
            openDeepLink(targetUrl)
        } else if (v == waitSendView) {
            pageId = "2"
            pageTypeName = "我的-待发货"
            targetUrl = this.waitSendUrl ?: "https://shop.example/cn/app/order/list?type=3&us=wode"
            openDeepLink(targetUrl)
        } else if (v == takeGoodsView) {
            pageId = "3"
            pageTypeName = "我的-已发货"
            targetUrl =
                this.takeGoodsUrl ?: "https://shop.example/cn/app/order/list?type=4&us=wode"
            openDeepLink(targetUrl)
        } else if (v == commentView) {
            pageId = "4"
            pageTypeName = "我的-待评价"
            // The comment entry depends on a global flag: when set, it opens a web order list like
            // the other entries; otherwise it asks for login, routes to the native comment page
            // only on success and shows a toast on failure.
            if (AppConfig.getInstance().sIsShowH5Comment) {
                targetUrl =
                    this.commentUrl ?: "https://shop.example/cn/app/order/list?type=5&us=wode"
                openDeepLink(targetUrl)
            } else {
                UserCenterProxy.getInstance().checkLogin(true, object : ILoginCallback {
                    override fun onLoginFailed() {
                        ToastUtil.show(itemView.context, "登录失败")
                    }

                    override fun onLoginSuccessed() {
                        HTAliasRouter.Companion.getInstance().navigation("/comment/entrance", itemView.context)
                    }
                })
            }
        } else if (v == exchangeAfterSaleView) {
            pageId = "5"
            pageTypeName = "我的-退换/售后"
            targetUrl = this.exchangeAfterSaleUrl ?: UrlConfig.H5_EXCHANGE_AFTER_SALE
            openDeepLink(targetUrl)
        }else{
            pageId = ""
            pageTypeName = ""
        }
        // only the order entries carry a statistics id
        StatisticsBean("301103", if (pageId.isEmpty()) "" else "306")
            .setPosition(pageId)
            .send()
        // Sent after every click, including the login-gated comment path, before that login has
        // finished.
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", pageTypeName)
        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean)
    }

    /**
     * Navigation happens only when the holder's context resolves to an Activity; otherwise the
     * click does nothing beyond the statistics in onClick. The interpreter is given a
     * LoginInterceptor along with the URL.
     */
    private fun openDeepLink(url: String?) {
        ViewUtil.getActivity(context)?.let {
            DeepLinkInterpreter(url,LoginInterceptor())
                .navigation(it,null)
        }
    }

    /**
     * Hides the five badges but keeps the stored URLs, so later taps still use the last links
     * received.
     */
    fun hideAllDots() {
        waitPayDotView.setVisibility(View.GONE)
        waitSendDotView.setVisibility(View.GONE)
        takeGoodsDotView.setVisibility(View.GONE)
        commentDotView.setVisibility(View.GONE)
        exchangeAfterSaleDotView.setVisibility(View.GONE)
    }


    /**
     * 加载 type 一种订单的数量
     */
    fun loadOrderTypeCount() {
        // The request runs on the IO scheduler and its result arrives on the main thread, which
        // updateTypeCount needs because it changes views. Only the success path is handled here,
        // and a null detail list leaves everything as it was.
        val service = RetrofitManager.getInstance().create(AdApiService::class.java)
        service.getOrderTypeCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<TypeCount>() {
                override fun onSuccess(bean: TypeCount) {
                    // Each detail is dispatched by its own type field; types missing from the
                    // response keep their previous badge and URL.
                    bean.detail?.forEach {
                        updateTypeCount(it, it.type)
                    }
                }
            })

    }

    /**
     * 更新对应type的小圆点和跳转链接
     */
    fun updateTypeCount(item: TypeCountDetail, type: Int) {
        // count is a Long, and values above 99 are capped for display: 150 shows "99+", while 7
        // shows "7".
        val count = item.count
        val countText = if (count > 99) "99+" else "$count"
        // Type 1 only stores the all-orders link. Types 2 to 6 map, in order, to wait-pay,
        // wait-send, take-goods, comment and exchange/after-sale; each stores its link and shows
        // its badge unless the count is zero. Any other type is ignored.
        when (type) {
            1 -> {
                allOrderUrl = item.link
            }
            2 -> {
                waitPayUrl = item.link
                // A zero count hides the badge without clearing its old text; a nonzero count
                // shows it with the capped text.
                if (count == 0L) {
                    waitPayDotView.visibility = View.GONE
                } else {
                    waitPayDotView.visibility = View.VISIBLE
                    waitPayDotView.text = countText
                }
            }
            3 -> {
                waitSendUrl = item.link
                if (count == 0L) {
                    waitSendDotView.visibility = View.GONE
                } else {
                    waitSendDotView.visibility = View.VISIBLE
                    waitSendDotView.text = countText
                }
            }
            4 -> {
                takeGoodsUrl = item.link
                if (count == 0L) {
                    takeGoodsDotView.visibility = View.GONE
                } else {
                    takeGoodsDotView.visibility = View.VISIBLE
                    takeGoodsDotView.text = countText
                }
            }
            5 -> {
                commentUrl = item.link
                if (count == 0L) {
                    commentDotView.visibility = View.GONE
                } else {
                    commentDotView.visibility = View.VISIBLE
                    commentDotView.text = countText
                }
            }
            6 -> {
                exchangeAfterSaleUrl = item.link
                if (count == 0L) {
                    exchangeAfterSaleDotView.visibility = View.GONE
                } else {
                    exchangeAfterSaleDotView.visibility = View.VISIBLE
                    exchangeAfterSaleDotView.text = countText
                }
            }
        }
    }
}
