/*
 * Describes the audience page for one layout: its views, whether it is full screen, and the
 * layouts and animations for the raffle and definition panels. Implementations may return null for
 * the nullable views.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.business.livevideo.view.LikeView

interface PfLiveVideoMainWrapper {
    val titleView: TextView?
    val closeView: View?
    val toastView: TextView
    val definitionChoiceView: View
    val raffleView: View
    val raffleHeight: Int
    val isFullScreen: Boolean
    val likeView: LikeView?
    val definitionBgView: View?
    val coverView: View?
    val shareImage: ImageView?
    val flowView: View?
    val raffleLayoutRes: Int
    val raffleEnterAnim: Int
    val raffleExitAnim: Int
    val definitionLayoutRes: Int
    val definitionEnterAnim: Int
    val definitionExitAnim: Int
}
