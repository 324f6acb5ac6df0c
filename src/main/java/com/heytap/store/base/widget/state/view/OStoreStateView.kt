/*
 * Renders one of four page states (loading, network error, system error, empty) inside a
 * ConstraintLayout. Each show method builds a fresh default OStoreStateEntity from the companion
 * factories, layers cached and per-call overrides onto its bean, and hands the result to
 * OStoreStateViewController. initView sets the scene, centring, background and click callback. The
 * update methods replace or merge the cached overrides, then re-render only when the controller's
 * currentState equals the matching type code. Controller clicks reach mClickAction through a
 * lambda that reads the field at click time, so a callback set after construction is still used.
 */
package com.heytap.store.base.widget.state.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.widget.R
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.base.widget.state.OStoreStateResManager
import com.heytap.store.base.widget.state.OStoreStateViewController
import com.heytap.store.base.widget.state.data.OStoreStateEntity
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.base.widget.state.data.StateLoadBean
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 页面数据管理View
 * 状态值：1 加载，2 网络错误，3 系统错误，4 空数据
 */
class OStoreStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Empty缓存
     */
    private var mCacheEmptyBean: StateEmptyBean? = null

    /**
     * 加载页面信息缓存
     */
    private var mCacheLoadBean: StateLoadBean? = null

    /**
     * 点击事件回调
     */
    private var mClickAction: ((String, String) -> Unit)? = null

    /**
     * 是否居中显示,默认为false，不居中显示
     */
    private var mIsScreenCenter = false

    /**
     * 默认netWork错误数据缓存
     */
    private var mNetErrorCacheBean: StateErrorBean? = null

    /**
     * 默认系统错误数据缓存
     */
    private var mSysErrorCacheBean: StateErrorBean? = null

    /**
     * 页面场景
     */
    private var mScene: String = ""

    /**
     * 控制器
     */
    private val viewController: OStoreStateViewController =
        OStoreStateViewController(this, mIsScreenCenter) { type, content ->
            mClickAction?.invoke(type, content)
        }

    /**
     * 检查VIEW是否可见
     */
    private fun checkViewIsVisible() {
        // Show methods call this first, so a view hidden by hideStateView reappears when any state
        // is shown.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            visibility = View.VISIBLE
        }
    }

    /**
     * 初始化数据
     */
    private fun initErrorData(
        defaultData: OStoreStateEntity,
        errorBean: StateErrorBean?,
        cacheErrorBean: StateErrorBean?,
    ): OStoreStateEntity {
        // When the caller marks its bean as custom data, the cache is ignored and each field falls
        // back from the caller straight to the defaults; otherwise a copy of the cache is the
        // middle layer.
        val mergeErrorBean =
            //自定义属性
            if (errorBean?.isCustomData == true) null else cacheErrorBean?.copy()
        defaultData.errorData?.isSmallView = errorBean?.isSmallView ?: false
        // Each field below resolves caller value, then cache value, then the default already in
        // defaultData. For example, a null caller title with a cached title "A" yields "A".
        defaultData.errorData?.title =
            errorBean?.title ?: mergeErrorBean?.title ?: defaultData.errorData?.title
        defaultData.errorData?.btnDesc =
            errorBean?.btnDesc ?: mergeErrorBean?.btnDesc ?: defaultData.errorData?.btnDesc
        defaultData.errorData?.iconPath =
            errorBean?.iconPath ?: mergeErrorBean?.iconPath ?: defaultData.errorData?.iconPath
        defaultData.errorData?.iconRes =
            errorBean?.iconRes ?: mergeErrorBean?.iconRes ?: defaultData.errorData?.iconRes
        defaultData.errorData?.recommendArray = errorBean?.recommendArray
            ?: mergeErrorBean?.recommendArray ?: defaultData.errorData?.recommendArray
        defaultData.errorData?.placeRes =
            errorBean?.placeRes ?: mergeErrorBean?.placeRes ?: defaultData.errorData?.placeRes
        defaultData.errorData?.failRes =
            errorBean?.failRes ?: mergeErrorBean?.failRes ?: defaultData.errorData?.failRes
        // The final false keeps the field non-null even when no layer sets it.
        defaultData.errorData?.isFile =
            errorBean?.isFile ?: mergeErrorBean?.isFile ?: defaultData.errorData?.isFile ?: false
        // Defaults to true, so scene configuration is applied unless some layer sets it to false.
        defaultData.errorData?.isNeedSceneConfig =
            errorBean?.isNeedSceneConfig ?: mergeErrorBean?.isNeedSceneConfig
            ?: defaultData.errorData?.isNeedSceneConfig ?: true
        // This recomputes the flag set a few lines above, now with the cache and default as
        // fallbacks.
        defaultData.errorData?.isSmallView =
            errorBean?.isSmallView ?: mergeErrorBean?.isSmallView ?: defaultData.errorData?.isSmallView
                ?: false
        defaultData.errorData?.scene =
            errorBean?.scene ?: mergeErrorBean?.scene ?: defaultData.errorData?.scene
        defaultData.errorData?.colorStyle =
            errorBean?.colorStyle ?: mergeErrorBean?.colorStyle ?: defaultData.errorData?.colorStyle
        // True when the caller or the cache supplies a non-empty title, btnDesc or iconPath, or an
        // iconRes other than -1. A cache holding only iconRes = 5 gives true. Default values are
        // never checked, so defaults alone leave this false.
        defaultData.isUserCustom =
            (errorBean?.title?.isNotEmpty() == true || errorBean?.btnDesc?.isNotEmpty() == true
                    || (errorBean?.iconRes ?: -1) != -1 || errorBean?.iconPath?.isNotEmpty() == true)
                    || (mergeErrorBean?.title?.isNotEmpty() == true
                    || mergeErrorBean?.btnDesc?.isNotEmpty() == true
                    || (mergeErrorBean?.iconRes ?: -1) != -1 || mergeErrorBean?.iconPath?.isNotEmpty() == true)
        // The scene passed on is errorData.scene, or the scene from initView when that is null. In
        // both branches defaultData has already been updated in place.
        return if (defaultData.errorData?.isNeedSceneConfig == true) {
            OStoreStateResManager.getErrorResData(
                defaultData.errorData?.scene ?: mScene,
                defaultData
            )
        } else {
            defaultData
        }
    }

    /**
     * 隐藏状态切换控件
     */
    fun hideStateView() {
        visibility = View.GONE
    }

    /**
     * 初始化View
     * @param scene    场景
     * @param isScreenCenter 是否居中显示，默认为false，不居中显示
     * @param clickAction    页面操作回调
     * @param bgColorRes      背景颜色
     */
    fun initView(
        scene: String = "",
        isScreenCenter: Boolean = false,
        bgColorRes: Int? = null,
        clickAction: ((String, String) -> Unit)? = null,
    ) {
        // The scene is read later by initErrorData as the fallback for scene-based error
        // resources.
        mScene = scene
        mIsScreenCenter = isScreenCenter
        // The controller keeps its own copy of the flag, so it is updated alongside the field
        // here.
        viewController.isScreenCenter = isScreenCenter
        // A null callback leaves the previous one in place rather than clearing it.
        clickAction?.let {
            mClickAction = clickAction
        }
        if (bgColorRes != null) {
            // setBackgroundColor takes a color int, so the value is applied as a color.
            setBackgroundColor(bgColorRes)
            // An empty listener makes the view clickable, so taps on the background are consumed
            // here.
            setOnClickListener { }
        } else {
            setOnClickListener(null)
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * 合并Empty 数据
     */
    private fun mergeEmptyData(cache: StateEmptyBean?, data: StateEmptyBean?) {
        // Only non-empty or non-null fields of data overwrite cache. isSmallView is always copied,
        // so the last merge decides it. A null cache or null data changes nothing.
        data?.let {
            //小View
            cache?.isSmallView = it.isSmallView
            //Title
            if (data.title.isNotEmpty()) {
                cache?.title = data.title
            }
            // -1 counts as "no icon" and is not copied.
            if (data.iconRes != null && data.iconRes != -1) {
                cache?.iconRes = data.iconRes
            }
            if (data.iconPath.isNotEmpty()) {
                cache?.iconPath = data.iconPath
            }
            if (data.colorStyle != null) {
                cache?.colorStyle = data.colorStyle
            }
            if (it.btnDesc?.isNotEmpty() == true) {
                cache?.btnDesc = data.btnDesc
            }
        }
    }

    /**
     * 合并 加载数据
     */
    private fun mergeLoadData(cache: StateLoadBean?, data: StateLoadBean?) {
        // Same layering rule as the empty merge, except that loadStyle is always overwritten and
        // isSmallView is not touched.
        data?.let {
            //Title
            if (it.title.isNotEmpty()) {
                cache?.title = data.title
            }
            if (it.iconRes != null && it.iconRes != -1) {
                cache?.iconRes = data.iconRes
            }
            if (it.iconPath.isNotEmpty()) {
                cache?.iconPath = data.iconPath
            }
            cache?.loadStyle = it.loadStyle
            if (it.colorStyle != null) {
                cache?.colorStyle = it.colorStyle
            }
            if (it.customView != null) {
                cache?.customView = it.customView
            }
        }
    }

    /**
     * 回调点击事件
     * @param clickAction 页面操作回调
     */
    fun setClickAction(clickAction: ((String, String) -> Unit)? = null) {
        // Null is ignored, so this can set a callback but never remove one.
        clickAction?.let { this.mClickAction = it }
    }

    /**
     * 自定义空数据样式View
     * @param emptyBean 自定义空数据控制器
     */
    fun showCustomEmpty(emptyBean: StateEmptyBean) {
        checkViewIsVisible()
        // The defaults and caches are bypassed. The caller's bean is shown as given, with type 4
        // (empty).
        val defaultdata = getDefaultInitData()
        defaultdata.type = 4
        defaultdata.emptyData = emptyBean
        viewController.showStateView(defaultdata)
    }

    /**
     * 自定义错误样式View
     * @param errorBean 自定义错误控制器
     */
    fun showCustomErrorStyleView(errorBean: StateErrorBean) {
        checkViewIsVisible()
        val defaultdata = getDefaultInitData()
        // A null isCustomData is treated as false.
        defaultdata.isUserCustom = errorBean.isCustomData ?: false
        defaultdata.errorData = errorBean
        // The caller's errorType picks the state code, for example 2 for network or 3 for system
        // error.
        defaultdata.type = errorBean.errorType
        viewController.showStateView(defaultdata)
    }

    /**
     * 显示空数据
     * @param emptyBean 空View控制器，可只添加需要改变的属性
     */
    fun showEmptyView(emptyBean: StateEmptyBean? = null) {
        checkViewIsVisible()
        // Layers are applied in order defaults, cache, then this call, and later layers win for
        // any field they set. For example, a cached title "A" followed by a call with an empty
        // title shows "A".
        val emptyData = getDefaultEmptyData()
        //合并缓存数据
        mergeEmptyData(emptyData.emptyData, mCacheEmptyBean)
        //合并当前的数据
        mergeEmptyData(emptyData.emptyData, emptyBean)
        viewController.showStateView(emptyData)
    }

    /**
     * 显示error错误View
     * @param errorBean 错误页面控制器
     */
    fun showError(errorBean: StateErrorBean? = null) {
        checkViewIsVisible()
        val defaultData = getDefaultErrorData()
        // System errors draw their middle layer from mSysErrorCacheBean.
        initErrorData(defaultData, errorBean, mSysErrorCacheBean)
        viewController.showStateView(defaultData)
    }

    /**
     * 显示Exception 异常提示View
     * @param exception Exception
     */
    fun showErrorStateView(exception: Exception) {
        checkViewIsVisible()
        val defaultData = getDefaultDataForException(exception)
        // No caller or cache layer is used, so the exception's defaults pass straight through
        // scene configuration.
        initErrorData(defaultData, null, null)
        viewController.showStateView(defaultData)
    }

    /**
     * 显示加载View
     * @param loadBean 页面加载控制器
     * @param customView 自定义loadingView
     */
    fun showLoadView(loadBean: StateLoadBean? = null, customView: View? = null) {
        checkViewIsVisible()
        val loadData = getDefaultLoadData()
        //合并缓存数据
        mergeLoadData(loadData.loadData, mCacheLoadBean)
        //合并当前的数据
        mergeLoadData(loadData.loadData, loadBean)

        // A customView stored in the merged load bean takes precedence over the parameter.
        viewController.showStateView(
            loadData,
            loadData.loadData?.customView ?: customView
        )
    }

    /**
     * 显示网络error错误View
     * @param errorBean 错误页面控制器
     */
    fun showNetWorkError(errorBean: StateErrorBean? = null) {
        // Same flow as showError, but with network defaults and mNetErrorCacheBean.
        checkViewIsVisible()
        val netWorkData = getDefaultNetErrorData()
        initErrorData(netWorkData, errorBean, mNetErrorCacheBean)
        viewController.showStateView(netWorkData)
    }

    /**
     * 更新Empty资源信息
     * @param emptyBean 空布局控制器
     */
    fun updateEmptyRes(emptyBean: StateEmptyBean) {
        if (mCacheEmptyBean == null) {
            // The first call stores the caller's object itself; later calls merge into it field by
            // field.
            mCacheEmptyBean = emptyBean
        } else {
            mCacheEmptyBean?.run {
                if (emptyBean.title.isNotEmpty()) {
                    title = emptyBean.title
                }
                // Unlike mergeEmptyData, any non-null iconRes is copied here, including -1.
                emptyBean.iconRes?.let {
                    iconRes = it
                }
                if (emptyBean.iconPath.isNotEmpty()) {
                    iconPath = emptyBean.iconPath
                }
                if (emptyBean.btnDesc?.isNotEmpty() == true) {
                    btnDesc = emptyBean.btnDesc
                }
                // isSmallView is always replaced, never kept from the previous cache.
                isSmallView = emptyBean.isSmallView
            }
        }
        // 当前为空数据状态时刷新
        if (viewController.currentState == 4) {
            // The cache is merged twice here, once from the field and once as the argument, with
            // the same result.
            showEmptyView(mCacheEmptyBean)
        }
    }

    /**
     * 更新加载的资源信息
     * @param loadBean 页面布局控制器
     * @param customView 自定义loading View
     */
    fun updateLoadRes(loadBean: StateLoadBean, customView: View? = null) {
        if (mCacheLoadBean == null) {
            mCacheLoadBean = loadBean
        } else {
            mCacheLoadBean?.run {
                // loadStyle is always replaced; the other fields are replaced only when non-empty
                // or non-null.
                this.loadStyle = loadBean.loadStyle
                if (loadBean.title.isNotEmpty()) {
                    title = loadBean.title
                }
                loadBean.iconRes?.let {
                    this.iconRes = it
                }
                if (loadBean.iconPath.isNotEmpty()) {
                    iconPath = loadBean.iconPath
                }
            }
        }
        // The custom view is overwritten on every call, so passing null clears a previously cached
        // one.
        mCacheLoadBean?.customView = customView
        // 当前为加载状态时刷新
        if (viewController.currentState == 1) {
            // This re-renders only while the loading state (1) is shown; otherwise the cache waits
            // for the next showLoadView.
            showLoadView(mCacheLoadBean, customView)
        }
    }

    /**
     * 更新网络异常状态数据
     * @param netErrorBean 更新网络异常状态数据
     */
    fun updateNetErrorData(netErrorBean: StateErrorBean) {
        // The network error cache is replaced whole, not merged like the empty and load caches.
        mNetErrorCacheBean = netErrorBean
        // 当前为网络错误状态时刷新
        if (viewController.currentState == 2) {
            // Re-renders only while the network error state (2) is shown.
            showNetWorkError(netErrorBean)
        }
    }

    /**
     * 更新系统异常状态数据
     * @param sysErrorBean 更新系统异常状态数据
     */
    fun updateSysErrorData(sysErrorBean: StateErrorBean) {
        // The system error cache is replaced whole.
        mSysErrorCacheBean = sysErrorBean
        // 当前为系统错误状态时刷新
        if (viewController.currentState == 3) {
            // Re-renders only while the system error state (3) is shown.
            showError(mSysErrorCacheBean)
        }
    }

    /**
     * 定义伴生类
     */
    companion object {

        /**
         * 获取默认初始化信息
         * @return OStoreStateEntity
         */
        fun getDefaultInitData(): OStoreStateEntity {
            // Type 3 (system error) with no beans; callers fill in the bean and type themselves.
            return OStoreStateEntity(3)
        }

        /**
         * 获取默认error错误数据
         * @return OStoreStateEntity
         */
        fun getDefaultErrorData(): OStoreStateEntity {
            // Each call returns new beans, so the in-place edits made by the show methods never
            // leak between calls.
            return OStoreStateEntity(
                3,
                null,
                StateErrorBean(
                    title = CommonConfig.getPageErrorStr(),
                    iconRes = R.drawable.widget_icon_error,
                    btnDesc = CommonConfig.getErrorBtnStr(),
                    placeRes = R.drawable.widget_icon_error,
                    failRes = R.drawable.widget_icon_error
                )
            )
        }

        /**
         * 获取默认网络错误数据
         * @return OStoreStateEntity
         */
        fun getDefaultNetErrorData(): OStoreStateEntity {
            // Type 2, with the no-network icon used for icon, placeholder and failure images.
            return OStoreStateEntity(
                2,
                null,
                StateErrorBean(
                    title = CommonConfig.getPageNetErrorStr(),
                    iconRes = R.drawable.widget_icon_not_network,
                    btnDesc = CommonConfig.getErrorBtnStr(),
                    placeRes = R.drawable.widget_icon_not_network,
                    failRes = R.drawable.widget_icon_not_network
                )
            )
        }

        /**
         * 获取默认的空数据
         * @return OStoreStateEntity
         */
        fun getDefaultEmptyData(): OStoreStateEntity {
            // Type 4, with the bean passed in the empty-data position and an empty iconPath so the
            // merges treat it as unset.
            return OStoreStateEntity(
                4,
                null,
                null,
                StateEmptyBean(
                    title = CommonConfig.getPageEmptyStr(),
                    iconRes = R.drawable.widget_icon_empty_data,
                    iconPath = ""
                )
            )
        }

        /**
         * 获取默认加载页面数据
         * @return OStoreStateEntity
         */
        fun getDefaultLoadData(): OStoreStateEntity {
            // Type 1 with loadStyle 1 and no icon; a later merge can override loadStyle.
            return OStoreStateEntity(
                1,
                StateLoadBean(
                    loadStyle = 1,
                    title = CommonConfig.getLoadingStr(),
                    iconRes = null,
                    iconPath = ""
                )
            )
        }

        /**
         * 获取异常页面的错误
         * @param exception Exception
         */
        fun getDefaultDataForException(exception: Exception): OStoreStateEntity {
            // UnknownHostException and SocketTimeoutException are both IOException subclasses, so
            // any IOException maps to network error data.
            return if (exception is UnknownHostException
                || exception is SocketTimeoutException
                || exception is IOException
            ) {
                getDefaultNetErrorData()
            } else {
                // Every other exception type gets the system error defaults.
                getDefaultErrorData()
            }
        }
    }
}
