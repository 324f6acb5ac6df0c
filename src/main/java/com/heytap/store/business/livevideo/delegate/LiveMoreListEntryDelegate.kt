/*
 * Shows or hides a live-list entry view according to the live-list view model and the
 * liveShowListSwitch setting. An emitted error of type Exception or EmptyException, or a disabled
 * switch, hides it, and list data shows it only when the switch is on. setVisibility has a
 * separate path for an announcement popup: that path hides the view and saves its state, and
 * ordinary requests made meanwhile only update the saved value until the popup path restores it.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.Observer
import com.heytap.store.base.core.util.EmptyException
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.mlvb.StoreImMessage

/**
 * 全屏下的精彩直播列表Delegate
 */
class LiveMoreListEntryDelegate constructor(override val env: LiveDelegateEnv) : ILiveDelegate() {
    /**
     * Every change made through setVisibility goes to this view, and while it is null only the
     * saved state changes.
     */
    var view: View?=null
    var mSaveVisibility: Int? = null
    var mHideByPopup = false

    init {
        attach()
        observeData()
    }


    private fun observeData(){
        env.model.livesListViewModel.errorLiveData.observe(this, Observer {
            // A null or other non-exception error value with the switch on makes the view visible.
            if (it is Exception || it is EmptyException ||
                !AppConfig.getInstance().liveShowListSwitch) {
                setVisibility(View.GONE)
            } else {
                setVisibility(View.VISIBLE)
            }
        })
        env.model.livesListViewModel.liveListData.observe(this, Observer { list ->
            val showListSwitch = AppConfig.getInstance().liveShowListSwitch
            if(showListSwitch) setVisibility(View.VISIBLE) else setVisibility(View.GONE)
        })
    }

    override fun bindData(data: LiveRoomHomeBean) {

    }

    override fun onConfigChanged(newConfig: Configuration) {

    }

    override fun onImMessage(message: StoreImMessage) {
    }

    fun setVisibility(visible: Int, fromAnnounce: Boolean = false) {
        if (fromAnnounce) {
            if (visible == View.GONE) {
                mHideByPopup = true
                // The visibility the view had before the popup hid it is kept for later restore.
                mSaveVisibility = view?.visibility
                view?.visibility = View.GONE
            } else {
                mHideByPopup = false
                // Restoring ignores the visible argument and does nothing if no value was ever
                // saved.
                mSaveVisibility?.let {
                    view?.visibility = it
                }
            }
        } else {
            // While the popup keeps the view hidden, an ordinary request only replaces the saved
            // value. For example, a GONE from an error during that time means the view stays GONE
            // after the restore.
            if (mHideByPopup) {
                mSaveVisibility = visible
            } else {
                view?.visibility = visible
            }
        }
    }

    fun requestLiveStream(streamCode:String){
        env.model.livesListViewModel.fetchMoreLives(streamCode)
    }
}
