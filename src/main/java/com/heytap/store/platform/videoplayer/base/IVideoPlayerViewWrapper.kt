/*
 * Declares a container for the player's view that can inflate itself from a ViewStub and expose
 * its View and a nullable TextureView.
 */
package com.heytap.store.platform.videoplayer.base

import android.view.TextureView
import android.view.View
import android.view.ViewStub

/**
 * 播放视图容器
 * */
interface IVideoPlayerViewWrapper {

    fun inflateStub(stub: ViewStub)

    fun getView(): View?

    fun getTextureView(): TextureView?

}
