/*
 * Wires the live room's like button. A tap on the bottom bar's like container floats a heart on
 * the DivergeView and sends a "like" custom command through the MLVBLiveRoom instance. An IM_LIKE
 * message from the room only floats a heart and sends nothing.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.IPfLivevideoLvBottomWrapper
import com.heytap.store.business.livevideo.mlvb.IM_LIKE
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.view.DivergeView
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel

/**
 * The like button: a tap floats a heart and sends "like" to the room; a like from the room floats one too.
 */
class LiveLikeButtonDelegate(
    private val lvBottomWrapper: IPfLivevideoLvBottomWrapper,
    private val divergeView: DivergeView,
    private val optionalLayer: View?,
    private val viewModel: LiveContentViewModel,
    private val context: Context,
    override val env: LiveDelegateEnv
) : ILiveDelegate() {

    init {
        // Taps go straight to performLike; no fast-click guard is applied here.
        lvBottomWrapper.getLikeContainer().setOnClickListener { performLike() }
        divergeView.setDivergeViewProvider(DivergeView.Provider()) // draws the praise pictures, the hearts
        // The also block lets loadBitmaps fill the new list before the list is handed to
        // setBitmapList.
        divergeView.setBitmapList(ArrayList<Bitmap>().also { divergeView.loadBitmaps(it) })
    }

    fun performLike() {
        divergeView.enqueue(0)
        // The empty second argument means the command carries no payload.
        MLVBLiveRoom.getInstance(context).sendCustomCmd("like", "")
    }

    /**
     * Does the same as a tap, for callers that trigger a like from elsewhere.
     */
    fun onLikeClick() = performLike()

    /**
     * Likes need no room data, so both lifecycle hooks are empty.
     */
    override fun bindData(data: LiveRoomHomeBean) {}

    override fun onConfigChanged(newConfig: Configuration) {}

    override fun onImMessage(message: StoreImMessage) {
        // Remote likes only animate and send nothing back, so a received like never triggers
        // another send from this delegate.
        if (message.messageCode == IM_LIKE) divergeView.enqueue(0)
    }
}
