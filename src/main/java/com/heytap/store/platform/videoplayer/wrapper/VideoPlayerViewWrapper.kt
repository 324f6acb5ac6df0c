/*
 * Picks a player view implementation once at construction and forwards every call to it. The Tx
 * implementation is tried first; a NoClassDefFoundError sends it to the Android one, and if that
 * also fails, wrapped stays null, so inflateStub does nothing and both getters return null.
 */
package com.heytap.store.platform.videoplayer.wrapper

import android.view.TextureView
import android.view.View
import android.view.ViewStub
import com.heytap.store.platform.androidplayer.impl.AndroidVideoPlayerViewWrapperImp
import com.heytap.store.platform.txplayer.impl.TxPlayerViewWrapperImp
import com.heytap.store.platform.videoplayer.base.IVideoPlayerViewWrapper

class VideoPlayerViewWrapper : IVideoPlayerViewWrapper {

    private var wrapped: IVideoPlayerViewWrapper? = null

    init {
        // Falls back to the Android implementation when the Tx player classes are missing
        try {
            wrapped = TxPlayerViewWrapperImp()
        } catch (e: NoClassDefFoundError) {
            try {
                wrapped = AndroidVideoPlayerViewWrapperImp()
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
            }
        }
    }


    override fun inflateStub(stub: ViewStub) {
        wrapped?.inflateStub(stub)
    }

    override fun getTextureView(): TextureView? {
        return wrapped?.getTextureView()
    }

    override fun getView(): View? {
        return wrapped?.getView()
    }


}
