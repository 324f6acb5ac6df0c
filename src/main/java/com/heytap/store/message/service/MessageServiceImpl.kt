package com.heytap.store.message.service

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.store.message.data.entity.HttpResult
import com.heytap.store.message.data.http.HttpResultSubscriber
import com.heytap.store.message.data.repo.MessageRepository
import com.heytap.store.message.utils.CcpUtils
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.IStoreUserService

/**
 * The message module's service: keeps the unread count (fetched through MessageRepository no
 * more often than the caller's strategy allows), opens the customer-service chat (CcpUtils) and
 * answers the notification-permission check.
 */
@Route(path = "/message/service")
class MessageServiceImpl : IMessageService {

    private val unreadCount = MutableLiveData<Long>()
    private val repository by lazy { MessageRepository() }

    @Volatile
    private var lastFetchAt = 0L

    override fun init(context: Context?) {}

    override fun unreadCountLiveData(): LiveData<Long> = unreadCount

    override fun getMessageCountLiveData(): LiveData<Long> = unreadCount

    override fun refreshUnreadCount(forceRefresh: Boolean, strategy: MessageStrategy) {
        fetch(forceRefresh, strategy, null)
    }

    override fun refreshMessageCount(forceRefresh: Boolean, strategy: MessageStrategy) {
        fetch(forceRefresh, strategy, null)
    }

    override fun requestUnreadCount(forceRefresh: Boolean, strategy: MessageStrategy) {
        fetch(forceRefresh, strategy, null)
    }

    override fun getMessageCount(
        forceRefresh: Boolean,
        strategy: MessageStrategy,
        needLogin: Boolean,
        callback: (Long) -> Unit
    ) {
        if (needLogin && !isLogin()) {
            callback(0L)
            return
        }
        fetch(forceRefresh, strategy, callback)
    }

    override fun queryMessageCount(callback: (Long) -> Unit) {
        callback(currentCount())
    }

    override fun setMessageCount(count: Long) {
        unreadCount.postValue(count)
    }

    private fun currentCount(): Long = unreadCount.value ?: 0L

    private fun isLogin(): Boolean =
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.isLogin() == true

    /**
     * Asks the server unless the last request is more recent than the strategy's interval (and
     * the caller does not force it); then the known count is used.
     */
    private fun fetch(forceRefresh: Boolean, strategy: MessageStrategy, callback: ((Long) -> Unit)?) {
        val now = SystemClock.elapsedRealtime()
        if (!forceRefresh && lastFetchAt != 0L && now - lastFetchAt < strategy.intervalMillis) {
            callback?.invoke(currentCount())
            return
        }
        lastFetchAt = now
        repository.getUnreadCount(object : HttpResultSubscriber<HttpResult<Int>>() {
            override fun onSuccess(t: HttpResult<Int>) {
                val count = (t.data ?: 0).toLong()
                unreadCount.value = count
                callback?.invoke(count)
            }

            override fun onFailure(e: Throwable?) {
                // The next call may ask again at once.
                lastFetchAt = 0L
                callback?.invoke(currentCount())
            }
        })
    }

    override fun isCustomerServiceUrl(url: String?): Boolean = CcpUtils.isCcpUrl(url)

    override fun isCustomServiceUrl(url: String?): Boolean = CcpUtils.isCcpUrl(url)

    override fun openCustomerService(activity: Activity, url: String?, callback: ((Boolean) -> Unit)?) {
        if (url.isNullOrEmpty()) {
            callback?.invoke(false)
            return
        }
        CcpUtils.openCcpChatWithListener(activity, url, callback)
    }

    override fun openCustomService(activity: Activity, url: String?) {
        openCustomerService(activity, url, null)
    }

    /** The dialog is wanted only while the app's notifications are switched off. */
    override fun checkNotifyDialog(context: Context, pageTitle: String?, scene: String, callback: (Boolean) -> Unit) {
        callback(!NotificationManagerCompat.from(context).areNotificationsEnabled())
    }

    /**
     * The message module has no notification-permission dialog of its own in this build; the
     * request ends at once, so the caller's dialog queue moves on.
     */
    override fun showNotifyDialog(context: Context, pageTitle: String?, scene: String, onDismiss: () -> Unit) {
        onDismiss()
    }
}
