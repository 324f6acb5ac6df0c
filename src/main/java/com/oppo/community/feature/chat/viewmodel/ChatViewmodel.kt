package com.oppo.community.feature.chat.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.common.network.helper.RetrofitHelper
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.feature.chat.api.ChatApiService
import com.oppo.community.feature.chat.data.ChatLocalRepository
import com.oppo.community.feature.chat.data.ChatLocalRepositoryImpl
import com.oppo.community.feature.chat.data.ChatRemoteRepositoryImpl
import com.oppo.community.feature.chat.data.UIChatMessage
import com.oppo.community.feature.chat.data.UserInfo
import com.oppo.community.feature.chat.data.db.ChatDatabase
import com.oppo.community.feature.chat.utils.DataConvertUtil
import com.oppo.community.feature.chat.utils.TimeUtil
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The private chat with one user (MiniChatActivity). The session id of the local store is the
 * other user's uid. The first [loadMessages] shows the stored recent messages and then the newest
 * page from the server; each later call (pull to refresh) prepends the page before the oldest
 * message shown. The list shown is mirrored in [messages], which [persistMessages] stores.
 */
class ChatViewmodel : BaseViewModel() {
    private val tag = "ChatViewmodel"
    private val repository = ChatRemoteRepositoryImpl()
    private val localRepository: ChatLocalRepository by lazy {
        ChatLocalRepositoryImpl(ChatDatabase.getDatabase(appContext).getMsgDao())
    }

    /** Older messages, to put before the ones shown. */
    val historyMessages = MutableLiveData<List<UIChatMessage>>()

    /** Newer messages, to put after the ones shown. */
    val newMessages = MutableLiveData<List<UIChatMessage>>()

    /** A message whose send state changed (or a new one to append). */
    val messageUpdates = MutableLiveData<UIChatMessage>()
    val deletedMessage = MutableLiveData<UIChatMessage>()
    val clearResult = MutableLiveData<Boolean>()
    val userInfo = MutableLiveData<UserInfo>()
    val error = MutableLiveData<Throwable>()
    val toastText = MutableLiveData<String>()

    private val messages = ArrayList<UIChatMessage>()
    private var pendingMessage: UIChatMessage? = null
    private var sessionId = 0L
    private var firstLoadDone = false

    private val hostUid: Long
        get() = SpUtil.getLong("community_uid", 0L)

    /** A message (the shared post) to send once the conversation has loaded. */
    fun setPendingMessage(message: UIChatMessage) {
        pendingMessage = message
    }

    fun fetchUserInfo(uid: Long) {
        repository.getOtherUserInfo2(uid).subscribeOn(Schedulers.io()).request(onError = {
            error.postValue(it)
            LogUtils.logError(tag, "fetchUserInfo error $it")
        }, onSuccess = {
            it.data?.let { user -> userInfo.postValue(user) }
        })
    }

    fun loadMessages(uid: Long) {
        sessionId = uid
        if (!firstLoadDone) {
            firstLoadDone = true
            viewModelScope.launch(Dispatchers.IO) {
                val local = DataConvertUtil.toUiMessages(localRepository.getRecentMessages(uid), hostUid)
                local.forEach { it.content = formatTime(it) }
                loadPage(uid, 0L, local)
            }
        } else {
            val oldestId = synchronized(messages) {
                messages.mapNotNull { it.remoteData?.id }.filter { it > 0L }.minOrNull() ?: 0L
            }
            loadPage(uid, oldestId, emptyList())
        }
    }

    /**
     * msgId 0 asks for the newest page, otherwise for the page before that message. The stored
     * messages of the first load ([local]) go out together with that page, in one list, so the
     * screen gets them in a single update.
     */
    private fun loadPage(uid: Long, msgId: Long, local: List<UIChatMessage>) {
        repository.getMessageList(uid, msgId, PAGE_SIZE).subscribeOn(Schedulers.io()).request(onError = {
            error.postValue(it)
            LogUtils.logError(tag, "loadMessages error $it")
            if (local.isNotEmpty()) showHistory(local)
            if (msgId == 0L) sendPending()
        }, onSuccess = {
            val rows = (it.data?.rows ?: emptyList()).sortedWith(compareBy({ m -> m.createdTime }, { m -> m.id }))
            val fresh = synchronized(messages) {
                DataConvertUtil.filterNewUiMessages(messages + local, rows, hostUid)
            }
            if (msgId == 0L && synchronized(messages) { messages.isNotEmpty() }) {
                if (fresh.isNotEmpty()) {
                    synchronized(messages) { messages.addAll(fresh) }
                    newMessages.postValue(fresh)
                }
            } else {
                val page = (local + fresh).sortedWith(
                    compareBy({ m -> m.remoteData?.createdTime ?: 0L }, { m -> m.remoteData?.id ?: 0L })
                )
                if (page.isNotEmpty()) showHistory(page)
            }
            if (msgId == 0L) sendPending()
        })
    }

    private fun showHistory(list: List<UIChatMessage>) {
        synchronized(messages) { messages.addAll(0, list) }
        historyMessages.postValue(list)
    }

    private fun sendPending() {
        pendingMessage?.let {
            pendingMessage = null
            sendMessage(it)
        }
    }

    /** Sends (or resends) a message: shown at once as on its way, then as sent or failed. */
    fun sendMessage(message: UIChatMessage) {
        val remote = message.remoteData ?: return
        message.sendStatus = UIChatMessage.STATUS_SENT
        synchronized(messages) {
            if (messages.none { it === message }) messages.add(message)
        }
        messageUpdates.postValue(message)
        repository.sendMessage(remote.toUid, remote.msg ?: "", remote.type, remote.threadMsg?.tid ?: 0L)
            .subscribeOn(Schedulers.io())
            .request(onError = {
                message.sendStatus = UIChatMessage.STATUS_FAILED
                messageUpdates.postValue(message)
                LogUtils.logError(tag, "sendMessage error $it")
            }, onSuccess = {
                if (it.succeeded) {
                    remote.id = it.data
                    message.sendStatus = UIChatMessage.STATUS_SUCCESS
                } else {
                    message.sendStatus = UIChatMessage.STATUS_FAILED
                    it.msg?.takeIf { msg -> msg.isNotEmpty() }?.let { msg -> toastText.postValue(msg) }
                }
                messageUpdates.postValue(message)
            })
    }

    /** Deletes one message on the server (unsent ones only here) and from the local store. */
    fun deleteMessage(friendUid: Long, message: UIChatMessage) {
        val msgId = message.remoteData?.id ?: 0L
        if (msgId == 0L) {
            removeShown(message)
            return
        }
        RetrofitHelper.createService(ChatApiService::class.java).deleteMessage(friendUid, msgId).subscribeOn(Schedulers.io()).request(onError = {
            error.postValue(it)
            LogUtils.logError(tag, "deleteMessage error $it")
        }, onSuccess = {
            if (it.succeeded) {
                viewModelScope.launch(Dispatchers.IO) {
                    localRepository.deleteMessage(
                        DataConvertUtil.toLocalMessages(listOf(message.remoteData!!), friendUid).first()
                    )
                }
                removeShown(message)
            } else {
                it.msg?.let { msg -> toastText.postValue(msg) }
            }
        })
    }

    private fun removeShown(message: UIChatMessage) {
        synchronized(messages) { messages.removeAll { it === message } }
        deletedMessage.postValue(message)
    }

    /** Clears the whole conversation on the server and in the local store. */
    fun clearMessages(friendUid: Long) {
        RetrofitHelper.createService(ChatApiService::class.java).clearMessages(friendUid).subscribeOn(Schedulers.io()).request(onError = {
            error.postValue(it)
            LogUtils.logError(tag, "clearMessages error $it")
        }, onSuccess = {
            if (it.succeeded) {
                viewModelScope.launch(Dispatchers.IO) { localRepository.deleteSession(friendUid) }
                synchronized(messages) { messages.clear() }
                clearResult.postValue(true)
            } else {
                it.msg?.let { msg -> toastText.postValue(msg) }
            }
        })
    }

    fun copyToClipboard(text: String) {
        val clipboard = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", text))
    }

    /** Stores the newest sent messages shown (DataConvertUtil.toLocalMessagesBatch) for the next visit. */
    fun persistMessages() {
        if (sessionId == 0L) return
        val batch = synchronized(messages) {
            DataConvertUtil.toLocalMessagesBatch(messages.filter { it.remoteData != null }, sessionId)
        }
        if (batch.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) { localRepository.insertMessages(batch) }
    }

    fun reportMessageSend() {
        ReportManager.trackEventForced(
            "storeapp_module_clk",
            mapOf("module" to "社区-私信页", "attach" to "发送"),
            false
        )
    }

    private fun formatTime(message: UIChatMessage): String =
        TimeUtil.formatRelativeTime(appContext, message.remoteData?.createdTime ?: 0L)

    companion object {
        private const val PAGE_SIZE = 20
    }
}
