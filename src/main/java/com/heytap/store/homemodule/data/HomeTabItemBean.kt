package com.heytap.store.homemodule.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 首页顶部页签: one tab of the home root page (name, icon, the page it opens and its theme).
 */
@Keep
class HomeTabItemBean : Serializable {
    var id: Long = 0
    var name: String = ""
    var link: String = ""
    var imageUrl: String = ""
    var selectImageUrl: String = ""
    var position: Int = 0
    var modelCode: Int = 0
    // 页签内容类型 / 原生页id
    var contentType: Int = 0
    var nativePageId: String? = ""
    // 页签栏位主题色, 主题操作类型, 切换图片的Json文件链接
    var columnColor: String? = ""
    var navigateStyle: Int? = 1
    var navigateThemePic: String? = ""
    var isUseFilterColor: Boolean = false

    /**
     * Two tabs are equal when every field is, so a tab list fetched again with the same content
     * compares equal to the one shown.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeTabItemBean) return false
        return id == other.id && name == other.name && link == other.link &&
            imageUrl == other.imageUrl && selectImageUrl == other.selectImageUrl &&
            position == other.position && modelCode == other.modelCode &&
            contentType == other.contentType && nativePageId == other.nativePageId &&
            columnColor == other.columnColor && navigateStyle == other.navigateStyle &&
            navigateThemePic == other.navigateThemePic && isUseFilterColor == other.isUseFilterColor
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + (nativePageId?.hashCode() ?: 0)
        result = 31 * result + contentType
        return result
    }

    companion object {
        /** Name of the single tab used when no tab list can be had. */
        private const val DEFAULT_TAB_NAME = "首页"

        /** The single native home tab shown in the SDK environment, which loads no tab list. */
        @JvmStatic
        fun createDefaultTab(): HomeTabItemBean = HomeTabItemBean().apply {
            name = DEFAULT_TAB_NAME
        }

        /** An empty tab, for a position the adapter holds no tab for. */
        @JvmStatic
        fun createDefault(): HomeTabItemBean = HomeTabItemBean()
    }
}
