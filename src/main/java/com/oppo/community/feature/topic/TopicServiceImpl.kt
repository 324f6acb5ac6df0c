/*
 * Implements the topic service that other features reach through the router path. Each call either
 * starts the topic detail or category screen, or builds a hot-topic fragment. It also returns the
 * feature's Koin module, which the caller must register so these screens can resolve their view
 * models and repository. init does nothing, so no setup call is needed first.
 */
package com.oppo.community.feature.topic

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.core.service.data.topic.CategorySimpleTopic
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.feature.topic.ui.detail.TopicDetailActivity
import com.oppo.community.feature.topic.ui.hot.TopicHotFragment
import com.oppo.community.feature.topic.ui.list.TopicCategoryActivity
import org.koin.core.module.Module

@Route(path = "/topic/service")
class TopicServiceImpl : TopicService {

    override fun launchTopicPage(context: Context, id: String) {
        TopicDetailActivity.start(context, id)
    }

    override fun providerTopicHotFragment(
        configs: List<ContentInfoBean>,
        max: Int?,
        style: Int,
        configHeader: OStoreHeaderInfo?,
        moduleCode: Long
    ): Fragment =
        TopicHotFragment.newInstanceWithConfigs(configs, max, style).apply {
            // The header and module code are set as properties on the created fragment rather than
            // passed to newInstanceWithConfigs. Note that moduleCode ends up in topicId.
            headerInfo = configHeader
            topicId = moduleCode
        }

    override fun launchTopicSelectActivity(
        context: Context,
        topicList: ArrayList<CategorySimpleTopic>?,
        launcher: ActivityResultLauncher<Intent>
    ) {
        // The chosen topics come back through the caller's launcher, not through a return value.
        TopicCategoryActivity.launchForResult(context, topicList, launcher)
    }

    override fun launchTopicWithSource(
        context: Context,
        id: String,
        source: String,
        transparent: String
    ) {
        TopicDetailActivity.startWithSource(context, id, source, transparent)
    }

    override fun getKoinModules(): List<Module> {
        return listOf(getTopicModule())
    }

    override fun launchTopicHome(context: Context) {
        TopicCategoryActivity.start(context)
    }

    /**
     * Unlike providerTopicHotFragment, this uses newInstance with no configs, header or module
     * code.
     */
    override fun getTopicFragment(): Fragment = TopicHotFragment.newInstance()

    override fun init(context: Context?) {
    }

}
