package com.heytap.store.message.service

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * The message module seen from other modules: the unread message count (with its refresh
 * strategy), the customer-service page, and the notification-permission dialog.
 */
interface IMessageService : IProvider {

    /** The unread count; updated by every refresh. */
    fun unreadCountLiveData(): LiveData<Long>

    /** Same as [unreadCountLiveData]. */
    fun getMessageCountLiveData(): LiveData<Long>

    /** Fetches the unread count when the strategy allows (or when forced) and posts it. */
    fun refreshUnreadCount(forceRefresh: Boolean, strategy: MessageStrategy)

    /** Same as [refreshUnreadCount]. */
    fun refreshMessageCount(forceRefresh: Boolean, strategy: MessageStrategy)

    /** Same as [refreshUnreadCount]. */
    fun requestUnreadCount(forceRefresh: Boolean, strategy: MessageStrategy)

    /**
     * Gets the unread count as [refreshUnreadCount] does and also hands it to [callback]; with
     * [needLogin] and no login the count is 0.
     */
    fun getMessageCount(
        forceRefresh: Boolean,
        strategy: MessageStrategy,
        needLogin: Boolean,
        callback: (Long) -> Unit
    )

    /** Hands the last known unread count to [callback] without a request. */
    fun queryMessageCount(callback: (Long) -> Unit)

    /** Sets the unread count (0 on logout). */
    fun setMessageCount(count: Long)

    /** True for links that open the customer-service page. */
    fun isCustomerServiceUrl(url: String?): Boolean

    /** Same as [isCustomerServiceUrl]. */
    fun isCustomServiceUrl(url: String?): Boolean

    /** Opens the customer-service page; [callback] hears whether it was opened. */
    fun openCustomerService(activity: Activity, url: String?, callback: ((Boolean) -> Unit)? = null)

    /** Same as [openCustomerService], without a callback. */
    fun openCustomService(activity: Activity, url: String?)

    /**
     * Decides whether the notification-permission dialog should show on this page for [scene];
     * [callback] hears the answer.
     */
    fun checkNotifyDialog(context: Context, pageTitle: String?, scene: String, callback: (Boolean) -> Unit)

    /** Shows the notification-permission dialog; [onDismiss] runs when it closes. */
    fun showNotifyDialog(context: Context, pageTitle: String?, scene: String, onDismiss: () -> Unit)
}
