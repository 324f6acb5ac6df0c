/*
 * Collects the data for the personal-center header (profile, VIP info, card operation info,
 * coupons, recycle value, credit or sign status, installment pay entry, member center) from store
 * APIs and user-center SDK callbacks, and hands each piece to `callBack`, mostly on the main
 * thread. `checkAndSynchronizeLoginState` is the entry point: after a successful login check it
 * replays the stored snapshot once and starts the fetches, and on failure it clears everything.
 * Two time-window switches decide whether SDK card-operation and VIP results are forwarded, and
 * because switch responses and SDK callbacks can arrive in either order, each side stores its
 * result and the other side checks it. Most results are also written into `cacheData`, which
 * `saveCache` stores in shared preferences under `cacheKey` and `loadCache` reads back.
 */
package com.oppo.store.own.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.heytap.store.base.core.util.RxBus
import com.heytap.uccreditlib.CreditCallback
import com.heytap.vip.sdk.mvvm.model.data.VIPAccount
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult
import com.heytap.vip.sdk.mvvm.model.data.VIPInfo
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.bean.VipCenterEntry
import com.oppo.store.db.entity.bean.CreditCallbackEntity
import com.oppo.store.http.api.AdApiService
import com.oppo.store.own.bean.OwnCacheData
import com.oppo.store.own.parser.OwnPresenter
import com.oppo.store.pay.HeytapPayProxy
import com.oppo.store.protobuf.EntryInfoDetail
import com.oppo.store.protobuf.HeytapPayEntryInfo
import com.oppo.store.protobuf.Switches
import com.oppo.store.protobuf.TypeCount
import com.oppo.store.protobuf.TypeCountDetail
import com.oppo.store.protobuf.UserInfo
import com.oppo.store.usercenter.IVipInfo
import com.oppo.store.usercenter.UcCreditProxy
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.GsonUtils
import com.oppo.store.util.LogUtil
import com.heytap.store.base.core.util.SpUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.thread.AppThreadExecutor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 处理个人中心头部的数据
 */
class HeadViewDataModel(val context: Context) {

    /**
     * Receiver of every header update; while it is null each delivery is skipped, but the values
     * are still written to `cacheData`.
     */
    var callBack: CallBack? = null

    /**
     * Set true only by `fetchHeytapCardSwitch` when the current time is inside the switch window,
     * and reset only by `clearData`; while false, card operation results are stored but not
     * forwarded.
     */
    var heytapCardActive = false

    /**
     * Set true only by `fetchMedaSwitch` inside its window and reset by `clearData`; gates
     * forwarding of VIP account info from the SDK callback.
     */
    var medaActive = false

    /**
     * Latest SDK card result whose info has a non-empty entrance list, kept so a switch response
     * that arrives later can still forward it.
     */
    var cardOperationResult: VIPCardOperationResult? = null

    /**
     * Latest VIP account from the SDK, kept so `fetchMedaSwitch` can forward it if its response
     * arrives after the SDK callback.
     */
    var vipAccount: VIPAccount? = null

    val tag = "HeadViewDataModel"

    /**
     * Shared-preferences key under which `saveCache` writes the JSON snapshot and `loadCache`
     * reads it.
     */
    val cacheKey = "own_cache"

    /**
     * Snapshot of header values, filled field by field by the fetch callbacks, replaced by
     * `loadCache` or `clearData`, and serialized by `saveCache`.
     */
    var cacheData = OwnCacheData()

    /**
     * Makes `loadCache` run only on the first successful login check of this instance; nothing
     * here sets it back to true, not even `clearData`.
     */
    var needSync = true

    /**
     * Reads and parses the stored JSON on an io thread, then on the main thread adopts it as
     * `cacheData` and replays each value through `callBack`, so the header shows the last known
     * data before network responses arrive. The emitted empty string only triggers the map and is
     * not used.
     */
    private fun loadCache() {
        Observable.just("").map {
            val json = SpUtil.getString(cacheKey, "")
            LogUtil.logDebugTagged(tag, "getCache json:${json}")
            GsonUtils.fromJson(json, OwnCacheData::class.java)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<OwnCacheData>() {
                    override fun onSuccess(data: OwnCacheData) {
                        // A snapshot without userInfo or vipInfo leaves `cacheData` untouched and
                        // replays nothing; `saveCache` writes an empty string for exactly that
                        // state.
                        data.userInfo ?: return
                        data.userInfo.vipInfo ?: return
                        cacheData = data
                        // The one cached VIPInfo feeds both the user-info and the VIP-info
                        // callbacks.
                        callBack?.onUserInfo(data.userInfo.vipInfo)
                        callBack?.onVipInfo(data.userInfo.vipInfo)
                        callBack?.onOperationInfo(data.userInfo.operationInfo)
                        // Recycle and coupon counts are rebuilt with the cached value as the third
                        // constructor argument and blank or zero values for the rest.
                        callBack?.onRecycle(TypeCountDetail("", 0, data.userInfo.recycleValue, ""))
                        callBack?.onCoupon(TypeCountDetail("", 0, data.userInfo.couponValue, ""))
                        // Only the amount is cached, so the replayed entity carries no sign link
                        // or today status and the calendar event is not posted here.
                        val entity = CreditCallbackEntity()
                        entity.amount = data.userInfo.creditValue
                        callBack?.onCredit(entity)
                        // The pay entry is rebuilt from the three cached installment fields.
                        callBack?.onEntryInfo(EntryInfoDetail(
                                data.userInfo.showFenzi, data.userInfo.fenziMark, data.userInfo.fenziJumUrl, false))
                    }
                })
    }

    /**
     * Registers SDK listeners for VIP account and card operation results. Each result is stored
     * first and forwarded at once only if its switch is already active; otherwise the switch fetch
     * forwards it later.
     */
    private fun registerVipCallback() {
        val presenter = UserCenterProxy.getInstance()
        presenter.registVipCallBack(context, object : IVipInfo {
            override fun onVipInfoError() {
                LogUtil.logDebugTagged(tag, "onVipInfoError:")
            }

            override fun onVipAccountResult(vipAccount: VIPAccount) {
                LogUtil.logDebugTagged(tag, "onVipAccountResult:$vipAccount")
                this@HeadViewDataModel.vipAccount = vipAccount
                // The account is stored before this check, so a later `fetchMedaSwitch` success
                // can still deliver it.
                if (medaActive) {
                    callBack?.onVipInfo(vipAccount.vipInfo)
                }
            }

            override fun onVIPCardOperationResult(vipCardOperationResult: VIPCardOperationResult) {
                LogUtil.logDebugTagged(tag, "onVIPCardOperationResult:$vipCardOperationResult")
                // A result with no info or an empty entrance list is dropped, and the previously
                // stored result stays in place.
                vipCardOperationResult.info ?: return
                if (vipCardOperationResult.info!!.vipEntranceList.isNullOrEmpty()) return
                this@HeadViewDataModel.cardOperationResult = vipCardOperationResult
                if (heytapCardActive) {
                    callBack?.onOperationInfo(cardOperationResult?.info)
                    // Operation info enters the snapshot only when it is actually forwarded.
                    cacheData.userInfo.operationInfo = cardOperationResult?.info
                }
            }
        })
    }

    /**
     * Serializes the snapshot on a background executor. An empty string is written when userInfo
     * or vipInfo is missing, and any exception is swallowed, leaving the earlier stored value in
     * place.
     */
    fun saveCache() {
        AppThreadExecutor.getInstance().execute(Runnable {
            try {
                val data = if (cacheData.userInfo == null || cacheData.userInfo.vipInfo == null) {
                    ""
                } else {
                    GsonUtils.toJsonString(cacheData)
                }
                SpUtil.putString(cacheKey, data)
            } catch (ignore: Exception) {
            }
        })
    }

    /**
     * 触发登录流程
     */
    fun toLogin(activity: Activity?) {
        // Both outcomes are ignored here, so nothing in this class refreshes the header as a
        // direct result of this login attempt.
        UserCenterProxy.getInstance().checkLogin(true, object : ILoginCallback {
            override fun onLoginFailed() {
            }

            override fun onLoginSuccessed() {
            }
        })
    }

    /**
     * 获取优惠券
     */
    fun fetchCoupons() {
        // A service proxy is created on each call; every fetch below follows the same pattern.
        val api = RetrofitManager.getInstance().create(AdApiService::class.java) as AdApiService
        api.coupons.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<TypeCount>() {
                    override fun onSuccess(typeCount: TypeCount) {
                        LogUtil.logDebugTagged(tag, "getCoupon onSuccess:$typeCount")
                        // Uses only the first detail entry, so the response must hold at least
                        // one; its count is cached as `couponValue`.
                        callBack?.onCoupon(typeCount.detail[0])
                        cacheData.userInfo.couponValue = typeCount.detail[0].count
                    }
                })
    }

    /**
     * Requests credit through the SDK, parses the returned JSON string into
     * `CreditCallbackEntity`, forwards it and caches its amount. When `isTodayStatus` is true it
     * posts `showCalenderDialog` on RxBus. Failures are only logged.
     */
    fun fetchCredit() {
        UcCreditProxy.getInstance().requestCredit(context, object : CreditCallback {
            override fun onSuccess(code: Int, data: String) {
                LogUtil.logDebugTagged(tag, "getCredit onSuccess:$data")
                val entity = GsonUtils.fromJson(data, CreditCallbackEntity::class.java)
                callBack?.onCredit(entity)
                cacheData.userInfo.creditValue = entity.amount
                if (entity.isTodayStatus) {
                    RxBus.get().post(RxBus.Event("showCalenderDialog", null))
                }
            }

            override fun onFailed(code: Int, data: String) {
                LogUtil.logDebugTagged(tag, "getCredit onFailed:$data")
            }

        })
    }

    /**
     * 获取欢太支付入口信息
     */
    fun fetchHeytapPayInfo() {
        val api = RetrofitManager.getInstance().create(AdApiService::class.java) as AdApiService
        // This map runs on the io thread before delivery. When the response reports an installment
        // entry, the current user-center token is pushed to `HeytapPayProxy` before the entry
        // reaches the UI; a null or false flag skips the token update.
        api.heytapPayInfo.map { heytapPayEntryInfo ->
            if (heytapPayEntryInfo.detail.hasInstallmentEntry != null) {
                if (heytapPayEntryInfo.detail.hasInstallmentEntry) {
                    val token = UserCenterProxy.getInstance().getToken()
                    HeytapPayProxy.getInstance().updateToken(token)
                }
            }
            heytapPayEntryInfo
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<HeytapPayEntryInfo>() {
                    override fun onSuccess(heytapPayEntryInfo: HeytapPayEntryInfo) {
                        LogUtil.logDebugTagged(tag, "getHeytapPayEntryInfo onSuccess:$heytapPayEntryInfo")
                        callBack?.onEntryInfo(heytapPayEntryInfo.detail)
                        cacheData.userInfo.fenziMark = heytapPayEntryInfo.detail.displayText
                        // A null installment flag is cached as false, so a replayed snapshot hides
                        // the entry.
                        cacheData.userInfo.showFenzi = heytapPayEntryInfo.detail.hasInstallmentEntry ?: false
                        cacheData.userInfo.fenziJumUrl = heytapPayEntryInfo.detail.jumpUrl
                    }
                })
    }

    /**
     * Only the first switch entry counts. The switch is active when beginAt <= now <= endAt, with
     * both ends inclusive and now taken from `System.currentTimeMillis`. Example: beginAt 1000 and
     * endAt 2000 give active at now 2000 and inactive at 2001. Outside the window the flag is left
     * as it was, not set to false.
     */
    fun fetchHeytapCardSwitch() {
        val api = RetrofitManager.getInstance().create(AdApiService::class.java) as AdApiService
        api.heytapcardSwitch.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Switches>() {
                    override fun onSuccess(switches: Switches) {
                        LogUtil.logDebugTagged(tag, "heytapcardSwitch=" + switches)
                        if (switches.details != null && switches.details!!.size > 0) {
                            val startTime = switches.details!![0].beginAt
                            val endTime = switches.details!![0].endAt
                            val currentTime = System.currentTimeMillis()
                            if (startTime <= currentTime && endTime >= currentTime) {
                                heytapCardActive = true
                                // Covers the case where the SDK callback arrived before this
                                // response and its result was stored but not yet shown.
                                if (cardOperationResult != null) {
                                    callBack?.onOperationInfo(cardOperationResult?.info)
                                    cacheData.userInfo.operationInfo = cardOperationResult?.info
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Uses the same inclusive window test as `fetchHeytapCardSwitch`. `medaActive` is set even on
     * devices where medals are unsupported, so `registerVipCallback` forwards later accounts there
     * without the device check applied below.
     */
    fun fetchMedaSwitch() {
        val api = RetrofitManager.getInstance().create(AdApiService::class.java) as AdApiService
        api.heytapmedaSwitch.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Switches>() {
                    override fun onSuccess(switches: Switches) {
                        LogUtil.logDebugTagged(tag, "getHeytapmedaSwitch=" + switches)
                        if (switches.details != null && switches.details!!.size > 0) {
                            val startTime = switches.details!![0].beginAt
                            val endTime = switches.details!![0].endAt
                            val currentTime = System.currentTimeMillis()
                            if (startTime <= currentTime && endTime >= currentTime) {
                                medaActive = true
                                // A stored account is forwarded only when it already exists and
                                // the device supports medals; its `vipTypes` are then cached.
                                if (vipAccount != null && DeviceInfoUtil.isMedalSupported()) {
                                    callBack?.onVipInfo(vipAccount?.vipInfo)
                                    cacheData.userInfo.vipTypes = vipAccount?.vipInfo?.vipTypes
                                }
                            }
                        }
                    }

                    // Only delegates to the base failure handling.
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                    }
                })
    }

    /**
     * 请求会员等级数据
     */
    fun fetchMemberLevel() {
        // Only caches the level type and remark from the first detail entry and forwards nothing;
        // `checkAndSynchronizeLoginState` does not call it.
        val api = RetrofitManager.getInstance().create(AdApiService::class.java) as AdApiService
        api.memberUserInfo.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<TypeCount>() {
                    override fun onSuccess(typeCount: TypeCount) {
                        LogUtil.logDebugTagged(tag, "getMemberLevel onSuccess:$typeCount")
                        val detail = typeCount.detail[0]
                        cacheData.userInfo.level = detail.type
                        cacheData.userInfo.levMark = detail.remark
                    }

                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                    }
                })
    }

    /**
     * 获取OPPO store签到状态
     */
    fun fetchOppoSignStatus() {
        // Builds a credit entity from the store's sign status, used when the sign switch is
        // inactive. A null response, a null detail list or an empty detail list delivers nothing.
        val api = RetrofitManager.getInstance().create(AdApiService::class.java) as AdApiService
        api.oppostoreSignStatus.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<TypeCount>() {
                    override fun onSuccess(typeCount: TypeCount?) {
                        LogUtil.logDebugTagged(tag, "getOppoSignStatus=$typeCount")
                        val signEntity = CreditCallbackEntity()
                        if (typeCount != null && typeCount.detail != null) {
                            typeCount.detail?.let {
                                if (it.size > 0) {
                                    signEntity.signJumpLink = it[0].link
                                    // Type 1 marks today's status; any other type, including a
                                    // null entry value, gives false.
                                    signEntity.isTodayStatus = it[0]?.type == 1
                                    // The count is converted with `toInt()` before it is forwarded
                                    // and cached as `creditValue`, the same field `fetchCredit`
                                    // fills.
                                    signEntity.amount = it[0].count.toInt()
                                    callBack?.onCredit(signEntity)
                                    cacheData.userInfo.creditValue = signEntity.amount
                                    if (signEntity.isTodayStatus) {
                                        RxBus.get().post(RxBus.Event("showCalenderDialog", null))
                                    }
                                }
                            }

                        }
                    }
                })
    }

    /**
     * Same first-entry pattern as coupons; the count is cached as `recycleValue`.
     */
    fun fetchRecycle() {
        val api = RetrofitManager.getInstance().create(AdApiService::class.java) as AdApiService
        api.recycle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<TypeCount>() {
                    override fun onSuccess(typeCount: TypeCount) {
                        LogUtil.logDebugTagged(tag, "getRecycle onSuccess:$typeCount")
                        callBack?.onRecycle(typeCount.detail[0])
                        cacheData.userInfo.recycleValue = typeCount.detail[0].count
                    }
                })
    }

    /**
     * Has no `observeOn`, so `onSuccess` and the follow-up call start on the io thread. Inside the
     * first entry's inclusive window, credit comes from the SDK through `fetchCredit`. Otherwise
     * `fetchOppoSignStatus` runs, but only after a silent login check succeeds. Both paths end in
     * `onCredit` and may post the calendar event.
     */
    fun fetchSignSwitch() {
        val api = RetrofitManager.getInstance().create(AdApiService::class.java) as AdApiService
        api.oppostoreSignSwitch.subscribeOn(Schedulers.io())
                .subscribe(object : HttpResultSubscriber<Switches>() {
                    override fun onSuccess(switches: Switches) {
                        var isShowMeda = false
                        if (switches.details != null && switches.details!!.size > 0) {
                            val startTime = switches.details!![0].beginAt
                            val endTime = switches.details!![0].endAt
                            val currentTime = System.currentTimeMillis()
                            if (startTime <= currentTime && endTime >= currentTime) {
                                isShowMeda = true
                            }
                        }
                        LogUtil.logDebugTagged(tag, "getSignSwitch=" + switches +
                                "isShowMeda:" + isShowMeda)
                        if (isShowMeda) {
                            fetchCredit()
                        } else {
                            UserCenterProxy.getInstance().checkLoginWithoutPrompt(object : ILoginCallback {
                                override fun onLoginFailed() {

                                }

                                override fun onLoginSuccessed() {
                                    fetchOppoSignStatus()
                                }
                            })
                        }
                    }
                })
    }

    /**
     * Fetches the account profile. Any meta code other than 200, including a null response or null
     * meta, shows the error message as a toast and stops. Example: code 401 leaves auth state, oid
     * and account name unchanged.
     */
    fun fetchUserInfo() {
        val api = RetrofitManager.getInstance().create(AdApiService::class.java) as AdApiService
        api.openAvatar.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<UserInfo>() {
                    override fun onSuccess(userInfo: UserInfo?) {
                        LogUtil.logDebugTagged(tag, "outuser onSuccess: userInfo" + userInfo)
                        if (userInfo?.meta?.code != 200) {
                            ToastUtil.show(ContextGetter.getContext(), userInfo?.meta?.errorMessage)
                            return
                        }
                        // Reaching here means userInfo and meta are non-null, since a null in
                        // either makes the code null, which is not 200. A null or false
                        // `userIsAuth` sets auth false; only true sets it true and posts
                        // `insertitem`.
                        if (userInfo.userIsAuth != null) {
                            if (userInfo.userIsAuth!!) {
                                // 用户认证
                                OwnPresenter.setAuthState(true)
                                RxBus.get().post(RxBus.Event("insertitem", null))
                            } else {
                                OwnPresenter.setAuthState(false)
                            }
                        } else {
                            OwnPresenter.setAuthState(false)
                        }

                        // An empty oid keeps whatever statistics oid was set before.
                        if (!TextUtils.isEmpty(userInfo.oid)) {
                            StatisticsUtil.setOid(userInfo.oid)
                        }
                        UserCenterProxy.getInstance().setAccountName(userInfo.accountName)
                        UserCenterProxy.getInstance().saveAccountName(userInfo.accountName)
                        // The forwarded VIPInfo carries only avatar and user name. Caching it as
                        // vipInfo makes the snapshot complete enough for `saveCache` to persist it
                        // and for `loadCache` to replay it.
                        val info = VIPInfo()
                        info.avatar = userInfo.avatarDefault
                        info.userName = userInfo.userName
                        callBack?.onUserInfo(info)
                        cacheData.userInfo.vipInfo = info
                    }

                    // Besides logging and base handling, the failure is reported to statistics.
                    override fun onFailure(e: Throwable) {
                        LogUtil.logDebugTagged(tag, "outuser onSuccess: onFailure" + e)
                        super.onFailure(e)
                        StatisticsUtil.onUserInfoFailure()
                    }
                })
    }

    /**
     * Forwards member-center data without caching it; on failure it forwards null so the UI can
     * reset that section.
     */
    fun fetchMemberCenter() {
        val api = RetrofitManager.getInstance().create(AdApiService::class.java) as AdApiService
        api.memberCenter.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<VipCenterEntry>() {
                    override fun onSuccess(dataBean: VipCenterEntry) {
                        LogUtil.logDebugTagged("owntest", "getRecycle onSuccess:$dataBean")
                        callBack?.onVipCenter(dataBean.data)
                    }

                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        callBack?.onVipCenter(null)
                        LogUtil.logDebugTagged("owntest", "getRecycle onFailure:$e")
                    }
                })
    }

    /**
     * Resets both switch flags and both stored SDK results, then sends null to the credit,
     * recycle, coupon, entry, user, VIP and member-center callbacks. A fresh snapshot replaces
     * `cacheData` and `saveCache` persists it. `needSync` stays false, so a later login does not
     * reload the stored snapshot.
     */
    fun clearData() {
        heytapCardActive = false
        medaActive = false
        cardOperationResult = null
        vipAccount = null
        callBack?.onCredit(null)
        callBack?.onRecycle(null)
        callBack?.onCoupon(null)
        callBack?.onEntryInfo(null)
        callBack?.onUserInfo(null)
        callBack?.onVipInfo(null)
        callBack?.onVipCenter(null)
        cacheData = OwnCacheData()
        saveCache()
    }

    /**
     * Entry point for refreshing the header. A successful login check replays the cache once,
     * pushes the token to the pay proxy, notifies the UI and starts six independent fetches whose
     * responses can arrive in any order. A failed check clears all data.
     */
    fun checkAndSynchronizeLoginState() {
        UserCenterProxy.getInstance().checkLogin(false, object : ILoginCallback {
            override fun onLoginSuccessed() {
                if (needSync) {
                    // `loadCache` is asynchronous, and the fetches below start without waiting for
                    // it.
                    loadCache()
                    needSync = false
                }
                LogUtil.logDebugTagged(tag, "checkAndSynchronizeLoginState onSuccess")
                val token = UserCenterProxy.getInstance().getToken()
                // Pushes the token before any fetch starts; `fetchHeytapPayInfo` pushes it again
                // when an installment entry exists.
                HeytapPayProxy.getInstance().updateToken(token)
                callBack?.onLoginSuccessed()
                fetchSignSwitch()
                fetchRecycle()
                fetchCoupons()
                fetchHeytapPayInfo()
                fetchUserInfo()
                fetchMemberCenter()
            }

            override fun onLoginFailed() {
                LogUtil.logDebugTagged(tag, "checkAndSynchronizeLoginState:onLoginFailed")
                // Without a login the header data and the stored cache are cleared.
                clearData()
            }

        })
        // These three run on every call whatever the login outcome, so a switch flag can become
        // true even while logged out.
        registerVipCallback()
        fetchHeytapCardSwitch()
        fetchMedaSwitch()
    }

    /**
     * Implemented by the header view. Every data method accepts null, which `clearData` sends to
     * reset a section, and `onLoginSuccessed` fires before the login-time fetches start.
     */
    interface CallBack {
        fun onUserInfo(info: VIPInfo?)

        fun onVipInfo(info: VIPInfo?)

        fun onOperationInfo(operationInfo: VIPCardOperationResult.OperationInfo?)

        fun onEntryInfo(entryInfo: EntryInfoDetail?)

        fun onRecycle(detail: TypeCountDetail?)

        fun onCoupon(detail: TypeCountDetail?)

        fun onCredit(entity: CreditCallbackEntity?)

        fun onLoginSuccessed()

        fun onDataCleared()

        fun onVipCenter(data: VipCenterEntry.DataBean?)
    }
}
