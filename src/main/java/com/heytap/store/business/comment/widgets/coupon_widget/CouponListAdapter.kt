/*
 * Shows a list of coupons in a RecyclerView and drives the claim flow for each item. setCouponList
 * replaces the whole list, and onCreateViewHolder gives every holder one shared click listener,
 * which the holder's bind wires to item clicks. A click must pass a one-second throttle and the
 * disabled check, then asks the user service for login. After login the coupon either opens its
 * deeplink or is handed to itemClickCallback. When a claim result comes back, updateCouponState
 * rewrites the matching item's button text and flags and redraws only that row.
 */
package com.heytap.store.business.comment.widgets.coupon_widget

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.widgets.coupon_widget.data.GetCouponResult
import com.heytap.store.business.comment.widgets.coupon_widget.data.LocalCouponInfo
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

class CouponListAdapter : RecyclerView.Adapter<CouponViewHolder>() {
    /**
     * Backing list owned by the adapter; setCouponList copies the entries into it, so the caller's
     * list object itself is not kept.
     */
    private var couponList: MutableList<LocalCouponInfo> = arrayListOf()
    /**
     * Time of the last accepted click, in epoch milliseconds; starting at zero lets the first
     * click pass the throttle.
     */
    private var lastClickTime: Long = 0

    /**
     * Receives the coupon when a logged-in user clicks an item whose goToLink is false; if it is
     * null, such clicks do nothing after login.
     */
    var itemClickCallback: ((LocalCouponInfo) -> Unit)? = null

    override fun getItemCount(): Int = couponList.size

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        // A position outside the list leaves the holder with its previous content.
        if (position >= 0 && position < couponList.size) {
            holder.bind(couponList[position])
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCouponList(data: List<LocalCouponInfo>) {
        couponList.clear()
        couponList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.pf_comment_coupon_item_layout, parent, false)
        val couponViewHolder = CouponViewHolder(itemView)
        // Every holder gets the same listener instance, so lastClickTime throttles clicks across
        // all rows together.
        couponViewHolder.setOnCouponItemClickListener(itemClickListener)
        return couponViewHolder
    }

    fun updateCouponState(result: GetCouponResult) {
        var position = -1
        synchronized(couponList) {
            // The labelled return only ends the current lambda call, so the scan goes on and
            // position ends at the last item with a matching couponActivityId.
            couponList.forEachIndexed { index, item ->
                if (item.couponActivityId == result.couponActivityId) {
                    position = index
                    return@forEachIndexed
                }
            }
            // With no match, position stays -1 and the method returns without notifying.
            if (position < 0 || position >= couponList.size) {
                return
            }
            val couponInfo = couponList[position]
            when {
                // A success marks the coupon as got and enabled, and sets goToLink so the next
                // click opens its link instead of going to itemClickCallback again.
                result.success -> {
                    couponInfo.action = "去使用"
                    couponInfo.isGot = true
                    couponInfo.actionDisable = false
                    couponInfo.goToLink = true
                }

                else -> when (result.errorTypeLocal) {
                    1 -> {
                        couponInfo.action = "已抢完"
                        couponInfo.isGot = false
                        couponInfo.actionDisable = true
                    }

                    5 -> {
                        couponInfo.action = "已领取"
                        couponInfo.isGot = true
                        couponInfo.actionDisable = false
                        couponInfo.goToLink = true
                    }

                    7 -> {
                        couponInfo.action = "已抢完"
                        couponInfo.isGot = false
                        couponInfo.actionDisable = true
                    }

                    else -> {}
                }
            }
        }
        // The redraw happens outside the lock, and position is checked again against the current
        // list size.
        if (position >= 0 && position < couponList.size) {
            notifyItemChanged(position)
        }
    }

    private val itemClickListener =
        object : OnCouponItemClickListener {
            override fun onCouponItemClick(itemView: View, data: LocalCouponInfo) {
                val currentTimeMillis = System.currentTimeMillis()
                // Clicks closer than clickIntervalMillis to the last accepted one are dropped:
                // with the last click at 10000, a click at 10800 (gap 800) is ignored and one at
                // 11000 is accepted.
                if (currentTimeMillis - lastClickTime < clickIntervalMillis) {
                    return
                }
                lastClickTime = currentTimeMillis
                // Disabled coupons are ignored only after lastClickTime was updated, so a click on
                // them still starts a new interval.
                if (data.actionDisable) {
                    return
                }
                val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                // If no user service is registered, the safe call skips the whole flow.
                userService?.loginIfNeeded(true, object : LoginCallBack {
                    override fun loginSuccess(account: AccountInfo) {
                        if (data.goToLink) {
                            itemView.context.let {
                                // Navigation needs an Activity context; from any other context a
                                // link click does nothing.
                                if (it is Activity) {
                                    DeeplinkHelper.navigation(it,data.link)
                                }
                            }
                        } else {
                            itemClickCallback?.invoke(data)
                        }
                    }

                    // A failed login triggers a second plain login call whose results are ignored.
                    override fun loginFailed() {
                        userService.login(object : LoginCallBack {
                            override fun loginSuccess(account: AccountInfo) {}

                            override fun loginFailed() {}
                        })
                    }
                })
            }
        }
}
