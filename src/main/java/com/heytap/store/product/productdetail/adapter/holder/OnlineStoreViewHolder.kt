/*
 * Shows the nearby-store row on the product detail page and runs the location flow behind it. The
 * shop setter stores the shop and updates tip. bindItem sets spacing from the locationGranted
 * field, checks the live permission and GPS state, and picks the tap action: open the store, show
 * a GPS toast, run locationAction, or ask for permission. When permission is granted,
 * requestLocation sets loading and calls locationAction, so the next bind whose shop has a link
 * opens the store by itself.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.permission.PermissionCallback
import com.heytap.store.platform.permission.PermissionsGather
import com.heytap.store.platform.permission.checkActivityPermissions
import com.heytap.store.platform.permission.requestLocationPermissionsWithCallback
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.showToastMessage
import com.heytap.store.product.databinding.PfProductProductDetailItemOnlinestoreBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.JsdShopBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.applyCardBackgroundSplitCorners
import com.heytap.store.product.productdetail.utils.applySolidBackground
import com.heytap.store.product.productdetail.utils.clickOnlineStore
import com.heytap.store.product.productdetail.utils.isGpsEnabled
import com.heytap.store.product.productdetail.utils.setFastClickListener

class OnlineStoreViewHolder : ViewHolderProxy {

    /**
     * Set from outside; bindItem reads it only for the bottom margin, the background and the
     * bottom padding, not for visibility or clicks.
     */
    var locationGranted = false
    
    var shop: JsdShopBean? = null
        set(value) {
            field = value
            // Assigning null clears shop but leaves tip as it was.
            val shopBean = value ?: return
            // Keeps the previous tip when shopTitle is null or empty.
            this.tip = shopBean.shopTitle.takeIf { it?.isNotEmpty() == true } ?: this.tip
        }
        
    /**
     * Starts empty and then holds the last non-empty shopTitle.
     */
    var tip = ""
    /**
     * Set to true only by a granted permission request, and cleared by the first later bind whose
     * shop has a link.
     */
    var loading = false
    /**
     * Runs when location is usable on tap or has just been granted; the default does nothing.
     */
    var locationAction: () -> Unit = {}
    
    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_onlinestore
    }
    
    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemOnlinestoreBinding> {
            // Granted gives a 10dp bottom margin and split-corner card styling; otherwise the
            // margin is 0 and the background is solid.
            if (locationGranted) {
                val rootLp = rootLayout.layoutParams as? RecyclerView.LayoutParams
                rootLp?.bottomMargin = SizeUtils.dp2px(10)
                rootLayout.applyCardBackgroundSplitCorners()
            } else {
                val rootLp = rootLayout.layoutParams as? RecyclerView.LayoutParams
                rootLp?.bottomMargin = SizeUtils.dp2px(0)
                rootLayout.applySolidBackground()
            }
            // The address line is hidden when shop is null or its address is null or empty.
            productOnlineStoreAddress.visibility = if (shop?.shopAddress.isNullOrEmpty()) View.GONE else View.VISIBLE
            rootLayout.setPadding(0, 0, 0, if (locationGranted) SizeUtils.dp2px(6) else 0)

            val context = holder.itemView.context as? AppCompatActivity
            // This local hides the field of the same name. It is true only with an
            // AppCompatActivity, the location permission and GPS all present, and the tap listener
            // keeps the value from bind time.
            val locationGranted =
                (context != null
                        && context.checkActivityPermissions(PermissionsGather.LOCATION)
                        && isGpsEnabled())
            // A true argument collapses the row, so it is hidden while location is usable but no
            // shop has been set yet.
            rootLayout.applyVisibility(locationGranted && shop == null)
            rootLayout.setFastClickListener {
                // A local copy lets the null checks below smart-cast inside the lambda.
                val shop = shop
                if (shop?.shopTitle != null) {
                    trackStoreElementClick()
                    context?.clickOnlineStore(shop)
                } else {
                    // GPS is checked before permission, so the toast shows even when permission is
                    // already held.
                    if (!isGpsEnabled()) {
                        showToastMessage(
                            ProductGlobalConfigViewModel.getStringConfigOrDefault(
                                "PRODUCT_LOCATION_SERVICE",
                                "请先开启定位服务"
                            )
                        )
                    } else if (locationGranted) {
                        locationAction.invoke()
                    } else {
                        // Confirming starts the system permission request; cancelling does
                        // nothing.
                        PermissionDialog.checkLocationDialog(context, object : PermissionDialog.DialogCallBack {
                            override fun onConfirm() {
                                requestLocation(context)
                            }

                            override fun onCancel() {}

                        })
                    }
                }
            }
            // Exposure is attached only when a shop with a title is present.
            if (shop?.shopTitle != null) {
                // The distance is put in a string template, so a null distance is sent as the text
                // "null".
                ProductDetailDataReport.attachElementExposure(
                    holder.itemView,
                    "300",
                    "商品详情页",
                    "23",
                    "",
                    "01",
                    "3002301",
                    "门店曝光",
                    listOf(
                        "guide_store" to (shop?.shopName ?: ""),
                        "store_distance" to "${shop?.distance}"
                    )
                )
            }

            // loading is set after permission is granted; the first bind with a link opens the store,
            // then clears the flag so it happens once.
            if (loading && shop?.link != null) {
                // The store opens with the shop bound at this moment, and clearing loading stops
                // later binds from opening it again.
                context?.clickOnlineStore(shop)
                loading = false
            }
        }
    }
    
    /**
     * Passing true sets width and height to 0 and the view to GONE. Passing false gives full
     * width, wrap-content height, 16dp start and end margins, and VISIBLE. The cast throws if the
     * params are not RecyclerView.LayoutParams, and reassigning layoutParams makes the view lay
     * out again.
     */
    fun View.applyVisibility(visible: Boolean) {
        val lp = layoutParams as RecyclerView.LayoutParams
        if (visible) {
            lp.height = 0
            lp.width = 0
            this.visibility = View.GONE
        } else {
            lp.width = RecyclerView.LayoutParams.MATCH_PARENT
            lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
            lp.setMarginStart(SizeUtils.dp2px(16f))
            lp.setMarginEnd(SizeUtils.dp2px(16f))
            this.visibility = View.VISIBLE
        }
        layoutParams = lp
    }
    
    /**
     * Does nothing for a null activity. On grant, loading is set before locationAction runs, so a
     * bind caused by that action already sees it.
     */
    private fun requestLocation(activity: AppCompatActivity?) {
        if (activity != null) {
            activity.requestLocationPermissionsWithCallback(object : PermissionCallback {
                override fun onGranted(permissions: List<String>, isAllGranted: Boolean) {
                    loading = true
                    locationAction.invoke()
                }

                override fun onDenied(permissions: List<String>, permanentlyDenied: Boolean) {
                   // A denial that is not permanent shows nothing, so the user can be asked again
                   // on the next tap.
                   if (permanentlyDenied) activity.showRejectLocationDialog()
                }
            })
        }
    }

    private fun AppCompatActivity.showRejectLocationDialog() {
        // The dialog's button only dismisses it.
        PermissionDialog().showRejectLocationDialog(this) { dialog, _ ->
            dialog.dismiss()
        }.show()
    }
    
    /**
     * Uses the same page, module, position and element ids as the exposure report with a different
     * element name; a null shop or distance is passed as null.
     */
    private fun trackStoreElementClick() {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("page_id", "300")
        sensorsBean.setValue("page_name", "商品详情页")
        sensorsBean.setValue("module_id", "23")
        sensorsBean.setValue("position_id", "01")
        sensorsBean.setValue("element_id", "3002301")
        sensorsBean.setValue("element_name", "门店")

        sensorsBean.setValue("guide_store", this.shop?.shopName)
        sensorsBean.setValue("store_distance", this.shop?.distance?.toString())

        StatisticsUtil.sensorsStatistics("ElementClick", sensorsBean)
    }
}
