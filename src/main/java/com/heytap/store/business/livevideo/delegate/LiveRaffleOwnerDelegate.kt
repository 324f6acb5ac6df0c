/*
 * Drives the raffle winner-list panel of a live-video raffle fragment: it reads raffle ids, builds
 * a two-column grid list and observes the view model's error code and winner data. A caller runs
 * init first, then loadRaffle or updateRaffle asks the view model for the owner list. The
 * observers react either by swapping a loading, empty or error view into the page-status frame, or
 * by showing the winner container filled with the adapter's data. Style from the view model's
 * config data, a background image and a title tint, is applied each time winner data arrives.
 * Every view access goes through the nullable binding wrapper, so with a null binding the view
 * calls do nothing.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.base.core.creator.StatePageFragmentCreator
import com.heytap.store.base.core.util.context
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.business.livevideo.LiveRaffleFragment
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.adapter.RaffleOwnerListAdapter
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRaffleWrapper
import com.heytap.store.business.livevideo.utils.loadDrawable
import com.heytap.store.business.livevideo.utils.parseCssColor
import com.heytap.store.business.livevideo.utils.setCornerClip
import com.heytap.store.business.livevideo.viewmodel.LiveRaffleViewModel
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelFragment
import com.heytap.store.platform.tools.LogUtils

/**
 * 描述 抽奖中奖名单
 */
class LiveRaffleOwnerDelegate(
    val context: Context,
    val binding: PfLiveVideoRaffleWrapper?,
    val viewModel: LiveRaffleViewModel,
    val liveRaffleFragment: LiveRaffleFragment
) {
    /**
     * Null until readArguments or updateRaffle sets it; passed as is to the view model's
     * owner-list request.
     */
    var raffleId: Long? = null
    var liveRaffleId: Long? = null
    /**
     * Last state view built for this kind; every show call builds a fresh one and stores it here.
     */
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null

    private fun hidePageStatus() {
        binding?.getFlPageStatus()?.visibility = View.GONE
    }

    private fun hideContainer() {
        binding?.getFlPageStatus()?.visibility = View.GONE
    }

    /**
     * Hides the winner list and shows the page-status frame, so the state view takes the list's
     * place.
     */
    private fun switchToStateContainer() {
        binding?.getRcOwnerList()?.visibility = View.GONE
        binding?.getFlPageStatus()?.visibility = View.VISIBLE
    }

    private fun readArguments(arguments: Bundle?) {
        // Bundle.getLong gives 0 for a missing key, so these become null only when arguments is
        // null.
        raffleId = arguments?.getLong("raffleId")
        liveRaffleId = arguments?.getLong("liveRaffleId")
    }

    private fun initObserve() {
        // Without a LifecycleOwner context no observers are registered, and the panel never reacts
        // to data.
        val lifecycleOwner = context as? LifecycleOwner ?: return

        viewModel.errorCode.observe(lifecycleOwner) {
            // Any code other than 200, such as 500, shows the error view and clips the winner
            // container's corners by 24; 200 only hides the status frame.
            if (it != 200){
                showErrorState()
                binding?.getRaffleWinnerContainer()?.setCornerClip(24)
            }else{
                hideContainer()
            }
        }

        viewModel.winnerData.observe(lifecycleOwner) {
            LogUtils.d("LiveRaffle", "WinnerList=>${it}")
            binding?.getFlPageStatus()?.visibility = View.GONE
            binding?.getRaffleContainer()?.visibility = View.GONE
            binding?.getWinnerTitle()?.visibility = View.VISIBLE
            binding?.getRaffleWinnerContainer()?.visibility = View.VISIBLE
            val configData = viewModel.configData.value
            if (configData != null) {
                // With no configured background, both background views get the bundled drawable;
                // otherwise the image is loaded and the same drawable is set on both.
                if (configData.styleInfo?.raffleBackground == null) {
                    binding?.getClContainer()?.run {
                        binding?.getRaffleContainerBg()?.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@LiveRaffleOwnerDelegate.context,
                                R.drawable.livevideo_raffle_background
                            )
                        )
                        binding?.getRaffleWinnerContainerBg()?.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@LiveRaffleOwnerDelegate.context,
                                R.drawable.livevideo_raffle_background
                            )
                        )
                    }
                } else {
                    binding?.getClContainer()?.run {
                        loadDrawable(configData.styleInfo?.raffleBackground!!) { drawable ->
                            binding?.getRaffleContainerBg()?.setImageDrawable(drawable)
                            binding?.getRaffleWinnerContainerBg()?.setImageDrawable(drawable)
                        }
                    }
                }
                // The title color is parsed from a CSS string and tints the title text and, when
                // it is an ImageView, the optional view with SRC_IN.
                configData.styleInfo?.raffleTitleColor?.let { color ->
                    parseCssColor(color)?.let { colorInt ->
                        val tintColor = Color.parseColor(colorInt)
                        binding?.getTvTitle()?.setTextColor(tintColor)
                        (binding?.getOptionalView() as? ImageView)?.setColorFilter(
                            tintColor,
                            PorterDuff.Mode.SRC_IN
                        )
                        binding?.getIvLink()
                    }
                }

            }
            val winnerList = it?.data
            // The empty state shows when either data or showData is null or empty; only showData
            // is handed to the adapter.
            if (winnerList.isNullOrEmpty()) {
                showEmptyState()
            } else {
                val showData = it?.showData
                if (showData.isNullOrEmpty()) {
                    showEmptyState()
                } else {
                    // The cast relies on setupRecyclerView having installed a
                    // RaffleOwnerListAdapter; otherwise setData is skipped.
                    binding?.getRcOwnerList()?.visibility = View.VISIBLE
                    (binding?.getRcOwnerList()?.adapter as? RaffleOwnerListAdapter)?.setData(showData)
                }
            }

        }

    }

    private fun setupRecyclerView() {
        val adapter = RaffleOwnerListAdapter()
        // Two columns; the adapter's span lookup decides how many columns each item spans.
        val layoutManager = CrashCatchGridLayoutManager(context,2)
        binding?.getRcOwnerList()?.layoutManager = layoutManager
        layoutManager.spanSizeLookup = adapter.createSpanSizeLookup(layoutManager)
        binding?.getRcOwnerList()?.adapter = adapter
    }

    private fun createStateView2(
        type: String, view: View?, stringRes: Int? = null
    ): View? {
        @Suppress("UNCHECKED_CAST")
        val stateView = StatePageFragmentCreator(
            liveRaffleFragment as ViewModelFragment<BaseViewModel>,
            type
        ).createStateView(
            context(),
            true,
            stringRes
        )
        // When no state view is built, the status frame keeps its current children and visibility.
        if (stateView == null) {
            return null
        }
        // The error tip text is recolored with a fixed ARGB color.
        stateView.findViewById<TextView>(com.heytap.store.base.core.R.id.tv_error_tip)?.setTextColor(
            Color.parseColor(
                "#89FFFFFF"
            )
        )
        // Old state views are removed first, so only one is shown at a time.
        binding?.getFlPageStatus()?.removeAllViews()
        binding?.getFlPageStatus()?.addView(stateView)
        binding?.getFlPageStatus()?.visibility = View.VISIBLE
        switchToStateContainer()
        return stateView
    }

    private fun showEmptyState() {
        emptyView =
            createStateView2("empty", emptyView, R.string.pf_livevideo_raffle_not_owner_list)
    }

    /**
     * Show error state
     */
    private fun showErrorState() {
        errorView = createStateView2("error", errorView)
    }

    /**
     * Show loading state
     */
    fun showLoadingState() {
        loadingView = createStateView2("loading", loadingView)
    }

    /**
     * Initialize
     */
    fun init(arguments: Bundle?) {
        // Order matters: ids are read before any load, and the adapter must exist before the
        // winner observer casts it.
        readArguments(arguments)
        setupRecyclerView()
        initObserve()
    }

    fun updateRaffle(raffleId: Long?, liveRaffleId: Long?, arguments: Bundle?) {
        // Null ids are stored as 0 in the arguments but kept as null in the fields.
        arguments?.putLong("raffleId", raffleId ?: 0L)
        arguments?.putLong("liveRaffleId", liveRaffleId ?: 0L)
        this.raffleId = raffleId
        this.liveRaffleId = liveRaffleId
        // Hides the old list until new winner data arrives.
        binding?.getRcOwnerList()?.visibility = View.GONE
        loadRaffle()
    }

    fun loadRaffle() {
        // Results arrive through the errorCode and winnerData observers, not as a return value.
        viewModel.getOwnerList(raffleId, liveRaffleId)
    }

}
