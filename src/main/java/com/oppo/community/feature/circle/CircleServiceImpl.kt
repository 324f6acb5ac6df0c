/*
 * Routes circle features for other modules by handing off to the circle activities, fragments and
 * repository. The two fragment getters create new fragments and keep the latest of each.
 * clearCircleCache and launchCircleCenter reload only those kept instances, and do nothing until
 * the matching getter has run. Join and quit requests build a repository for each call and return
 * its Flow of BaseResponse results. The hot-circle fragment is configured after it is constructed.
 */
package com.oppo.community.feature.circle

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.feature.circle.data.CircleRepositoryImpl
import com.oppo.community.feature.circle.ui.category.CircleCategoryFragment
import com.oppo.community.feature.circle.ui.detail.CircleDetailActivity
import com.oppo.community.feature.circle.ui.discovery.DiscoveryCircleActivity
import com.oppo.community.feature.circle.ui.hot.CircleHotFragment
import com.oppo.community.feature.circle.ui.own.CircleOwnFragment
import com.oppo.community.feature.circle.ui.post.CircleSelectActivity
import kotlinx.coroutines.flow.Flow
import org.koin.core.module.Module

@Route(path = "/circle/service")
class CircleServiceImpl : CircleService {
    /**
     * Latest fragment from getCircleFragment; it is replaced on every call, so earlier instances
     * are no longer reloaded.
     */
    private var ownFragment: CircleOwnFragment? = null
    private var categoryFragment: CircleCategoryFragment? = null

    override fun clearCircleCache() {
        ownFragment?.onReload()
    }

    override fun launchCircleHome(context: Context) {
        DiscoveryCircleActivity.launch(context)
    }

    /**
     * Reloads the category fragment kept by getCircleListFragment instead of starting a screen; a
     * null reference makes this a no-op.
     */
    override fun launchCircleCenter() {
        categoryFragment?.onReload()
    }

    override fun launchCircleActivity(
        context: Context,
        circleId: String,
        source: String,
        transparent: String
    ) {
        // Passes an empty final argument where launchCircleDetailActivity passes its defaultType.
        CircleDetailActivity.start(context, circleId, source, transparent, "")
    }

    override fun launchCircleSelectActivity(
        activity: Activity,
        circleId: Long?,
        selectType: Int,
        launcher: ActivityResultLauncher<Intent>
    ) {
        CircleSelectActivity.start(activity, circleId, selectType, launcher)
    }

    override fun getCircleListFragment(): Fragment {
        categoryFragment = CircleCategoryFragment.newInstance()
        // Non-null here because the line above has just assigned it.
        return categoryFragment!!
    }

    override fun getCircleFragment(): Fragment? {
        ownFragment = CircleOwnFragment.newInstance()
        return ownFragment
    }

    override fun getKoinModules(): List<Module> {
        return listOf(
            getCircleModule()
        )
    }

    override fun joinCircle(circleId: Long): Flow<BaseResponse<Boolean>> {
        // Builds a new repository for each request and returns its Flow unchanged; quitCircle does
        // the same.
        return CircleRepositoryImpl.newInstance().joinCircle(circleId)
    }

    override fun quitCircle(circleId:Long): Flow<BaseResponse<Boolean>> {
        return CircleRepositoryImpl.newInstance().quitCircle(circleId)
    }

    override fun init(context: Context?) {
    }

    override fun launchCircleDetailActivity(
        context: Context,
        circleId: String,
        source: String,
        transparent: String,
        defaultType: String
    ) {
        CircleDetailActivity.start(context, circleId, source, transparent,defaultType)
    }

    override fun providerHotCircleFragment(
        configs: List<ContentInfoBean>,
        max: Int?,
        style: Int,
        configHeader: OStoreHeaderInfo?,
        moduleCode: Long
    ): Fragment {
        // sourceId and headerInfo are set on the created fragment after newInstance, which takes
        // only configs, max and style.
        return CircleHotFragment.newInstance(configs, max, style).apply {
            sourceId = moduleCode
            headerInfo = configHeader
        }
    }

    override fun getMyCircleFragment(): Fragment {
        // Uses the no-argument newInstance, so no configs, limit, style, source or header are
        // supplied.
        return CircleHotFragment.newInstance()
    }


}
