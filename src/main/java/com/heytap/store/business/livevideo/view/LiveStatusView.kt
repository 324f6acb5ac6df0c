/*
 * Overlay that maps integer player status codes to a LiveViewStatus mode and shows a text tip, a
 * tip with an action button, or the shared error state view. Callers feed codes through
 * setLivePlayerStatus. setNotNetError raises a no-network flag that makes later codes be ignored
 * until the flag is cleared. Both the button and the error view send taps to onRefreshClick.
 */
package com.heytap.store.business.livevideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.heytap.store.base.widget.state.data.StateColorStyle
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.databinding.PfLivevideoLiveroomStatusViewBinding

class LiveStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * While true, setLivePlayerStatus returns without touching the view, so the no-network error
     * from setNotNetError stays on screen.
     */
    var isNotNet: Boolean = false
    private val binding =
        DataBindingUtil.inflate<PfLivevideoLiveroomStatusViewBinding>(
            LayoutInflater.from(context),
            R.layout.pf_livevideo_liveroom_status_view,
            this,
            true
        )
    
    /**
     * Called from the tips button and from the error view's click action. Its return value is
     * ignored.
     */
    var onRefreshClick: (() -> Any)? = null
    init {
        binding?.stateView?.initView("Page_TCAudience")
    }

    /**
     * Unlisted codes get an empty tip. Most listed codes are never displayed, since
     * setLivePlayerStatus turns everything except 10007, 10012 and 10014 into NORMAL, which hides
     * the view.
     */
    private fun getStatusText(status: Int): String {
        return when (status) {
            10001 -> context.getString(R.string.pf_livevideo_loading)
            10002 -> context.getString(R.string.pf_livevideo_can_not_find_rom)
            10003 -> context.getString(R.string.pf_livevideo_live_reloading_str)
            10004 -> context.getString(R.string.pf_livevideo_live_is_end)
            10005 -> context.getString(R.string.pf_livevideo_live_signal_interruption)
            10006 -> context.getString(R.string.pf_livevideo_live_network_fail)
            10007 -> context.getString(R.string.pf_livevideo_live_net_error)
            10011 -> context.getString(R.string.pf_livevideo_live_leave)
            10012 -> context.getString(R.string.pf_livevideo_live_not_net)
            10014 -> context.getString(R.string.pf_livevideo_video_end)
            else -> ""
        }
    }

    private fun getActionText(status: Int): String {
        return when (status) {
            10014 -> context.getString(R.string.pf_livevideo_video_replay)
            else -> "刷新"
        }
    }
    //缓冲状态显示提示文案 错误状态显示刷新
    private fun updateStatus(status:LiveViewStatus,tips:String,refreshText:String) {
        if (status == LiveViewStatus.NORMAL) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        when (status) {
            LiveViewStatus.INFO -> {
                binding.stateView.visibility = GONE
                binding.tipsButtonView.visibility = GONE
                binding.liveTipsView.visibility = VISIBLE
                binding.liveTipsView.text = tips
            }
            LiveViewStatus.BUTTON -> {
                binding.stateView.visibility = GONE
                binding.tipsButtonView.visibility = VISIBLE
                binding.liveTipsView.visibility = VISIBLE
                binding.liveTipsView.text = tips
                binding.tipsButtonView.text = refreshText
                // The listener reads onRefreshClick at click time, so a callback assigned after
                // this update is still used.
                binding.tipsButtonView.setOnClickListener {
                    onRefreshClick?.invoke()
                }
            }
            LiveViewStatus.ERROR -> {
                binding.tipsButtonView.visibility = GONE
                binding.liveTipsView.visibility = GONE
                binding.stateView.visibility = VISIBLE
                binding.stateView.setBackgroundColor(resources.getColor(R.color.pf_livevideo_error_background))
                binding.stateView.showNetWorkError(StateErrorBean(
                    colorStyle = StateColorStyle(titleColor = resources.getColor(R.color.pf_livevideo_error_text_color))))
                binding.stateView.setClickAction { _, _ ->
                    onRefreshClick?.invoke()
                }
            }
            else -> {}
        }
    }

    fun setLivePlayerStatus(status: Int) {
        if (isNotNet) {
            //有网络错误 不进行维护 优先处理
            return
        }
        // Example: 10012 gives ERROR with the network error layout, 10014 gives BUTTON with the
        // replay label, and 10001 gives NORMAL, which hides the overlay.
        val showStatus = when (status) {
            10007, 10012 -> LiveViewStatus.ERROR
            10014 -> LiveViewStatus.BUTTON
            else -> LiveViewStatus.NORMAL
        }
        updateStatus(showStatus,getStatusText(status),getActionText(status))
    }

    fun setNotNetError(notNet: Boolean) {
        // The status is pushed before the flag is set, because with isNotNet already true
        // setLivePlayerStatus would return early and draw nothing. Passing false only clears the
        // flag; the error stays visible until the next status code arrives.
        if(notNet){
            //有网络错误优先级最高 清空之前状态
            setLivePlayerStatus(10012)
        }
        this.isNotNet = notNet
    }
}
