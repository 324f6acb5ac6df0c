/*
 * Shows a credits page: the fragment asks IntegralViewModel for the page content and the user's
 * credit balance, fills a ParentRecyclerView through CreditsPageAdapter, and passes results and
 * header scroll progress to an optional IResponseCredit host. onViewCreated attaches observers to
 * two LiveData streams, then loadData starts both requests if the network is available. A
 * successful result calls initContentView, which sets the content layout and wires the views in
 * initView. Scroll events decide whether the category tabs show and compute a 0 to 1 progress
 * value for the host.
 */
package com.oppo.store.action.ui.integral.newpoint

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.ContextGetter
import com.oppo.store.action.R
import com.oppo.store.action.adapter.integral.new_.CreditsPageAdapter
import com.oppo.store.action.model.bean.IntegralBaseEntity
import com.oppo.store.action.ui.integral.IntegralRepository
import com.oppo.store.action.ui.integral.IntegralViewModel
import com.oppo.store.action.ui.integral.IntegralViewModelFactory
import com.oppo.store.action.util.IntegralReturnTopListener
import com.oppo.store.action.util.trackPageView
import com.oppo.store.db.entity.bean.CreditCallbackEntity
import com.oppo.store.mvp.view.SmartFragment
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.navigationbar.SystemUiHelper
import com.oppo.widget.SmartLoadingView
import com.oppo.widget.recyclerview.ParentRecyclerView
import java.math.BigDecimal

class CreditsRootFragment : SmartFragment() {

    private var creditsMask: View? = null
    private var backView: View? = null
    private var toolbarLayout: View? = null
    private var pageRecyclerView: ParentRecyclerView? = null
    private var pageAdapter: CreditsPageAdapter? = null
    /**
     * Host callback set only by newInstance and kept in a field, not in the arguments; every use
     * goes through ?., so with no host the updates are dropped.
     */
    private var responseCredit: IResponseCredit? = null

    lateinit var integralViewModel: IntegralViewModel

    /**
     * Used by the adapter to jump the list back to the top, which also resets the reported
     * progress to 0 and hides the toolbar.
     */
    private val returnTopListener = object : IntegralReturnTopListener {
        override fun onReturnToTop() {
            pageRecyclerView?.scrollToPosition(0)
            responseCredit?.onScrollProgress(0F)
            hideToolbar()
        }

        override fun onTopScrolled() {

        }

    }

    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.back_iv -> {
                // Only an AppCompatActivity host is finished; in any other context the back button
                // does nothing.
                if (context is AppCompatActivity) (context as AppCompatActivity).finish()
            }
            R.id.gold, R.id.my_integral, R.id.credits_mask -> {
            }
        }
    }

    private val nestedScrollListener = object : RecyclerView.OnScrollListener() {

        // Tabs are handled only when the last attached child has view type 2 and the adapter has a
        // category holder; they are hidden once the outer list is at its bottom or sticky at the
        // top.
        private fun updateNestedScrollHelper(recyclerView: RecyclerView, newState: Int) {
            val categoryViewHolder = pageAdapter?.getCategoryViewHolder()
            // The last child currently attached to the RecyclerView, not the last adapter item.
            val lastItem = recyclerView.childCount - 1
            val lastView = recyclerView.getChildAt(lastItem)
            if (lastView != null) {
                val lastViewHolder = recyclerView.getChildViewHolder(lastView)
                val lastViewType = lastViewHolder.itemViewType
                if (categoryViewHolder != null && lastViewType == 2) {
                    val nestedScrollHelper = pageAdapter?.getCategoryViewHolder()?.getNestedScrollHelper()
                    pageRecyclerView?.let {
                        if (nestedScrollHelper != null) {
                            val isBottom = it.isAtBottom() || it.isStickyTop()
                            nestedScrollHelper.isTabsVisible = !isBottom
                        }
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateNestedScrollHelper(recyclerView, newState)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateNestedScrollHelper(recyclerView, RecyclerView.SCROLL_STATE_DRAGGING)
            // scroll progress over the header height, capped at 1
            val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
            // Example: if dip2px gives 450 and the status bar is 75, maxHeight is 375; an offset
            // of 150 gives 0.40, and 600 gives 1.60, which is capped to 1.
            val actionHeight = DisplayUtil.dip2px(150F)
            val statusBarHeight = SystemUiHelper.getStatusBarHeight(ContextGetter.getContext())
            val maxHeight = actionHeight - statusBarHeight
            val scroller = Math.abs(computeVerticalScrollOffset)
            // Rounded half up to two decimals.
            val progress = BigDecimal(scroller).divide(BigDecimal(maxHeight), 2, BigDecimal.ROUND_HALF_UP).toFloat()
            val currentProgress = if (progress > 1F) {
                1F
            } else {
                progress
            }
            hideToolbar(currentProgress)
            responseCredit?.onScrollProgress(currentProgress)
        }
    }

    private fun hideToolbar(offset: Float = 0F) {
        // The lookup is force-unwrapped, so this throws if the fragment has no view or the view
        // has no toolbar_layout.
        val toolbar: ConstraintLayout = view?.findViewById<ConstraintLayout>(R.id.toolbar_layout)!!
        toolbar.visibility = View.GONE
    }

    private fun initContentView() {
        // Hands the content layout and initView to SmartFragment; the view fields stay null until
        // initView runs.
        addContentViewAfterGetData(R.layout.action_points_layout, Runnable {
            initView()
        })
    }

    private fun initView() {
        pageRecyclerView = contentView.findViewById(R.id.page_rv)
        backView = contentView.findViewById(R.id.back_iv)
        creditsMask = contentView.findViewById(R.id.credits_mask)
        toolbarLayout = contentView.findViewById(R.id.toolbar_layout)
        toolbarLayout?.apply {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            // Pushes the toolbar down by the status bar height so it sits below the status bar.
            layoutParams.setMargins(0, SystemUiHelper.getStatusBarHeight(activity), 0, 0)
            hideToolbar()
        }
        backView?.setOnClickListener(clickListener)
        creditsMask?.setOnClickListener(clickListener)
        pageRecyclerView?.initLayoutManager()
        // The adapter is created only when a fragment manager is available; otherwise the list
        // gets a null adapter.
        fragmentManager?.apply { pageAdapter = CreditsPageAdapter(this, returnTopListener) }
        pageRecyclerView?.adapter = pageAdapter
        pageRecyclerView?.addOnScrollListener(nestedScrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory supplies a new IntegralRepository to the view model it builds.
        integralViewModel = ViewModelProvider(this, IntegralViewModelFactory(IntegralRepository())).get(IntegralViewModel::class.java)
        integralViewModel.creditCallback.observe(viewLifecycleOwner, Observer { entity ->
            when (entity) {
                is IntegralBaseEntity.Error -> {
                    // The host hears of the error before the views are changed.
                    responseCredit?.onError(entity.e)
                    // Only this exact message counts as the user not being logged in; any other
                    // error takes the else branch and hides the balance views.
                    if (entity.e?.message?.equals("获取积分失败,用户未登陆") == true) {
                        initContentView()
                        this.view?.findViewById<ImageView>(R.id.gold)?.visibility = View.GONE
                        // Shows the mask and a white "my credits" label instead of the balance.
                        creditsMask?.visibility = View.VISIBLE
                        this.view?.findViewById<TextView>(R.id.my_integral)?.visibility = View.VISIBLE
                        this.view?.findViewById<TextView>(R.id.my_integral)?.alpha = 1F
                        this.view?.findViewById<TextView>(R.id.my_integral)?.setTextColor(ContextGetter.getContext().resources.getColor(R.color.store_white))
                        this.view?.findViewById<TextView>(R.id.my_integral)?.text = getString(R.string.action_my_credits)
                    } else {
                        this.view?.findViewById<ImageView>(R.id.gold)?.visibility = View.GONE
                        this.view?.findViewById<TextView>(R.id.my_integral)?.visibility = View.GONE
                        creditsMask?.visibility = View.GONE
                    }
                }
                is IntegralBaseEntity.Success -> {
                    initContentView()
                    val bean = entity.data
                    // A successful result with any other data type hides the balance views.
                    if (bean is CreditCallbackEntity) {
                        responseCredit?.onSuccess(bean)
                        this.view?.findViewById<ImageView>(R.id.gold)?.visibility = View.VISIBLE
                        this.view?.findViewById<TextView>(R.id.my_integral)?.visibility = View.VISIBLE
                        // Shows the amount from the result as plain text.
                        this.view?.findViewById<TextView>(R.id.my_integral)?.text = bean.amount.toString()
                    } else {
                        this.view?.findViewById<ImageView>(R.id.gold)?.visibility = View.GONE
                        this.view?.findViewById<TextView>(R.id.my_integral)?.visibility = View.GONE
                    }
                }
            }
        })

        integralViewModel.creditHome.observe(viewLifecycleOwner, Observer { entity ->
            when (entity) {
                is IntegralBaseEntity.Error -> setError(entity.e)
                is IntegralBaseEntity.Success -> {
                    initContentView()
                    val bean = entity.data
                    // Null or empty data switches the loading view to its empty state.
                    if (bean.isNullOrEmpty()) {
                        setMode(SmartLoadingView.Mode.EMPTY)
                    } else {
                        pageAdapter?.setNewData(bean)
                    }
                }
            }
        })
        // Runs after both observers are attached, so both results reach them.
        loadData()
        trackPageView()
    }

    private fun loadData() {
        val networkInfo = simpleNetworkInfo
        // Without a network neither request starts and the network error state is shown.
        if (networkInfo.isAvailable) {
            integralViewModel.loadCreditHome()
            integralViewModel.loadCreditCallback()
        } else {
            setMode(SmartLoadingView.Mode.NETERROR)
        }
    }

    override fun reload() {
        // Fetches again, whether or not the page content was already set up.
        loadData()
    }

    fun refreshIntegral() {
        integralViewModel.setCreditCallbackId(2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?, credit: IResponseCredit?): CreditsRootFragment {
            // The callback goes into a field rather than the bundle, so it is set only on
            // instances created here.
            val fragment = CreditsRootFragment()
            fragment.responseCredit = credit
            fragment.arguments = bundle
            return fragment
        }
    }
}
