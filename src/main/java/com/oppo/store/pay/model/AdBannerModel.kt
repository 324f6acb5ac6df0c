/*
 * Builds the data for a page's pop-up announcement dialogs and pushes it to an
 * HttpResultSubscriber on the main thread. In preview mode it parses a single preview response
 * into the first dialog slot. Otherwise it zips three network sources with the locally stored
 * shown banners and a saved flag, then fills one of three slots in the shared mainResponceEntity.
 * The loading flag and that entity persist across calls, so once a slot is filled, later calls
 * replay the cached entity without new requests. saveAdToDb stores a shown banner so the live path
 * can skip it, and isAlreadyShown keeps the last id it was asked about.
 */
package com.oppo.store.pay.model

import com.google.gson.Gson
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.bean.AnnounceDialogBean
import com.oppo.store.bean.BirthdayAnnounceResponse
import com.oppo.store.bean.FloatBannerResponse
import com.oppo.store.db.entity.main.AnnounceBanners
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.http.api.ServerApiService
import com.oppo.store.util.AnnounceBeanConverseUtil
import com.oppo.store.util.MainResponceEntity
import com.store.tool.preview.PreViewOperateManager
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

private const val fourthDialogPosId = "210016"
private const val floatBannerPosId = "210017"
private const val fourthDialogModelName = "FourthDialog FloatBannerModel"

class AdBannerModel  {
    /**
     * Set to true when a load starts. Together with any non-null dialog slot, it makes later calls
     * replay mainResponceEntity immediately.
     */
    var loading: Boolean = false
    /**
     * Shared result, mutated in place by both load paths. Slots set on an earlier call are not
     * cleared by later ones.
     */
    val mainResponceEntity: MainResponceEntity = MainResponceEntity()
    /**
     * Holds the last non-null id passed to isAlreadyShown, starting at -1.
     */
    private var lastId = -1L


    private fun getAnnouncePreviewData(
        subscriber: HttpResultSubscriber<MainResponceEntity>
        , preViewTime: Long
    ) {
        if (loading && (mainResponceEntity.dialogThird != null || mainResponceEntity.dialogSecond != null || mainResponceEntity.dialogFirst != null)) {
            subscriber.onNext(mainResponceEntity)
            subscriber.onComplete()
            return
        }
        loading = true
        LogUtils.d("FourthDialog FloatBannerModel", "FloatBannerModel getMainData: ")
        // The preview time is sent as a string. The response is parsed with Gson inside the chain
        // on the io scheduler, and the rethrown parse error reaches the subscriber's onError.
        PreViewOperateManager.submitPreview("210017", preViewTime.toString())
            .map {
                var actionPage: FloatBannerResponse? = null
                try {
                    actionPage = Gson().fromJson(
                        it,
                        FloatBannerResponse::class.java
                    )
                } catch (e: Exception) {
                    throw e
                }
                return@map actionPage
            }
            .map { banners ->
                LogUtils.d("FourthDialog FloatBannerModel", "onSuccess 预览插屏数据 ： $banners")
                // 遍历 banners.data 中的 details 并将第一个数据设置到 dialogFirst
                banners?.data?.getOrNull(0)?.details?.let { details ->
                    if (details.isNotEmpty()) {
                        for (detail in details) {
                            val bean = AnnounceBeanConverseUtil.convertDetail(detail)
                            mainResponceEntity.dialogFirst = bean
                            LogUtils.d(
                                "FourthDialog FloatBannerModel",
                                "插屏广告，获取到的广告数据为: $detail"
                            )
                            break // 找到第一个后跳出循环
                        }
                    }
                }
                LogUtils.d(
                    "FourthDialog FloatBannerModel",
                    "插屏广告，获取到的 banner数据为  ${mainResponceEntity.dialogFirst}"
                )
                mainResponceEntity
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)

    }

    /**
     * Copies six fields. The announcement id becomes announceId, which containsId and
     * isAlreadyShown compare against.
     */
    fun toAnnounceBanners(bannerDetails: AnnounceDialogBean): AnnounceBanners {
        val announceBanners = AnnounceBanners()
        announceBanners.announceId = bannerDetails.id
        announceBanners.url = bannerDetails.pic
        announceBanners.link = bannerDetails.link
        announceBanners.seq = bannerDetails.seq
        announceBanners.beginAt = bannerDetails.beginAt
        announceBanners.endAt = bannerDetails.endAt
        return announceBanners
    }

    fun getMainData(
        subscriber: HttpResultSubscriber<MainResponceEntity>,
        isLogin: Boolean,
        isPreView: Boolean = false,
        preViewTime: Long,
    ) {
        //三个广告位之前由预览参数 isPreview 判断

        if (isPreView) {
            // Preview runs before the cache check here, because getAnnouncePreviewData applies its
            // own check.
            getAnnouncePreviewData(subscriber, preViewTime)
            return
        }
        if (loading && (mainResponceEntity.dialogThird != null || mainResponceEntity.dialogSecond != null || mainResponceEntity.dialogFirst != null)) {
            subscriber.onNext(mainResponceEntity)
            subscriber.onComplete()
            return
        }
        loading = true
        LogUtils.d("FourthDialog FloatBannerModel", "FloatBannerModel getMainData: ")
        val bannerObservable = RetrofitManager.getInstance().createService(ServerApiService::class.java).getFloatBannerAnnounce("210016",null)
        // 如果 isLogin 为 true，则并行请求生日公告，否则不发起请求
        val birthdayObservable = if (isLogin) {
            RetrofitManager.getInstance().createService(ServerApiService::class.java).userBirthdayAnnounce
        } else {
            // Emits a placeholder with null data when not logged in, since zip emits only once
            // every source has produced an item. The null data also makes the birthday branch
            // below miss.
            Observable.create<BirthdayAnnounceResponse> { emitter ->
                emitter.onNext(BirthdayAnnounceResponse(null, null))
                emitter.onComplete()
            }
        }

        val newUserObservable = RetrofitManager.getInstance().createService(ServerApiService::class.java).getFloatBannerAnnounce("210017",null)

        // The DAO read runs inside create, so it executes on the io thread chosen by subscribeOn
        // rather than on the caller's thread.
        val getSaveData = Observable.create<List<AnnounceBanners>> { emitter ->
            emitter.onNext(
                DaoManager.getDaoSession(ContextGetter.getContext()).announceBannersDao.loadAll()
            )
            emitter.onComplete()
        }

        // Reads "save_user_flag", defaulting to false when it has never been written.
        val getUiMode = Observable.create<Boolean> {
            it.onNext(
                SpUtil.getBoolean(
                    "save_user_flag",
                    false
                )
            )
            it.onComplete()
        }
        // zip waits for one item from each of the five sources, and an error from any of them ends
        // the whole chain in the subscriber's onError.
        Observable.zip(
            newUserObservable,
            getSaveData,
            bannerObservable,
            getUiMode,
            birthdayObservable
        ) { bannerResponse, dbData, newUserAnnounce, isNewUser, birthdayResponse ->


            LogUtils.d(
                "FourthDialog FloatBannerModel",
                "onSuccess isNewUser: $isNewUser newUser data ：${newUserAnnounce.data}  birthday ：$birthdayResponse banner ： $bannerResponse"
            )
            // Only one slot is set per call, in priority order. Birthday data wins, then the
            // second slot while the saved flag is false, then the banner slot. Example: logged in
            // with birthday data present sets only dialogThird, even if the other responses have
            // data.
            when {
                birthdayResponse?.data != null -> {
                    // 处理 birthdayResponse
                    LogUtils.d("FourthDialog FloatBannerModel", "生日广告命中")
                    mainResponceEntity.dialogThird =
                        AnnounceBeanConverseUtil.convertBirthday(birthdayResponse.data)
                }

                !isNewUser && newUserAnnounce.data != null -> {
                    // 处理 newUserAnnounce.data 非空的情况
                    LogUtils.d("FourthDialog FloatBannerModel", "新人用户命中")
                    mainResponceEntity.dialogSecond =
                        AnnounceBeanConverseUtil.convertResponse(newUserAnnounce)
                }

                else -> {
                    // 逻辑 c：处理普通 Banner 数据, 首先要判断本地是否有数据，如果本地没有数据，则直接展示
                    if (!dbData.isNullOrEmpty()) {
                        // 遍历 details，找到第一个未显示过的广告
                        bannerResponse?.data?.getOrNull(0)?.details?.let { details ->
                            val firstUnShownDetail = details.firstOrNull { detail ->
                                !isAlreadyShown(dbData, detail.id)
                            }
                            // 如果所有广告都显示过，则不展示
                            if (firstUnShownDetail != null) {
                                // 如果找到未显示的广告
                                val bean = AnnounceBeanConverseUtil.convertDetail(
                                    firstUnShownDetail
                                )
                                mainResponceEntity.dialogFirst = bean
                                LogUtils.d(
                                    "FourthDialog FloatBannerModel",
                                    "插屏广告，获取到的广告数据为: $firstUnShownDetail"
                                )
                            }
                        }
                    }else{
                        LogUtils.d("FourthDialog FloatBannerModel", "插屏广告命中")
                        mainResponceEntity.dialogFirst =
                            AnnounceBeanConverseUtil.convertResponse(bannerResponse)
                    }
                }
            }
            LogUtils.d(
                "FourthDialog FloatBannerModel", "插屏广告，获取到的 banner数据为  ${
                    mainResponceEntity.dialogFirst
                }"
            )
            // Saves the flag after the first logged-in load that saw it false, so the second-slot
            // branch can match only until then. Example: first call with the flag false may set
            // dialogSecond and saves true, and the next call skips that branch.
            if (isLogin && !isNewUser) {
                // 如果是新用户
                SpUtil.putBooleanOnBackground("save_user_flag", true)
            }
            mainResponceEntity
        }
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Linear scan over the stored rows, comparing each announceId with the given id using ==.
     */
    fun containsId(announceBanners: List<AnnounceBanners>, id: Long?): Boolean {
        for (banner in announceBanners) {
            if (banner.announceId == id) {
                return true
            }
        }
        return false
    }

    /**
     * A null id counts as shown, so firstOrNull skips details without an id. Any non-null id
     * becomes lastId whether found or not. Example: with stored ids [5], asking about 7 returns
     * false and sets lastId to 7, and asking about 7 again returns true.
     */
    fun isAlreadyShown(announceBanners: List<AnnounceBanners>, id: Long?): Boolean {
        if (id == null) return true
        // 优先检查缓存
        if (lastId == id) {
            return true
        }
        // 检查数据库是否包含该广告
        for (banner in announceBanners) {
            if (banner.announceId == id) {
                lastId = id
                return true
            }
        }
        // 如果数据库中也没有，更新缓存
        val result = containsId(announceBanners, id)
        lastId = id
        return result
    }

    /**
     * Loads all stored rows and the saved flag, then inserts the banner on the io scheduler. It is
     * subscribed without handlers, so the caller gets no result or error.
     */
    fun saveAdToDb(bannerDetails: AnnounceDialogBean?) {

        val getSaveData = Observable.create<List<AnnounceBanners>> { emitter ->
            emitter.onNext(
                DaoManager.getDaoSession(ContextGetter.getContext()).announceBannersDao.loadAll()
            )
            emitter.onComplete()
        }

        val getUiMode = Observable.create<Boolean> {
            it.onNext(
                SpUtil.getBoolean(
                    "save_user_flag",
                    false
                )
            )
            it.onComplete()
        }
        Observable.zip(getSaveData, getUiMode, object : BiFunction<List<AnnounceBanners>, Boolean, Long> {
            override fun apply(dbData: List<AnnounceBanners>, isNewUser: Boolean): Long {
                // When nothing is stored yet, the banner is inserted without checking its id, so a
                // null id is stored too.
                if (dbData.isEmpty()) {
                    bannerDetails?.let {
                        val result = DaoManager.getDaoSession(ContextGetter.getContext()).announceBannersDao.insert(
                            toAnnounceBanners(
                                it
                            )
                        )
                        LogUtils.d(
                            "FourthDialog FloatBannerModel",
                            "onNext: 存储线程:${Thread.currentThread().name}"
                        )
                        LogUtils.d("FourthDialog FloatBannerModel", "onNext: 存储成功:$result")
                        return result

                    }
                } else {
                    // With rows present, a null id or one already stored inserts nothing.
                    bannerDetails?.let { bannerDetail ->
                        bannerDetail.id?.let {
                            if (containsId(dbData, it)) {

                            } else {
                                val result =
                                    DaoManager.getDaoSession(ContextGetter.getContext()).announceBannersDao.insert(
                                        toAnnounceBanners(bannerDetail)
                                    )
                                LogUtils.d("FourthDialog FloatBannerModel", "onNext: 存储线程:${Thread.currentThread().name}")
                                LogUtils.d("FourthDialog FloatBannerModel", "onNext: 存储成功:$result")
                                return result
                            }
                        }
                    }
                }
                // Returns 0L whenever no insert happens, including when bannerDetails is null.
                return 0L
            }
        }).subscribeOn(Schedulers.io())
            .subscribe()
    }
}
