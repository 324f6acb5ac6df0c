/*
 * Shows recommended products as a BaseQuickAdapter list whose rows are RecommendProductViewHolder
 * instances built from its own item layout. onCreateDefViewHolder creates each holder, hands it
 * the shared callBack and routes row clicks to onItemClick. convert binds the item and attaches an
 * exposure event. pageCode, sectionCode, positionCode and the two prefixes feed both the exposure
 * and click events, so set them before rows are bound. footerView and footerColor let the caller
 * tint the load-more footer when it is bound.
 */
package com.heytap.store.business.comment.widgets.recommend_widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.utils.buildEventJson
import com.heytap.store.business.comment.utils.formatPosition
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.business.comment.widgets.recommend_widget.entity.ProductInfosBean
import com.heytap.store.business.comment.widgets.recommend_widget.utils.StringUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/**
 * Rows are inflated in onCreateDefViewHolder rather than from the layout id 0 passed here.
 */
class RecommendProductAdapter : BaseQuickAdapter<ProductInfosBean, BaseViewHolder>(0) {
    /**
     * This is copied only into holders created after it is set, so assign it before the list first
     * creates rows.
     */
    var callBack: RecommendProductViewHolder.CallBack? = null
    var pageCode: String = ""
    var sectionCode: String = ""
    var positionCode: String = ""
    var moduleName: String = ""
    var exposurePrefix: String = ""
    var clickPrefix: String = ""
    var sourceId: String = ""
    var checked = false
    var footerView: FooterLoadMoreView? = null
    var footerColor: String = ""

    override fun convert(holder: BaseViewHolder, item: ProductInfosBean) {
        if (holder is RecommendProductViewHolder) {
            holder.bind(item)
            val bean = item
            // The exposure codes use the 0-based layoutPosition, so the first row gets
            // exposurePrefix + "0". Click reports instead use the position plus 1, formatted.
            ExposureUtil.attachExposure(
                holder.itemView,
                Exposure(
                    "ElementExposure",
                    buildEventJson(
                        pageCode,
                        sectionCode,
                        positionCode,
                        "商品曝光",
                        exposurePrefix + holder.layoutPosition,
                        clickPrefix + holder.layoutPosition,
                        "商品曝光",
                        listOf("sku_id" to bean.skuId.toString(), "spu_id" to bean.skuId.toString())
                    )
                )
            )
        }
    }

    private fun onItemClick(holder: RecommendProductViewHolder, v: View) {
        // The parent's tag may hold a holder whose mask is showing. A click on a row removes that
        // mask and clears the tag before navigating.
        val p = v.parent
        if (p is View) {
            val pa = p.tag
            if (pa is RecommendProductViewHolder) {
                pa.removeMask()
                p.tag = null
            }
        }
        val bean = holder.productInfo
        if (bean != null) {
            // Links flagged as needing login open only after loginIfNeeded reports success. A
            // failed login or a missing user service leaves the user on this page.
            if (bean.isLogin) {
                val userService =
                    HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                if (userService != null) {
                    userService.loginIfNeeded(true, object : LoginCallBack {
                        override fun loginSuccess(accountInfo: AccountInfo) {
                            (v.context as? Activity)?.let {
                                DeeplinkHelper.navigation(
                                    it,
                                    bean.link
                                )
                            }
                        }

                        override fun loginFailed() {}
                    })
                }
            } else {
                (v.context as? Activity)?.let {
                    DeeplinkHelper.navigation(
                        it,
                        bean.link
                    )
                }
            }
            // The checked state and the click report run right after the request, without waiting
            // for login, so a click is reported even when navigation never happens.
            holder.updateChecked(checked)
            reportElementClick(
                pageCode, sectionCode, positionCode, "商品点击",
                (holder.layoutPosition + 1).formatPosition(),
                clickPrefix + (holder.layoutPosition + 1).formatPosition(),
                "商品点击", listOf("sku_id" to bean.skuId.toString(), "spu_id" to bean.skuId.toString())
            )
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.pf_comment_recommend_product_item_layout,
            parent, false
        )
        val holder = RecommendProductViewHolder(itemView)
        callBack?.let { holder.callBack = it }
        holder.itemView.setOnClickListener { view -> onItemClick(holder, view) }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // 546 为加载更多 footer 的 viewType
        if (footerColor.isNotEmpty() && holder.itemViewType == 546) {
            val color = StringUtil.parseColorOrDefault(
                footerColor,
                ResourcesUtils.getColor(com.heytap.store.base.core.R.color.oui_color_text_disabled)
            )
            footerView?.let {
                it.setTextColor(color)
            }
        }
        super.onBindViewHolder(holder, position)
    }
}
