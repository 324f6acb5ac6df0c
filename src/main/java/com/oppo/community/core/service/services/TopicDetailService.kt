/*
 * Declares one launch for the topic detail screen; it extends IProvider directly, so it does not
 * get CommunityProvider's default getKoinModules.
 */
package com.oppo.community.core.service.services

import android.content.Context
import com.heytap.store.platform.htrouter.facade.template.IProvider

interface TopicDetailService : IProvider {
    /**
     * 跳转标签详情
     * @param context Context
     */
    fun launchTopicDetailActivity(context: Context)
}
