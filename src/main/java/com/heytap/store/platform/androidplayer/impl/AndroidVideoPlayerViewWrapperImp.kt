package com.heytap.store.platform.androidplayer.impl

import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.heytap.store.platform.videoplayer.base.IVideoPlayerViewWrapper

/**
 * View side of the Android (MediaPlayer) fallback: inflates the stub once and renders into the
 * TextureView it finds there (the root itself, or the first TextureView inside it).
 */
class AndroidVideoPlayerViewWrapperImp : IVideoPlayerViewWrapper {

    private var rootView: View? = null
    private var textureView: TextureView? = null

    override fun inflateStub(stub: ViewStub) {
        // A ViewStub can be inflated only once, so later calls keep the first view.
        if (rootView != null) {
            return
        }
        val view = stub.inflate()
        rootView = view
        textureView = findTextureView(view)
    }

    override fun getView(): View? = rootView

    override fun getTextureView(): TextureView? = textureView

    private fun findTextureView(view: View?): TextureView? {
        if (view is TextureView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTextureView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
