/*
 * Declares topic navigation and fragment factories: plain and source-tagged launches, the topic
 * home, a hot-topic fragment built from content configs, and a picker whose result comes back
 * through a launcher the caller registered.
 */
package com.oppo.community.core.service.services

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.core.service.data.topic.CategorySimpleTopic
import java.util.ArrayList

/**
 * Implementations inherit the empty Koin module list unless they override getKoinModules.
 */
interface TopicService : CommunityProvider {
    /**
     * 跳转标签界面
     * @param context Context
     * @param id String
     */
    fun launchTopicPage(context: Context, id: String)


    /**
     * 获取标签热点的Fragment
     */
    fun getTopicFragment(): Fragment


    /**
     * Like launchTopicPage, but it also takes a source and a transparent string; neither has a
     * default, so callers must pass both.
     */
    fun launchTopicWithSource(context: Context, id: String, source: String, transparent: String)

    /**
     * 跳转标签首页
     * @param context Context
     */
    fun launchTopicHome(context: Context)


    /**
     * 创建标签热点FragmentT
     * @return Fragment
     */
    fun providerTopicHotFragment(configs:List<ContentInfoBean>, max:Int?,style:Int, configHeader: OStoreHeaderInfo?=null, moduleCode: Long): Fragment



    /**
     * 跳转选择标签界面
     * @param context Context
     * @param topicList ArrayList<CategorySimpleTopic>?
     * @param launcher ActivityResultLauncher<Intent>
     */
    fun launchTopicSelectActivity(context: Context,topicList: ArrayList<CategorySimpleTopic>?,launcher: ActivityResultLauncher<Intent>)
}
