/*
 * Dialog that hosts a React Native fragment for choosing a product variant, in place of native
 * list rows. loadData first turns the fragment arguments into the route URL and then loads the
 * fragment for that URL into the container. The SKU id is also written to the activity-scoped
 * selection view model, which it shares with the native dialog. A live ut argument updates the
 * statistics UTM parameter and is also added to the URL.
 */
package com.heytap.store.product.productdetail.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.business.rn.service.FragmentLifecycleListener
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogSelectProductBinding
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel
import kotlin.math.min

class RnSelectProductDialogFragment : StoreBaseNearDialogFragment<SelectProductViewModel, PfProductProductDetailDialogSelectProductBinding>() {

    /**
     * Built by buildRouteUrl; it must be filled before getDefaultRnFragment reads it.
     */
    var routeUrl: String = ""
    var liveUt: String? = null
    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_rn_select_product
    }

    override fun getHeight(): Int {
        val defHeight = getPanelMaxHeight(context)
        val screenHeight = DisplayUtil.getScreenHeight(context)
        // Caps the height at the panel maximum and at a screen-based limit: 700 dp on screens
        // taller than 740 dp, otherwise the screen height minus 40 dp. For example, a 700 dp
        // screen gives at most 660 dp.
        return min(defHeight, if (screenHeight > SizeUtils.dp2px(740)) SizeUtils.dp2px(700) else screenHeight - SizeUtils.dp2px(40))
    }

    override fun createViewModel(): SelectProductViewModel {
        return getActivityScopeViewModel(SelectProductViewModel::class.java)
    }

    /**
     * Without arguments, the route URL stays empty when the fragment is requested.
     */
    override fun loadData() {
        arguments?.let {
            buildRouteUrl(it)
        }
        FragmentUtils.replace(childFragmentManager, getDefaultRnFragment(), R.id.container)
    }

    private fun getDefaultRnFragment(): Fragment? {
        return HTAliasRouter
            .getInstance()
            .getService(IRNService::class.java)?.getRnFragment(routeUrl)?.apply {
                // The fragment is registered with an empty lifecycle listener. If the RN service
                // is missing, the fragment is null and nothing is registered.
                HTAliasRouter.getInstance().getService(IRNService::class.java)?.setFragmentLifecycleListener(this, object : FragmentLifecycleListener {

                })
            }
    }

    /**
     * Optional arguments are appended only when non-empty. cfId becomes crowdFundingId, jfId
     * becomes integralId and liveUt becomes ut. For example, skuId 12 with cfId 9 ends in
     * ?skuId=12&crowdFundingId=9.
     */
    private fun buildRouteUrl(bundle: Bundle) {

        val skuId = bundle.getString("skuId") ?: ""

        val streamCode = bundle.getString("streamCode") ?: ""

        val secKillRoundId = bundle.getString("secKillRoundId") ?: ""
        val cfId = bundle.getString("cfId") ?: ""

        val jfId = bundle.getString("jfId") ?: ""

        val referId = bundle.getString("referId") ?: ""

        val weakType = bundle.getString("weakType") ?: ""
        liveUt = bundle.getString("liveUt")
        if (!liveUt.isNullOrEmpty()) StatisticsUtil.updateInternalUtmParam(liveUt)

        viewModel.cartId.value = skuId

        routeUrl = "examplestore://www.shop.example/app/store/rn/product/attribute?skuId=$skuId"
        if (streamCode.isNotEmpty()) {
            routeUrl += "&streamCode=$streamCode"
        }
        if (secKillRoundId.isNotEmpty()) {
            routeUrl += "&secKillRoundId=$secKillRoundId"
        }
        if (cfId.isNotEmpty()) {
            routeUrl += "&crowdFundingId=$cfId"
        }
        if (jfId.isNotEmpty()) {
            routeUrl += "&integralId=$jfId"
        }
        if (referId.isNotEmpty()) {
            routeUrl += "&referId=$referId"
        }
        if (weakType.isNotEmpty()) {
            routeUrl += "&weakType=$weakType"
        }
        if (!liveUt.isNullOrEmpty()) {
            routeUrl += "&ut=$liveUt"
        }
    }
}
