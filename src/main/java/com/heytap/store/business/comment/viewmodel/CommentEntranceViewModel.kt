/*
 * Drives the comment entrance page by zipping three requests into one: the first orders page, the
 * first comments page and an advert lookup. From their combined results it posts which tab to open
 * and, when the advert call succeeded, the advert to show. The title and button text are resource
 * strings read at construction. The repositories are created lazily on the first load.
 */
package com.heytap.store.business.comment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.AdvertData
import com.heytap.store.business.comment.data.entity.DeleteCommentData
import com.heytap.store.business.comment.data.repo.AdvertRepository
import com.heytap.store.business.comment.data.repo.CommentRepository
import com.heytap.store.business.comment.data.repo.OrderRepository
import com.heytap.store.business.comment.utils.HttpObserver
import com.heytap.store.business.comment.utils.findByModelCode
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ResourcesUtils
import io.reactivex.Observable

class CommentEntranceViewModel : BaseViewModel() {

    val pageTitle: String = ResourcesUtils.getString(R.string.pf_comment_entrance_page_title)
    val extButtonText: String = ResourcesUtils.getString(R.string.pf_comment_entrance_page_ext_button_text)

    /**
     * Each repository is built only when first used.
     */
    private val advertRepository by lazy {
        AdvertRepository()
    }

    private val orderRepository by lazy {
        OrderRepository()
    }

    private val commentRepository by lazy {
        CommentRepository()
    }

    val flagLiveData: MutableLiveData<Boolean> = MutableLiveData(null)
    /** 删除商品评价 */
    val deleteCommentLiveData: MutableLiveData<DeleteCommentData> = MutableLiveData(null)
    /** 广告数据 */
    val advertLiveData: MutableLiveData<AdvertData> = MutableLiveData(null)
    /** tab位置 */
    val tabPositionLiveData: MutableLiveData<Int> = MutableLiveData(null)

    /**
     * 加载广告位与tab位置
     */
    fun loadBannerAndTabPosition(isDataToTab: Boolean = true) {
        val orderList = orderRepository.getOrderList(0, 10)
        val commentsList = commentRepository.getAllComments(0, 10)
        val advert = advertRepository.getAdvertDetail("250001")
        // zip waits for all three requests and runs the combiner once. If any request fails, the
        // combiner is skipped and only handleError runs, so neither the tab nor the advert is
        // posted.
        Observable.zip(
            orderList, commentsList, advert
        ) { orderListResult, commentsListResult, bannerResult ->
            // 1、计算展示位置
            val needToReviewNothing = orderListResult.data.isNullOrEmpty()
            val isReviewedNumNothing = commentsListResult.data.isNullOrEmpty()
            if (isDataToTab) {
                // Tab 1 is chosen only when no order awaits review but reviewed comments exist.
                // For example, empty orders with two comments gives 1, and any pending order gives
                // 0. This is skipped when isDataToTab is false.
                tabPositionLiveData.postValue(
                    if (needToReviewNothing && !isReviewedNumNothing) "1".toInt() else "0".toInt()
                )
            }
            // 2、展示广告位广告图
            if (bannerResult.code == 200) {
                // A code other than 200 leaves advertLiveData unchanged.
                advertLiveData.postValue(bannerResult.data.findByModelCode(821))
            }
        }.subscribe(object : HttpObserver<Unit>() {
            // Errors are only logged, and every live data keeps its previous value.
            override fun handleError(e: Throwable) {
                LogUtils.w("CommentEntranceViewModel", "getBannerDataAndTabPosition error is $e")
            }

            // The combiner has already posted the results, so the Unit emission needs no handling.
            override fun handleNext(t: Unit) {
            }
        })
    }
}
