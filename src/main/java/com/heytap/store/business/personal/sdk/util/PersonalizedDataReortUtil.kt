/*
 * Sends analytics events for the personalized recommendation page. The four public helpers each
 * fix an event name, and the popup ones also fix a popup name and scene; all of them hand off to
 * moduleTrack. moduleTrack builds one SensorsBean, logs it as JSON and passes it with the event
 * name to StatisticsUtil.sensorsStatistics. No state is kept between calls apart from the log tag.
 */
package com.heytap.store.business.personal.sdk.util

import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.tools.LogUtils

object PersonalizedDataReortUtil {
    private const val TAG = "PersonalizedDataReortUtil"
    /**
     * page_name is always set, and each other parameter is written under a key of the same name
     * only when it is non-null, so unused fields are left out of the event rather than sent as
     * empty. For example, elementClick(button_name = "x") sends ElementClick with page_name set to
     * the default page name and button_name set to "x", and nothing else.
     */
    fun moduleTrack(
        event: String,
        pageName: String = "个性化推荐页面",
        element_name: String? = null,
        switch_status: String? = null,
        button_name: String? = null,
        open_tag_list: String? = null,
        close_tag_list: String? = null,
        tag_name: String? = null,
        popups_scence: String? = null,
        popups_name: String? = null
    ) {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("page_name", pageName)
        element_name?.let {
            sensorsBean.setValue("element_name", it)
        }
        switch_status?.let {
            sensorsBean.setValue("switch_status", it)
        }
        button_name?.let {
            sensorsBean.setValue("button_name", it)
        }
        open_tag_list?.let {
            sensorsBean.setValue("open_tag_list", it)
        }
        close_tag_list?.let {
            sensorsBean.setValue("close_tag_list", it)
        }
        tag_name?.let {
            sensorsBean.setValue("tag_name", it)
        }
        popups_scence?.let {
            sensorsBean.setValue("popups_scence", it)
        }
        popups_name?.let {
            sensorsBean.setValue("popups_name", it)
        }
        // The whole bean is serialized for the debug log before it is sent, so the log shows
        // exactly what was submitted.
        LogUtils.d(TAG, "moduleTrack event: $event, sensorsBean: ${GsonUtils.toJsonString(sensorsBean)}")
        StatisticsUtil.sensorsStatistics(event, sensorsBean)
    }

    /**
     * 组件曝光埋点
     */
    fun elementExposure(
        pageName: String = "个性化推荐页面",
        button_name: String? = null,
        element_name: String? = null,
        switch_status: String? = null,
        open_tag_list: String? = null,
        close_tag_list: String? = null,
    ) {
        // Arguments are passed by position, so they follow moduleTrack's order (element_name,
        // switch_status, button_name) rather than this method's own order, which starts with
        // button_name. The tag and popup fields stay null.
        moduleTrack(
            "ElementExposure",
            pageName,
            element_name,
            switch_status,
            button_name,
            open_tag_list,
            close_tag_list
        )
    }

    /**
     * 组件点击埋点
     */
    fun elementClick(
        pageName: String? = "个性化推荐页面",
        button_name: String? = null,
        element_name: String? = null,
        tag_name: String? = null,
    ) {
        // pageName may be null here, but moduleTrack needs a non-null value, so null falls back to
        // the same default page name.
        moduleTrack(
            "ElementClick",
            pageName ?: "个性化推荐页面",
            tag_name = tag_name,
            button_name = button_name,
            element_name = element_name
        )
    }

    /**
     * 弹窗曝光埋点
     */
    fun popView() {
        // No page name is passed, so the event carries the default page_name along with the fixed
        // popup name and scene.
        moduleTrack(
            "PopView",
            popups_name = "确认关闭个性化推荐弹窗",
            popups_scence = "关闭个性化推荐"
        )
    }


    /**
     * 弹窗点击埋点
     */
    fun popClick(
        button_name: String,
    ) {
        // Uses the same popup name and scene as popView, so the exposure and click events for this
        // dialog can be matched; only the pressed button differs.
        moduleTrack(
            "PopClick",
            popups_name = "确认关闭个性化推荐弹窗",
            popups_scence = "关闭个性化推荐",
            button_name = button_name
        )
    }

}
