/*
 * Binds the upper block of a product-detail RecyclerView item: the price area, promotion label
 * rows, deposit or group-buy notes, crowdfunding progress, member upsell, add-on purchases,
 * trade-in, ranking and a promo image. bindGoods is the main entry point. It reads a
 * GoodsParamBean out of ProductDetailDataBean, fills the price area, then calls the private bind
 * helpers in order. Last, it re-applies the trade-in, product and ranking data that separate
 * setters cached in fields. Those setters both store and bind at once, so they work before or
 * after bindGoods. Click handlers wired once in init read link fields that the bind methods
 * overwrite, so each tap follows the latest bound data.
 */
package com.oppo.store.product.adapter.viewhodler

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.ContextGetter
import com.oppo.store.bean.ProductDetailDataBean
import com.oppo.store.bean.SelectedParamBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.entity.NavigationData
import com.oppo.store.entity.ProductDetailNavResponse
import com.oppo.store.product.R
import com.oppo.store.product.adapter.AddBuyAdapter
import com.oppo.store.product.helper.ProductDetailCountDownHelper
import com.oppo.store.product.helper.ProductDetailNavigationHelper
import com.oppo.store.product.helper.ProductDetailTitleHelper
import com.oppo.store.product.listener.IProductGoodsSelectorListener
import com.oppo.store.product.mvp.model.bean.GoodsParamBean
import com.oppo.store.product.ui.selects.SelectedProductListView
import com.oppo.store.product.ui.selects.SellingPointView
import com.oppo.store.product.ui.view.LongClickTextView
import com.oppo.store.product.widget.LabelsView
import com.oppo.store.protobuf.Products
import com.heytap.store.product.common.data.pb.AdditionGoodsInfo
import com.heytap.store.product.common.data.pb.GoodsDetailForm
import com.heytap.store.product.common.data.pb.JsdShopDetailForm
import com.oppo.store.protobuf.productdetail.PriceTagForm
import com.heytap.store.product.common.data.pb.PromotionsForm
import com.heytap.store.product.common.data.pb.TradeInCard
import com.oppo.store.protobuf.rankingpb.GoodsDetailRank
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ImageSizeUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.NoFastClickListener
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.PriceUtil
import com.oppo.store.util.RecyclerViewDivider
import com.oppo.store.util.SpannableStringBuilderUtil
import com.oppo.store.util.TimeUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.widget.ProductJiFenValueView
import com.oppo.widget.BottomSheetPanel
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager

/**
 * Finds every child view once in init and keeps the last value passed to each setter, so bindGoods
 * can rebuild the block from cached state. The context argument is only used to build the add-on
 * list's layout manager. The selected argument becomes selectorListener and is handed to the
 * add-on adapter.
 */
@SuppressLint("SetTextI18n")
class ProductGoodsViewHolder(context: Context, itemView: View, selected: IProductGoodsSelectorListener?) : RecyclerView.ViewHolder(itemView) {

    /**
     * Last card given to setTradeInCard, kept so that bindGoods can run updateOldSku on it again
     * after rebinding.
     */
    private var tradeInCard: TradeInCard? = null
    /**
     * Deep link opened by the newsActionClick area. bindGoods copies it from the price tag form,
     * and a null or empty value makes that tap do nothing.
     */
    var actionLink: String? = null
    /**
     * Points-activity price tag. showPriceTag fills it, and bindGoods checks its visibility before
     * fitting it to the screen width.
     */
    private var jifenView: ProductJiFenValueView = itemView.findViewById<ProductJiFenValueView>(R.id.jifen_layout)
    private var jfActivityEnd: TextView = itemView.findViewById<TextView>(R.id.jf_activity_end)
    var selectorListener: IProductGoodsSelectorListener? = null
    private var actionIcon: ImageView = itemView.findViewById(R.id.action_icon)
    private var newsActionClick: View = itemView.findViewById(R.id.news_action_click)
    private var priceLayout: ConstraintLayout? = null
    private var nameLayout: ConstraintLayout? = null
    private var vipLayout: ConstraintLayout? = null
    private var addBuyLayout: ConstraintLayout? = null
    private var changeLayout: ConstraintLayout? = null
    private var changeNewLimit: TextView? = null
    private var changeNewTitle: TextView? = null
    private var changePrice: TextView? = null
    private var changeText: TextView? = null
    private var changeNewText: TextView? = null
    private var changeNewOldIcon: ImageView? = null
    private var changeNewIcon: ImageView? = null
    private var labels: LabelsView? = null
    private var line: View? = null
    private var labelsSecond: LabelsView? = null
    private var more: TextView? = null
    private var moreArrow: ImageView? = null
    private var priceGetPriceEnd: TextView? = null

    /**
     * Last Products value from setProducts; bindGoods binds it again near its end.
     */
    private var products: Products? = null
    /**
     * Link for the new-user image. bindProducts resets it to null first, so the image tap does
     * nothing unless the current data supplied a link.
     */
    private var productLink: String? = null
    private var slogan: TextView? = null
    private var price: TextView? = null
    private var priceName: TextView? = null
    private var pricePromoted: TextView? = null
    private var priceStrong: ConstraintLayout? = null
    private var priceGet: TextView? = null
    private var priceGetMark: TextView? = null
    private var priceGetPrice: TextView? = null
    private var vipName: TextView? = null
    private var vipIcon: ImageView? = null
    private var vipGet: TextView? = null
    /**
     * Set by bindGoods from the member info and opened when vipLayout is tapped, but only after a
     * successful login check.
     */
    private var vipLink: String? = null
    private var addBuy: TextView? = null
    private var addBuySecond: TextView? = null
    private var addBuyProvinceTag: TextView? = null
    private var addBuyList: RecyclerView? = null
    private var priceBg: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var priceProgressText: TextView? = null
    private var priceZhichi: TextView? = null
    private var extraInfoLayout: ConstraintLayout? = null
    private var extraInfo3: TextView? = null
    private var extraInfo2: TextView? = null
    private var extraInfo1: TextView? = null
    /**
     * HTML rule text shown in a bottom panel when the extra-info row is tapped. It is written by
     * setDetailText or by bindGoods from the price tag's detail info, whichever runs last.
     */
    var detailHtml: String? = null
        private set
    private var extraInfoArrow: ImageView? = null
    private var extraInfoArrowLayout: LinearLayout? = null
    private var questionIcon: ImageView? = null
    private var priceMark: TextView? = null
    private var newPeopleIcon: ImageView? = null
    private var newBottomPadding: View? = null
    private var newTopPadding: View? = null
    private var extraInfoLine: View? = null
    private var hiddenView: View? = null
    /**
     * Largest add-on saving, which updateSaveMoneyText formats into the add-on headline. bindGoods
     * falls back to 0.0 when the goods data has none.
     */
    var maxReducedPrice: Double = 0.0
    private var labelsLayout: ConstraintLayout? = null
    /**
     * Built once in init around the countdown container; release cancels it.
     */
    private var countDownHelper: ProductDetailCountDownHelper? = null
    private var rankLayout: ConstraintLayout? = null
    private var rankName: TextView? = null
    private var rankIcon: ImageView? = null
    /**
     * Last ranking from setGoodsRank, bound again by bindGoods.
     */
    private var goodsRank: GoodsDetailRank? = null
    /**
     * Reset to an empty string on every bindRank, so the ranking tap navigates only when the
     * current rank carries a link.
     */
    private var rankLink: String? = null
    private var navigationHelper: ProductDetailNavigationHelper? = null
    /**
     * navigationUrl and navigationParam hold the two extra strings passed to bindGoods and are
     * forwarded by bindNavigation. They start empty, so that call has non-null values even before
     * bindGoods runs.
     */
    private var navigationUrl: String? = null
    private var navigationParam: String? = null
    private var titleHelper: ProductDetailTitleHelper? = null
    private var addBuyAdapter: AddBuyAdapter? = null
    /**
     * Add-on goods list; whether it is empty decides which headline updateSaveMoneyText shows.
     * bindGoods only overwrites it with a non-empty list.
     */
    var additionGoods: List<AdditionGoodsInfo>? = null
    private var selectedListView: SelectedProductListView? = null
    private var sellingPointView: SellingPointView? = null
    /**
     * Working list behind the first label row. bindPromotions replaces its content with the form's
     * names, and refreshLabels may insert parase at index 0.
     */
    private var promotionNames: MutableList<String>? = null
    /**
     * Extra label text that refreshLabels puts first in the label row whenever it is not empty.
     */
    private var parase: String = ""

    /**
     * Assigns the listener before the add-on adapter is created, so the adapter receives it, then
     * looks up every child view and wires each click handler once. The handlers read link fields
     * at tap time, so later binds change where a tap leads.
     */
    init {
        selectorListener = selected
        // Empty defaults so that bindNavigation passes non-null strings even if bindGoods has not
        // run yet.
        navigationUrl = ""
        navigationParam = ""
        jifenView = itemView.findViewById(R.id.jifen_layout)
        jfActivityEnd = itemView.findViewById(R.id.jf_activity_end)
        actionIcon = itemView.findViewById(R.id.action_icon)
        newsActionClick = itemView.findViewById(R.id.news_action_click)
        priceLayout = itemView.findViewById(R.id.product_detail_price_layout)
        nameLayout = itemView.findViewById(R.id.product_detail_name_layout)
        vipLayout = itemView.findViewById(R.id.product_detail_vip_layout)
        addBuyLayout = itemView.findViewById(R.id.product_add_buy_layout)
        changeLayout = itemView.findViewById(R.id.product_change_layout)
        changeNewLimit = itemView.findViewById(R.id.product_change_new_limit)
        changeNewTitle = itemView.findViewById(R.id.product_change_new_title)
        changePrice = itemView.findViewById(R.id.product_change_price)
        changeText = itemView.findViewById(R.id.product_change_text)
        changeNewText = itemView.findViewById(R.id.product_change_new_text)
        changeNewOldIcon = itemView.findViewById(R.id.product_change_new_old_icon)
        changeNewIcon = itemView.findViewById(R.id.product_change_new_icon)
        labels = itemView.findViewById(R.id.product_labels)
        line = itemView.findViewById(R.id.product_line)
        labelsSecond = itemView.findViewById(R.id.product_labels_second)
        more = itemView.findViewById(R.id.product_more)
        moreArrow = itemView.findViewById(R.id.product_more_arrow)
        priceGetPriceEnd = itemView.findViewById(R.id.price_get_price_end)
        slogan = itemView.findViewById(R.id.product_slogan)
        price = itemView.findViewById(R.id.price)
        priceName = itemView.findViewById(R.id.price_name)
        pricePromoted = itemView.findViewById(R.id.price_promoted)
        priceStrong = itemView.findViewById(R.id.price_strong)
        priceGet = itemView.findViewById(R.id.price_get)
        priceGetMark = itemView.findViewById(R.id.price_get_mark)
        priceGetPrice = itemView.findViewById(R.id.price_get_price)
        vipName = itemView.findViewById(R.id.product_detail_vip_name)
        vipIcon = itemView.findViewById(R.id.product_detail_vip_icon)
        vipGet = itemView.findViewById(R.id.vip_get)
        addBuy = itemView.findViewById(R.id.product_add_buy)
        addBuySecond = itemView.findViewById(R.id.product_add_buy_srcond)
        addBuyProvinceTag = itemView.findViewById(R.id.product_add_buy_province_tag)
        addBuyList = itemView.findViewById(R.id.product_add_buy_list)
        priceBg = itemView.findViewById(R.id.price_bg)
        progressBar = itemView.findViewById(R.id.progressbar)
        priceProgressText = itemView.findViewById(R.id.price_progress_text)
        priceZhichi = itemView.findViewById(R.id.price_zhichi)
        extraInfoLayout = itemView.findViewById(R.id.product_extrainfo_cl)
        extraInfo3 = itemView.findViewById(R.id.product_extrainfo_3)
        extraInfo2 = itemView.findViewById(R.id.product_extrainfo_2)
        extraInfo1 = itemView.findViewById(R.id.product_extrainfo_1)
        extraInfoArrow = itemView.findViewById(R.id.product_extrainfo_arrow)
        extraInfoArrowLayout = itemView.findViewById(R.id.product_extrainfo_arrow_ll)
        questionIcon = itemView.findViewById(R.id.product_extrainfo_question)
        priceMark = itemView.findViewById(R.id.price_mark)
        newPeopleIcon = itemView.findViewById(R.id.product_new_people)
        newBottomPadding = itemView.findViewById(R.id.product_new_bottom_padding)
        newTopPadding = itemView.findViewById(R.id.product_new_top_padding)
        extraInfoLine = itemView.findViewById(R.id.product_extrainfo_line)
        hiddenView = itemView.findViewById(R.id.product_hidden)
        labelsLayout = itemView.findViewById(R.id.product_labels_cl)
        // The three helpers are built once per holder around their container views; bindGoods and
        // bindNavigation feed them data later.
        countDownHelper = ProductDetailCountDownHelper(itemView.findViewById(R.id.count_down_parent))
        rankLayout = itemView.findViewById(R.id.product_detail_ranking_layout)
        rankName = itemView.findViewById(R.id.product_detail_ranking_name)
        rankIcon = itemView.findViewById(R.id.product_detail_ranking_icon)
        navigationHelper = ProductDetailNavigationHelper(itemView.findViewById(R.id.params_comparison_layout))
        titleHelper = ProductDetailTitleHelper(itemView.findViewById<LongClickTextView>(R.id.product_name))
        // Horizontal list for add-on goods. Nested scrolling is turned off, so it does not join
        // the parent's nested scroll.
        addBuyList?.layoutManager = CrashCatchLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addBuyList?.isNestedScrollingEnabled = false
        // Adds the divider only when the list has no decorations yet, so it is never stacked twice
        // on the same RecyclerView.
        if (addBuyList?.itemDecorationCount == 0) {
            addBuyList?.addItemDecoration(RecyclerViewDivider(0, 20))
        }
        addBuyAdapter = AddBuyAdapter()
        addBuyAdapter?.setSelectorListener(selectorListener)
        addBuyList?.adapter = addBuyAdapter
        // NoFastClickListener drops taps that arrive faster than its interval. The member link
        // opens only after the login check succeeds, and a failed login is ignored. A click event
        // is sent, and an event named vip_refresh is posted on RxBus for its subscribers.
        vipLayout?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(b: View?) {
                UserCenterProxy.getInstance().checkLogin(true, object : ILoginCallback {
                    override fun onLoginSuccessed() {
                        if (!TextUtils.isEmpty(vipLink)) {
                            // The tapped view's context must be an Activity, because the cast
                            // throws otherwise.
                            DeepLinkInterpreter(vipLink!!).navigation(b?.context as Activity, null)
                            ProductStatisticsUtils.getInstance().sendClickEvent("引导开通会员"
                                    , ""
                                    , "")
                            RxBus.get().post(RxBus.Event("vip_refresh", ""))
                        }
                    }

                    override fun onLoginFailed() {

                    }
                })
            }
        })
        changeLayout?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
            }
        })
        rankLayout?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                // Navigates only when a link is bound and the view has a context, yet the click
                // event is sent on every tap, with or without a link.
                if (!TextUtils.isEmpty(rankLink) && null != v && null != v.context) {
                    DeepLinkInterpreter(rankLink!!).navigation(v.context as Activity, null)
                }
                ProductStatisticsUtils.getInstance().sendClickEvent("热销排行榜", "", "")
            }
        })
        // Parses detailHtml with the legacy Html.fromHtml and attaches an empty link-click handler
        // to its spans. It then shows the result in a bottom panel titled with the activity-rule
        // string. Nothing opens while detailHtml is null or empty.
        extraInfoLayout?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                if (v != null && !TextUtils.isEmpty(detailHtml)) {
                    @Suppress("DEPRECATION")
                    val spanned = Html.fromHtml(detailHtml)
                    SpannableStringBuilderUtil.setLinkClickListener(spanned) { }

                    val builder = BottomSheetPanel.Builder(
                            v.context)
                    builder.setTitle(v.context.resources.getString(
                            R.string.store_active_rule)).setContent(spanned).build()
                            .show()
                }
            }
        })
        // The question icon forwards its tap to the extra-info row, so both open the same rule
        // panel.
        questionIcon?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                extraInfoLayout?.performClick()
            }
        })
        // Reads actionLink at tap time; bindGoods shows this area when actionLink is not empty.
        newsActionClick.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                if (!TextUtils.isEmpty(actionLink) && null != v && null != v.context) {
                    DeepLinkInterpreter(actionLink!!).navigation(v.context as Activity, null)
                }
            }
        })
        labelsLayout?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
            }
        })
        labelsLayout?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
            }
        })
        // Opens productLink, which bindProducts takes from the first info of the first detail
        // entry, and sends a click event only when it navigates.
        newPeopleIcon?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                if (!TextUtils.isEmpty(productLink) && null != v && null != v.context) {
                    DeepLinkInterpreter(productLink!!).navigation(v.context as Activity, null)
                    ProductStatisticsUtils.getInstance().sendClickEvent("新人礼"
                            , ""
                            , "")
                }
            }
        })
        labelsSecond?.setOnLabelClickListener { _, _, _ -> }
        labels?.setOnLabelClickListener { _, _, _ -> }
        selectedListView = itemView.findViewById(R.id.product_selects_layout)
        sellingPointView = itemView.findViewById(R.id.product_selling_point_layout)
        promotionNames = ArrayList()
        parase = ""
    }

    /**
     * Shows the trade-in row only when the card's meta code is 200 and its old-SKU info has a
     * non-empty url. Every other case, including a null card, falls through to hiding the row. In
     * the shown case, the future price and the subsidy tag are toggled separately. The row is
     * registered for exposure tracking before the early return.
     */
    private fun updateOldSku(card: TradeInCard?) {
        if (card?.meta != null) {
            if (card.meta.code != null && card.meta.code == 200) {
                if (card.oldSkuInfo != null && !TextUtils.isEmpty(card.oldSkuInfo.url)) {
                    changeLayout?.visibility = View.VISIBLE
                    changeText?.text = card.oldSkuInfo.pricePrefix
                    // Both images load with 5dp rounded corners. The two ImageView fields are
                    // force-unwrapped, so the layout must contain them.
                    ImageLoader.load(card.oldSkuInfo.productLogo).roundCorner(DisplayUtil.dp2px(5f)).into(changeNewOldIcon!!)
                    ImageLoader.load(card.oldSkuInfo.url).roundCorner(DisplayUtil.dp2px(5f)).into(changeNewIcon!!)
                    if (card.oldSkuInfo.futurePrice != null) {
                        changePrice?.visibility = View.VISIBLE
                        // A futurePrice of 1299 shows as ¥1299; the value is printed as is,
                        // without price formatting.
                        changePrice?.text = "¥${card.oldSkuInfo.futurePrice}"
                    } else {
                        changePrice?.visibility = View.GONE
                    }
                    if (card.oldSkuInfo.showSubsidyTag != null && card.oldSkuInfo.showSubsidyTag) {
                        changeNewLimit?.visibility = View.VISIBLE
                    } else {
                        changeNewLimit?.visibility = View.GONE
                    }
                    changeLayout?.let { ProductStatisticsUtils.getInstance().bindExposure(it, "以旧换新", "0") }
                    return
                }
            }
        }
        changeLayout?.visibility = View.GONE
    }

    /**
     * Feeds the price tag to the points view and uses a fixed fallback background color when the
     * form has no theme url. z decides whether the activity-ended text shows. bindGoods calls this
     * only while ProductStatisticsUtils reports a points activity.
     */
    private fun showPriceTag(form: PriceTagForm, z: Boolean) {
        if (form.themeUrl.isNullOrEmpty()) {
            jifenView.setBackgroundColor(Color.parseColor("#E04433"))
        }
        jifenView.setPriceTagForm(form)
        jfActivityEnd.visibility = if (z) View.VISIBLE else View.GONE
    }

    /**
     * Shows the new-user image when products has meta code 200 and the first detail's first info
     * has a non-empty url. The spacers follow the current layout. The bottom spacer appears when
     * the product name has no top margin. The top spacer follows the first label row, so bindGoods
     * calls this after bindPromotions. Any failed check hides the image and the bottom spacer.
     */
    private fun bindProducts(products: Products?) {
        // Cleared first, so a link from earlier data never survives a bind that has no image.
        productLink = null
        if (products?.meta != null) {
            if (products?.meta?.code != null && products?.meta?.code == 200) {
                if (products?.details != null && products?.details.size > 0) {
                    // When details exist but the first url is missing, only the image and the
                    // bottom spacer are hidden before returning. The top spacer keeps its previous
                    // state.
                    if (products?.details?.getOrNull(0)?.infos?.getOrNull(0)?.url != null &&
                            products?.details?.get(0)?.infos?.isNotEmpty() == true &&
                            products?.details?.get(0)?.infos?.get(0)?.url?.isNotEmpty() == true) {
                        productLink = products.details.get(0).infos.get(0).link
                        val url = products.details.get(0).infos.get(0).url
                        // Asks ImageSizeUtil for the height that matches a 36dp width. A result of
                        // 0 or less keeps the layout's own height.
                        val size = ImageSizeUtil.getHeightByWidth(url, DisplayUtil.dp2px(36f))
                        if (size > 0) {
                            newPeopleIcon?.layoutParams?.height = size
                        }
                        ImageLoader.load(url).into(newPeopleIcon!!)
                        // The product name must sit in a ConstraintLayout, because this cast is
                        // not a safe cast and throws otherwise.
                        val layoutParams = itemView.findViewById<View>(R.id.product_name)?.layoutParams as ConstraintLayout.LayoutParams
                        if (layoutParams.topMargin == 0) {
                            newBottomPadding?.visibility = View.VISIBLE
                        } else {
                            newBottomPadding?.visibility = View.GONE
                        }

                        if (labels?.visibility == View.GONE) {
                            newTopPadding?.visibility = View.GONE
                        } else {
                            newTopPadding?.visibility = View.VISIBLE
                        }

                        newPeopleIcon?.visibility = View.VISIBLE
                        // Exposure is registered only after the image is made visible.
                        newPeopleIcon?.let { ProductStatisticsUtils.getInstance().bindExposure(it, "商详广告位", "0") }

                    } else {
                        newPeopleIcon?.visibility = View.GONE
                        newBottomPadding?.visibility = View.GONE
                    }
                    return
                }
            }
        }

        newPeopleIcon?.visibility = View.GONE
        newBottomPadding?.visibility = View.GONE
    }


    /**
     * Fills the two promotion label rows from form, and goneFlag records whether both rows ended
     * up hidden. The first row shows only when the name list is not empty and no points activity
     * is running; refreshLabels then puts parase in front. A non-empty second list shows the
     * second row and caps the first row at one line. When neither row shows and z is true, the
     * product name gets a 10dp bottom margin.
     */
    private fun bindPromotions(form: PromotionsForm?, z: Boolean) {
        var goneFlag = true
        if (form?.detail != null) {
            // The list is cleared before names are added, so repeated binds never pile up names.
            promotionNames?.let {
                if (it.size > 0) {
                    it.clear()
                }
            }

            promotionNames?.addAll(form.nameList)
            val secondNameList = form.secondNameList
            if (secondNameList != null && secondNameList.size > 0) {
                labels?.maxLines = 1
                labelsSecond?.visibility = View.VISIBLE
                labelsSecond?.labels = secondNameList
                goneFlag = false
            } else {
                labelsSecond?.visibility = View.GONE
            }

            promotionNames?.let {
                LogUtil.logDebugTagged("Promotion3", it.toString())
                if (it.size > 0 && !ProductStatisticsUtils.getInstance().isJfActivity()) {
                    labels?.visibility = View.VISIBLE
                    refreshLabels()
                    goneFlag = false
                } else {
                    labels?.visibility = View.GONE
                    more?.visibility = View.GONE
                    moreArrow?.visibility = View.GONE
                }
            }

        } else {
            labels?.visibility = View.GONE
            labelsSecond?.visibility = View.GONE
            more?.visibility = View.GONE
            moreArrow?.visibility = View.GONE
        }
        // bindGoods passes z as true when it has detail info or no theme image; with only a theme
        // image, the margin is left as it was.
        if (goneFlag && z) {
            itemView.findViewById<View>(R.id.product_name)?.let {
                val layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
                // Changing margins on the existing layout params takes effect only after
                // requestLayout.
                layoutParams?.setMargins(0, 0, 0, DisplayUtil.dip2px(ContextGetter.getContext(), 10f))
                it.requestLayout()
            }
        }
    }

    /**
     * Shows the ranking row when rank has a rankId, copying its text and link. The icon loads over
     * a placeholder only if its url is set. Any other rank, including null, hides the row.
     */
    private fun bindRank(rank: GoodsDetailRank?) {
        rankLink = ""
        if (rank?.rankId != null) {
            rankLayout?.visibility = View.VISIBLE
            rankName?.text = rank.text
            rankLink = rank.link
            if (!TextUtils.isEmpty(rank.url)) {
                ImageLoader.load(rank.url).placeholder(R.drawable.product_ranking).into(rankIcon!!)
            }
            rankLayout?.let { ProductStatisticsUtils.getInstance().bindExposure(it, "榜单详情页", "0") }
        } else {
            rankLayout?.visibility = View.GONE
        }
    }

    /**
     * Puts parase at the head of promotionNames unless parase is empty or already first, then
     * shows the label row with its more text and arrow. For names [A, B] and parase P, the row
     * becomes [P, A, B]; a second call changes nothing because P is already first. If parase
     * changes to Q without a rebind, the row becomes [Q, P, A, B]. The row is always made visible,
     * even if bindPromotions had hidden it.
     */
    private fun refreshLabels() {
        if (promotionNames != null &&
                !TextUtils.isEmpty(parase)) {
            promotionNames?.let {
                if (it.size > 0) {
                    if (parase != it[0]) {
                        it.add(0, parase)
                    }
                } else {
                    it.add(0, parase)
                }
            }

        }

        more?.visibility = View.VISIBLE
        moreArrow?.visibility = View.VISIBLE
        labels?.visibility = View.VISIBLE
        labels?.labels = promotionNames

    }

    /**
     * Hides every regular price view, including hiddenView. bindGoods calls this as its final step
     * for jf theme types during a points activity, so no earlier step can show these views again.
     */
    private fun hidePriceViews() {
        price?.visibility = View.GONE
        priceName?.visibility = View.GONE
        pricePromoted?.visibility = View.GONE
        priceStrong?.visibility = View.GONE
        priceGet?.visibility = View.GONE
        priceGetMark?.visibility = View.GONE
        priceGetPrice?.visibility = View.GONE
        priceMark?.visibility = View.GONE
        hiddenView?.visibility = View.GONE
    }

    /**
     * Caches the card for later rebinds and applies it at once.
     */
    fun setTradeInCard(card: TradeInCard?) {
        this.tradeInCard = card
        updateOldSku(card)
    }

    /**
     * Only stores the text. It is read when the extra-info row is tapped, and bindGoods may
     * overwrite it from the goods data.
     */
    fun setDetailText(text: String?) {
        detailHtml = text
    }

    /**
     * Caches the value for bindGoods and binds the new-user image at once.
     */
    fun setProducts(products: Products?) {
        this.products = products
        bindProducts(products)
    }

    /**
     * Passes the navigation details to the helper, together with the url and parameter strings
     * saved by the last bindGoods. A null data block is forwarded as null details.
     */
    fun bindNavigation(navigationData: ProductDetailNavResponse) {
        val navigationData1: NavigationData? = navigationData.data
        navigationHelper?.let {
            it.updateData(navigationData1?.details, navigationUrl ?: "", navigationParam ?: "")
        }
    }

    fun setOnlineStoreDetail(jsdShopDetailForm: JsdShopDetailForm?) {
        selectedListView?.setOnlineStoreDetail(jsdShopDetailForm)
    }

    /**
     * Stores the label text without refreshing; it shows on the next bindPromotions or
     * refreshLabels. setParaseAndRefresh shows it at once.
     */
    fun setParaseText(parase: String) {
        this.parase = parase
    }

    /**
     * Caches the rank for bindGoods and binds the ranking row at once.
     */
    fun setGoodsRank(goodsRank: GoodsDetailRank?) {
        this.goodsRank = goodsRank
        bindRank(goodsRank)
    }

    /**
     * A blank textBuy keeps the previous text. The tag shows for any non-empty value except "0":
     * "0" or "" hides it, while "5" shows 5.
     */
    fun setAddBuyText(textBuy: CharSequence, tag: String) {
        if (!TextUtils.isEmpty(textBuy)) {
            addBuySecond?.text = textBuy
        }
        if (!TextUtils.isEmpty(tag) && TextUtils.equals("0", tag).not()) {
            addBuyProvinceTag?.visibility = View.VISIBLE
            addBuyProvinceTag?.text = tag
        } else {
            addBuyProvinceTag?.visibility = View.GONE
        }

    }

    /**
     * Empty text keeps the current more label.
     */
    fun setMoreText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            more?.text = text
        }
    }

    /**
     * Stores parase and rebuilds the first label row at once, which also makes the row visible.
     */
    fun setParaseAndRefresh(parase: String) {
        this.parase = parase
        refreshLabels()
    }

    /**
     * Rebinds the selected-parameter list, then refreshes the add-on headline from the current
     * additionGoods and maxReducedPrice.
     */
    fun bindSelectedParams(paramBean: SelectedParamBean?, goodsDetailForm: GoodsDetailForm?) {
        selectedListView?.bindData(paramBean, goodsDetailForm)
        updateSaveMoneyText()
    }

    /** 更新加价购文言 */
    fun updateSaveMoneyText() {
        // A null or empty additionGoods gives the generic headline. Otherwise, maxReducedPrice is
        // formatted into the best-saving template. Both calls pass an empty tag, which hides the
        // province tag.
        if (NullObjectUtil.isListEmpty(additionGoods)) {
            setAddBuyText(itemView.context.getString(R.string.save_money_with_purchase), "")
        } else {
            val province = itemView.context.resources.getString(R.string.product_add_buy_best_for_province)
            val save = String.format(province, DecimalFormatUtils.formatDecimal(maxReducedPrice, false))
            setAddBuyText(save, "")
        }
    }

    /**
     * Only saves s and s1 unless productDetailData carries a GoodsParamBean. The steps run in a
     * fixed order: slogan and price, theme background and colors, text under the price, action
     * icon, title, countdown, price label and margins, extra-info row, promotions, crowdfunding,
     * selling points, member row, add-ons, cached trade-in, product and ranking data, and price
     * hiding for points themes. Later steps read visibility set by earlier ones.
     */
    fun bindGoods(paramBean: SelectedParamBean?, productDetailData: ProductDetailDataBean?, s: String?, s1: String?) {
        // s and s1 also go to the title helper and are kept for bindNavigation.
        navigationUrl = s
        navigationParam = s1
        if (productDetailData != null) {
            if (productDetailData.data is GoodsParamBean) {
                val goodsParam: GoodsParamBean = productDetailData.data as GoodsParamBean
                // The slogan is HTML. LinkMovementMethod makes its links tappable, and trim drops
                // whitespace left around the parsed text.
                if (!TextUtils.isEmpty(goodsParam.slogan)) {
                    @Suppress("DEPRECATION")
                    val text = Html.fromHtml(goodsParam.slogan)
                    SpannableStringBuilderUtil.setLinkClickListener(text) { }
                    slogan?.text = text.trim()
                    slogan?.visibility = View.VISIBLE
                    slogan?.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    slogan?.visibility = View.GONE
                }

                // marketPrice takes priority over price. A numeric string is reformatted. A string
                // containing ¥ is split: the part before ¥ goes to priceMark and the part after
                // goes to price, so "From¥1999" gives mark "From ¥ " and price "1999". Any other
                // text is shown as is, with no mark. Without marketPrice, a non-null price is
                // formatted and shown with the mark.
                if (!TextUtils.isEmpty(goodsParam.priceTagForm?.marketPrice)) {
                    if (PriceUtil.isNumeric(goodsParam.priceTagForm?.marketPrice)) {
                        val priceString: String = PriceUtil.priceUtilEitZero(goodsParam.priceTagForm?.marketPrice!!.toDouble())
                        price?.text = priceString
                        priceMark?.visibility = View.VISIBLE
                    } else if (goodsParam.priceTagForm?.marketPrice!!.contains("¥")) {
                        priceMark?.visibility = View.VISIBLE
                        val priceStrings = goodsParam.priceTagForm?.marketPrice!!.split("¥")
                        // A leading ¥ gives an empty first part, so the mark becomes " ¥ ".
                        if (priceStrings.isNotEmpty()) {
                            priceMark?.text = priceStrings[0] + " " + "¥" + " "
                        }
                        if (priceStrings.size > 1) {
                            price?.text = priceStrings[1]
                        }
                    } else {
                        price?.text = goodsParam.priceTagForm?.marketPrice
                        priceMark?.visibility = View.GONE
                    }
                } else if (goodsParam.priceTagForm?.price != null) {
                    val priceString: String = PriceUtil.priceUtilEitZero(goodsParam.priceTagForm?.price!!)
                    price?.text = priceString
                    priceMark?.visibility = View.VISIBLE
                }
                actionLink = goodsParam.priceTagForm?.actionLink

                val promoted = goodsParam.priceTagForm?.promoted
                val desc = goodsParam.priceTagForm?.desc
                val descEnhance = goodsParam.priceTagForm?.descEnhance
                // newThemeUrl takes priority. themeUrl is used when newThemeUrl is null or blank,
                // and both fall back to an empty string.
                val themeUrl = if (goodsParam.priceTagForm?.newThemeUrl.isNullOrBlank()) goodsParam.priceTagForm?.themeUrl ?: "" else goodsParam.priceTagForm?.newThemeUrl ?: ""
                val newFieldUrl = goodsParam.priceTagForm?.newFieldUrl ?: ""
                val themeType = goodsParam.priceTagForm?.themeType
                val marketingActivityForm = goodsParam.marketingActivityForm

                // During a points activity, the points tag is filled whatever the theme type.
                goodsParam.priceTagForm?.let {
                    if (ProductStatisticsUtils.getInstance().isJfActivity()) {
                        showPriceTag(it, goodsParam.jfActivityProcessing)
                    }

                }
                // themeType picks the price-area background. "crowfunding" also shows the progress
                // views, "pingou" shows the extra-info arrow, "seckill" uses the sale background,
                // and jf_1 to jf_4 fill the points tag. A type matching no branch leaves the
                // background unchanged.
                if (!TextUtils.isEmpty(themeType)) {
                    when (themeType) {
                        "crowfunding" -> {
                            priceLayout?.setBackgroundResource(R.drawable.zhongchou)
                            progressBar?.visibility = View.VISIBLE
                            priceProgressText?.visibility = View.VISIBLE
                        }
                        "pingou" -> {
                            priceLayout?.setBackgroundResource(R.drawable.sale)
                            extraInfoArrowLayout?.visibility = View.VISIBLE
                        }
                        "seckill" -> priceLayout?.setBackgroundResource(R.drawable.sale)
                        "common" -> priceLayout?.setBackgroundResource(R.color.product_detail_bg)
                        "jf_1", "jf_2", "jf_3", "jf_4" -> goodsParam.priceTagForm?.let {
                            if (ProductStatisticsUtils.getInstance().isJfActivity()) {
                                showPriceTag(it, goodsParam.jfActivityProcessing)
                            }
                        }
                    }
                } else {
                    priceLayout?.setBackgroundResource(R.color.product_detail_bg)
                }

                // With a theme image, the price texts switch to white and hiddenView is shown.
                // Otherwise the default colors come back, so a holder bound again without a theme
                // does not keep white text.
                val bg = priceBg
                if (!TextUtils.isEmpty(themeUrl) && bg != null) {
                    bg.visibility = View.VISIBLE
                    hiddenView?.visibility = View.VISIBLE
                    ImageLoader.display(themeUrl, bg)
                    priceName?.setTextColor(itemView.context.resources.getColor(R.color.white))
                    priceProgressText?.setTextColor(itemView.context.resources.getColor(R.color.white))
                    priceMark?.setTextColor(itemView.context.resources.getColor(R.color.white))
                    price?.setTextColor(itemView.context.resources.getColor(R.color.white))
                    pricePromoted?.setTextColor(itemView.context.resources.getColor(R.color.white))
                } else {
                    priceBg?.visibility = View.GONE
                    hiddenView?.visibility = View.GONE
                    priceName?.setTextColor(itemView.context.resources.getColor(R.color.product_detail_text))
                    priceProgressText?.setTextColor(itemView.context.resources.getColor(R.color.product_detail_text))
                    priceMark?.setTextColor(itemView.context.resources.getColor(R.color.product_price))
                    price?.setTextColor(itemView.context.resources.getColor(R.color.product_price))
                    pricePromoted?.setTextColor(itemView.context.resources.getColor(R.color.black))
                }

                // 专享价 平抢 等文案 --顶部大标题下面
                if (!TextUtils.isEmpty(desc)) {
                    val descText = desc!!
                    // A descEnhance of 1 splits desc around its first number into the strong-price
                    // row; any other value shows desc whole in pricePromoted.
                    if (descEnhance != null && descEnhance == 1) {
                        priceStrong?.visibility = View.VISIBLE
                        pricePromoted?.visibility = View.GONE
                        // Splitting on numbers returns the text around them, and Kotlin keeps a
                        // trailing empty part. "Get 99.5 off" gives ["Get ", " off"]: the mark is
                        // "Get ", the price runs from index 4 up to " off", giving "99.5", and "
                        // off" becomes the end text. "Only 199" gives ["Only ", ""], so the price
                        // runs to the end, giving "199", and the end text is hidden. Only the
                        // first number is used.
                        val texts = Regex("([0-9]+\\.[0-9]+)|[0-9]+").split(descText, 0)
                        val priceGetText: String = texts[0]
                        val getPrice: String
                        if (texts.size > 1 && !TextUtils.isEmpty(texts[1])) {
                            val priceGetTextEnd = texts[1]
                            getPrice = descText.substring(texts[0].length, descText.indexOf(priceGetTextEnd))
                            priceGetPriceEnd?.visibility = View.VISIBLE
                            priceGetPriceEnd?.text = priceGetTextEnd
                        } else {
                            getPrice = descText.substring(texts[0].length, descText.length)
                            priceGetPriceEnd?.visibility = View.GONE
                        }
                        priceGetMark?.visibility = View.VISIBLE
                        priceGetMark?.text = priceGetText
                        priceGetPrice?.text = getPrice

                        // Shrinks the main price to 18 and its mark to 12, in sp, the unit
                        // setTextSize(float) uses.
                        price?.textSize = 18f
                        priceMark?.textSize = 12f
                    } else {
                        priceStrong?.visibility = View.GONE
                        pricePromoted?.text = descText
                        pricePromoted?.visibility = View.VISIBLE
                    }
                } else if (promoted != null && promoted == 1 &&
                        TextUtils.isEmpty(goodsParam.priceTagForm?.marketPrice)) {
                    // A promoted value of 1 with no marketPrice shows originalPrice struck
                    // through. The presence of a theme image picks the strike text color.
                    pricePromoted?.visibility = View.VISIBLE
                    priceStrong?.visibility = View.GONE
                    // Assigning flags replaces every paint flag, anti-aliasing included, which is
                    // why the next line turns it back on.
                    pricePromoted?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    pricePromoted?.paint?.isAntiAlias = true //抗锯齿
                    if (goodsParam.priceTagForm?.originalPrice != null) {
                        val promotedPrice: String = PriceUtil.priceUtilEitZero(goodsParam.priceTagForm?.originalPrice!!)
                        pricePromoted?.text = "¥" + promotedPrice
                        if (!TextUtils.isEmpty(themeUrl)) {
                            pricePromoted?.setTextColor(itemView.context.resources.getColor(R.color.product_price_promoted_gone))
                        } else {
                            pricePromoted?.setTextColor(itemView.context.resources.getColor(R.color.product_price_promoted))
                        }
                    }
                } else {
                    pricePromoted?.visibility = View.GONE
                    priceStrong?.visibility = View.GONE
                }


                // A non-empty newFieldUrl loads the action icon; otherwise the icon is hidden.
                if (newFieldUrl.isNotEmpty() && !TextUtils.isEmpty(newFieldUrl)) {
                    ImageLoader.load(newFieldUrl).into(actionIcon)
                    actionIcon.visibility = View.VISIBLE
                } else {
                    actionIcon.visibility = View.GONE
                }

                // The tappable area is only ever shown here; an empty actionLink leaves its
                // previous visibility.
                if (!actionLink.isNullOrEmpty()) {
                    newsActionClick.visibility = View.VISIBLE
                }

                titleHelper?.bindTitle(goodsParam.name, goodsParam.copyProductLink, s, s1)
                countDownHelper?.bindGoodsParam(goodsParam)

                val priceTagLabel = goodsParam.priceTagForm?.priceLabel
                if (!TextUtils.isEmpty(priceTagLabel)) {
                    priceName?.text = priceTagLabel
                    priceName?.visibility = View.VISIBLE
                } else {
                    priceName?.visibility = View.GONE
                }

                // price must sit in a ConstraintLayout for this cast. Without the mark, the price
                // gets an 18dp start margin. With the mark, it gets 2dp start and bottom margins.
                // The top margin is 2dp in both cases.
                val layoutParams = price?.layoutParams as ConstraintLayout.LayoutParams
                if (priceMark?.visibility == View.GONE) {
                    layoutParams.setMargins(DisplayUtil.dip2px(ContextGetter.getContext(), 18f),
                            DisplayUtil.dip2px(ContextGetter.getContext(), 2f), 0, 0)
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(ContextGetter.getContext(), 2f),
                            DisplayUtil.dip2px(ContextGetter.getContext(), 2f), 0, DisplayUtil.dip2px(ContextGetter.getContext(), 2f))
                }
                price?.layoutParams = layoutParams

                val nowTime = goodsParam.nowTime
                val priceStartTime = goodsParam.priceTagForm?.startTime
                val priceEndTime = goodsParam.priceTagForm?.endTime
                // The points view is fitted to the screen width only when the server time is
                // known, the price tag has neither a start nor an end time, and the points view is
                // already visible.
                if (nowTime != null && priceStartTime == null && priceEndTime == null && jifenView.visibility == View.VISIBLE) {
                    jifenView.adjustLayout(DisplayUtil.getScreenWidth(ContextGetter.getAppContext()))
                }

                // 只监听一次倒计时区域的布局
                itemView.findViewById<View>(R.id.count_down_parent)?.let {
                    // The listener removes itself on the first layout pass, so each bind leaves
                    // nothing attached after one layout.
                    it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // 取消listener
                            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                }

                // detailInfo decides whether the extra-info row shows at all. A group-buy form
                // then shows the arrow and one line. A deposit form shows three lines with the
                // question icon and a separator; because it runs after the group-buy branch, its
                // visibility choices win.
                val detailInfo = goodsParam.priceTagForm?.detailInfo
                val additionGoodsInfo: List<AdditionGoodsInfo>? = goodsParam.additionGoodsInfo
                if (detailInfo != null) {
                    extraInfoLayout?.visibility = View.VISIBLE
                    extraInfoLayout?.setBackgroundResource(R.color.product_pinggou_bg)

                    if (null != marketingActivityForm?.pingou) {
                        extraInfoArrowLayout?.visibility = View.VISIBLE
                        questionIcon?.visibility = View.GONE
                        extraInfo1?.visibility = View.VISIBLE
                        extraInfo2?.visibility = View.GONE
                        extraInfo3?.visibility = View.GONE
                    } else {
                        extraInfoArrowLayout?.visibility = View.GONE
                    }

                    marketingActivityForm?.deposit?.let {
                        questionIcon?.visibility = View.VISIBLE
                        extraInfo1?.visibility = View.VISIBLE
                        extraInfo2?.visibility = View.VISIBLE
                        extraInfo3?.visibility = View.VISIBLE
                        extraInfoLine?.visibility = View.VISIBLE
                        hiddenView?.visibility = View.GONE
                        extraInfoLayout?.setBackgroundResource(R.color.product_detail_bg)

                        // When the deposit time flag is 1, downpayEndTime, downpay and
                        // downpayOffset are force-unwrapped, so they must be non-null. When the
                        // final-payment time flag is 1, both final-payment times must be non-null.
                        val downpay = it.downpay
                        val hasDownpayOffset = it.downpayOffset
                        val hasDownpayTime = it.isShowDownpayTime
                        val downpayEndTime = it.downpayEndTime
                        val hasFinalTime = it.isShowFinalPayFeeTime
                        val finalPayFee = it.finalPayFee
                        val finalStrartTime = it.finalPayFeeStartTime
                        val finalEndTime = it.finalPayFeeEndTime
                        val process = it.processDesc

                        val downPay = if (downpay != null) PriceUtil.priceUtilEitZero(downpay) else ""
                        val downOffset = if (hasDownpayOffset != null) PriceUtil.priceUtilEitZero(hasDownpayOffset) else ""
                        // A numeric final fee is formatted with a "¥ " prefix, any other text is
                        // shown as given, and null or empty gives an empty amount.
                        val finalPayFees = if (!TextUtils.isEmpty(finalPayFee)) {
                            if (PriceUtil.isNumeric(finalPayFee)) "¥ " + PriceUtil.priceUtilEitZero(finalPayFee!!.toDouble())
                            else finalPayFee
                        } else ""

                        val downPayEndTime: String
                        // With the time flag set, a downpay below its offset, for example 100
                        // against 200, shows both amounts and the deadline; otherwise only the
                        // downpay and deadline are shown. Without the flag, both amounts are shown
                        // with no deadline.
                        if (hasDownpayTime != null && hasDownpayTime == 1) {
                            val downpayTime = TimeUtil.formatDateMinuteDots(downpayEndTime!!)
                            downPayEndTime = if (downpay!! < hasDownpayOffset!!) {
                                "<p>定金:  <font color=\"#f03446\">¥ ${downPay}  抵 ¥ ${downOffset}</font> ($downpayTime 截止)</p>"
                            } else {
                                "<p>定金:  <font color=\"#f03446\">¥ ${downPay}</font>（$downpayTime 截止）</p>"
                            }
                        } else {
                            downPayEndTime = "<p>定金:  <font color=\"#f03446\">¥ ${downPay} 抵 ${downOffset}</font></p>"
                        }
                        @Suppress("DEPRECATION")
                        val extraInfoText1 = Html.fromHtml(downPayEndTime)
                        extraInfo1?.text = extraInfoText1.trim()

                        val finalPayText: String
                        if (hasFinalTime != null && hasFinalTime == 1) {
                            val start = TimeUtil.formatDateMinuteDots(finalStrartTime!!)
                            val end = TimeUtil.formatDateMinuteDots(finalEndTime!!)
                            finalPayText = "<p>尾款:  <font color=\"#f03446\"> $finalPayFees </font>（$start - $end 付款）</p>"
                        } else {
                            finalPayText = "<p>尾款:  <font color=\"#f03446\"> $finalPayFees</font></p>"
                        }
                        @Suppress("DEPRECATION")
                        val extraInfoText2 = Html.fromHtml(finalPayText)
                        extraInfo2?.text = extraInfoText2.trim()
                        extraInfo3?.text = "流程:  $process"
                    }

                    // An untyped detail with a description replaces the first line, including any
                    // deposit text set above.
                    if (TextUtils.isEmpty(detailInfo.type) && !TextUtils.isEmpty(detailInfo.desc)) {
                        extraInfo1?.text = detailInfo.desc
                    }
                    // Overwrites any text given through setDetailText; the rule panel reads this
                    // field on tap.
                    detailHtml = detailInfo.detail
                } else {
                    extraInfoLayout?.visibility = View.GONE
                }
                // With detail info, or without a theme image, promotions may add the name's bottom
                // margin; with only a theme image they may not.
                if (detailInfo != null) {
                    bindPromotions(goodsParam.promotionsForm, true)
                } else {
                    if (TextUtils.isEmpty(themeUrl)) {
                        bindPromotions(goodsParam.promotionsForm, true)
                    } else {
                        bindPromotions(goodsParam.promotionsForm, false)
                    }
                }
                val crowdFundingForm = marketingActivityForm?.crowdFunding
                if (crowdFundingForm != null) {
                    //支持人数
                    if (crowdFundingForm.supportPerson != null) {
                        // A null supportPerson leaves the supporter text as it was.
                        if (crowdFundingForm.supportPerson!! > 0) {
                            priceZhichi?.visibility = View.VISIBLE
                            priceZhichi?.text = "${crowdFundingForm.supportPerson}人支持"
                        } else {
                            priceZhichi?.visibility = View.GONE
                        }
                    }

                    //支持率
                    if (crowdFundingForm.supportRate != null) {
                        progressBar?.visibility = View.VISIBLE
                        // Rates 1 to 9 are drawn as 10 on the bar, while the text keeps the real
                        // rate. Rates up to 10, including 0, get the alternate drawable. So 5
                        // gives progress 10, the alternate drawable and the text "5%", while 50
                        // gives progress 50 with the normal drawable.
                        if ((1..9).contains(crowdFundingForm.supportRate!!)) {
                            progressBar?.setProgress(10)
                        } else  {
                            progressBar?.setProgress(crowdFundingForm.supportRate!!)
                        }
                        if (crowdFundingForm.supportRate!! <= 10) {
                            progressBar?.progressDrawable = progressBar?.context?.getDrawable(R.drawable.product_progress3)
                        } else {
                            progressBar?.progressDrawable = progressBar?.context?.getDrawable(R.drawable.product_progress)
                        }
                        priceProgressText?.visibility = View.VISIBLE
                        priceProgressText?.text = "${crowdFundingForm.supportRate}%"
                    }
                } else {
                    priceProgressText?.visibility = View.GONE
                    progressBar?.visibility = View.GONE
                    priceZhichi?.visibility = View.GONE
                }

                if (goodsParam.goodsDetailForm != null) {
                    val sellParam = goodsParam.goodsDetailForm?.sellParameters
                    // packageAndParams is force-unwrapped, so a detail form must carry that list.
                    // A list with more than one entry is passed to the selling-point view as a
                    // flag.
                    val packageAndParam = goodsParam.goodsDetailForm?.packageAndParams!!.size
                    // With no selling parameters, both the selling-point view and the separator
                    // line are hidden.
                    if (sellParam == null || sellParam.isEmpty()) {
                        sellingPointView?.visibility = View.GONE
                        line?.visibility = View.GONE
                    } else {
                        line?.visibility = View.VISIBLE
                        sellingPointView?.updateData(goodsParam.goodsDetailForm!!.paramPageLink, packageAndParam > 1,
                                sellParam)
                    }

                    selectedListView?.bindData(paramBean, goodsParam.goodsDetailForm)
                }

                val heytapInfo = goodsParam.heytapInfo
                // The member row needs both a button text and a description; either one missing
                // hides the row.
                if (heytapInfo != null && !TextUtils.isEmpty(heytapInfo.buttonDesc) &&
                        !TextUtils.isEmpty(heytapInfo.desc)) {
                    vipLayout?.visibility = View.VISIBLE
                    val vipButtonDesc = goodsParam.heytapInfo?.buttonDesc
                    vipLink = goodsParam.heytapInfo?.buttonUrl
                    val vipDesc = goodsParam.heytapInfo?.desc
                    val iconUrl = goodsParam.heytapInfo?.iconUrl

                    if (!TextUtils.isEmpty(vipButtonDesc)) {
                        vipGet?.text = vipButtonDesc
                    }
                    if (!TextUtils.isEmpty(vipDesc)) {
                        vipName?.text = vipDesc
                    }
                    if (!TextUtils.isEmpty(iconUrl)) {
                        // vipIcon is force-unwrapped and loaded over a placeholder drawable.
                        ImageLoader.load(iconUrl!!).placeholder(R.drawable.base_vip_detail).into(vipIcon!!)
                    }
                } else {
                    vipLayout?.visibility = View.GONE
                }

                // The fields are set before updateSaveMoneyText, which reads them. An empty list
                // only hides the row, and additionGoods and maxReducedPrice keep their earlier
                // values.
                if (additionGoodsInfo != null &&
                        additionGoodsInfo.isNotEmpty()) {
                    addBuyAdapter?.setData(additionGoodsInfo)
                    additionGoods = additionGoodsInfo
                    maxReducedPrice = goodsParam.maxReducedPrice ?: 0.0
                    updateSaveMoneyText()
                    addBuyLayout?.visibility = View.VISIBLE
                } else {
                    addBuyLayout?.visibility = View.GONE
                }
                // Re-applies the data cached by the setters. setProducts runs after
                // bindPromotions, so its spacers see the final state of the label row.
                updateOldSku(tradeInCard)
                setProducts(products)
                bindRank(goodsRank)
                // Runs last, so the price views stay hidden whatever earlier steps showed, but
                // only for theme types starting with jf while a points activity is running.
                if (ProductStatisticsUtils.getInstance().isJfActivity() && goodsParam.priceTagForm?.themeType?.startsWith("jf") == true) {
                    hidePriceViews()
                }
            }
        }
    }

    /**
     * Stops the countdown helper's timer.
     */
    fun release() {
        countDownHelper?.cancelCountDown()
    }
}
