/*
 * Declares the contract for a live room client built on Tencent's TXLivePlayer: logging in and
 * entering a group, playing, pausing, switching the pull URL or definition, sending IM commands
 * and text, and exiting or destroying. Callers obtain and release the concrete room through the
 * companion, which delegates to MLVBLiveRoomImpl. Incoming traffic reaches callers through the two
 * listener setters as StoreImMessage and StorePlayerMessage objects, each carrying an int code and
 * optional args.
 */
package com.heytap.store.business.livevideo.mlvb

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.business.livevideo.bean.DefinitionBean
import com.heytap.store.business.livevideo.bean.LoginInfo
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

abstract class MLVBLiveRoom {
    companion object {
        /**
         * Delegates to MLVBLiveRoomImpl.getInstance with the given context, which may be null.
         */
        fun getInstance(context: Context?): MLVBLiveRoom {
            return MLVBLiveRoomImpl.getInstance(context)
        }

        /**
         * Releases through MLVBLiveRoomImpl.releaseInstance and needs no context.
         */
        fun release(){
            MLVBLiveRoomImpl.releaseInstance()
        }
    }
    /**
     * 登录
     */
    abstract fun login(
        groupId: String?,
        loginInfo: LoginInfo?,
        callback: IMLVBLiveRoomListener.LoginCallback?
    )

    /**
     * 进入直播间
     */
    abstract fun enterRoom(
        groupId: String?,
        loginInfo: LoginInfo?,
        callback: IMLVBLiveRoomListener.EnterRoomCallback?
    )

    /**
     * 设置直播间相关信息
     */
    abstract fun setRoomInfo(
        title: String?,
        roomId: String?,
        streamCode: String?,
        streamId: String?,
        exitType: Int,
        playType: Int
    )

    /**
     * 开播
     */
    abstract fun startPlay(pullUrl: String?, view: TXCloudVideoView?)
    /**
     * Returns an int for a player status; playStatusMap in this package maps such statuses to
     * PLAYER_EVENT codes, or to -1.
     */
    abstract fun convertPlayStatus(txLiveConst: Int): Int

    /**
     * 切换链接
     */
    abstract fun switchPullUrl(pullUrl : String?)
    abstract fun stopLive()


    /**
     * 绑定
     */
    abstract fun attachPlayView(view: TXCloudVideoView?)
    /**
     * 是否正在直播
     */
    abstract val isLiving: Boolean
    abstract fun bindActivity(context: AppCompatActivity)

    /**
     *mute
     */
    abstract val isMuted: Boolean

    /**
     * 暂停播放
     */
    abstract fun pausePlay()

    /**
     * 恢复播放
     */
    abstract fun resumePlay()
    /**
     * Nullable, so callers must handle the case where there is no player instance.
     */
    abstract val livePlayer: TXLivePlayer?

    /**
     * 是否在正在播放
     */
    abstract fun isPlaying(): Boolean
    abstract fun sendCustomCmd(cmd: String?, message: String?)

    /**
     * 退出直播间
     */
    abstract fun exitRoom()

    /**
     * 切换清晰度
     */
    abstract fun switchDefinition(definition: DefinitionBean?)

    /**
     * 设置播放器错误监听
     */
    abstract fun setPlayListener(floatLivePlayListener: ITXLivePlayListener?)

    /**
     * socket error2
     */
    abstract fun onError2(context: Context, code: Int, msg: String)

    /**
     * socket 消息监听
     */
    abstract fun setImMessageListener(callback: ((StoreImMessage) -> Unit)?)

    /**
     * 播放器消息监听
     */
    abstract fun setPlayerMessageListener(callback: ((StorePlayerMessage) -> Unit)?)

    /**
     * 退出方式
     */
    open var exitCallback: (()->Unit)? = null

    /**
     * 删除View
     */
    abstract fun removeView(viewHashCode: Int?)

    /**
     * 核心数据发送
     */
    abstract fun sendMessage(messageCode: Int, args: Any?)

    /**
     * 销毁
     */
    abstract fun destroy()

    /**
     * socket 发送消息
     */
    abstract fun sendGroupCmd(msgType: String?, cmd: String?, message: String?)

    /**
     * Takes non-null message text, unlike the other senders, and reports through a
     * SendRoomTextMsgCallback.
     */
    abstract fun sendRoomTextMsg(
        message: String,
        callback: IMLVBLiveRoomListener.SendRoomTextMsgCallback?
    )
}
