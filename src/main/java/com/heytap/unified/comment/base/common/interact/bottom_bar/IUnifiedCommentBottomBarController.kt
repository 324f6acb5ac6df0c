package com.heytap.unified.comment.base.common.interact.bottom_bar

import android.net.Uri
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.RawCommentData
import com.heytap.unified.comment.base.common.TopicBean
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedLiveDataEventCenter
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister
import com.heytap.unifiedstatistic.UnifiedDataBundle

/**
 * Also an IBottomBarActionCallback, so one object handles both sending and permission checks for
 * the bottom bar.
 */
interface IUnifiedCommentBottomBarController : IBottomBarActionCallback,
    IUnifiedPrivateBusKeyRegister {

    /**
     * A plain nullable BaseParam, unlike the LiveData held by the list action and blacklist
     * controllers; updateBaseParam only accepts a non-null value.
     */
    var globalBaseParam: BaseParam?

    /**
     * 获取从cloud取到的配置值或者默认值
     *
     * @return cloud配置值（若没有则返回默认值）
     * */
    fun getCloudConfigValue(key: String, defValue: String): String

    /**
     * 监听cloud config配置变化的监听器初始化
     */
    fun initCloudConfigChangedListener()

    /**
     * 快捷评论列表数据请求
     */
    fun getQuickCommentsFromNet()

    /**
     * 留言底部栏输入框提示及快捷评论内容请求
     */
    fun getBottomBarHintFromNet(
        requestType: Int = 1,
        callback: ((hint: String, gifList: ArrayList<String>) -> Unit)? = null
    )

    /**
     * GIF图片列表请求
     */
    fun requestGifList()

    /**
     * 底部留言栏相关初始化
     */
    fun initialize()

    /**
     * 底部留言栏核心业务相关数据请求
     */
    fun requestDocConfig()

    /**
     * 请求话题接口
     */
    fun requestTopicList()

    /**
     * 获取topicList
     */
    fun getTopicList(): List<TopicBean>

    fun bindLiveDataBusEvent(liveDataEventCenter: IUnifiedLiveDataEventCenter)

    fun shouldHideKeyBoardImmediatelyOnSend(): Boolean

    /**
     * Pairs with IUnifiedCommentBottomBarView.setCommentBottomBarController, so the controller and
     * the view are each handed the other.
     */
    fun setCommentBottomBar(bottomBarView: IUnifiedCommentBottomBarView)

    fun onFakeEditTextClick()

    fun onClickComment()

    fun showKeyBoard()

    fun hideKeyBoard()

    fun onClickQuickComment()

    fun onInputTextChanged(text: String)

    /**
     * A text-only comment passes just sendData; by default there is no picture and isGif is false.
     */
    fun prepareCommentMessage(
        sendData: RawCommentData,
        picUri: Uri? = null,
        isGif: Boolean = false
    )

    fun doDialogDismissAction(msg: RawCommentData)

    fun updateBaseParam(param: BaseParam)

    /**
     * 显示评论输入框（不含评论列表）
     *
     * @param data 评论数据
     * @param withKeyBoard 是否弹起键盘
     * @param isReply 是否是回复评论
     */
    fun showCommentInputDialog(
        data: UnifiedDataBundle?,
        withKeyBoard: Boolean = true,
        isReply: Boolean
    )

    /**
     * True when the bar's state forbids showing the comment list (the page then shows the bar
     * alone). A bar that doesn't decide this keeps the list shown.
     */
    fun isDisabledShowCommentList(): Boolean = false
}
