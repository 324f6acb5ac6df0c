/*
 * Turns routes to the SKU picker and the please-stay page into dialogs shown over the current
 * AppCompatActivity. For the SKU path, the presence of an RN fragment for the attribute page
 * decides between the RN dialog and the native SelectProductDialogFragment. The RN dialog gets a
 * bundle whose weakType values 1 and 2 are swapped. Both routes end in onInterrupt whether or not
 * a dialog could be shown. Every other path continues unchanged.
 */
package com.heytap.store.product.productdetail.interceptor

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Interceptor
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.productdetail.dialog.PleaseStayDialogFragment
import com.heytap.store.product.productdetail.dialog.RnSelectProductDialogFragment
import com.heytap.store.product.productdetail.dialog.SelectProductDialogFragment

@Interceptor(priority = 1)
class ProductSkuInterceptor : IInterceptor {
    /**
     * Both dialog instances belong to the interceptor and are reused for every SKU route, so their
     * arguments are replaced on each call.
     */
    private val rnSelectFragment = RnSelectProductDialogFragment()
    private val selectFragment = SelectProductDialogFragment()
    override fun init(context: Context?) {}
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // A null path turns into the text "null" and matches neither route.
        val isRnSku = "${postcard.path}".contains("/productcomponent/ProductSKUActivity")
        val isRnPleaseStay =
            "${postcard.path}".contains("/productcomponent/PleaseStayActivity")
        val context = postcard.context
        if (isRnSku) {
            if (context is AppCompatActivity) {
                val bundle = postcard.bundle
                if (HTAliasRouter.getInstance().getService(IRNService::class.java)
                        ?.getRnFragment("oppostore://www.opposhop.cn/app/store/rn/product/attribute") != null
                ) {
                    // Swaps 1 and 2, e.g. "1" becomes "2"; any other value, including the default
                    // "0", passes through unchanged.
                    var weakType = postcard.bundle.getString("weakType", "0")
                    if (weakType == "1") {
                        weakType = "2"
                    } else if (weakType == "2") {
                        weakType = "1"
                    }
                    bundle.putString("weakType", weakType)
                    // An RnSelectProductDialogFragment already registered under this tag is
                    // reused; anything else under the tag falls back to the field instance.
                    val fragment =
                        context.supportFragmentManager.findFragmentByTag("AttributePopup")
                    val oldSelectFragment = when (fragment) {
                        is RnSelectProductDialogFragment -> {
                            fragment
                        }
                        else -> {
                            null
                        }
                    }
                    (oldSelectFragment ?: rnSelectFragment).apply {
                        // An attached dialog is left as it is, so a repeated route neither resets
                        // its arguments nor shows it twice.
                        if (!isAdded) {
                            arguments = bundle
                            show(context.supportFragmentManager, "AttributePopup")
                        }
                    }
                } else {
                    selectFragment.arguments = bundle
                    // The native path reads the unswapped value. A non-numeric weakType falls
                    // back to 0.
                    val weakType = postcard.bundle.getString("weakType", "0")
                    selectFragment.showWithWeakType(
                        context.supportFragmentManager,
                        "品相弹窗", weakType.toIntOrNull() ?: 0
                    )
                }
            } else {
                // Without an AppCompatActivity no dialog can be shown, yet the route is still
                // stopped.
                callback.onInterrupt(Exception(""))
                return
            }
            callback.onInterrupt(Exception(""))
            return
        }
        if (isRnPleaseStay) {
            if (context is AppCompatActivity) {
                // Unlike the SKU dialogs, a fresh fragment is created for every route.
                val pleaseStayDialogFragment = PleaseStayDialogFragment()
                pleaseStayDialogFragment.arguments = postcard.bundle
                pleaseStayDialogFragment.show(
                    context.supportFragmentManager,
                    "挽留弹窗"
                )
            } else {
                callback.onInterrupt(Exception(""))
                return
            }
            callback.onInterrupt(Exception(""))
            return
        }
        callback.onContinue(postcard)
    }
}
