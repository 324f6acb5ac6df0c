package com.oppo.community.core.service.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.home.ContentInfoBean
import kotlinx.coroutines.flow.Flow

/**
 * Join and quit results come only through the returned Flow, so callers must collect it.
 * getMyCircleFragment and getCircleFragment may return null, while getCircleListFragment never
 * does. In providerHotCircleFragment, moduleCode has no default and comes after the defaulted
 * configHeader, so a caller keeping the default header must pass moduleCode by name.
 */
interface CircleService : CommunityProvider {
    /**
     * 跳转圈子
     * @param context Context
     * @param circleId String
     * @param source String
     * @param transparent String
     */
    fun launchCircleActivity(context: Context, circleId: String, source: String, transparent: String)

    /**
     * 启动圈子详情
     * @param context Context
     * @param circleId String
     * @param source String 跳转来源
     * @param transparent String
     * @param defaultType String 默认tab
     */
    fun launchCircleDetailActivity(
        context: Context,
        circleId: String,
        source: String,
        transparent: String,
        defaultType: String = ""
    )

    /**
     * 选择圈子
     * @param activity Activity
     * @param circleId Long?
     * @param selectType Int
     * @param launcher ActivityResultLauncher<Intent>
     */
    fun launchCircleSelectActivity(
        activity: Activity,
        circleId: Long?,
        selectType: Int,
        launcher: ActivityResultLauncher<Intent>
    )

    /**
     * 加入圈子
     * @param circleId Long
     * @return [Flow]<[BaseResponse]<[Boolean]>>
     */
    fun joinCircle(circleId: Long): Flow<BaseResponse<Boolean>>

    /**
     * 退出圈子
     * @param circleId Long
     * @return [Flow]<[BaseResponse]<[Boolean]>>
     */
    fun quitCircle(circleId: Long): Flow<BaseResponse<Boolean>>

    /**
     * 清除圈子相关缓存
     */
    fun clearCircleCache()


    /**
     * 跳转到热门圈子
     */
    fun launchCircleHome(context: Context)


    /**
     * 跳转我的圈子
     */
    fun launchCircleCenter()

    /**
     * 获取我的圈子Fragment
     */
    fun getMyCircleFragment(): Fragment?

    /**
     * 获取圈子tabFragment
     */
    fun getCircleFragment(): Fragment?

    /**
     * 获取圈子列表Fragment
     */
    fun getCircleListFragment(): Fragment

    /**
     * 创建热门圈子Fragment
     * @return Fragment
     */
    fun providerHotCircleFragment(configs:List<ContentInfoBean>, max:Int?,style:Int, configHeader: OStoreHeaderInfo?=null, moduleCode: Long): Fragment
}
