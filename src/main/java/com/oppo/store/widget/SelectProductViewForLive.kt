/*
 * Lets a shopper pick a SKU, quantity and insurance for one product, then submit an order. Each
 * constructor ends in initView, which inflates the layout, wires the quantity control and buy-type
 * tags, then binds product info, the SKU selector, insurance and the bottom buttons from the
 * stored GoodsDetailForm. Choosing a SKU asks ProductMainPresenter for its detail, and
 * showProductDetail feeds the reply to updateGoodsDetail, which rebinds everything. setBottomBtn
 * turns the ButtonForm, wakeType and checked buy-type tag into button texts, visibility and
 * enablement. Clicks build an OrderParamsBean that is submitted after a login check, while
 * quantity or insurance changes are posted on RxBus.
 */
package com.oppo.store.widget

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper
import com.oppo.store.ContextGetter
import com.oppo.store.adater.SelectedProductAdapter
import com.oppo.store.api.IUpdateSelectedContent
import com.oppo.store.bean.OrderParamsBean
import com.oppo.store.bean.ProductEntity
import com.oppo.store.bean.SelectedParamBean
import com.oppo.store.bean.Sku
import com.oppo.store.bean.SkuAttribute
import com.oppo.store.business.base.R
import com.oppo.store.listener.IProductMainContact
import com.oppo.store.listener.OnSkuListener
import com.oppo.store.presenter.ProductMainPresenter
import com.oppo.store.presenter.ProductOrderPresenter
import com.oppo.store.protobuf.productdetail.AttributesForm
import com.oppo.store.protobuf.productdetail.ButtonForm
import com.oppo.store.protobuf.productdetail.GoodsDetailForm
import com.oppo.store.protobuf.productdetail.InsuranceServiceForm
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.SkuConvertUtil
import com.oppo.store.util.ViewUtil
import com.oppo.widget.flexcheckbox.TagFlexboxAdapter
import com.oppo.widget.flexcheckbox.TagFlexboxLayout
import com.oppo.widget.flexcheckbox.TagView

private const val contentViewName = "SelectProductContentView"

/**
 * Acts as the MVP view of its own ProductMainPresenter, the update listener of the insurance view
 * and the change listener of the quantity control. Every clickable child is routed through
 * onClick.
 */
class SelectProductViewForLive : LinearLayout, IUpdateSelectedContent,
        View.OnClickListener,
        AddAndSubView.OnNumChangeListener,
        IProductMainContact.View {
    private var productSelectsLayout: View? = null

    private var skuSelectView: SkuSelectScrollView? = null
    private var amountView: AddAndSubView? = null

    private var supportTypeView: TextView? = null

    private var buyTypeLayout: TagFlexboxLayout? = null
    private var crowdFundingView: View? = null

    private var selectedProductAdapter: SelectedProductAdapter? = null

    private var bottomView: View? = null
    private var insuranceView: InsuranceSelectView? = null

    /**
     * Main status of the current ButtonForm, forced to 16 while the second buy-type tag is
     * checked. updateBottomButtons uses it to grey out buttons, and onClick uses it to detect the
     * crowdfunding choice.
     */
    private var bottomStatus = 0 //按钮状态

    /**
     * Copied from the ButtonForm in setBottomBtn. With STATUS_2, the single button shows the sub
     * text for main status 0 or 19 under wakeType 1 or 3, and the disabling statuses stay enabled
     * under wakeType 3.
     */
    private var subStatus = 0 // 尾巴状态
    private var productMainPresenter: ProductMainPresenter? = null

    private var productOrderPresenter: ProductOrderPresenter? = null

    private var discountLabel: TextView? = null

    private  var subButton: TextView? =null
    private  var  mainButton: TextView? =null

    // 底部双按钮 小标题
    private var multipleBtnLayout: View? = null // 容器布局
    private  var mainBtnLayout: View? = null // 容器布局
    private  var subButton1: TextView? =null
    private  var  multipleTopTextBtn2: TextView? =null
    private  var  multipleBottomTextBtn2: TextView? =null
    //底部单按钮 小标题
    private var singleButton: TextView? = null
    private  var singleButton1: LinearLayout? =null
    private  var singleTopTextBtn: TextView? =null
    private  var singleBottomTextBtn: TextView? =null
    private var onSelectViewClickListener: OnSelectViewClickListener? = null

    /**
     * Labels of the two buy-type tags. Checking position 1 shows the crowdfunding view and makes
     * setBottomBtn treat the main status as 16.
     */
    private var tagTexts = mutableListOf("全款支持", "1元支持")

    // 主按钮文案是否为两行
    private var mainTextTwoLines = false

    /**
     * Selection posted on RxBus. updateGoodsDetail clears it, onInsServiceChanged replaces it, and
     * onNumChanged creates it only when absent, so a quantity change keeps the last insurance
     * choice.
     */
    private var selectedParam: SelectedParamBean? = null

    /**
     * Read when login succeeds, not when the button is clicked, and copied into the order bean
     * together with attach2.
     */
    var reservePlace = ""

    var attach2 = ""
    /**
     * Loaded from the app assets once per instance and used for the left price, the enhanced price
     * and the struck-through original price.
     */
    private val typeface = Typeface.createFromAsset(ContextGetter.getContext().assets, "fonts/Oppo_Sans_Medium.ttf")

    /**
     * Forwarded to the insurance view when it exists. bindInsurance also copies the current value,
     * so a page set before binding still arrives.
     */
    var page: String = ""
        set(value) {
            field = value
            insuranceView?.mPage = value
        }
    /**
     * Id of the SKU currently shown, taken from goodsSkuId. It is the default selection in bindSku
     * and the SKU in every order bean and posted selection.
     */
    private var sskuId: String? = null

    private var goodsDetailForm: GoodsDetailForm? = null

    private  var skuAttributesForm:AttributesForm? =null

    private  var skuServiceForms:List<InsuranceServiceForm>? =null
    /**
     * Decides the button texts, which button layout shows, which price is shown (3 uses the
     * original price) and the order status the single button sends.
     */
    private var wakeType: Int = 0

    /**
     * WAKE_ values are the wakeType cases compared in setBottomBtn, updateBottomButtons and
     * onClick; STATUS_2 is compared with subStatus.
     */
    companion object {
        const val WAKE_0 = 0
        const val WAKE_1 = 1
        const val WAKE_2 = 2
        const val WAKE_3 = 3
        const val WAKE_4 = 4
        const val STATUS_1 = 1
        const val STATUS_2 = 2
    }


    /**
     * Without goods detail, initView binds from null fields, so the SKU list and insurance stay
     * empty until updateGoodsDetail runs.
     */
    constructor(context: Context?) : super(context) {
        if (context != null){
            initView(context)
        }
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        if (context != null){
            initView(context)
        }
    }

    /**
     * Fields are filled before initView because binding reads them, and the wakeType given here
     * applies to the first setBottomBtn call.
     */
    constructor(context: Context?, goodsDetails: GoodsDetailForm?, wakeType: Int) : super(context) {
        goodsDetailForm = goodsDetails
        sskuId = goodsDetails?.goodsSkuId?.toString()
        skuAttributesForm = goodsDetails?.attributes
        skuServiceForms = goodsDetails?.serviceForm
        this.wakeType = wakeType
        if (context != null){
            initView(context)
        }
    }

    /**
     * checkLogin is called with true. Once login succeeds, the bean gets reservePlace and attach2,
     * is submitted with the current goods detail, and the host is asked to close through
     * onCancelClick. A failed login drops the order without feedback.
     */
    private fun loginAndSubmit(bean: OrderParamsBean) {
        UserCenterProxy.getInstance().checkLogin(true, object : ILoginCallback{
            override fun onLoginSuccessed() {
                bean.setReservePlace(reservePlace)
                bean.setAttach2(attach2)
                productOrderPresenter?.submitOrder(bean, goodsDetailForm)
                onSelectViewClickListener?.onCancelClick()
            }

            override fun onLoginFailed() {}
        })
    }
    /**
     * Statuses 3, 4, 8, 10, 11, 17, 18 and 19 grey out and disable the main and single buttons,
     * unless wakeType is WAKE_3 with subStatus STATUS_2; every other status enables both. Example:
     * bottomStatus 19 with wakeType 1 falls out of the when and reaches the grey block, while 19
     * with wakeType 3 and subStatus 2 returns enabled. The non-null assertions require
     * bindBottomViews to have run.
     */
    private fun updateBottomButtons() {
        when (this.bottomStatus) {
            3, 4, 8, 10, 11, 17, 18, 19 ->
                if (wakeType == WAKE_3 && subStatus == STATUS_2) {
                    mainButton!!.setBackgroundResource(R.drawable.selected_red_bottom_btn_bg)
                    mainButton?.isEnabled = true
                    singleButton!!.setBackgroundResource(R.drawable.bottom_sheet_btn_shape)
                    singleButton?.isEnabled = true
                    return
                }
            else -> {
                mainButton!!.setBackgroundResource(R.drawable.selected_red_bottom_btn_bg)
                mainButton?.isEnabled = true
                singleButton!!.setBackgroundResource(R.drawable.bottom_sheet_btn_shape)
                singleButton?.isEnabled = true
                return
            }
        }

        // Reached only when a listed status missed the WAKE_3 exception, because that if branch
        // inside the when has no else.
        mainButton?.setBackgroundResource(R.drawable.selected_grey_bottom_btn_bg)
        mainButton?.isEnabled = false
        singleButton?.setBackgroundResource(R.drawable.selected_grey_bottom_radius_btn_bg)
        singleButton?.isEnabled = false
    }

    /**
     * 设置两个按钮的显隐性
     */
    private fun setButtonVisibility(type: Int, show: Boolean) {
        // Type 1 is single-button mode and type 2 is two-button mode. show matters only for type
        // 1, where the two-line single layout appears when the main text has two lines and show is
        // true. Other types change nothing.
        when (type) {
            1 -> {
                // 设置主按钮 副按钮隐藏
                mainButton?.visibility = View.GONE
                subButton?.visibility = View.GONE
                multipleBtnLayout?.visibility = View.GONE
                if (mainTextTwoLines && show) {
                    singleButton?.visibility = View.GONE
                    singleButton1?.visibility = View.VISIBLE
                } else {
                    singleButton?.visibility = View.VISIBLE
                    singleButton1?.visibility = View.GONE
                }

            }
            // In two-button mode, a two-line main text replaces the separate main and sub buttons
            // with the multiple-button layout.
            2 -> {
                // 设置主按钮 副按钮显示，单按钮隐藏
                if (mainTextTwoLines) {
                    // 双按钮布局显示，主副按钮隐藏
                    multipleBtnLayout?.visibility = View.VISIBLE
                    mainButton?.visibility = View.GONE
                    subButton?.visibility = View.GONE
                } else {
                    // 双按钮布局隐藏，主副按钮显示
                    multipleBtnLayout?.visibility = View.GONE
                    mainButton?.visibility = View.VISIBLE
                    subButton?.visibility = View.VISIBLE
                }
                singleButton?.visibility = View.GONE
                singleButton1?.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * The ViewStub is inflated on the first call only, and its text is set only then, so later
     * goods changes do not refresh the rule text. The SKU selector area is hidden while this view
     * shows.
     */
    private fun showCrowdFunding() {
        if (crowdFundingView == null) {
            val stub = findViewById<View>(R.id.stub_crowd_funding_view) as ViewStub
            val stubView = stub.inflate()
            crowdFundingView = stubView
            setCrowdFundingText(crowdFundingView!!)
        }
        crowdFundingView?.visibility = VISIBLE
        productSelectsLayout?.visibility = GONE
    }


    /**
     * Before the stub is inflated, only the selector area is affected.
     */
    private fun hideCrowdFunding() {
        productSelectsLayout?.visibility = VISIBLE
        crowdFundingView?.visibility = GONE
    }
    /**
     * The update_selected_content event carries the current selectedParam, which both callers set
     * just before posting.
     */
    private fun postSelectedContent() {
        RxBus.get().post(RxBus.Event("update_selected_content", selectedParam))
    }
    /**
     * Must run after inflation, because the non-null assertions below throw if any of the six
     * clickable views is missing from the layout. It ends with setBottomBtn because the button
     * texts need these references.
     */
    private fun bindBottomViews() {
        mainButton = bottomView?.findViewById(R.id.product_bottom_main_btn)
        subButton = bottomView?.findViewById(R.id.product_bottom_sub_btn)
        multipleBtnLayout = bottomView?.findViewById(R.id.cl_multiple_top_bottom_btn_layout)
        subButton1 = bottomView?.findViewById(R.id.product_bottom_sub_btn1)
        // 主按钮
        // 双按钮
        mainBtnLayout = bottomView?.findViewById(R.id.product_bottom_main_btn_layout)
        multipleTopTextBtn2 = bottomView?.findViewById(R.id.product_bottom_multiple_top_text_btn2)
        multipleBottomTextBtn2 = bottomView?.findViewById(R.id.product_bottom_multiple_bottom_text_btn2)
        // 单按钮
        singleButton = bottomView?.findViewById(R.id.product_bottom_single_btn)
        singleButton1 = bottomView?.findViewById(R.id.product_bottom_single_btn1)
        // 单按钮 上下两行文案
        singleTopTextBtn = bottomView?.findViewById(R.id.product_bottom_single_top_text_btn)
        singleBottomTextBtn = bottomView?.findViewById(R.id.product_bottom_single_bottom_text_btn)
        // 添加监听
        mainButton!!.setOnClickListener(this)
        subButton!!.setOnClickListener(this)
        mainBtnLayout!!.setOnClickListener(this)
        subButton1!!.setOnClickListener(this)
        singleButton!!.setOnClickListener(this)
        singleButton1!!.setOnClickListener(this)
        setBottomBtn(goodsDetailForm?.button)
    }

    /**
     * The rule description is parsed as HTML and applied only when the inflated stub is a TextView
     * and the description is non-empty.
     */
    private fun setCrowdFundingText(crowdFundingView: View) {
        //parse description
        val lotteryRuleDesc = goodsDetailForm?.activity?.crowdFunding?.lotteryRuleDesc
        if (crowdFundingView is TextView) {
            if (!TextUtils.isEmpty(lotteryRuleDesc)) {
                crowdFundingView.text = Html.fromHtml(lotteryRuleDesc)
            }
        }
    }
    /**
     * Fills the title, image and prices from goodsDetailForm. The left price shows a formatted
     * number only when marketPrice is empty. The right side shows, in order of preference, the
     * desc tag, a struck-through original price for promoted goods, or nothing.
     */
    private fun bindProductInfo() {
        val ivProductIcon = bottomView?.findViewById<ImageView>(R.id.iv_product_icon)
        val tvProductTitle = bottomView?.findViewById<TextView>(R.id.tv_product_title)
        val tvPricePre = bottomView?.findViewById<TextView>(R.id.tv_price_pre)
        val tvLeftPrice = bottomView?.findViewById<TextView>(R.id.tv_left_price)
        val tvRightPrice = bottomView?.findViewById<TextView>(R.id.tv_right_price)
        val rightEnhanceLayout = bottomView?.findViewById<LinearLayout>(R.id.ll_right_enhance)
        val tvEnhanceDesc = bottomView?.findViewById<TextView>(R.id.tv_enhance_desc)
        val tvEnhanceDesc1 = bottomView?.findViewById<TextView>(R.id.tv_enhance_desc1)
        val tvRightEnhancePrice = bottomView?.findViewById<TextView>(R.id.tv_right_enhance_price)
        val tvRightPriceStrikethrough = bottomView?.findViewById<TextView>(R.id.tv_right_underline_price)
        tvProductTitle?.text = goodsDetailForm?.name
        goodsDetailForm?.url?.let {
            ivProductIcon?.let { it1 ->
                ImageLoader.load(it)
                    .placeholder(R.color.product_sku_cover_bg)
                    .roundCorner(DisplayUtil.dip2px(4f))
                    .into(it1)
            }
        }

        // With no marketPrice the price prefix shows and the number is formatted; if that number
        // is null, the left price keeps whatever text it had.
        if (TextUtils.isEmpty(goodsDetailForm?.priceTag?.marketPrice)) {
            tvPricePre?.visibility = View.VISIBLE
            var oP: Number? = null
            // wakeType 3 shows originalPrice; every other wakeType shows price.
            if (wakeType == 3) {
                oP = goodsDetailForm?.priceTag?.originalPrice
            } else {
                oP = goodsDetailForm?.priceTag?.price
            }
            if (oP != null) {
                tvLeftPrice?.text = DecimalFormatUtils.toPrice(oP.toDouble())
                tvLeftPrice?.typeface = typeface
                tvLeftPrice?.paint?.isFakeBoldText = true
            }
        } else {
            // A marketPrice is shown verbatim, without the prefix and without fake bold.
            tvPricePre?.visibility = View.GONE
            tvLeftPrice?.text = goodsDetailForm?.priceTag?.marketPrice
            tvLeftPrice?.paint?.isFakeBoldText = false
        }

        // tag: 促销标记   desc:标签文字  descEnhance: 样式特殊处理
        val tag = goodsDetailForm?.priceTag?.promoted
        val desc = goodsDetailForm?.priceTag?.desc
        val descEnhance = goodsDetailForm?.priceTag?.descEnhance
        if (!TextUtils.isEmpty(desc)) {
            tvRightPriceStrikethrough?.visibility = View.GONE
            if (descEnhance != null && descEnhance == 1) {
                // 特殊样式
                val split = desc!!.split("([0-9]+\\.[0-9]+)|[0-9]+".toRegex())
                val split1 = desc.split("(\\d+\\.\\d+)|(\\d+)".toRegex())
                val percent = split[0]
                var price = ""

                if (split.size > 1 && !TextUtils.isEmpty(split[1])) {
                    val subDesc = split[1]
                    val startPriceIndex = desc.indexOf(subDesc)
                    price = desc.substring(split[0].length, startPriceIndex)
                    tvEnhanceDesc1?.visibility = View.VISIBLE
                    tvEnhanceDesc1?.text = subDesc
                } else {
                    price = desc.substring(split[0].length, desc.length)
                    tvEnhanceDesc1?.visibility = View.GONE
                }

                tvEnhanceDesc?.text = percent
                tvRightEnhancePrice?.text = price
                tvRightEnhancePrice?.typeface = typeface
                rightEnhanceLayout?.visibility = View.VISIBLE
                tvRightPrice?.visibility = View.GONE
            } else {
                // 普通TAG
                tvRightPrice?.text = desc
                tvRightPrice?.visibility = View.VISIBLE
                rightEnhanceLayout?.visibility = View.GONE
            }
        } else if (tag != null && tag == 1 && goodsDetailForm?.priceTag?.originalPrice != null) {
            //标签为空，且促销为1的，显示删除线
            tvRightPriceStrikethrough?.visibility = View.VISIBLE
            // setFlags replaces all paint flags with strikethrough, so anti-aliasing is switched
            // back on right after.
            tvRightPriceStrikethrough?.paint?.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            tvRightPriceStrikethrough?.paint?.setAntiAlias(true)
            tvRightPriceStrikethrough?.typeface = typeface
            tvRightPriceStrikethrough?.text = "¥" + DecimalFormatUtils.toPrice(goodsDetailForm?.priceTag?.originalPrice!!)
            tvRightPrice?.visibility = View.GONE
            rightEnhanceLayout?.visibility = View.GONE
        } else {
            //当里面的TAG和促销都不满足，默认都不显示
            rightEnhanceLayout?.visibility = View.GONE
            tvRightPrice?.visibility = View.GONE
            tvRightPriceStrikethrough?.visibility = View.GONE
        }
    }

    /**
     * Derives every bottom-button property. Checked buy-type position 1 forces main status 16,
     * subStatus 15 reveals the buy-type tags, and texts go to the buttons by wakeType before
     * applyButtonVisibility and updateBottomButtons run. It is called again whenever the tag
     * selection, goods detail or wakeType changes.
     */
    private fun setBottomBtn(buttonForm: ButtonForm?) {
        var spbean = buyTypeLayout?.adapter?.getCheckedPosition()
        val isPreScaleActivity : Boolean = spbean == 1
        var mainStatus = if (isPreScaleActivity) 16 else buttonForm?.mainStatus ?: 0
        this.bottomStatus = mainStatus
        val mainText = buttonForm?.mainText
        var subStatus: Int = buttonForm?.subStatus ?: 0 //默认0
        val subText = buttonForm?.subText

        // Only sub status 15 shows the support-type label and buy-type tags, so the crowdfunding
        // choice exists only then.
        when (subStatus) {
            15 -> {
                supportTypeView?.visibility = View.VISIBLE
                buyTypeLayout?.visibility = View.VISIBLE
            }
            else -> {
                supportTypeView?.visibility = View.GONE
                buyTypeLayout?.visibility = View.GONE
            }
        }
        this.subStatus = subStatus
        var mainText1: String = ""
        var mainText2: String = ""
        //显示双行文本
        val mainTextHasNextLine: Int = mainText?.indexOf("\n") ?: -1

        // A newline after the first character splits the main text into two lines; for example
        // "Buy\nnow" has the newline at index 3 and gives "Buy" and "now". A leading newline at
        // index 0 keeps a single line.
        if (mainTextHasNextLine > 0 && mainText != null) {
            mainTextTwoLines = true
            mainText1 = mainText.substring(0, mainTextHasNextLine)
            mainText2 = mainText.substring(mainTextHasNextLine + 1, mainText.length)
        } else {
            mainTextTwoLines = false
        }
        val subTextNextLine: Int  = subText?.indexOf("\n") ?: -1
        var subText1: String = subText?:""
        val sb = SpannableString(subText1)
        // The sub text gets 10dp before its first newline and 12dp from the newline on, or 14dp
        // throughout when it has no newline past index 0. The true flag makes these sizes
        // density-independent.
        if (subTextNextLine > 0) {
            val span = AbsoluteSizeSpan(10,true)
            val span2 = AbsoluteSizeSpan(12,true)
            sb.setSpan(span, 0, subTextNextLine, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            sb.setSpan(span2, subTextNextLine, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            val span = AbsoluteSizeSpan(14,true)
            sb.setSpan(span, 0, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Texts are assigned per wakeType. A two-line main text fills only the two-line views, so
        // the single-line main and single buttons keep their previous text. wakeType values
        // outside 0 to 4 set no text.
        if(wakeType == WAKE_0){
            if (mainStatus == 16) {
                singleButton?.text = "立即支持"
            } else {
                subButton?.text = sb
                subButton1?.text = sb
                if (TextUtils.isEmpty(mainText1)) {
                    mainButton?.text = mainText
                    singleButton?.text = mainText
                } else {
                    multipleTopTextBtn2?.text = mainText1
                    multipleBottomTextBtn2?.text = mainText2
                    singleTopTextBtn?.text = mainText1
                    singleBottomTextBtn?.text = mainText2
                }
            }
        } else if (wakeType == WAKE_2 || wakeType == WAKE_4){
            // For wakeTypes 2 and 4, status 5 (arrival notice) and status 19 get fixed
            // single-button labels; anything else uses the main text.
            when(mainStatus){
                5->{ // 到货通知
                    singleButton?.text = "到货通知"
                }
                19 ->{
                    singleButton?.text = "已售罄"
                }
                else->{
                    if (TextUtils.isEmpty(mainText1)) {
                        mainButton?.text = mainText
                        singleButton?.text = mainText
                    } else {
                        singleTopTextBtn?.text = mainText1
                        singleBottomTextBtn?.text = mainText2
                    }
                }
            }
        } else if (wakeType == WAKE_1 || wakeType == WAKE_3){
            // For wakeTypes 1 and 3 only the single button gets text. Status 0 and 19 show the sub
            // text when subStatus is STATUS_2 and a fixed label otherwise; status 5 and every
            // other status also get fixed labels.
            when(mainStatus){
                0 ->{
                    if (subStatus == STATUS_2) {
                        singleButton?.text = sb
                    } else {
                        singleButton?.text = "确定"
                    }
                }
                5 ->{ // 到货通知
                    singleButton?.text = "到货通知"
                }
                19 -> {
                    if (subStatus == STATUS_2) {
                        singleButton?.text = sb
                    } else {
                        singleButton?.text = "已售罄"
                    }
                }
                else -> {
                    singleButton?.text = "确定"
                }
            }
        }

        applyButtonVisibility(buttonForm, isPreScaleActivity)
        //控制底部按钮的交互状态
        updateBottomButtons()
    }

    /**
     * Chooses single- or two-button mode. Status 16 (forced by the buy-type tag or sent by the
     * server) and subStatus 15 both use single mode, and allow the two-line layout only when the
     * tag did not force 16. Otherwise, wakeType 0 shows two buttons when both main and sub texts
     * exist, wakeTypes 1 and 3 use single mode without the two-line layout, and 2 and 4 allow it.
     * Other wakeTypes leave visibility as it was.
     */
    private fun applyButtonVisibility(
        buttonForm: ButtonForm?,
        isPreScaleActivity: Boolean
    ) {
        val mainStatus = if (isPreScaleActivity) 16 else buttonForm?.mainStatus
        if (mainStatus != null && mainStatus == 16) {
            setButtonVisibility(1, !isPreScaleActivity)
        } else {
                (buttonForm?.subStatus == 15).let {
                if (!it) {
                    if (wakeType == 0) {
                        if (!TextUtils.isEmpty(buttonForm?.mainText) && !TextUtils.isEmpty(buttonForm?.subText)) {
                            setButtonVisibility(2, true)
                        } else {
                            setButtonVisibility(1, true)
                        }
                    } else  if (wakeType == 1) {
                        setButtonVisibility(1, false)
                    } else if (wakeType == 2){
                        setButtonVisibility(1, true)
                    } else if (wakeType == 3){
                        setButtonVisibility(1, false)
                    } else if (wakeType == 4){
                        setButtonVisibility(1, true)
                    }
                } else {
                    setButtonVisibility(1, !isPreScaleActivity)
                }
            }
        }
    }


    /**
     * Resets the selection and quantity. For a non-null detail, it then replaces the stored fields
     * and rebinds the price, insurance, SKU selector and buttons. The quantity limit falls back to
     * 1 when the detail or its orderLimited is null, even though a null detail changes nothing
     * else.
     */
    fun updateGoodsDetail(product: GoodsDetailForm?) {
        selectedParam = null
        amountView?.mCurrentNum = 1
        amountView?.mMaxNum = product?.orderLimited?: 1
        if (product != null) {
            goodsDetailForm = product
            sskuId = product.goodsSkuId?.toString()
            skuAttributesForm = product.attributes
            skuServiceForms = product.serviceForm

            bindProductInfo()
            bindInsurance()
            // bindSku registers a fresh SKU listener on each call.
            bindSku(bottomView!!)
            setBottomBtn(product.button)
        }
    }
    /**
     * onCancelClick does nothing by default; it is called by the close button and after a
     * successful submit.
     */
    interface OnSelectViewClickListener {
        fun onCancelClick() {}
    }

    /**
     * Starts a new selection on each insurance change, so only the SKU, quantity and given
     * services are posted.
     */
    override fun onInsServiceChanged(data: List<String>) {
        selectedParam = SelectedParamBean()
        selectedParam?.setSkuId(sskuId)
        selectedParam?.setNum(amountView?.mCurrentNum ?: 1)
        selectedParam?.setInsService(data)
        postSelectedContent()
    }

    /**
     * Keeps an existing selection, so the last insurance choice is posted along with the new
     * quantity.
     */
    override fun onNumChanged() {
        if (selectedParam == null) {
            selectedParam = SelectedParamBean()
        }
        selectedParam?.setSkuId(sskuId)
        selectedParam?.setNum(amountView?.mCurrentNum ?: 1)
        postSelectedContent()
    }


    /**
     * Reply to the loadProductDetail call issued when the user picks a SKU in bindSku.
     */
    override fun showProductDetail(productEntity: ProductEntity?) {
        updateGoodsDetail(productEntity?.goodsDetailForm)
    }

    /**
     * Order matters: presenters and views are set up first and binding comes after.
     * bindBottomViews runs last because its setBottomBtn needs the buy-type tags and button
     * references.
     */
    private fun initView(context: Context) {
        productMainPresenter = ProductMainPresenter()
        productMainPresenter?.attachMvpView(this)
        productOrderPresenter = ProductOrderPresenter(context)
        selectedProductAdapter = SelectedProductAdapter()
        // Inflating with this as root attaches the layout and returns this view, so bottomView is
        // the view itself.
        bottomView = LayoutInflater.from(context).inflate(R.layout.dialog_select_product_view, this)
        // The limit comes from goodsDetailForm, which is null for the two plain constructors, so
        // their limit is 1; quantity changes come back through onNumChanged.
        amountView = bottomView!!.findViewById<View>(R.id.amount_view) as AddAndSubView?
        amountView!!.mMaxNum = goodsDetailForm?.orderLimited ?: 1
        amountView!!.mListener = this
        bottomView!!.apply {
            findViewById<ImageView>(R.id.dialog_cancel).setOnClickListener(this@SelectProductViewForLive)
            supportTypeView = findViewById<TextView>(R.id.tv_support_type)
            buyTypeLayout = findViewById<TagFlexboxLayout>(R.id.fx_buy_type)
            buyTypeLayout!!.let {
                val layout = it
                layout.adapter = object : TagFlexboxAdapter<String>(tagTexts, arrayOf(0)) {
                    override fun onCreateView(parent: TagView?, s: String?, position: Int): View {
                        val view = LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false)
                        val tvTag = view.findViewById<TextView>(R.id.tv_tag)
                        tvTag.text = getItem(position)
                        return view
                    }
                }

                // Position 0 hides the crowdfunding view and position 1 shows it. The buttons are
                // then recomputed, because setBottomBtn reads the checked position.
                layout.setOnCheckChangeListener { _, position ->
                    when(position){
                        0->{
                            hideCrowdFunding()
                        }
                        1->{
                            showCrowdFunding()
                        }
                    }
                    setBottomBtn(goodsDetailForm?.button)
                }
            }
        }

        bindProductInfo()
        bindSku(bottomView!!)
        bindInsurance()
        bindBottomViews()
    }


    /**
     * The agreement text is built from HTML with a coloured terms link. Without service forms, the
     * agreement, insurance view and title are hidden. With them, those views are shown again only
     * if the agreement was hidden, and the insurance view gets this class as listener plus the
     * page, detail and data.
     */
    private fun bindInsurance() {
        val agreeTv = bottomView?.findViewById<TextView>(R.id.tv_insurance_agree)
        agreeTv?.setText(Html.fromHtml("购买表示同意<font color= #007BFF>《保障服务条款》</font>"))
        insuranceView = bottomView?.findViewById(R.id.ll_insurance_layout)
        if (NullObjectUtil.isNullOrEmpty(skuServiceForms)) {
            agreeTv?.visibility = View.GONE
            insuranceView?.visibility = View.GONE
            val titleTv = bottomView?.findViewById<View>(R.id.tv_insurance_title)
            titleTv?.visibility = View.GONE
        } else {
            if (agreeTv != null && agreeTv.visibility == View.GONE){
                agreeTv.visibility = View.VISIBLE
                insuranceView?.visibility = View.VISIBLE
                val titleTv = bottomView?.findViewById<View>(R.id.tv_insurance_title)
                titleTv?.visibility = View.VISIBLE
            }
            agreeTv?.setOnClickListener(this)
            insuranceView!!.setUpdateListener(this)
            insuranceView!!.mPage = page
            insuranceView!!.mGoodsDetailForm = goodsDetailForm
            insuranceView!!.setNewData(skuServiceForms)
        }
    }

    /**
     * Looks up the selector area, registers the SKU listener, builds the SKUs and attribute map
     * from skuAttributesForm, and preselects the SKU whose id equals sskuId. With no match nothing
     * is preselected, and with no attributes no data is set.
     */
    private fun bindSku(outView: View) {
        productSelectsLayout = outView.findViewById(R.id.cl_product_selects_layout)
        skuSelectView = outView.findViewById(R.id.sku_view)
        skuSelectView!!.setListener(object : OnSkuListener {
            override fun onUnselected(iAttribute: SkuAttribute?) {
                LogUtils.debug("SelectProductContentView", "key: ${iAttribute?.key}value: ${iAttribute?.value}")
            }

            override fun onSkuSelected(sku: Sku?) {
                LogUtils.debug("SelectProductContentView", "选中SKU： ${sku?.id}")
                // Picking a SKU loads its detail; the reply arrives in showProductDetail.
                productMainPresenter?.loadProductDetail(sku?.id.toString(), "", "", "")
            }

            override fun onSelect(iAttribute: SkuAttribute?) {
                LogUtils.debug("SelectProductContentView", "key: ${iAttribute?.key}value: ${iAttribute?.value}")
            }
        })
        val skus: List<Sku>? = skuAttributesForm?.let {
            SkuConvertUtil.toSkuList(it)
        }
        skus?.let {
            // 构造attributes
            val attributes = SkuConvertUtil.toAttributeMap(skuAttributesForm!!)
            skuSelectView!!.setSkuData(it, attributes)
            var defaultChooseSku: Sku? = null
            // The loop does not stop at a match, so the last SKU with that id wins.
            for (sku in it) {
                if (sku.id == sskuId) {
                    defaultChooseSku = sku
                }
            }
            if (defaultChooseSku != null) {
                //更新选择属性句柄
                skuSelectView!!.setSelectedSku(defaultChooseSku)
            }
        }
    }

    /**
     * Every click first builds an order bean with the quantity, selected insurance JSON, SKU id
     * (empty when unknown) and quick-order flag 1, even for close and terms clicks. It then
     * handles the view and reports the click to auto-tracking.
     */
    override fun onClick(v: View) {
        val bean = OrderParamsBean()
        bean.setQuantity(amountView?.mCurrentNum.toString())
        bean.setServices(selectedInsPriceJson)
        bean.setGoodsSkuId(sskuId ?: "")
        bean.setQuickOrder(1)
        when (v.id) {
            R.id.dialog_cancel->{
                onSelectViewClickListener?.onCancelClick()
            }
            R.id.tv_insurance_agree -> {
                //服务条款
                DeepLinkInterpreter(goodsDetailForm?.serviceRuleLink).operate(context as Activity?,null)
            }
            // Sub buttons submit status 0 with the text of the button that was tapped.
            R.id.product_bottom_sub_btn, R.id.product_bottom_sub_btn1-> {
                ViewUtil.preventRepeatClick(v)
                bean.setStatus(0)
                var text = ""
                text = if(v.id == R.id.product_bottom_sub_btn){
                    subButton?.text?.toString()?:""
                } else {
                    subButton1?.text?.toString()?:""
                }
                bean.setText(text)
                loginAndSubmit(bean)
            }
            // Main buttons submit status 1; the two-line layout sends its two lines joined by a
            // slash.
            R.id.product_bottom_main_btn, R.id.product_bottom_main_btn_layout->{
                ViewUtil.preventRepeatClick(v)
                bean.setStatus(1)

                var text = ""

                text = if (v.id == R.id.product_bottom_main_btn_layout){
                    (multipleTopTextBtn2?.text?.toString() ?: "") + "/" + (multipleBottomTextBtn2?.text?.toString() ?: "")
                } else {
                    mainButton?.text?.toString() ?: ""
                }

                bean.setText(text)
                loginAndSubmit(bean)
            }
            R.id.product_bottom_single_btn,
            R.id.product_bottom_single_btn1-> {
                ViewUtil.preventRepeatClick(v)

                // Single buttons submit status 0 when crowdfunding is chosen (status 16 with its
                // view visible) or when wakeType is 1 or 3, and status 1 otherwise. Example:
                // wakeType 2 with status 5 sends 1.
                var status = 1
                if (bottomStatus == 16 && crowdFundingView?.visibility == View.VISIBLE) {
                    status = 0
                } else if (wakeType == 1 || wakeType == 3 ){
                    status = 0
                }
                bean.setStatus(status)

                var text = ""

                text = if (v.id == R.id.product_bottom_single_btn1){
                    (singleTopTextBtn?.text?.toString() ?: "") + "/" + (singleBottomTextBtn?.text?.toString() ?: "")
                } else {
                    singleButton?.text?.toString() ?: ""
                }
                bean.setText(text)
                loginAndSubmit(bean)
            }
        }
        AutoTrackHelper.trackViewOnClick(v)
    }

    fun setOnSelectViewClickListener(listener: OnSelectViewClickListener?) {
        onSelectViewClickListener = listener
    }

    /**
     * Rebinds the price, since wakeType 3 picks the original price, and the buttons; the SKU and
     * insurance views are left as they are.
     */
    fun setWakeType(wakeType: Int) {
        this.wakeType = wakeType
        bindProductInfo()
        setBottomBtn(goodsDetailForm?.button)
    }

    /**
     * The label is looked up on first use, and null or empty text hides it.
     */
    fun setDiscountData(labels: String?) {
        if (discountLabel == null) {
            this.discountLabel = this.findViewById(R.id.product_discount_label)
        }
        if (labels != null && labels.isNotEmpty()) {
            discountLabel?.text = labels
            discountLabel?.visibility = View.VISIBLE
        } else {
            discountLabel?.visibility = View.GONE
        }
    }

    /**
     * JSON of the chosen insurance from the insurance view, or empty when there is no insurance
     * view.
     */
    val selectedInsPriceJson: String
        get() = insuranceView?.selectedInsPriceJson ?: ""

}
