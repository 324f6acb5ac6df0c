/*
 * A variant of the store dialog that shows its data-bound layout inside a COUI panel.
 * onViewCreated inflates the binding, installs a nested NearPanelContentFragment as the main panel
 * and turns off dragging. That panel fragment later takes binding.root and getHeight from its
 * parent and places them in a fixed-height container. The other behavior matches
 * StoreBaseDialogFragment: loadData runs on the first onResume after creation, show queues a
 * removal and then a re-add, and the show* methods go to an optional Gloading holder.
 */
package com.heytap.store.product.productdetail.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.panel.COUIPanelFragment
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.BR
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.status.Gloading
import kotlin.math.min

abstract class StoreBaseNearDialogFragment<VM : BaseViewModel, VB : ViewDataBinding> :
    NearViewModelDialogFragment<VM>() {

    protected lateinit var binding: VB
    private var initialized: Boolean = false
    private var targetView: View? = null
    /**
     * Protected, so subclasses can replace or use the holder directly. It stays null unless
     * getTargetView returns a view.
     */
    protected var loadingHolder: Gloading.Holder? = null

    private val nightModeLazy by lazy {
        COUIDarkModeUtil.b(requireActivity())
    }

    private fun initLoadingHolder() {
        if (getTargetView() != null) {
            loadingHolder = Gloading.getDefault().wrap(getTargetView()).withRetry {
                onRetry()
            }
        }
    }

    private fun isNightMode(): Boolean {
        return nightModeLazy
    }

    protected open fun getTargetView(): View? {
        return targetView
    }

    protected fun getNavigationBarHeight(context: Context): Int {
        var realHeight = 0
        val resources = context.resources
        if (Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) == 0) {
            @SuppressLint("InternalInsetResource", "DiscouragedApi") val resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            realHeight = resources.getDimensionPixelSize(resourceId)
        }
        return realHeight
    }

    /**
     * Returns 0 for a null context. Otherwise it returns the value from
     * COUIPanelMultiWindowUtils.j less 20dp.
     */
    fun getPanelMaxHeight(context: Context?): Int {
        return if (context == null) {
            0
        } else {
            (COUIPanelMultiWindowUtils.j(context, null))- SizeUtils.dp2px(20)
        }
    }


    protected abstract fun loadData()

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Screens taller than 580dp get 540dp, and smaller ones get the screen height less 40dp,
     * capped at getPanelMaxHeight. At density 3, a 2400px screen gives 1620px, and a 1500px screen
     * gives 1380px. A null context makes the cap 0.
     */
    protected open fun getHeight(): Int {
        val maxH = getPanelMaxHeight(context)
        val screenH = DisplayUtil.getScreenHeight(context)
        val margin = SizeUtils.dp2px(40)

        return min(maxH, if (screenH > SizeUtils.dp2px(580)) SizeUtils.dp2px(540) else screenH - margin)
    }

    val isPadLayout: Boolean
        get() = DisplayUtil.isFoldWindow() && !DisplayUtil.isInMagicWindow() && DisplayUtil.isPadWindow()

    protected fun hasNavigationBar(activity: Activity): Boolean {
        val realSize = Point()
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)
        activity.windowManager.defaultDisplay.getRealSize(realSize)
        if (realSize == screenSize) {
            return false
        }
        screenSize.y += getNavigationBarHeight(activity)
        return realSize.y >= screenSize.y
    }

    override fun onDestroy() {
        super.onDestroy()
        initialized = false
    }


    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            loadData()
        }
    }

    /**
     * binding is inflated here, before the panel fragment is installed, because
     * NearPanelContentFragment.initView reads binding.root and getHeight from this parent.
     * initLoadingHolder runs after super, once the binding exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val inflater = LayoutInflater.from(view.context)
        binding = DataBindingUtil.inflate(
            inflater,
            getLayoutId(),
            null,
            false
        )
        binding.lifecycleOwner = this
        binding.setVariable(BR.viewModel, viewModel)
        setMainPanelFragment(NearPanelContentFragment())
        setDraggable(false)
        super.onViewCreated(view, savedInstanceState)
        initLoadingHolder()
    }

    /**
     * Hosts the parent's content in the COUI panel. If the parent isn't a
     * StoreBaseNearDialogFragment, initView adds nothing.
     */
    class NearPanelContentFragment : COUIPanelFragment() {

        /**
         * A light fill with only the top corners rounded at 22dp. It is used only below API 23.
         */
        private fun defaultDrawable(): Drawable {
            val radius = 22 * Resources.getSystem().displayMetrics.density
            var color = parseHexColor("#fafafa")
            val drawable = GradientDrawable()
            drawable.setColor(color)
            drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            return drawable
        }


        override fun initView(panelView: View?) {
            super.initView(panelView)
            val fragment = parentFragment as? StoreBaseNearDialogFragment<*, *> ?: return
            // Hides the drag image, which goes with setDraggable(false) in the parent.
            panelView?.findViewById<View>(com.heytap.store.platform.videoplayer.R.id.drag_img)?.visibility = View.GONE
            val container = FrameLayout(panelView!!.context)
            if (Build.VERSION.SDK_INT < 23) {
                container.background = defaultDrawable()
            }
            val view = fragment.binding.root
            val height = fragment.getHeight()
            // Width -1 is MATCH_PARENT, and the height comes from the parent's getHeight.
            // binding.root must not already have a parent, or addView throws.
            container.addView(view, ViewGroup.LayoutParams(-1, height))
            (contentView as ViewGroup).addView(container)
        }

        override fun onShow(isShowOnFirstPanel: Boolean?) {
            super.onShow(isShowOnFirstPanel)
            // Hides the drag layout again each time the panel is shown.
            getDraggableLinearLayout()?.drawLayout?.visibility = View.GONE
        }
    }

    /**
     * Same sequence as in StoreBaseDialogFragment: it queues a removal, resets mDismissed and
     * mShownByMe by reflection, and queues an add only when no dialog is showing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().remove(this).commitAllowingStateLoss()

        if (dialog == null || !dialog!!.isShowing) {
            /** 通过反射重置 DialogFragment 的 mDismissed、mShownByMe 状态 */
            try {
                val cls = Class.forName("androidx.fragment.app.DialogFragment")
                val mDismissFiled = cls.getDeclaredField("mDismissed")
                mDismissFiled.isAccessible = true
                mDismissFiled.set(this, false)
                val mShownByMeFiled = cls.getDeclaredField("mShownByMe")
                mShownByMeFiled.isAccessible = true
                mShownByMeFiled.set(this, false)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    fun showInManager(manager: FragmentManager) {
        this.show(manager, this::class.java.simpleName)
    }

    open fun showLoadingView() {
        loadingHolder?.showLoading()
    }

    open fun showContent() {
        loadingHolder?.showContent()
    }

    open fun showError() {
        loadingHolder?.showError()
    }

    open fun showEmpty() {
        loadingHolder?.showEmpty()
    }

    open fun showCustomLayout(@LayoutRes layoutId: Int) {
        loadingHolder?.showCustomLayout(layoutId)

    }

    override fun dismiss() {
        // Calls are ignored while the fragment isn't added.
        if (isAdded) {
            super.dismiss()
        }
    }

    /**
     * Retry hook called from the Gloading holder. It does nothing unless overridden.
     */
    protected open fun onRetry(){

    }

}
