/*
 * A base dialog fragment that inflates a subclass's data-bound layout into a NoLeakDialog and
 * sizes and places its window differently for pad-style layouts than for phones. Pad-style layouts
 * get a centered window, 486dp wide, with its height taken from the screen and all corners
 * rounded. Phones get a full-width window at the bottom, 590dp tall, with only the top corners
 * rounded and bottom padding for the navigation bar. loadData runs on the first onResume after
 * creation. When getTargetView is non-null, a Gloading holder wraps that view, and the show*
 * methods switch its loading, content, error and empty states.
 */
package com.heytap.store.product.productdetail.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.apm.util.reportThrowable
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.BR
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.status.Gloading

abstract class StoreBaseDialogFragment<VM : BaseViewModel, VB : ViewDataBinding> :
    ViewModelDialogFragment<VM>() {

    protected lateinit var binding: VB

    /**
     * 四周外层布局的背景
     */
    private var backgroundDrawable: Drawable? = null
    /**
     * Set on the first onResume so loadData runs once. Cleared in onDestroy.
     */
    private var initialized: Boolean = false

    /**
     * Always true here. Subclasses change the behavior by overriding isCancelOnTouchOutside.
     */
    private val cancelOnTouchOutside: Boolean = true

    /**
     * Private and never assigned in this class, so it stays null. A loading holder exists only
     * when a subclass overrides getTargetView.
     */
    private var targetView: View? = null

    private var loadingHolder: Gloading.Holder? = null

    private val dimAmount = 0.3F

    private var style = R.style.pf_product_BottomDialogFragment

    /**
     * Computed from requireActivity on the first read and then cached, so it can only be read
     * after attach and keeps its first value for the life of this instance.
     */
    private val nightModeLazy by lazy {
        COUIDarkModeUtil.b(requireActivity())
    }

    /**
     * Called from onCreateDialog after the binding is inflated, so an override of getTargetView
     * may return a view from binding. With no target view, loadingHolder stays null and every
     * show* call does nothing.
     */
    private fun initLoadingHolder() {
        if (getTargetView() != null) {
            loadingHolder = Gloading.getDefault().wrap(getTargetView()).withRetry {
                onRetry()
            }
        }
    }

    protected open fun onRetry() {
    }

    private val isNightMode: Boolean
        get() = nightModeLazy

    private fun defaultDrawable(): Drawable {
        // Converts 22dp to pixels with the system density. For example, density 3 gives 66px.
        val radius = 22 * Resources.getSystem().displayMetrics.density
        // cornerRadii holds four (x, y) pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Pad-style windows round all four corners, and the bottom-anchored phone
        // sheet rounds only the top two.
        val radii = if (DisplayUtil.isPad() || isPadLayout) {
            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        } else {
            floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
        var color = Color.WHITE
        if (isNightMode) {
            color = Color.parseColor("#383838")
        }
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadii = radii
        return drawable
    }

    /**
     * The field is never assigned, so this returns null unless overridden. onCreateDialog then
     * falls back to defaultDrawable.
     */
    protected open fun getBackgroundDrawable(): Drawable? {
        return backgroundDrawable
    }

    protected open fun getDimAmount(): Float {
        return dimAmount
    }

    protected open fun getGravity(): Int {
        return if (DisplayUtil.isPad() || isPadLayout) {
            Gravity.CENTER
        } else {
            Gravity.BOTTOM
        }
    }


    protected open fun getTargetView(): View? {
        return targetView
    }

    /**
     * Looks up the platform dimen by name only when the global setting reads 0 or is absent.
     * Otherwise it returns 0.
     */
    protected fun getNavigationBarHeight(context: Context): Int {
        var realHeight = 0
        val resources = context.resources
        if (Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) == 0) {
            @SuppressLint("InternalInsetResource",  "DiscouragedApi") val resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            realHeight = resources.getDimensionPixelSize(resourceId)
        }
        return realHeight
    }

    protected open fun isCancelOnTouchOutside(): Boolean {
        return cancelOnTouchOutside
    }

    protected open fun getStyle(): Int {
        return style
    }

    protected open fun setThemeStyle(themeStyle: Int) {
        this.style = themeStyle
    }

    protected abstract fun loadData()

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected open fun getPanelWidth(): Int {
        return if (DisplayUtil.isPad() || isPadLayout) {
            SizeUtils.dp2px(486)
        } else {
            WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * On pad-style layouts this is the screen height minus 120dp minus any navigation bar. At
     * density 2, a 2000px screen with a 96px bar gives 2000 - 240 - 96 = 1664px. If measuring the
     * bar throws, the error is logged and reported, and no bar height is subtracted.
     */
    protected open fun getHeight(): Int {
        return if (DisplayUtil.isPad() || isPadLayout) {
            var navigationBarHeight = 0
            try {
                navigationBarHeight = if (hasNavigationBar(requireActivity())) {
                    getNavigationBarHeight(requireActivity())
                } else {
                    0
                }

            } catch (tr: Throwable) {
                Log.e("StoreBaseDialogFragment", "$tr")
                tr.reportThrowable()
            }
            DisplayUtil.getScreenHeight(context) - SizeUtils.dp2px(120) - navigationBarHeight
        } else {
            SizeUtils.dp2px(590)
        }

    }


    /**
     * True only for a fold window that is a pad window and is not in magic window. Together with
     * DisplayUtil.isPad, this picks the pad presentation throughout the class.
     */
    val isPadLayout: Boolean
        get() = DisplayUtil.isFoldWindow() && !DisplayUtil.isInMagicWindow() && DisplayUtil.isPadWindow()

    /**
     * Compares the usable display size with the real size. A bottom bar is reported only if the
     * real height covers the usable height plus the bar height. For example, real 2400 and usable
     * 2280 with a 120px bar gives 2400 >= 2400, which is true. A side bar leaves the usable height
     * equal to the real height, so the result is false.
     */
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

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = NoLeakDialog(requireActivity(), getStyle())
        dialog.setHostFragment(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val inflater = LayoutInflater.from(requireActivity())
        // Inflated with no parent. binding must exist before initLoadingHolder and the
        // data-binding steps at the end of this method.
        binding = DataBindingUtil.inflate(
            inflater,
            getLayoutId(),
            null,
            false
        )

        dialog.setContentView(binding.root)
        initLoadingHolder()
        dialog.setCanceledOnTouchOutside(isCancelOnTouchOutside())

        val window = dialog.window
        if (window != null) {
            // Hides the navigation bars through the insets controller and paints them white while
            // this window is shown.
            ViewCompat.getWindowInsetsController(window.decorView)
                ?.hide(WindowInsetsCompat.Type.navigationBars())
            window.navigationBarColor = Color.WHITE
            val params = window.attributes
            // A subclass drawable takes priority. Otherwise the rounded default is used, light or
            // dark depending on nightModeLazy.
            dialog.window?.setBackgroundDrawable(getBackgroundDrawable() ?: defaultDrawable())
            params.gravity = getGravity()
            params.alpha = 1.0f
            params.dimAmount = getDimAmount()
            params.width = getPanelWidth()
            params.height = getHeight()
            window.attributes = params
            // The dim amount is set both in the layout params and on the window itself.
            window.setDimAmount(getDimAmount())//设置阴影层透明度
            // Phones pad the decor view by the navigation bar height so content stays above the
            // bar. Pad-style layouts instead clip the decor view to the same 22dp radius.
            if (!DisplayUtil.isPad() && !isPadLayout) {
                val navigationBarHeight =
                    if (hasNavigationBar(requireActivity())) getNavigationBarHeight(
                        requireActivity()
                    ) else 0
                dialog.window?.decorView?.setPadding(0, 0, 0, navigationBarHeight)
            } else {
                val radius = 22 * Resources.getSystem().displayMetrics.density
                dialog.window?.decorView?.setRectRadius(radius)
            }
        }

        // Makes LiveData in the layout follow this fragment's lifecycle. viewModel is bound to the
        // layout's viewModel variable.
        binding.lifecycleOwner = this
        binding.setVariable(BR.viewModel, viewModel)

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets loadData run again if this same instance is added and resumed after being
        // destroyed.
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
     * First queues removal of this fragment. A new add is queued only when no dialog exists or the
     * dialog isn't showing. DialogFragment's private mDismissed and mShownByMe flags are reset by
     * reflection before the add. A reflection failure is printed, and the add still goes ahead.
     * Both commits allow state loss.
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
        // The tag is the runtime class's simple name.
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
}
