/*
 * Holds the data behind a personal-center page and hands it to the UI through LiveData fields.
 * checkLogin is the main entry point. It drops repeat calls, asks the user center for the login
 * state, and on success fires the per-section requests. The vip account, vip switch and
 * page-config requests are sent whether or not the user is logged in. Several responses both post
 * to their LiveData and write into cacheData; saveCache persists that snapshot under the current
 * ssoid, and observeOwnCache replays it on the first login after construction or after
 * clearUserData. Page config is taken from a preloader when it has data, otherwise from the
 * network, and buildHomeItems filters it by module code using the userAuthed and surveyRemoved
 * flags.
 */
package com.heytap.store.business.personal.own.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.protobuf.Switches
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.statistics.PagePathMap
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.business.component.entity.MemBerEntity
import com.heytap.store.business.component.entity.MemBerItem
import com.heytap.store.business.personal.own.data.cache.DataPreLoader
import com.heytap.store.business.personal.own.data.cache.PreloadDataManager
import com.heytap.store.business.personal.own.data.entity.AssetInfoVO
import com.heytap.store.business.personal.own.data.entity.AssetsFrom
import com.heytap.store.business.personal.own.data.entity.BlackVipInfo
import com.heytap.store.business.personal.own.data.entity.ExtraBean
import com.heytap.store.business.personal.own.data.entity.OrderInfo
import com.heytap.store.business.personal.own.data.entity.OwnCacheData
import com.heytap.store.business.personal.own.data.entity.SignButtonInfo
import com.heytap.store.business.personal.own.data.entity.UserDetailForm
import com.heytap.store.homemodule.data.DeviceRecycleBean
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.business.personal.own.data.entity.home.HomeResponseData
import com.heytap.store.business.personal.own.data.protobuf.Operation
import com.heytap.store.business.personal.own.data.protobuf.Shares
import com.heytap.store.business.personal.own.data.protobuf.SharesDetails
import com.heytap.store.business.personal.own.data.protobuf.TypeCount
import com.heytap.store.business.personal.own.data.protobuf.UserInfo
import com.heytap.store.business.personal.own.data.repo.OwnRepository
import com.heytap.store.business.personal.own.utils.OwnInfoCacheUtil
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.data.entity.ComResult
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.product_support.data.protobuf.OrderCartInsertForm
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack
import com.platform.sdk.center.sdk.AcCenterAgent
import com.platform.sdk.center.sdk.mvvm.model.data.AcAccount
import com.platform.sdk.center.sdk.mvvm.model.data.AcCardOperationResult
import com.platform.sdk.center.sdk.mvvm.model.data.AcInfo
import com.platform.sdk.center.sdk.mvvm.model.net.callback.AcAccountResultCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.Call

class OwnViewModel : BaseViewModel() {
    /**
     * Set by setLogined and by updateVipState. Any non-null AcInfo passed to updateVipState counts
     * as logged in, so fetchUserInfo and a cache replay also turn this on.
     */
    private var logined: Boolean = false
    /**
     * Wall-clock milliseconds of the last checkLogin call that got past the throttle; calls less
     * than 200 ms later are dropped.
     */
    private var lastLoginCheckTime = 0L
    /**
     * Read by buildHomeItems for module 821; changing it has no visible effect until the list is
     * rebuilt.
     */
    private var surveyRemoved = false
    private val repository: OwnRepository by lazy { OwnRepository() }
    /**
     * Mirrors OwnInfoCacheUtil.hasOwnCacheFlag after loadCacheValid, and by itself makes
     * hasAnyData return true.
     */
    private var cacheValid: Boolean = false
    /**
     * In-memory snapshot that network callbacks fill field by field. setCacheData, clearUserData
     * and reset replace the whole object, so values written into the old instance are not carried
     * over.
     */
    private var cacheData: OwnCacheData = OwnCacheData()

    /**
     * 首页元数据
     */
    private var homeData: List<HomeDataBean>? = null

    /**
     * vip信息
     */
    private var vipAccount: AcAccount? = null

    /**
     * 置换检测
     */
    private var recycleData: DeviceRecycleBean.Data? = null

    /**
     * 是否已授权用户身份
     */
    private var userAuthed = false

    /**
     * neigou；是否授权
     */
    private var neigouAvailable = false

    /**
     * 资产是否返回
     */
    private var assetsLoaded = false

    /**
     * 是否等 vip服务
     */
    private var vipSupported = false

    /**
     * Only read and written through isDataLoaded and setDataLoaded.
     */
    private var dataLoaded = false
    val userDetailLiveData = MutableLiveData<UserDetailForm?>()

    val signButtonLiveData = MutableLiveData<SignButtonInfo>()

    val couponLiveData = MutableLiveData<AssetsFrom>()

    val creditLiveData = MutableLiveData<AssetsFrom>()

    val growthLiveData = MutableLiveData<AssetsFrom>()

    val blackVipLiveData = MutableLiveData<BlackVipInfo?>()

    val memberLiveData = MutableLiveData<MemBerEntity?>()

    val vipInfoLiveData = MutableLiveData<AcInfo?>()

    val typeCountLiveData = MutableLiveData<TypeCount>()

    val orderLiveData = MutableLiveData<List<OrderInfo>?>()

    val homeLiveData = MutableLiveData<List<HomeDataBean>>()

    val vipStateLiveData = MutableLiveData<Boolean>()

    val sharesLiveData = MutableLiveData<SharesDetails?>()

    val errorLiveData = MutableLiveData<ComResult<String>>()

    /**
     * True until the first successful login replays the local cache; clearUserData sets it back to
     * true so the next login replays the cache again.
     */
    private var cacheSyncPending = true
    /**
     * Only read and written through isFirstLoad and setFirstLoad.
     */
    private var firstLoad = true

    /**
     * 获取问卷调查索引
     * @param list 要搜索的详情列表
     * @return 找到的索引返回索引值，找不到返回-1
     */
    private fun findSurveyIndex(list: List<HomeItemDetail>?): Int {
        // A null list gives -1, the same result as a list with no match.
        if (list == null) return -1

        for (i in list.indices) {
            val detail = list[i]
            // Matches by substring against two fixed survey addresses, so extra query parameters
            // on the link still match. Only the first matching index is returned.
            if (detail.link.contains("https://cem-survey.example/survey/o/jAlo7x") ||
                detail.link.contains("https://cem-survey-test.example/survey/o/QPmywbpyqEpOJ5Nz")
            ) {
                return i
            }
        }

        return -1
    }

    /**
     * Does nothing in the community app. On success the converted entity goes into the cache and
     * to memberLiveData; on failure only the base handler runs, so memberLiveData keeps its
     * previous value.
     */
    fun fetchMemberInfo() {
        if (GlobalParams.isCommunityAPP()) {
            return
        }
        val observable = object :
            HttpResultSubscriber<HomeResponseData>() {

            override fun onSuccess(resp: HomeResponseData) {
                val memberEntity = toMemberEntity(resp.data)
                cacheData.userInfo.memberEntity = memberEntity
                memberLiveData.postValue(memberEntity)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        repository.getHomeData("230009", observable)
    }

    /**
     * Walks every module. Module 823 adds up to three pictures as logos. Module 831 sets the
     * header texts and more-link and adds up to three items. With several 831 modules, the last
     * header wins and the items add up. A non-empty list that has neither module still returns a
     * non-null entity with empty strings and lists. Example: one 823 module with five details
     * gives three logos.
     */
    fun toMemberEntity(list: List<HomeDataBean>?): MemBerEntity? {
        if (list.isNullOrEmpty()) {
            return null
        }
        list?.run {
            val items = ArrayList<MemBerItem>()
            val logos = ArrayList<String>()
            var colorTitle = ""
            var title = ""
            var link = ""
            for (i in this) {
                when (i.modelCode) {
                    823 -> {
                        val details = i.details ?: emptyList()
                        val size = details?.size ?: 0
                        // minOf caps the copy at three entries; an empty details list gives the
                        // range 0 until 0 and copies nothing.
                        for (p in 0 until minOf(size, 3)) {
                            logos.add(details[p].pic)
                        }
                    }
                    831 -> {
                        colorTitle = i.headerInfo?.colorTitle ?: ""
                        title = i.headerInfo?.title ?: ""
                        link = i.headerInfo?.moreLink ?: ""
                        val details = i.details ?: emptyList()
                        val size = details.size
                        for (p in 0 until minOf(size, 3)) {
                            items.add(
                                MemBerItem(
                                    details[p].pic,
                                    details[p].title
                                )
                            )
                        }
                    }
                }
            }
            return MemBerEntity(title, colorTitle, items, logos,0,link)
        }
        return null
    }

    /**
     * Tries preloader 2 first. If handlePreloadResult takes over, the data is shown now or when it
     * is ready. A failed preload calls this method again. By then the loader is idle, so the
     * second call falls through to the network request below.
     */
    fun getOwnConfigs() {
        val loader = PreloadDataManager.getLoader(2)
        if (handlePreloadResult(loader,
                showDataCallback = {
                    setHomeData(it.data as? List<HomeDataBean>)
                    buildHomeItems()
                },
                reRequestCallback = {
                    getOwnConfigs()
                })
        ) return
        val observable = object :
            HttpResultSubscriber<HomeResponseData>() {

            override fun onSuccess(resp: HomeResponseData) {
                setHomeData(resp.data)
                buildHomeItems()
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // Posts code -1 with a fixed request path so an observer can show the error state;
                // the previous homeLiveData value is left as is.
                errorLiveData.postValue(
                    ComResult(
                        -1,
                        e?.message,
                        "/goods/v1/products/mycenter/010307",
                        "",
                        e
                    )
                )
            }
        }
        repository.getHomeData("230001", observable)
    }

    /**
     * Returns true when the preloader owns the result. Loading: registers a one-shot listener that
     * later shows the data or triggers a new request. Loaded: consumes the data right away. Any
     * other status: resets to idle and returns false, so the caller goes to the network. Each
     * branch resets the status to idle, so preloaded data is used at most once and later calls go
     * to the network.
     */
    private fun handlePreloadResult(
        loader: DataPreLoader,
        showDataCallback: ((DataPreLoader) -> Unit)?,
        reRequestCallback: (() -> Unit)?
    ): Boolean {
        when (loader.status) {
            DataPreLoader.statusLoading -> {
                loader.resultListener = (
                    object : DataPreLoader.IDataPreLoaderResultListener {
                        override fun onResultReady() {
                            // The listener clears itself first so it fires only once.
                            loader.resultListener = null
                            // Statuses other than loaded or failed are ignored here: the listener
                            // is already gone and the status is left unchanged.
                            when (loader.status) {
                                DataPreLoader.statusLoaded -> {
                                    loader.status = DataPreLoader.statusIdle
                                    showDataCallback?.invoke(loader)
                                }

                                DataPreLoader.statusFailed -> {
                                    loader.status = DataPreLoader.statusIdle
                                    reRequestCallback?.invoke()
                                }
                            }
                        }
                    })
                return true
            }

            DataPreLoader.statusLoaded -> {
                loader.status = DataPreLoader.statusIdle
                showDataCallback?.invoke(loader)
                return true
            }

            else -> {
                loader.status = DataPreLoader.statusIdle
            }
        }
        return false
    }

    /**
     * Posts the response as it comes; a failure leaves the previous count in place and is not
     * cached.
     */
    fun fetchTypeCount() {
        val observable = object :
            HttpResultSubscriber<TypeCount>() {

            override fun onSuccess(bean: TypeCount) {
                typeCountLiveData.postValue(bean)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        repository.getTypeCountTotal(observable)
    }

    fun fetchOrders() {
        val observable = object :
            HttpResultSubscriber<ComResult<List<OrderInfo>>>() {

            override fun onSuccess(bean: ComResult<List<OrderInfo>>) {
                // Keeps only orders for which orderIsNormal is true; a null data list is posted as
                // null, which clears the section.
                val data = bean.data?.filter { it.orderIsNormal() }
                orderLiveData.postValue(data)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        // The order types are sent as one string in list form.
        repository.getOrdersByType("[2,3,4]", observable)
    }

    fun fetchSignButton() {
        val observable = object :
            HttpResultSubscriber<HomeResponseData>() {
            override fun onSuccess(resp: HomeResponseData) {
                // Uses the first detail of the first module. If any level is missing, a
                // SignButtonInfo with null fields is still cached and posted.
                val item = resp.data?.getOrNull(0)?.details?.getOrNull(0)
                val bean = SignButtonInfo(item?.title, item?.pic, item?.link)
                cacheData.userInfo.signButtonInfo = bean
                signButtonLiveData.postValue(bean)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        repository.getHomeData("230008", observable)
    }

    /**
     * Only sends the request; the success body makes no change to any state.
     */
    fun getHeyTapPayRedClick() {
        val observable = object :
            HttpResultSubscriber<Operation>() {

            override fun onSuccess(bean: Operation) {
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        repository.getOperation(observable)
    }

    /**
     * The same section requests as the login-success path of checkLogin, without fetchUserInfo and
     * without checking login or throttling.
     */
    fun fetchAll() {
        fetchSignButton()
        fetchUserDetail()
        fetchMemberInfo()
        fetchTypeCount()
        fetchOrders()
    }

    /**
     * Unlike updateSurveyRemoved, this sets the flag without rebuilding the home list.
     */
    fun setSurveyRemoved(removed: Boolean) {
        surveyRemoved = removed
    }

    fun fetchShares() {
        val observable = object :
            HttpResultSubscriber<Shares>() {

            override fun onSuccess(bean: Shares) {
                bean.run {
                    // Only the first detail is posted, and only when the meta code is 200 and the
                    // list is non-empty; otherwise sharesLiveData keeps its value.
                    if (meta?.code == 200 && !details.isNullOrEmpty()) {
                        sharesLiveData.postValue(details?.get(0))
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        repository.getShares(observable)
    }

    fun fetchUserDetail() {
        val observable = object :
            HttpResultSubscriber<ComResult<UserDetailForm>>() {

            override fun onSuccess(resp: ComResult<UserDetailForm>) {
                // When the supported-device check in UserCenterProxyUtils passes, the user detail
                // from this response is not posted; assets and black-vip info update in both
                // cases.
                if (!UserCenterProxyUtils.isSupportHeyTapDevice()) {
                    updateUserDetail(resp.data)
                }
                updateAssets(resp.data?.userExtraInfo?.assetList)
                updateBlackVip(resp.data?.blackVipInfo)
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        repository.getUserDetail(observable)
    }

    /**
     * Only when userName is non-empty does the cache take a reduced form holding avatarDefault and
     * identities. The full form, even null, is always posted.
     */
    fun updateUserDetail(userDetailForm: UserDetailForm?) {
        // 缓存中只保留头像和身份信息
        if (!userDetailForm?.userName.isNullOrEmpty()) {
            cacheData.userInfo.userAccountInfo = UserDetailForm(
                avatarDefault = userDetailForm?.avatarDefault,
                identities = userDetailForm?.identities
            )
        }
        userDetailLiveData.postValue(userDetailForm)
    }

    fun updateAssets(assetList: List<AssetInfoVO>?) {
        // A null list changes nothing. Types other than the three below are ignored. If a type
        // appears twice, the later entry overwrites the cache, and postValue may deliver only the
        // last value.
        assetList?.forEach { item ->
            val asset = AssetsFrom(
                item.name,
                item.code,
                item.sort,
                item.showFlag,
                item.num,
                item.link,
                false,
                null
            )
            when (asset.type) {
                "coupon" -> {
                    cacheData.userInfo.coupon = asset
                    couponLiveData.postValue(asset)
                }

                "credit" -> {
                    cacheData.userInfo.credit = asset
                    creditLiveData.postValue(asset)
                }

                "growing" -> {
                    cacheData.userInfo.growth = asset
                    growthLiveData.postValue(asset)
                }
            }
        }
    }

    /**
     * Replays the persisted snapshot into the LiveData fields. The cached snapshot also becomes
     * cacheData, so later network results are written on top of it. onError and onComplete do
     * nothing.
     */
    fun observeOwnCache() {
        OwnInfoCacheUtil.getOwnCacheData().subscribe(object :
            Observer<OwnCacheData> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: OwnCacheData) {
                t.run {
                    userInfo?.run {
                        // Only a snapshot saved under the current ssoid is used, so a cache from
                        // another account is never shown.
                        if (ssoid == UserCenterProxyUtils.getSsoid()) {
                            setCacheData(t)
                            userAccountInfo?.run {
                                // The cache keeps only avatar and identities, so the name is
                                // refilled from the current account before posting.
                                this.userName = UserCenterProxyUtils.getAccountName()
                                userDetailLiveData.postValue(this)
                            }
                            if (coupon != null) {
                                couponLiveData.postValue(coupon)
                            }
                            if (credit != null) {
                                creditLiveData.postValue(credit)
                            }
                            if (growth != null) {
                                growthLiveData.postValue(growth)
                            }
                            blackVipInfo?.run {
                                if (GlobalParams.isStoreAPP()) {
                                    blackVipLiveData.postValue(this)
                                }
                            }
                            memberEntity?.run {
                                if (GlobalParams.isStoreAPP()) {
                                    memberLiveData.postValue(this)
                                }
                            }
                            signButtonInfo?.apply {
                                // Marks the button as coming from cache rather than the network
                                // before posting it.
                                this.netData = false
                                signButtonLiveData.postValue(this)
                            }

                            if (vipInfo != null) {
                                // A cached vipInfo goes through updateVipState, which sets logined
                                // to true.
                                updateVipState(vipInfo)
                            }
                            if (vipTypes != null) {
                                // The cache keeps only vipTypes, so a new AcInfo is built just to
                                // carry them.
                                val acInfo = AcInfo()
                                acInfo.vipTypes = vipTypes
                                vipInfoLiveData.postValue(acInfo)
                            }
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * On meta code 200 this updates the auth flag, reports the oid to statistics, and marks the
     * user logged in through an AcInfo that carries only the avatar; that AcInfo is also cached.
     * Any other code returns before changing anything. A network failure logs statistics out.
     */
    fun fetchUserInfo() {
        val observable = object :
            HttpResultSubscriber<UserInfo>() {

            override fun onSuccess(userInfo: UserInfo) {
                if (userInfo.meta?.code != 200) {
                    return
                }
                // A null or false userIsAuth counts as not authed. The home list is rebuilt only
                // when neigou is not yet shown, so that the neigou module can now appear.
                if (userInfo.userIsAuth == true) {
                    setUserAuthed(true)
                    if (!isNeigouAvailable()) {
                        buildHomeItems()
                    }
                } else {
                    setUserAuthed(false)
                }
                if (!TextUtils.isEmpty(userInfo.oid)) {
                    StatisticsUtil.login(userInfo.oid)
                }
                UserCenterProxyUtils.setOpenAccountName(userInfo.accountName)
                UserCenterProxyUtils.setOpenAccountPhone(userInfo.accountName)
                val acInfo = AcInfo()
                acInfo.avatar = userInfo.avatarDefault
                updateVipState(acInfo)
                cacheData.userInfo.vipInfo = acInfo
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                StatisticsUtil.logout()
            }
        }
        repository.getUserInfo(observable)
    }

    /**
     * Non-null input means logged in; reset passes null to mark the user logged out.
     */
    fun updateVipState(vipInfo: AcInfo?) {
        logined = vipInfo != null
        vipStateLiveData.postValue(logined)
    }

    /**
     * On meta code 200 it navigates to the order's final-pay URL. Otherwise it shows the server
     * message, or the generic error text when there is none. A failed request shows the no-network
     * text only when connectivity is down.
     */
    fun insertFinalPayCart(context: Context, orderInfo: OrderInfo) {
        val observable = object :
            HttpResultSubscriber<OrderCartInsertForm>() {

            override fun onSuccess(t: OrderCartInsertForm) {
                if (t.meta?.code == 200) {
                    RouterUtil
                        .navigation(context, orderInfo.finalPayBuyUrl)
                } else {
                    ToastUtils.show(t.meta?.errorMessage ?: CommonConfig.toastErrorStr)
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                if (!ConnectivityManagerProxy.isAvailable(context)) {
                    ToastUtils.show(CommonConfig.toastNoNetStr)
                } else {
                    ToastUtils.show(CommonConfig.toastErrorStr)
                }
            }
        }
        repository.insertOrderCart(orderInfo, observable)
    }

    /**
     * Works with fetchVipAccount so that vip info is posted whichever response arrives second.
     * This side needs the switch window to be open, the account to be present already and the
     * brand check in DeviceInfoUtil to pass. vipSupported stays false when the window is closed.
     */
    fun fetchVipSwitch() {
        val o = object :
            HttpResultSubscriber<Switches>() {

            override fun onSuccess(t: Switches) {
                if (PersonalUtils.isWithinSwitchWindow(t.details)) {
                    setVipSupported(true)
                    if (vipAccount != null && DeviceInfoUtil.isOPPOBrand()) {
                        vipInfoLiveData.postValue(vipAccount?.vipInfo)
                        cacheData.userInfo.vipTypes = vipAccount?.vipInfo?.vipTypes
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        repository.getSwitchStatus(o)
    }

    /**
     * Picks handleSwitchOn or handleSwitchOff with the same window check; a failed request calls
     * neither.
     */
    fun fetchSwitchStatus() {
        val o = object :
            HttpResultSubscriber<Switches>() {

            override fun onSuccess(t: Switches) {
                if (PersonalUtils.isWithinSwitchWindow(t.details)) {
                    handleSwitchOn()
                } else {
                    handleSwitchOff()
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
            }
        }
        repository.getSwitchInfo(o)
    }

    fun isSurveyRemoved() = surveyRemoved
    fun updateSurveyRemoved(removed: Boolean) {
        surveyRemoved = removed
        buildHomeItems()
    }

    /**
     * Throttles calls to one per 200 ms: with calls at 1000, 1150 and 1250 ms, the second is
     * dropped and the third runs, because 1250 - 1000 = 250. The three requests at the end are
     * sent right away, whatever the login result, and loginFailed changes no state.
     */
    fun checkLogin() {
        val timeStamp = System.currentTimeMillis()
        if (timeStamp - lastLoginCheckTime < 200) {
            return
        }
        lastLoginCheckTime = timeStamp

        UserCenterProxyUtils.isLoginAsync(false, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                // The cache is replayed before any network response arrives, so newer network data
                // lands on top of it; the flag is then cleared so the replay happens once.
                if (isCacheSyncPending()) {
                    // 首次登录成功时加载本地缓存
                    observeOwnCache()
                    setCacheSyncPending(false);
                }
                setLogined(true)
                vipStateLiveData.postValue(isLogined())
                PersonalUtils.syncPayToken()
                fetchSignButton()
                fetchUserDetail()
                fetchMemberInfo()
                fetchTypeCount()
                fetchOrders()
                fetchUserInfo()
            }

            override fun loginFailed() {
            }
        })
        fetchVipAccount()
        fetchVipSwitch()
        getOwnConfigs()
    }

    /**
     * Rebuilds the visible list from homeData on each call. A page path is registered for every
     * module, including ones that are dropped. Only modules 852 (in a transformed copy), 834, 824,
     * 831, 821, 817 and 845 are kept; all other codes are dropped. A null homeData gives an empty
     * list.
     */
    private fun buildHomeItems() {
        val datas = ArrayList<HomeDataBean>()
        homeData?.forEach { data ->
            PagePathMap.putPath(
                "我的-" + data.title,
                "个人中心页",
                data.modelCode.toString()
            )
            // Module 852 is configured by JSON in its first detail. A parse failure is reported
            // and skips only this module.
            if (data.modelCode == 852) {
                if (!data.details.isNullOrEmpty()) {
                    val detail = data.details?.get(0)
                    val gson = try {
                        GsonUtils.fromJsonString<ExtraBean>(
                            detail!!.jsonValue,
                            ExtraBean::class.java
                        )
                    } catch (e: Exception) {
                        reportException(e)
                        e.printStackTrace()
                        null
                    }
                    gson ?: return@forEach
                    // In the store app the neigou entry is added, as a copy with code -1001, only
                    // for an authed user, and neigouAvailable records whether it was added. A
                    // shequ entry needs more than two list items: a list of two is dropped, a list
                    // of three is added with code -1002.
                    if (gson.type == "neigou" && PersonalUtils.isStoreApp()) {
                        if (userAuthed) {
                            neigouAvailable = true
                            datas.add(PersonalUtils.copyHomeData(data, -1001, gson))
                        } else {
                            neigouAvailable = false
                        }
                    } else if (gson.type == "shequ" && gson.list != null && gson.list!!.size > 2) {
                        datas.add(PersonalUtils.copyHomeData(data, -1002, gson))
                    }
                }
            } else if (data.modelCode == 834) {
                datas.add(data)
            } else if (data.modelCode == 824 || data.modelCode == 831) {
                datas.add(data)
            } else if (data.modelCode == 821) {
                if (surveyRemoved) {
                    val surveyIndex = findSurveyIndex(data.details)
                    if (surveyIndex != -1) {
                        (data.details as MutableList<HomeItemDetail>).removeAt(surveyIndex)
                        if (data.details?.isEmpty() == true) {
                            return@forEach
                        }
                    }
                }
                datas.add(data)
            } else if (data.modelCode == 817) {
                // Paths are registered for each recommended item even when recommendations are off
                // and the module is left out.
                data.details?.forEach { item ->
                    PagePathMap.putPath(
                        "我的-为你推荐-" + item.title,
                        "个人中心页",
                        data.modelCode.toString()
                    )
                }
                if (PersonalUtils.isRecommendsEnabled()) {
                    datas.add(data)
                }
            } else if (data.modelCode == 845) {
                datas.add(data)
            }
        }
        // Always posts, even an empty list, so observers see the module set shrink.
        homeLiveData.postValue(datas)
    }

    fun isLogined(): Boolean {
        return logined
    }

    fun setLogined(logined: Boolean) {
        this.logined = logined
    }

    /**
     * Stamps the current ssoid so that observeOwnCache accepts this snapshot only for the same
     * account.
     */
    fun saveCache() {
        cacheData.userInfo.ssoid = UserCenterProxyUtils.getSsoid()
        OwnInfoCacheUtil.saveOwnCacheData(cacheData)
    }

    fun getCacheData(): OwnCacheData {
        return cacheData
    }

    /**
     * Replaces the whole snapshot; later callbacks write into the new object.
     */
    fun setCacheData(cacheData: OwnCacheData) {
        this.cacheData = cacheData
    }

    fun isCacheSyncPending(): Boolean {
        return cacheSyncPending
    }

    fun setCacheSyncPending(cacheSyncPending: Boolean) {
        this.cacheSyncPending = cacheSyncPending
    }

    /**
     * Does nothing in the community app; otherwise a null value is both cached and posted, which
     * clears the section.
     */
    fun updateBlackVip(blackVipInfo: BlackVipInfo?) {
        if (GlobalParams.isCommunityAPP()) {
            return
        }
        cacheData.userInfo.blackVipInfo = blackVipInfo
        blackVipLiveData.postValue(blackVipInfo)
    }

    /**
     * On logout: drops the signed-in state and the user's own data, so the header falls back to
     * its logged-out form; the page config stays. The next login reads the local cache again.
     */
    fun clearUserData() {
        setLogined(false)
        vipStateLiveData.postValue(false)
        userDetailLiveData.postValue(null)
        blackVipLiveData.postValue(null)
        memberLiveData.postValue(null)
        vipInfoLiveData.postValue(null)
        orderLiveData.postValue(null)
        couponLiveData.postValue(null)
        creditLiveData.postValue(null)
        growthLiveData.postValue(null)
        typeCountLiveData.postValue(null)
        signButtonLiveData.postValue(null)
        // The fresh snapshot exists only in memory; unlike reset, nothing is written to the
        // persisted cache here.
        cacheData = OwnCacheData()
        setCacheSyncPending(true)
    }

    fun isFirstLoad(): Boolean {
        return firstLoad
    }

    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }

    /**
     * Reads the persisted flag once; isCacheValid returns this copy until it is loaded again or
     * set.
     */
    fun loadCacheValid() {
        cacheValid = OwnInfoCacheUtil.hasOwnCacheFlag()
    }

    fun isCacheValid() = cacheValid

    fun setCacheValid(valid: Boolean) {
        cacheValid = valid
    }

    /**
     * True if any of the listed LiveData values is non-null, or if cacheValid is set.
     * userDetailLiveData, vipStateLiveData and sharesLiveData are not checked. postValue is
     * asynchronous, so values cleared by clearUserData can still be seen here until the main
     * thread runs.
     */
    fun hasAnyData(): Boolean {
        return signButtonLiveData.value != null ||
                couponLiveData.value != null ||
                creditLiveData.value != null ||
                growthLiveData.value != null ||
                blackVipLiveData.value != null ||
                memberLiveData.value != null ||
                vipInfoLiveData.value != null ||
                typeCountLiveData.value != null ||
                orderLiveData.value != null ||
                homeLiveData.value != null ||
                cacheValid
    }

    fun setHomeData(homeData: List<HomeDataBean>?) {
        this.homeData = homeData
    }

    fun getHomeData() = homeData

    fun getRecycleData() = recycleData

    fun setRecycleData(recycleData: DeviceRecycleBean.Data?) {
        this.recycleData = recycleData
    }

    fun setVipAccount(account: AcAccount?) {
        this.vipAccount = account
    }

    fun getVipAccount() = vipAccount

    /**
     * Runs only when the supported-device check passes. The account is always stored for
     * fetchVipSwitch, but it is posted and cached only when vipSupported is already true. Errors
     * are ignored.
     */
    private fun fetchVipAccount() {
        if (UserCenterProxyUtils.isSupportHeyTapDevice()) {
            AcCenterAgent.getVipAccount(
                ContextGetterUtils.getInstance().context,
                false,
                object : AcAccountResultCallback {
                    override fun onAccountResult(vipAccount: AcAccount?) {
                        setVipAccount(vipAccount)
                        if (isVipSupported()) {
                            vipInfoLiveData.postValue(vipAccount?.vipInfo)
                            cacheData.userInfo.vipTypes = vipAccount?.vipInfo?.vipTypes
                        }
                    }

                    override fun onError(call: Call<*>?, throwable: Throwable?, message: String?) {
                    }

                    override fun onOperationResult(result: AcCardOperationResult?) {
                    }
                })
        }
    }

    fun isUserAuthed(): Boolean {
        return userAuthed
    }

    fun setUserAuthed(authed: Boolean) {
        userAuthed = authed
    }

    fun isNeigouAvailable(): Boolean {
        return neigouAvailable
    }

    fun setNeigouAvailable(available: Boolean) {
        neigouAvailable = available
    }

    fun isAssetsLoaded(): Boolean {
        return assetsLoaded
    }

    fun setAssetsLoaded(loaded: Boolean) {
        assetsLoaded = loaded
    }

    fun isVipSupported(): Boolean {
        return vipSupported
    }

    fun setVipSupported(supported: Boolean) {
        vipSupported = supported
    }

    fun isDataLoaded(): Boolean {
        return dataLoaded
    }

    fun setDataLoaded(loaded: Boolean) {
        dataLoaded = loaded
    }

    /**
     * Clears the auth, assets and vip-support flags, marks the user logged out, and requests the
     * page config again; with userAuthed now false, the rebuilt list leaves out the neigou module.
     * It then replaces the snapshot with an empty one and persists it under the current ssoid,
     * overwriting the stored cache.
     */
    fun reset() {
        userAuthed = false
        assetsLoaded = false
        vipSupported = false
        updateVipState(null)
        getOwnConfigs()
        cacheData = OwnCacheData()
        saveCache()
    }

    fun handleSwitchOn() {
    }

    fun handleSwitchOff() {
    }

    fun getLastLoginCheckTime(): Long {
        return lastLoginCheckTime
    }

    /**
     * Setting this to 0 lets the next checkLogin get past the 200 ms throttle.
     */
    fun setLastLoginCheckTime(time: Long) {
        this.lastLoginCheckTime = time
    }
}
