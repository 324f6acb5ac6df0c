/*
 * Holds the recommend screen's module list and load result, filled either directly through
 * updateRecommendModule or by a repository fetch in loadRecommendModule; both write the shared
 * State through setState, and recommendLoaded gates whether a failed fetch may overwrite it.
 */
package com.oppo.community.feature.home.viewmodel.recommend

import android.util.DisplayMetrics
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.common.utils.getApplication
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.feature.home.data.HomeRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RecommendViewModel(private val repository: HomeRepository) :
    BusinessViewModel<RecommendContract.State, RecommendContract.Effect>() {

    /**
     * Only read in this class; code outside it must set this once the page is shown.
     */
    var recommendLoaded = false // 推荐页是否加载完成

    override fun createInitialState() = RecommendContract.State()

    /**
     * Marks the result Success(Unit) so the supplied list counts as loaded; force keeps its
     * previous value.
     */
    fun updateRecommendModule(recommendConfig: List<ModuleConfigBean>?) {
        // 更新页面展示
        setState { copy(recommendModules = recommendConfig, result = Result.Success(Unit)) }
    }

    fun loadRecommendModule(code: Long, force: Boolean = false) {
        viewModelScope.launch {
            // These metrics and the pad check feed only the log line below; the request ignores
            // them.
            val topActivity = ActivityCollectionManager.getInstance().topActivity
            val displayMetrics: DisplayMetrics? = topActivity?.resources?.displayMetrics
            val width: Int? = displayMetrics?.widthPixels
            val height: Int? = displayMetrics?.heightPixels
            val padWindow = DisplayUtil.isPadWindow()
            Log.d("RecommendViewModel","宽高：${width}_${height}_${padWindow}")
            // The size depends only on the small-screen check, not on the measured pixels.
            val size = if (OStoreScreenAdapterUtil.isSmallScreen(getApplication())) {
                "960x1920"
            } else {
                "1680x2400"
            }
            // collectLatest cancels handling of an older emission as soon as a newer one arrives.
            repository.loadRecommendModule(code, size)
                .asResultDefault().collectLatest {
                    // Once the page has loaded, an error or failure does not replace its state
                    if (!(it is Result.Error || it is Result.Fail) || !recommendLoaded) {
                        setState { copy(force = force, recommendModules = it.dataOrNull, result = it) }
                    }
                }
        }
    }
}
