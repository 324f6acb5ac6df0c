package com.heytap.store.homemodule.statistics

import android.content.Context
import android.view.View
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.platform.tools.GsonUtils

/**
 * 首页曝光工具类: module names of home events and exposure binding of home views.
 *
 * A module name is the home page name ("首页") followed by the given names, joined with "-",
 * skipping null and empty ones: (ctx, "推荐", null, "直播") gives "首页-推荐-直播".
 */
object StoreExposureUtils {

    private const val PAGE_NAME = "首页"

    private const val EXPOSURE_AD_KEY = "storeapp_ad_exp"

    private fun join(names: Array<out String?>): String {
        val builder = StringBuilder(PAGE_NAME)
        for (name in names) {
            if (!name.isNullOrEmpty()) {
                builder.append("-").append(name)
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun getModuleName(context: Context?, vararg names: String?): String = join(names)

    @JvmStatic
    fun buildModuleName(context: Context?, vararg names: String?): String = join(names)

    @JvmStatic
    fun buildModule(context: Context?, vararg names: String?): String = join(names)

    @JvmStatic
    fun exposureModule(context: Context?, vararg names: String?): String = join(names)

    @JvmStatic
    fun formatModule(context: Context?, vararg names: String?): String = join(names)

    @JvmStatic
    fun buildPagePath(context: Context?, vararg names: String?): String = join(names)

    @JvmStatic
    @JvmName("buildPagePathOf")
    fun buildPagePath(context: Context?, names: Array<String?>): String = join(names)

    @JvmStatic
    fun getModuleKey(context: Context?, names: Array<String?>): String = join(names)

    /**
     * Index of the tab in the home page name list; home pages are named by tab only, so this is
     * always 0 (the home page itself).
     */
    @JvmStatic
    fun getTabIndex(context: Context?, tabName: String?): Int = 0

    /** The item as JSON, for the "addetail" property of ad events; "" for null. */
    @JvmStatic
    fun getAdDetail(item: Any?): String {
        if (item == null) return ""
        return GsonUtils.toJson(item)
    }

    /**
     * Binds an ad exposure ("storeapp_ad_exp") with the bean's properties to the view; it is
     * reported when the view is seen (see ExposureUtil). The common properties are not used.
     */
    @JvmStatic
    fun exposeView(view: View?, bean: HomeExposureJson?, commonProperty: Any?) {
        if (view == null || bean == null) return
        ExposureUtil.attachExposure(view, Exposure(EXPOSURE_AD_KEY, bean.getHomeExposureJson()))
    }

    @JvmStatic
    fun trackExposure(view: View?, bean: HomeExposureJson?, commonProperty: Any?) =
        exposeView(view, bean, commonProperty)
}
