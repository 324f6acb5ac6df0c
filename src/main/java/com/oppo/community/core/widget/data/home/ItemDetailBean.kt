package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep
import com.heytap.store.business.component.entity.GoodsForm
import com.heytap.store.business.component.entity.OStoreLabelDetailsInfo
import com.oppo.community.core.service.data.home.ContentInfoBean

/**
 * 微件分组item的内容
 */
@Keep
data class ItemDetailBean @JvmOverloads constructor(
    /**
     * 组件ID
     */
    val id: Long = 0L,
    /**
     * 组件类型
     */
    val gridType: Int = 0,
    /**
     * 标识所属同一组
     */
    val groupId: Int = 0,
    /**
     * 排序
     */
    val seq: Int = 0,
    /**
     * 背景颜色
     */
    val backgroundColor: String? = null,
    /**
     * 图标
     */
    val iconPic: String? = null,
    /**
     * 背景图片
     */
    val backgroundPicJson: String? = null,
    /**
     * 背景图片
     */
    val backgroundPic: String? = null,
    /**
     * 图片
     */
    val pic: String? = null,
    /**
     * 组件图片
     */
    var picJson: String? = "",
    /**
     * 标题
     */
    val title: String? = null,
    /**
     * 副标题
     */
    val secondTitle: String? = null,
    /**
     * 商品信息
     */
    val goodsForm: GoodsForm? = null,
    /**
     * 跳转链接
     */
    val link: String? = null,
    /**
     * 视频
     */
    val video: String? = null,
    /**
     * 详情信息
     */
    val contentInfo: ContentInfoBean? = null,
    /**
     * 是否需要登录登录状态（true：需要，false：不需要）
     */
    val isLogin: Boolean = false,
    /**
     * 文字是否透明
     */
    val transparent: String = "",
    /**
     * 标签详细信息
     */
    var labelDetailsInfo: OStoreLabelDetailsInfo? = null,
    //content内容来源类型 int
    var contentSourceType: Int? = 1,
    //内容来源数据
    var contentSourceData: String? = "",
    //内容类型存储样式 int
    var contentStyle: Int? = 2,
    //内容id：string
    var informationId: String? = "",
    //跳转落地页类型 int
    var landingType: Int? = 1,
    //跳转来源id：string
    var landingData: String? = "",
    //title 前缀类型
    var prefixType: Int? = 1,
    //社区类型帖子数据
    var communityPost: CommunityPost? = null,
    //页签跳转类型
    var navigationType: Int? = 1,
    //页签id：string
    var nativePageId: String? = "",
    //Icon svg url
    var picSvg: String? = "",
    //Icon选中 svg url
    var picSelectSvg: String? = "",
    //图片style
    var picStyle: Int = 0,
    //页签栏位主题色的色值
    var columnColor: String? = "",
    //页签栏位主题操作类型
    var navigateStyle: Int? = 1,
    //切换图片的HJson文件链接
    var navigateThemePic: String? = "",
    /**
     * 是否是默认followTab
     */
    var defaultTab: Boolean = false
)
