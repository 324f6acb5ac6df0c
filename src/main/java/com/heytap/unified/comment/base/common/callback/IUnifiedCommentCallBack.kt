/*
 * Callbacks a host implements to hear that the comment count changed, the comments were shown or
 * closed, the dialog window needs layout setup, and base info and a private bus key are ready.
 */
package com.heytap.unified.comment.base.common.callback

import android.view.Window
import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.base.common.BaseParam

interface IUnifiedCommentCallBack {

    /**
     * 评论数变化时回调
     * 入参info: 当前的评论数
     */
    fun onCommentNumChange(info: Int)

    fun onShowComment(info: String)

    /**
     * 初始化dialogFragment的LayoutParam。
     */
    fun onInitDialogFragmentLayoutParam(window: Window)

    fun onCloseComment()

    /**
     * 初始化时回调基本信息
     * @param baseParamData 基本信息的LiveData
     */
    fun onInitBaseInfo(baseParamData: MutableLiveData<BaseParam>)

    /**
     * 初始化EventBus 注册需要的私有通道的key
     */
    fun onInitPrivateBusKey(privateBusKey: String)
}
