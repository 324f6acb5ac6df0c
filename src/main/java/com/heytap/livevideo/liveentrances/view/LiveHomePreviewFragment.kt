/*
 * Shows the live home preview screen and passes refresh and error state to the host activity,
 * which must implement ILiveHomeSmartRefresh. The bar background alpha is set to 0 once the
 * preview content is set up and to 255 on error.
 */
package com.heytap.livevideo.liveentrances.view

import android.os.Bundle
import android.view.View
import com.heytap.livevideo.R
import com.heytap.livevideo.liveentrances.interfaces.ILiveHomeSmartRefresh
import com.oppo.store.mvp.view.SmartFragment

class LiveHomePreviewFragment : SmartFragment() {
    /**
     * The host activity must implement ILiveHomeSmartRefresh, or the cast throws; a null activity,
     * as after detaching, skips the refresh.
     */
    override fun reload() {
        removeLoadView()
        if (activity != null) {
            (activity as ILiveHomeSmartRefresh).onRefresh()
        }
    }


    /**
     * Sets the bar alpha to 0 before asking the activity to refresh, which undoes the 255 set by
     * setError.
     */
    override fun onReload() {
        removeLoadView()
        super.onReload()
        if (activity != null){
            (activity as ILiveHomeSmartRefresh).barBackGroundAlpha = 0
            (activity as ILiveHomeSmartRefresh).onRefresh()
        }
    }

    companion object{
        @JvmStatic
        fun newInstance(): LiveHomePreviewFragment {
            val fragment = LiveHomePreviewFragment()
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs as the Runnable handed over with the layout id.
        addContentViewAfterGetData(R.layout.live_home_preview_fg, Runnable {
            initView()
        })
    }

    private fun initView(){
        if(activity != null){
            (activity as ILiveHomeSmartRefresh).barBackGroundAlpha = 0
        }
        mSmartLoadingView.setEmptyResourceId(R.drawable.icon_empty_data)
        mSmartLoadingView.h(R.drawable.live_home_preview)
    }
    override fun setError(e: Throwable?) {
        super.error = e
        if(activity != null){
            (activity as ILiveHomeSmartRefresh).barBackGroundAlpha = 255
        }
    }


    /**
     * Shows the error page for the given error
     * @param e
     */
    fun setErrorPage(e: Throwable) {
        // mSmartLoadingView must not already have a parent, since ViewGroup.addView throws for a
        // view that has one.
        hasAddContentView = false
        container.addView(mSmartLoadingView)
        setError(e)
    }
}
