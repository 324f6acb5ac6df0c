/*
 * Shows the screen after a successful payment and sends the user on from it.
 * onCreateActivityFragment reads the order extras, shows the price, asks the view model for the
 * banner product, pay-success details and button text, and wires the clicks. The observers
 * registered in createViewModel fill the banner, the button label and the order-detail link from
 * the loaded data. onClick reads those fields, reports which module was tapped, then navigates or
 * closes the screen.
 */
package com.heytap.store.payment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.heytap.store.R
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.databinding.ActivityPaySuccessBinding
import com.heytap.store.payment.utils.Util
import com.heytap.store.payment.utils.reportAdClick
import com.heytap.store.payment.utils.reportModuleClick
import com.heytap.store.payment.utils.reportPaySuccessPage
import com.heytap.store.payment.viewmodels.PaySuccessModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

class PaySuccessActivity : StoreBaseActivity<PaySuccessModel, ActivityPaySuccessBinding>(),
    View.OnClickListener {

    /**
     * Copied from the intent extras in onCreateActivityFragment; each stays empty or 0.0 when its
     * extra is absent.
     */
    private var skuId = ""
    private var serial = ""
    private var orderPrice = 0.0
    private var channel = ""

    /**
     * orderDetailLink is the fallback built from serial, and detailLink comes from the pay-success
     * response. The product fields are set by the banner observer and read when the banner is
     * tapped.
     */
    private var orderDetailLink = ""
    private var detailLink = ""
    private var productId = ""
    private var productTitle = ""
    private var productLink = ""

    override fun getLayoutId() = R.layout.activity_pay_success

    override fun createViewModel(): PaySuccessModel {
        val viewModel = getActivityScopeViewModel(PaySuccessModel::class.java)
        // A null product hides the banner. Otherwise its link, id and title are kept for
        // navigation and the ad report, with a null link or title stored as an empty string.
        viewModel.productDetailInfos.observe(this, {
            if (it == null) {
                binding.payAdImage.visibility = View.GONE
            } else {
                productLink = it.link ?: ""
                productId = it.id.toString()
                productTitle = it.title ?: ""
                binding.payAdImage.visibility = View.VISIBLE
                ImageLoader.load(it.url).cornerRadius(SizeUtils.instance.dp2px(8f))
                    .into(binding.payAdImage)
            }
        })
        viewModel.linkButtonLiveData.observe(this, {
            binding.payBackHome.text = it
        })
        viewModel.paySuccess.observe(this, {
            // detailLink changes only when details is non-null. orderDes is shown only when
            // creditMsg is present and otherwise keeps its layout visibility.
            it?.details?.let { details ->
                detailLink = details.link
                details.creditMsg?.let {
                    binding.orderDes.visibility = View.VISIBLE
                    binding.orderDes.text = it
                }
            }
        })
        return viewModel
    }

    override fun onClick(v: View?) {
        if (v == binding.payFinish) {
            val module = "支付成功-完成"
            reportModuleClick(module)
            // When the fastPay extra is set, a paySuccess event is posted on RxBus instead of
            // navigating to the store index; the screen closes either way.
            if (intent.getBooleanExtra("fastPay", false)) {
                RxBus.get().post(RxBus.Event("paySuccess", null))
            } else {
                HTAliasRouter.instance.navigate("shopapp://www.shop.example/app/store/index", this)
            }
            finish()
        } else if (v == binding.payBackHome) {
            val module = "支付成功-返回首页"
            reportModuleClick(module)
            HTAliasRouter.instance.navigate("shopapp://www.shop.example/app/store/index", this)
            finish()
        } else if (v == binding.payFinish || v == binding.payBackHome) {
            val module = if (v == binding.payFinish) {
                "支付成功-完成"
            } else {
                "支付成功-返回首页"
            }
            reportModuleClick(module)
            HTAliasRouter.instance.navigate("shopapp://www.shop.example/app/store/index", this)
            finish()
        } else if (v == binding.payOrderDetails) {
            val module = "支付成功-订单详情"
            reportModuleClick(module)
            // The link from the pay-success response takes priority. If it is empty, the H5 link
            // built from serial is used. This branch leaves the screen open.
            val link = if (detailLink.isNotEmpty()) detailLink else orderDetailLink
            HTAliasRouter.instance.navigate(link, this)
        } else if (v == binding.payAdImage) {
            if (productLink.isNotEmpty()) {
                HTAliasRouter.instance.navigate(productLink, this)
            }
            // The ad click is reported even when there is no link to open. With no banner data
            // loaded, productId and productTitle are empty strings.
            reportAdClick(module = "收银台支付成功-营销活动banner", adId = productId, adName = productTitle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent status bar lets content draw beneath it, so the root is padded by the
        // status bar height to keep views below it.
        SystemUiHelper.setActivityTranslucent(this)
        binding.rootLayout.setPadding(
            0, DisplayUtil.getStatusBarHeight(this), 0, 0
        )
    }

    override fun onCreateActivityFragment() {
        // With !!, starting this activity without any extras throws here.
        val extras = intent.extras!!
        orderPrice = extras.getDouble("orderPrice", 0.0)
        skuId = extras.getString("skuid", "")
        serial = extras.getString("serial", "")
        channel = extras.getString("channel", "")

        binding.payTotalPrice.text = Util.formatPrice(orderPrice)
        if (!TextUtils.isEmpty(serial)) {
            // The order's H5 page: serial "123" gives "<h5 host>/orders/123/show".
            orderDetailLink = UrlConfig.getH5Url("", "/orders/$serial$Path")
        }
        // Product details are requested even when skuId is empty. The pay-success details and the
        // button text are requested only when serial or channel is set.
        viewModel.loadProductDetails(skuId)
        if (serial.isNotEmpty()) {
            viewModel.loadPaySuccess(serial)
        }
        if (channel.isNotEmpty()) {
            viewModel.loadLinkButtonText(channel)
        }
        binding.payFinish.setOnClickListener(this)
        binding.payBackHome.setOnClickListener(this)
        binding.payOrderDetails.setOnClickListener(this)
        binding.payAdImage.setOnClickListener(this)
        reportPaySuccessPage(serial, orderPrice)
    }

    companion object {
        private const val Path = "/show"
    }

    override fun getNeedAppBar(): Boolean {
        return false
    }

    override fun getNeedLoadingView(): Boolean {
        return false
    }
}
