package com.heytap.store.message.data.repo

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.message.api.MessageService
import com.heytap.store.message.data.entity.CenterMessageTypeVO
import com.heytap.store.message.data.entity.CenterMessageVO
import com.heytap.store.message.data.entity.EmptyResult
import com.heytap.store.message.data.entity.HttpResult
import com.heytap.store.message.data.entity.OnLineServiceData
import com.heytap.store.message.data.entity.OnLineServiceReq
import com.heytap.store.message.data.entity.OnLineServiceResp
import com.heytap.store.message.data.entity.UnreadMessageTotalInfo
import com.heytap.store.message.data.http.HttpResultSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each method starts a new request per call. Nothing is cached, and no handle is returned for
 * cancellation.
 */
class MessageRepository {
    /**
     * The service is built on first use rather than at construction, so networkProxy must be ready
     * before the first request.
     */
    private val messageServiceLazy = lazy {
        RetrofitManager.createService(MessageService::class.java)
    }

    private val messageService: MessageService
        get() = messageServiceLazy.value

    fun getMessageTypes(observer: HttpResultSubscriber<HttpResult<List<CenterMessageTypeVO?>?>?>) {
        // Work is subscribed on Schedulers.io(), and observer callbacks arrive on the Android main
        // thread.
        messageService
            .getMessageTypeIcons()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getOnLineService(skuId: String?, cust_source: String?, cust_medium: String?, observer: HttpResultSubscriber<HttpResult<OnLineServiceData>>) {
        messageService
            .getSdkForm(skuId, cust_source, cust_medium)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun requestOnLineService(req: OnLineServiceReq, observer: HttpResultSubscriber<HttpResult<OnLineServiceResp>>) {
        // The request is serialized with GsonUtils and sent as a JSON body, not as query fields.
        messageService
            .getOnlineCustomer(GsonUtils.toJsonString(req).toRequestBody("application/json".toMediaTypeOrNull()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getMessageList(typeId: Long, page: Int, observer: HttpResultSubscriber<HttpResult<List<CenterMessageVO>?>?>) {
        // Both values are sent as strings. For example, typeId=5 and page=2 give {page="2",
        // typeId="5"}.
        val queryParamsMap = mapOf(
            "page" to page.toString(),
            "typeId" to typeId.toString()
        )
        messageService
            .getTypeMessageList(queryParamsMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * This returns only an Int count. getUnreadMessageTotal also carries the online status and
     * userIdStr.
     */
    fun getUnreadCount(observer: HttpResultSubscriber<HttpResult<Int>>) {
        messageService
            .getMessageTotal()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getUnreadMessageTotal(observer: HttpResultSubscriber<HttpResult<UnreadMessageTotalInfo?>?>) {
        messageService
            .getUnreadMessageTotal()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * This marks every message read on the server, and only an EmptyResult comes back.
     */
    fun clearUnreadMessages(observer: HttpResultSubscriber<HttpResult<EmptyResult?>?>) {
        messageService
            .reportReadAllMessage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun deleteMessage(messageId: Long, observer: HttpResultSubscriber<HttpResult<EmptyResult?>?>) {
        messageService
            .deleteMessage(messageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * typeId is sent along with messageId.
     */
    fun markMessageRead(messageId: Long, typeId: Long, observer: HttpResultSubscriber<HttpResult<EmptyResult?>?>) {
        messageService
            .reportReadMessage(messageId, typeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
