/*
 * Backs a message-center screen. It loads pages of messages for a type, caches them, and falls
 * back to the cache when the first page fails. A blank CenterMessageVO is inserted as a divider
 * before the first message with status 2, and dividerShown is shared by the network and cache
 * paths so at most one divider appears across pages. Read, read-all and delete results go out on
 * msgComResultLiveData, tagged with an action string. These calls also refresh the unread total,
 * which is saved to preferences and passed to MessageCountManager.
 */
package com.heytap.store.message.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.message.R
import com.heytap.store.message.data.entity.CenterMessageTypeVO
import com.heytap.store.message.data.entity.CenterMessageVO
import com.heytap.store.message.data.entity.EmptyResult
import com.heytap.store.message.data.entity.HttpResult
import com.heytap.store.message.data.entity.MessageDataBean
import com.heytap.store.message.data.entity.MsgComResult
import com.heytap.store.message.data.entity.UnreadMessageTotalInfo
import com.heytap.store.message.data.http.BaseMsgException
import com.heytap.store.message.data.http.HttpResultSubscriber
import com.heytap.store.message.data.repo.MessageRepository
import com.heytap.store.message.manager.MessageCountManager
import com.heytap.store.message.utils.MessageCacheUtil
import com.heytap.store.message.utils.MessageUtils
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ToastUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MessageViewModel : BaseViewModel() {
    /**
     * Built on first use, so no repository exists until a request is made.
     */
    private val repository: MessageRepository by lazy { MessageRepository() }
    /**
     * Each MsgComResult carries an action string that tells observers which of the read-all, read
     * or delete calls finished.
     */
    val msgComResultLiveData: MutableLiveData<MsgComResult> = MutableLiveData()
    val typeMessageLiveData: MutableLiveData<MessageDataBean> = MutableLiveData<MessageDataBean>()
    /**
     * Receives only the first page rebuilt from cache, kept apart from the network pages in
     * typeMessageLiveData.
     */
    val messageListLiveData:MutableLiveData<MessageDataBean> = MutableLiveData<MessageDataBean>()
    /**
     * Receives the error when the cache fails or yields no messages.
     */
    val errorEvent: SingleLiveEvent<Throwable?> = SingleLiveEvent()
    val typeListLiveData: MutableLiveData<List<CenterMessageTypeVO?>?> = MutableLiveData()
    /**
     * True once a divider has been placed in the current list, so later pages don't add another.
     */
    var dividerShown = false

    /**
     * Created by the first cache call with that call's typeId and reused afterwards, even for a
     * different typeId.
     */
    var cacheUtil: MessageCacheUtil? = null

    fun loadTypeMessageList(typeId: Long, pageNo: Int) {
        repository.getMessageList(
            typeId,
            pageNo,
            object : HttpResultSubscriber<HttpResult<List<CenterMessageVO>?>?>() {
                override fun onSuccess(r: HttpResult<List<CenterMessageVO>?>) {
                    // The server text is shown only when the code is not 200 and the text is
                    // non-empty. Any non-200 code then goes to onFailure, so a failed page 1 loads
                    // the cache.
                    if (r.code != 200 && !TextUtils.isEmpty(r.errorMessage)) {
                        ToastUtils.showToast(r.errorMessage!!)
                    }
                    if (r.code != 200) {
                        onFailure(Throwable("code != 200"))
                    } else {
                        var data = r.data?.toMutableList() ?: arrayListOf()
                        data = MessageUtils.processMessages(data)
                        val result: MutableList<CenterMessageVO> = data
                        val isFirPage = pageNo == 1
                        // The cache is cleared only when page 1 has items, so an empty first page
                        // keeps the old cache.
                        val needClearCacheData = isFirPage && result.isNotEmpty() // clear the cache when the first page returns data
                        // Runs before the divider is inserted, so the blank divider item is not
                        // cached.
                        cacheMessages(typeId, result, needClearCacheData)
                        var index = -1
                        if (isFirPage) {
                            dividerShown = false
                        }
                        if (!dividerShown) {
                            // Page 1 with statuses [0,0,2] gives index 2. Page 1 with [2,0] gives
                            // -1, so no divider is inserted, but dividerShown still becomes true.
                            // Page 2 with [0,2] and no divider so far gives index 1.
                            for (i in 0..<result.size) {
                                if (result[i].status == 2) {
                                    index = if (isFirPage && i <= 0) -1 else i
                                    dividerShown = true
                                    break
                                }
                            }
                        }
                        if (index != -1) {
                            result.add(index, CenterMessageVO())
                        }
                        typeMessageLiveData.setValue(MessageDataBean(result, pageNo, ""))
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    // A later page that fails emits a bean with a null list and the error text
                    // instead of reading the cache.
                    if (pageNo == 1) { // 网络请求失败，加载缓存数据
                        loadCachedMessages(typeId, e)
                    } else {
                        typeMessageLiveData.value =
                            MessageDataBean(
                                null,
                                pageNo,
                                if (e is BaseMsgException) e.msg else e?.toString()
                            )
                        if (e is BaseMsgException) {
                            e.msg
                        } else if (ConnectivityManagerProxy.isAvailable(ContextGetterUtils.getContext())) {
                            CommonConfig.getToastErrorStr()
                        } else {
                            CommonConfig.getToastNoNetStr()
                        }
                    }
                }
            }
        )
    }

    fun refreshUnreadCount() {
        fetchUnreadMessageTotal()
    }

    /**
     * On success, refreshes the unread total and reports "report_read_all_message" with position
     * 0.
     */
    fun markAllMessagesRead() {
        repository.clearUnreadMessages(object : HttpResultSubscriber<HttpResult<EmptyResult?>?>() {
            override fun onSuccess(r: HttpResult<EmptyResult?>) {
                refreshUnreadCount()
                msgComResultLiveData.setValue(
                    MsgComResult(
                        r.code,
                        r.errorMessage,
                        "report_read_all_message",
                        0
                    )
                )
            }
        })
    }

    /**
     * The position is passed back in the result so the view can update that row.
     */
    fun markMessageRead(messageId: Long, typeId: Long, position: Int) {
        repository.markMessageRead(
            messageId,
            typeId,
            object : HttpResultSubscriber<HttpResult<EmptyResult?>?>() {
                override fun onSuccess(r: HttpResult<EmptyResult?>) {
                    refreshUnreadCount()
                    msgComResultLiveData.setValue(
                        MsgComResult(
                            r.code,
                            r.errorMessage,
                            "report_read_message",
                            position
                        )
                    )
                }
            })
    }

    fun resetDividerShown() {
        dividerShown = false
    }

    /**
     * clearData is passed through to addMessages together with the list.
     */
    fun cacheMessages(typeId: Long, list: List<CenterMessageVO>?, clearData: Boolean) {
        if (cacheUtil == null) {
            cacheUtil = MessageCacheUtil(typeId)
        }
        cacheUtil?.addMessages(list, clearData)
    }

    /**
     * e is the original network error, posted when the cache yields no messages.
     */
    fun loadCachedMessages(typeId: Long, e: Throwable? = null) {
        if (cacheUtil == null) {
            cacheUtil = MessageCacheUtil(typeId)
        }
        cacheUtil?.getCacheMessageList()
            ?.subscribe(object : Observer<List<CenterMessageVO>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: List<CenterMessageVO>) {
                    val list: MutableList<CenterMessageVO> = java.util.ArrayList<CenterMessageVO>()
                    var position = -1
                    // A divider is considered only when the first cached item has dVersion 1 and
                    // no divider has been placed yet.
                    if (t.isNotEmpty() && t[0].dVersion == 1 && !dividerShown) {
                        for (i in t.indices) {
                            if (t[i].status == 2) {
                                position = i
                                break
                            }
                        }
                    }
                    list.addAll(t)
                    // A divider is never placed at the top. For example, statuses [0,2] give a
                    // divider at 1, while [2,0] give position 0 and no divider.
                    if (position > 0) {
                        list.add(position, CenterMessageVO())
                    }
                    // A non-empty cache list is posted as page 1, and an empty one posts the
                    // earlier error.
                    if (list.size > 0) {
                        messageListLiveData.setValue(MessageDataBean(list, 1, ""))
                    } else {
                        errorEvent.postValue(e)
                    }
                }

                override fun onError(e: Throwable) {
                    errorEvent.postValue(e)
                }

                override fun onComplete() {
                }
            })
    }

    fun loadMessageTypes() {
        repository.getMessageTypes(object :
            HttpResultSubscriber<HttpResult<List<CenterMessageTypeVO?>?>?>() {
            override fun onSuccess(r: HttpResult<List<CenterMessageTypeVO?>?>) {
                // r.data is posted unchanged, so observers may receive null.
                typeListLiveData.setValue(r.data)
            }
        })
    }

    fun checkUnreadMessages() {
        repository.getUnreadMessageTotal(object : HttpResultSubscriber<HttpResult<UnreadMessageTotalInfo?>?>() {
            override fun onSuccess(r: HttpResult<UnreadMessageTotalInfo?>) {
                // A null total counts as 0. A positive total marks all messages read, and zero
                // shows a no-message toast.
                val totalNum = if (r.data?.total != null) r.data?.total else 0
                if (totalNum!! > 0) {
                    markAllMessagesRead()
                } else {
                    ToastUtils.showToastRes(R.string.pf_message_no_message)
                }
            }
        })
    }

    fun deleteMessage(messageId: Long, typeId: Long, status: Int, position: Int) {
        repository.deleteMessage(messageId, object : HttpResultSubscriber<HttpResult<EmptyResult?>?>() {
            override fun onSuccess(r: HttpResult<EmptyResult?>) {
                if (r.code != 200 && !TextUtils.isEmpty(r.errorMessage)) {
                    ToastUtils.showToast(r.errorMessage!!)
                }
                // The unread total is refreshed only for status 0.
                if (status == 0) {
                    refreshUnreadCount()
                }
                msgComResultLiveData.setValue(
                    MsgComResult(
                        r.code,
                        r.errorMessage,
                        "delete_message_center",
                        position,
                        messageId
                    )
                )
                // The item is removed from the cache on every onSuccess, including when the code
                // is not 200.
                if (cacheUtil == null) {
                    cacheUtil = MessageCacheUtil(typeId)
                }
                cacheUtil?.removeItem(messageId)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                if (e is BaseMsgException) {
                    e.msg
                } else if (ConnectivityManagerProxy.isAvailable(ContextGetterUtils.getContext())) {
                    CommonConfig.getToastErrorStr()
                } else {
                    CommonConfig.getToastNoNetStr()
                }
            }
        })
    }

    private fun fetchUnreadMessageTotal() {
        repository.getUnreadMessageTotal(object : HttpResultSubscriber<HttpResult<UnreadMessageTotalInfo?>?>() {
            override fun onSuccess(r: HttpResult<UnreadMessageTotalInfo?>) {
                // A null total is stored as 0 under "message_count_push", then passed to
                // MessageCountManager.
                val totalNum = if (r.data?.total != null) r.data?.total else 0
                SpUtil.putLongOnBackground("message_count_push", totalNum!!.toLong())
                MessageCountManager.updateTotalCount(totalNum)
            }
        })
    }
}
