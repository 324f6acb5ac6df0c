/*
 * Holds process-wide settings for the comment SDK in a singleton and turns them into a
 * UnifiedCommentConfig and a comment page URL. Callers must first supply a login factory, a toast
 * implementation and a BaseParam through the setters. createCommentConfig checks all three and
 * throws if one is missing, while getCommentUrl does no check and tolerates a missing BaseParam.
 * The environment number picks the test or production setup for both the HTTP config and the URL.
 * The state lives in plain fields without synchronization and is shared by every caller.
 */
package com.heytap.oppo_market_comment_impl

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.UnifiedInputDialogConfig
import com.heytap.unified.comment.base.common.UnifiedInputDialogType
import com.heytap.unified.comment.base.common.interface_impl.UnifiedInterfaceImplClassProvider
import com.heytap.unified.comment.base.common.interface_impl.UnifiedInterfaceKey
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unified.comment.base.common.utils.IToast
import com.heytap.unified.db.UnifiedDBConfig
import com.heytap.unified.db_impl.impl.UnifiedCommentInfoRoomImpl
import com.heytap.unified.db_impl.impl.UnifiedDBOldDataRemoveStrategyImpl
import com.heytap.unified.db_impl.impl.UnifiedThumbStatusInfoRoomImpl
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.IUnifiedLoginFactory
import com.heytap.unifiedCommon.httpimpl.UnifiedRequestMvvmImpl
import com.heytap.unifiedcomment.webservice.UnifiedHttpConfig

object CommentSdkConfigFactory {

    private val TAG: String = CommentSdkConfigFactory::class.java.simpleName

    private var loginFactory: IUnifiedLoginFactory? = null

    private var toast: IToast? = null

    // 2 表示测试环境
    private var environment: Int = 0

    /**
     * Its docId fills the first placeholder of the comment URL.
     */
    private var baseParam: BaseParam? = null

    /**
     * Both templates take two %s values: the document id first, then the environment name.
     */
    private val TEST_URL_FORMAT =
            "https://news-test.comments.example/shop-comment/%s?s=YOUR_APP_SOURCE&appid=YOUR_APP_ID&__cmtadcf__=2&env=%s&isFromStore=1"

    private val PRODUCTION_URL_FORMAT =
            "https://news.comments.example/shop-comment/%s?s=YOUR_APP_SOURCE&appid=YOUR_APP_ID&__cmtadcf__=2&env=%s&isFromStore=1"

    /**
     * checkNotNull throws IllegalStateException at the first of the three that is null, so
     * createCommentConfig fails at once when a setter was skipped.
     */
    private fun checkRequiredValues() {
        checkNotNull(loginFactory)
        checkNotNull(toast)
        checkNotNull(baseParam)
    }

    fun createCommentConfig(activity: FragmentActivity): UnifiedCommentConfig {

        checkRequiredValues()

        // The same environment number that getCommentUrl tests is passed on unchanged.
        val httpConfig = UnifiedHttpConfig.Builder()
                .setEnv(environment) // 测试非测试环境
                .setRequestImplClass(UnifiedRequestMvvmImpl::class.java) // 请求实现
                .build()

        // All three Room implementations are built with the Application rather than the Activity
        // itself.
        val useDBConfig: UnifiedDBConfig = UnifiedDBConfig.Builder()
                // 使用Room评论数据库
                .withCommentInfoDB(UnifiedCommentInfoRoomImpl(activity.application))
                // 使用Room点赞状态数据库
                .withThumbStatusInfoDB(UnifiedThumbStatusInfoRoomImpl(activity.application))
                // 使用Room数据库的老数据清理策略
                .withOldDataRemoveStrategy(UnifiedDBOldDataRemoveStrategyImpl(activity.application))
                .build()

        val inputDialogConfig = UnifiedInputDialogConfig.Builder()
                // 输入为空时发送按钮不可点击
                .enableSendButtonWithEmptyText(false)
                // 输入弹窗效果类型
                .setDialogType(UnifiedInputDialogType.NEW)
                // 失焦消失时是否让假TextView同步成为输入框内容
                .setEnableSyncInput2FakeOnDismiss(false)
                // hint最大长度200字符
                .setHintMaxLength(200)
                // 输入框字符上限100
                .setInputDialogCharLimit(100)
                .build()

        // Only the class names of the supplied login factory and toast are registered, not the
        // instances. The !! cannot fail here because checkRequiredValues has already run. The
        // fragment height is 540 dp, converted to pixels for this activity's screen density.
        return UnifiedCommentConfig.Builder()
                .setInterfaceImplClassProvider(
                        UnifiedInterfaceImplClassProvider.Builder()
                                .setInterfaceImpl(UnifiedInterfaceKey.INTERFACE_LOGIN_FACTORY, loginFactory!!::class.java.name)
                                .setInterfaceImpl(UnifiedInterfaceKey.INTERFACE_TOAST_UTIL, toast!!::class.java.name)
                                .build()
                )
                .setEnableInitDefaultJsInterface(false)
                .setFragmentHeight(DimenUtils.dp2px(activity, 540f))
                .setDBConfig(useDBConfig)
                .setHttpConfig(httpConfig)
                .setInputDialogConfig(inputDialogConfig)
                .build()
    }

    fun getBaseParam(): BaseParam? {
        return baseParam
    }

    fun getCommentUrl(): String {
        // Only environment 2 selects the test template and name, while the default 0 and every
        // other value give production. For example, environment 2 with docId abc fills the test
        // template with abc and test.
        val urlTemplate = if (environment == 2) {
            TEST_URL_FORMAT
        } else {
            PRODUCTION_URL_FORMAT
        }

        val envName = if (environment == 2) {
            "test"
        } else {
            "production"
        }

        // A null BaseParam or a null docId leaves the first placeholder empty instead of throwing.
        val realUrl = String.format(urlTemplate, baseParam?.docId ?: "", envName)
        UnifiedLogKit.instance.logDebug(TAG, "getCommentUrl = $realUrl")
        return realUrl
    }

    fun getEnvironment(): Int {
        return environment
    }

    fun getLoginFactory(): IUnifiedLoginFactory? {
        return loginFactory
    }

    fun getToast(): IToast? {
        return toast
    }

    /**
     * The setters only store values, which take effect at the next createCommentConfig or
     * getCommentUrl call. Configs that were built earlier are not updated.
     */
    fun setBaseParam(baseParam: BaseParam?) {
        this.baseParam = baseParam
    }

    fun setEnvironment(environment: Int) {
        this.environment = environment
    }

    fun setLoginFactory(loginFactory: IUnifiedLoginFactory?) {
        this.loginFactory = loginFactory
    }

    fun setToast(toast: IToast?) {
        this.toast = toast
    }
}
