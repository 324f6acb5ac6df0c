/*
 * Builds the header block of a personal page: a VIP card with a sign-in button and avatar, reward
 * points, reclaim voucher, coupon and installment counters, an order strip and two VIP panels
 * inflated on demand. Construction wires the click listeners and then calls loadData, which
 * creates a HeadViewDataModel, registers this holder as its callback and checks the login state.
 * Results come back through the on* callbacks, which fill the views and store links and flags
 * (reclaimLink, couponLink, signJumpLink, entryInfo, todayStatus, vipInfoPresent). The click
 * handlers later read those values. pauseData, reloadData and resumeData are lifecycle entry
 * points that clear or refetch parts of the model.
 */
package com.oppo.store.own.adapter.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult
import com.heytap.vip.sdk.mvvm.model.data.VIPInfo
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.adater.BaseItem
import com.oppo.store.bean.VipCenterEntry
import com.oppo.store.db.entity.bean.CreditCallbackEntity
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.http.api.AdApiService
import com.oppo.store.own.R
import com.oppo.store.own.widget.MyHeyTapVipCard
import com.oppo.store.pay.HeytapPayProxy
import com.oppo.store.protobuf.EntryInfoDetail
import com.oppo.store.protobuf.Operation
import com.oppo.store.protobuf.TypeCountDetail
import com.oppo.store.usercenter.UcCreditProxy
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.ActivityStartUtil
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the single click listener for the counter views and as the data model's callback, so
 * every fetched result lands in the on* overrides below.
 */
class HeadViewHolder(itemView: ViewGroup) : BaseItem<Any?>(itemView), OnClickListener, HeadViewDataModel.CallBack {

    /**
     * Resolved during property initialisation, which runs before the init block because Kotlin
     * runs initialisers and init blocks in declaration order.
     */
    var headBgView: ImageView? = findViewById(R.id.head_bg)

    var vipCard: MyHeyTapVipCard? = null

    var orderHolder: OrderHolder? = null
    var rewardPointsValue: TextView? = null
    var reclaimValue: TextView? = null
    var couponValue: TextView? = null
    var installmentValue: TextView? = null
    var rewardPointsLabel: TextView? = null
    var reclaimLabel: TextView? = null
    var couponLabel: TextView? = null
    var installmentLabel: TextView? = null
    var installmentRedDot: View? = null
    var installmentEntry: View? = null

    /**
     * Filled by onRecycle, onCoupon and onCredit; onClick swaps an empty reclaim or coupon link
     * for a fixed URL and keeps it in the field, so later clicks reuse that URL until a callback
     * overwrites it.
     */
    var reclaimLink: String? = null
    var couponLink: String? = null
    var signJumpLink: String? = null

    /**
     * Created lazily in loadData so that repeated loadData calls reuse one model and one callback
     * registration.
     */
    var dataModel: HeadViewDataModel? = null

    //用户登录态
    var vipInfoPresent: Boolean = false

    //今日签到状态
    var todayStatus: Boolean = false

    //已点击签到，等待签到结果
    var signInPending: Boolean = false

    /**
     * Both VIP holders are built from their ViewStub on the first matching callback and then
     * reused, so each stub is inflated at most once.
     */
    var heytapVipHolder: HeytapVipHolder? = null

    var storeVipHolder: StoreVipCnterHolder? = null

    /**
     * Kept so that a later installment click can read jumpUrl, hasRedPoint and displayText from
     * the last delivered entry.
     */
    var entryInfo: EntryInfoDetail? = null

    /**
     * Order matters here: the views and listeners are bound first, and loadData runs last, so
     * callbacks fired by the model find non-null views.
     */
    init {
        vipCard = findViewById(R.id.hey_tap_vip_card)
        vipCard?.also {
            it.setSignInBtnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    val activity: Activity? = ViewUtil.getActivity(context)
                    val bean: SensorsBean? = SensorsBean()
                    // A logged-out user is sent to login; a logged-in user is routed to
                    // signJumpLink through a LoginInterceptor. In that case sign_status is
                    // reported as "1" if today is already signed and "0" if not, and only the
                    // unsigned case marks signInPending until onCredit reports success.
                    if (!vipInfoPresent && activity != null) {
                        dataModel?.toLogin(activity)
                        bean?.setValue("module", "我的-登录")
                    } else {
                        if (activity != null) {
                            DeepLinkInterpreter(signJumpLink, LoginInterceptor()).navigate(activity, null)
                        }
                        bean?.setValue("module", "我的-签到")
                        val map = HashMap<String, String>()
                        map["sign_status"] = if (todayStatus) "1" else "0"
                        StatisticsUtil.onEvent(context, "301103", "301", map)
                        if (!todayStatus) {
                            signInPending = true
                        }
                    }
                    StatisticsUtil.trackSensorsEvent("storeapp_module_clk", bean)
                }
            })
        }
        // Tapping the avatar calls logoutIfLoggedIn and records a click event.
        vipCard?.setAvatarClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                ActivityStartUtil.logoutIfLoggedIn()
                val bean: SensorsBean? = SensorsBean()
                bean?.setValue("module", "我的-头像")
                StatisticsUtil.trackSensorsEvent("storeapp_module_clk", bean)
            }
        })
        val orderLayout: View = findViewById(R.id.order_layout)
        orderHolder = OrderHolder(orderLayout)
        rewardPointsValue = findViewById(R.id.own_reward_points_value)
        reclaimValue = findViewById(R.id.own_reclaim_value)
        couponValue = findViewById(R.id.own_coupon_value)
        installmentValue = findViewById(R.id.own_fen_zi_dai_tv)
        rewardPointsLabel = findViewById(R.id.own_reward_points_text)
        reclaimLabel = findViewById(R.id.own_reclaim_text)
        couponLabel = findViewById(R.id.own_coupon_text)
        installmentLabel = findViewById(R.id.own_fen_zi_dai_text)
        installmentRedDot = findViewById(R.id.own_fen_zi_dai_red)
        installmentEntry = findViewById(R.id.own_fen_zi_dai)

        // Nine views share this listener; onClick tells them apart by identity, so the value and
        // label of each counter behave the same.
        reclaimValue?.setOnClickListener(this)
        installmentEntry?.setOnClickListener(this)
        rewardPointsValue?.setOnClickListener(this)
        couponValue?.setOnClickListener(this)
        installmentValue?.setOnClickListener(this)
        rewardPointsLabel?.setOnClickListener(this)
        reclaimLabel?.setOnClickListener(this)
        couponLabel?.setOnClickListener(this)
        installmentLabel?.setOnClickListener(this)

        loadData()
    }

    /**
     * Clears the model's data and hides the order dots, which leaves the counters ready for a
     * later reload.
     */
    fun pauseData() {
        dataModel?.clearData()
        orderHolder?.hideAllDots()
    }

    /**
     * Refetches order counts, recycle, coupons and pay info only; credit and VIP data are not
     * requested here.
     */
    fun reloadData() {
        orderHolder?.loadOrderTypeCount()
        dataModel?.fetchRecycle()
        dataModel?.fetchCoupons()
        dataModel?.fetchHeytapPayInfo()
    }

    /**
     * Refetches only the sign-in switch.
     */
    fun resumeData() {
        dataModel?.fetchSignSwitch()
    }

    /**
     * The first call creates the model and registers the callback; any later call only checks the
     * login state again.
     */
    fun loadData() {
        if (dataModel == null) {
            dataModel = HeadViewDataModel(context)
            dataModel?.setCallBack(this)
        }
        dataModel?.checkLoginState()
    }

    override fun onOperationInfo(info: VIPCardOperationResult.OperationInfo?) {
        if (heytapVipHolder == null) {
            val vsHeytapVIP = findViewById<ViewStub>(R.id.vs_heytapvip_layout)
            heytapVipHolder = HeytapVipHolder(vsHeytapVIP)
        }
        // Receives the info even when it is null; the holder decides how to show a null entrance.
        heytapVipHolder?.bindVipEntrance(info)
    }

    override fun onEntryInfo(info: EntryInfoDetail?) {
        entryInfo = info
        // All four installment views are shown only when hasInstallmentEntry is true and jumpUrl
        // is non-empty; otherwise all four are hidden. An empty displayText leaves the earlier
        // text in place.
        if (info?.hasInstallmentEntry != null && info.hasInstallmentEntry && !TextUtils.isEmpty(info.jumpUrl)) {
            installmentValue?.visibility = View.VISIBLE
            installmentLabel?.visibility = View.VISIBLE
            installmentEntry?.visibility = View.VISIBLE
            installmentRedDot?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(info.displayText)) {
                installmentValue?.text = info.displayText
            }
            // The red dot was made visible above, and this branch sets its final state from
            // hasRedPoint, hiding it when that value is null or false.
            if (info.hasRedPoint != null && info.hasRedPoint!!) {
                installmentRedDot?.visibility = View.VISIBLE
            } else {
                installmentRedDot?.visibility = View.GONE
            }
        } else {
            installmentValue?.visibility = View.GONE
            installmentLabel?.visibility = View.GONE
            installmentEntry?.visibility = View.GONE
            installmentRedDot?.visibility = View.GONE
        }

    }

    override fun onVipCenter(bean: VipCenterEntry.DataBean?) {
        if (storeVipHolder == null) {
            val vsStoreVIP = findViewById<ViewStub>(R.id.vs_storevip_layout)
            storeVipHolder = StoreVipCnterHolder(vsStoreVIP)
        }
        storeVipHolder?.bindVipCard(bean)
    }

    override fun onRecycle(detail: TypeCountDetail?) {
        if (detail != null && detail.count != null) {
            reclaimLink = detail.link
            // The count is divided by 100 and printed with two decimals, e.g. count 12345 gives "¥
            // 123.45"; a null detail or null count shows "--".
            val formatPrice: String = String.format("¥ %.2f", (detail.count.toDouble() / 100));
            reclaimValue?.text = formatPrice
        } else {
            reclaimValue?.text = "--"
        }
    }

    override fun onCredit(entity: CreditCallbackEntity?) {
        // With no credit entity, a login check decides the placeholder: "0" when logged in and
        // "--" when not.
        if (entity == null) {
            UserCenterProxy.getInstance().checkLogin(object : ILoginCallback {
                override fun onLoginSuccessed() {
                    rewardPointsValue?.text = "0"
                }

                override fun onLoginFailed() {
                    rewardPointsValue?.text = "--"
                }
            })
        } else {
            StatisticsUtil.setCreditAmount(entity.amount)
            rewardPointsValue?.text = entity.amount.toString()
            signJumpLink = entity.signJumpLink
            todayStatus = entity.isTodayStatus
            // A signed-in state gives the button the success text and style and clears
            // signInPending; an unsigned state restores the sign-in text with a solid red
            // background and white text.
            if (entity.isTodayStatus) {
                vipCard?.setSignInBtnStyle(DisplayUtil.dpToPx(14f), Color.parseColor("#1AF34141"), Color.parseColor("#F34141"))
                vipCard?.setSignInBtnText(context.getString(R.string.own_sign_in_success))
                StatisticsUtil.setSignInStatus(true)
                signInPending = false
            } else {
                vipCard?.setSignInBtnStyle(DisplayUtil.dpToPx(14f), Color.parseColor("#F43131"), Color.parseColor("#FFFFFF"))
                vipCard?.setSignInBtnText(context.getString(R.string.own_sign_in))
                StatisticsUtil.setSignInStatus(false)
            }
        }
    }

    override fun onCoupon(detail: TypeCountDetail?) {
        if (detail != null) {
            couponLink = detail.link
            // A count of 0 shows "0", a null count shows "--", and any other count shows its
            // number; a null detail shows "--" and keeps the previous couponLink.
            val i = if ((detail.count != null) && (detail.count == 0L)) {
                "0"
            } else {
                detail.count?.toString() ?: "--"
            }
            couponValue?.text = i
        } else {
            couponValue?.text = "--"
        }
    }

    /**
     * The model reports that its data was cleared, and the holder asks it to save its cache.
     */
    override fun onDataCleared() {
        dataModel?.saveCache()
    }


    override fun onUserInfo(info: VIPInfo?) {
        // Any non-null VIPInfo counts as logged in; the sign-in click uses this flag to choose
        // between login and sign-in.
        vipInfoPresent = info != null
    }

    override fun onVipInfo(info: VIPInfo?) {
        // Nothing is reported when info is null or vipTypes is empty.
        if (info == null || NullObjectUtil.isListEmpty(info.vipTypes)) {
            return
        }
        // Sends one report per entry in vipTypes. Each report carries isvip, and a non-null entry
        // also adds four fields, with an empty value replaced by "-1". A JSONException is printed
        // and the loop goes on with the next entry.
        for (i in 0 until info.vipTypes!!.size) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("isvip", info.isVip)
                val vipType = info.vipTypes!![i]
                if (vipType != null) {
                    jsonObject.put("vipcode", if (TextUtils.isEmpty(vipType.vipCode)) "-1" else vipType.vipCode)
                    jsonObject.put("vipname", if (TextUtils.isEmpty(vipType.vipName)) "-1" else vipType.vipName)
                    jsonObject.put("expire_time", if (TextUtils.isEmpty(vipType.expireTime)) "-1" else vipType.expireTime)
                    jsonObject.put("expire_days", if (TextUtils.isEmpty(vipType.expireDays)) "-1" else vipType.expireDays)
                }
                StatisticsUtil.reportVipInfo(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.own_item_header
    }


    /**
     * The activity may be null, and then navigation is skipped while tracking still runs.
     */
    override fun onClick(v: View?) {
        val activity = com.oppo.store.util.ViewUtil.getActivity(context)
        var bean: SensorsBean?
        if (v == reclaimValue || v == reclaimLabel) {
            // Falls back to a fixed recycle URL, which is then kept in reclaimLink.
            if (TextUtils.isEmpty(reclaimLink)) {
                reclaimLink = "https://shop.example/recycle/show?us=wode&is_simple=1"
            }
            if (activity != null) {
                DeepLinkInterpreter(reclaimLink, LoginInterceptor()).navigate(activity, null)
            }
            bean = SensorsBean()
            bean?.setValue("module", "我的-回收代金券")
            StatisticsUtil.trackSensorsEvent("storeapp_module_clk", bean)
            StatisticsBean("301103", "304").report()
        } else if (v == rewardPointsValue || v == rewardPointsLabel) {
            // Asks for login and opens the credit center only on success; a failed login does
            // nothing, and the tracking below fires either way.
            UserCenterProxy.getInstance().login(
                    true,
                    object : ILoginCallback {
                        override fun onLoginSuccessed() {
                            UcCreditProxy.getInstance().openCreditCenter(context)
                        }

                        override fun onLoginFailed() {
                        }
                    })
            bean = SensorsBean()
            bean?.setValue("module", "我的-积分")
            StatisticsUtil.trackSensorsEvent("storeapp_module_clk", bean)
            StatisticsBean("301103", "305").report()
        } else if (v == couponValue || v == couponLabel) {
            if (TextUtils.isEmpty(couponLink)) {
                couponLink = "https://store.example/cn/app/coupon/index?t=1&us=wode"
            }
            if (activity != null) {
                DeepLinkInterpreter(couponLink, LoginInterceptor()).navigate(activity, null)
            }
            bean = SensorsBean()
            bean?.setValue("module", "我的-优惠券")
            StatisticsUtil.trackSensorsEvent("storeapp_module_clk", bean)
            StatisticsBean("301103", "303").report()
        } else if (v == installmentEntry || v == installmentLabel || v == installmentValue) {
            // Navigation and the red-dot handling happen only when the stored entry has a jumpUrl;
            // the click is tracked even without one.
            if (!TextUtils.isEmpty(entryInfo?.jumpUrl)) {
                if (activity != null) {
                    HeytapPayProxy.getInstance().openUrl(activity, entryInfo?.jumpUrl)
                }
                // Hides the dot locally and tells the server about the click. The response is
                // ignored because onSuccess is empty.
                if (entryInfo?.hasRedPoint == true) {
                    installmentRedDot?.visibility = View.GONE
                    // 上报红点已点击
                    RetrofitManager.getInstance().create(AdApiService::class.java)
                            .getHeytapPayRedClick()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpResultSubscriber<Operation>() {
                                override fun onSuccess(t: Operation?) {
                                }
                            })
                }
            }
            bean = SensorsBean()
            bean?.setValue("module", "我的-欢太分期")
            // Adds the entry's displayText, when present, to the click event.
            bean?.setValue("attach", entryInfo?.displayText ?: null)
            StatisticsUtil.trackSensorsEvent("storeapp_module_clk", bean)
        }
    }

    /**
     * A successful login marks the user as present and loads the order counts.
     */
    override fun onLoginSuccessed() {
        //登录成功加载订单信息
        orderHolder?.loadOrderTypeCount()
        vipInfoPresent = true
    }
}
