/*
 * Provides debug-menu helpers: a dialog that lists demo pages and, on tap, builds a demo deeplink
 * for the chosen page and passes it to DeeplinkHelper.navigation, plus a toggle for a stored RN
 * debug-environment flag. The dialog shows the page names in reverse order, so onDemoItemClick
 * maps the tapped position back to the pageList index through lastIndex arithmetic. Because of
 * this, the order of pageList and the branches of the when must stay in step.
 */
package com.oppo.store.debugtool

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.platform.tools.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * des 调试工具函数
 */
object DebugToolUtils {

    /**
     * des DEMO方案响应
     */
    fun showDemoListDialog(context: Activity) {
        // Order matters: the branch lastIndex - k in onDemoItemClick serves pageList[k], so adding
        // or moving a name here needs the same change in the when branches.
        val pageList = arrayListOf(
            "桥接Demo页面",
            "订单详情弹窗",
            "优惠券",
            "搜索发现",
            "购物车",
            "支付成功页",
            "秒杀",
            "黑卡权益界面",
            "黑卡支付弹窗",
            "订单列表",
            "订单详情",
            "商品详情",
            "服务页"
        )
        val builder = COUIAlertDialogBuilder(context)
        // The click listener gets the position in the reversed list, not in pageList, while
        // pageList itself is passed on unchanged.
        builder.setAdapter(
            ArrayAdapter(
                context,
                android.R.layout.simple_list_item_1, pageList.reversed().let {
                    // Copies the reversed view into a new ArrayList, so the dialog lists 服务页 first
                    // and 桥接Demo页面 last.
                    val list = arrayListOf<String>()
                    list.addAll(it)
                    list
                })
        ) { di, i ->
            onDemoItemClick(pageList, context, di, i)
        }
        builder.show()
    }


    /**
     * Returns a fixed JSON sample, which the black card rights demo receives as the "data" bundle
     * extra.
     */
    private fun mockVipJson(): String {
        return "{\"btnInfo\":{\"btnText\":\"续期\",\"currencyTag\":\"￥\",\"originalPrice\":\"0.01\",\"price\":\"0.00\",\"skuId\":101082},\"endTime\":1718950180000,\"freezeText\":null,\"protocolTitle\":null,\"protocolUrl\":null,\"startTime\":1687327780000,\"status\":1,\"title\":\"10大特权 省心购买\",\"userId\":0,\"vipRights\":[{\"iconUrl\":\"https://files.example/archives/202306/testing2_202306251106136497b10524c47.png?_w_=144&_h_=144\",\"linkUrl\":\"https://activity-test.example/bp/d02e83cde6a7b5ec?nightModelEnable=true&tab=1&us=&um=1484\",\"popText\":\"30天\",\"title\":\"30天\"}]}"
    }

    /**
     * des 点击demo列表
     */

    private fun onDemoItemClick(
        pageList: ArrayList<String>,
        context: Activity,
        di: DialogInterface,
        i: Int
    ) {
        // Base demo deeplink; every branch except the bridge demo appends componentName and
        // bundleName query parameters to it.
        val data = "storeapp://www.shop.example/app/store/demo_rn"
        // 1.准备路由跳转参数
        var url: String = ""
        val bundle = Bundle()
        // 桥接demo页面
        when (i) {
            // Position i in the reversed dialog equals lastIndex - k for pageList[k]. For example,
            // lastIndex is 12, so tapping the bottom row (i = 12) hits k = 0, the bridge demo, and
            // tapping the top row (i = 0) hits k = 12, the service page.
            pageList.lastIndex - 0 -> {
                url = data
            }

            pageList.lastIndex - 1 -> {
                url =
                    "${data}?componentName=OrderDetailPopView&bundleName=order&bottomPop=1&serial=980203163225143746"
            }

            pageList.lastIndex - 2 -> {
                url =
                    "${data}?componentName=CouponList&bundleName=coupon&originalURL=https://store-test.example/cn/app/coupon/index?t=1&state=1&title=卡券1"
            }

            pageList.lastIndex - 3 -> {
                url = "${data}?componentName=Search&bundleName=product&attach=6789&enterSource=3"
            }

            pageList.lastIndex - 4 -> {
                url = "${data}?componentName=CartView&bundleName=cart&pageSource=main"
            }

            pageList.lastIndex - 5 -> {
                url =
                    "${data}?componentName=PaymentSuccessView&bundleName=payment&serial=981124153229707369&analysisData=\"\""
            }

            pageList.lastIndex - 6 -> {
                url = "${data}?componentName=Seckill&bundleName=marketing"
            }

            pageList.lastIndex - 7 -> {
                // Only this branch fills the bundle; the others navigate with an empty Bundle.
                bundle.putString("data", mockVipJson())
                bundle.putString("name", "Tom")
                bundle.putInt("age", 18)
                url = "${data}?componentName=BlackcardRightsView&bundleName=member"
            }

            pageList.lastIndex - 8 -> {
                url = "${data}?componentName=BlackcardPayView&bundleName=member"
            }

            pageList.lastIndex - 9 -> {
                url = "${data}?componentName=OrderListView&bundleName=order"
            }

            pageList.lastIndex - 10 -> {
                url =
                    "${data}?componentName=OrderDetailView&bundleName=order&serial=230711094425048400"
            }

            pageList.lastIndex - 11 -> {
                url =
                    "${data}?componentName=ProductDetailView&bundleName=product&skuId=23427&um=rs_204872&uc=suanfa_antis"
            }

            pageList.lastIndex - 12 -> {
                url = "${data}?componentName=ServicePageView&bundleName=service"
            }

        }

        // 2.加载路由
        DeeplinkHelper.navigation(context, url, bundle = bundle)
        // Tracking runs after navigation and records the reversed dialog position, not the
        // pageList index.
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }

    /**
     * Flips the stored rn_debug_env flag (false when never set) and writes it back in the
     * background. The toast reports the new state and notes that it only applies after an app
     * restart.
     */
    fun toggleRnDebugEnv() {
        val enable = !SpUtil.getBoolean("rn_debug_env", false)
        SpUtil.putBooleanOnBackground("rn_debug_env", enable)
        ToastUtils.showToast(
            "RN联调环境开关-${if (enable) "开" else "关"}，重启App生效"
        )
    }
}
