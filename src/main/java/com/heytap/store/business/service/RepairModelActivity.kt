/*
 * Shows one button that either starts or leaves the device's repair mode, with the label and
 * action chosen from the flag read when the screen is created. Entering requires a secure lock
 * screen and a confirmed device credential; the result comes back through onActivityResult, which
 * opens a confirmation dialog. Exiting goes straight to a confirmation dialog. Both dialogs call
 * the ExFunctionManagerFactory on an IO thread through RxJava and show a toast with the outcome on
 * the main thread. functionManager must be created in onCreateActivityFragment before any click,
 * since the click and exit paths dereference it with !!.
 */
package com.heytap.store.business.service

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.isDarkMode
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.base.widget.databinding.ViewBindingAdapter
import com.heytap.store.business.service.databinding.ActivityRepairModelBinding
import com.heytap.store.business.service.utils.ExFunctionManagerFactory
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.SystemUIUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * 进入/退出维修空间
 */
@Route(path = "/servicecomponent/RepairModelActivity")
class RepairModelActivity : StoreBaseActivity<BaseViewModel, ActivityRepairModelBinding>(), View.OnClickListener {

    private var rootLayout: RelativeLayout? = null
    private var repairButton: TextView? = null
    /**
     * Holds the enter or exit dialog last created, so onDestroy can dismiss it and the window does
     * not outlive the activity.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set only in onCreateActivityFragment from the repair-mode flag, and decides whether a click
     * starts the exit flow or the enter flow.
     */
    private var inRepairModel: Boolean = false
    /**
     * Created in onCreateActivityFragment; onClick and exitRepairModel use it with !!, so they
     * depend on that step having run.
     */
    private var functionManager: ExFunctionManagerFactory? = null

    companion object {
        /**
         * Request code for the system credential screen; onActivityResult matches it to continue
         * the enter flow.
         */
        private const val REQUEST_CODE_CONFIRM_CREDENTIAL = 5
        private const val REQUEST_CODE_SECOND = 6
    }

    override fun onCreateActivityFragment() {
        // On API 29 and above, content is laid out under the status bar, which is why
        // onInitToolBar later pads the root layout by the status bar and toolbar heights.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.navigationBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        rootLayout = findViewById(R.id.root_rl)
        repairButton = findViewById(R.id.tv)

        // The flag is read once here, so the label and inRepairModel reflect the state at creation
        // and are not refreshed after entering or exiting.
        functionManager = ExFunctionManagerFactory()
        // 2: the device is currently in repair mode
        if (functionManager!!.getRepairModeFlag2(baseContext) == 2) {
            repairButton?.setText(R.string.exit_repair_model)
            inRepairModel = true
        } else {
            repairButton?.setText(R.string.start_repair_model)
            inRepairModel = false
        }

        repairButton?.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appBar, toolbar)

        // Hides the base toolbar layout from the shared binding, so that only the COUIToolbar
        // passed in is configured and shown.
        val mToolBarLayout: PfCoreBaseToolBarLayoutBinding? = actionBarView?.dataBinding
        mToolBarLayout?.baseToolbarLayout?.visibility = View.GONE

        toolbar?.contentInsetStartWithNavigation = 0
        toolbar?.setTitle(resources.getString(R.string.repair_title))

        // Removes the padding from the title view, so that together with the zero inset the title
        // lines up with the start edge; children that come back null are skipped.
        if (toolbar != null) {
            val childCount = toolbar.childCount
            var i = 0
            while (i >= 0 && i <= childCount) {
                val child = toolbar.getChildAt(i)
                if (child != null) {
                    if (child.id == R.id.toolbar_title) {
                        child.setPadding(0, 0, 0, 0)
                    }

                }
                ++i
            }
        }

        // The app bar, the window background and the status bar get the same colour, black in dark
        // mode and #F5F5F5 otherwise, so the top of the screen shows as one surface.
        if (isDarkMode(this)) {
            appBar?.setBackgroundColor(Color.BLACK)
            window.decorView.setBackgroundColor(Color.BLACK)
            SystemUiHelper.setStatusBarWebView(this, mSystemBarTintManager, 1f, "#000000")
        } else {
            val color = Color.parseColor("#F5F5F5")
            appBar?.setBackgroundColor(color)
            window.decorView.setBackgroundColor(color)
            SystemUiHelper.setStatusBarWebView(this, mSystemBarTintManager, 1f, "#F5F5F5")
        }

        appBar?.elevation = 0f
        // The top padding keeps content below the app bar and status bar, which the fullscreen
        // layout draws over; for example, a 150px toolbar plus a 72px status bar gives 222px.
        ViewBindingAdapter.bindPadding(findViewById<ViewGroup>(R.id.root_rl), null, getToolbarHeight(this) + SystemUIUtils.getStatusBarHeight(), null, null)
    }

    /**
     * Uses the activity's toolbar height when ctx is a StoreBaseActivity with a toolbar. Otherwise
     * it falls back to 50dp in pixels when ctx is non-null, and to 0 when ctx is null.
     */
    private fun getToolbarHeight(ctx: Context?): Int {
        return ((ctx as? StoreBaseActivity<*, *>)?.getToolbar()?.height
            ?: ctx?.let { SizeUtils.dp2px(50f) } ?: 0)
    }

    override fun getNeedAppBar(): Boolean = true

    override fun getNeedLoadingView(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_repair_model

    override fun createViewModel(): BaseViewModel {
        return EmptyBaseVModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Only a confirmed credential (RESULT_OK) opens the enter dialog; a cancelled prompt leaves
     * the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CONFIRM_CREDENTIAL && resultCode == Activity.RESULT_OK) {
            showEnterDialog()
        }
    }

    /**
     * The checks run in order: repair mode must be supported, then the current user must not
     * trigger flag 3. Only then does the stored state pick the exit or enter path.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.tv) {
            if (!functionManager!!.isEnableRepairMode2) {
                ToastUtil.show(this, "不支持维修空间")
                return
            }
            // 3: the current user is not the main user
            if (functionManager!!.getRepairModeFlag2(baseContext) == 3) {
                ToastUtil.show(this, "请切回主用户再进入")
                return
            }

            if (inRepairModel) {
                reportRepairTab("Drop")
                showExitDialog()
            } else {
                reportRepairTab("Enter")
                // Entering needs a secure keyguard, because the credential confirmation below can
                // only verify a lock-screen password, PIN or pattern.
                if (!isDeviceSecure) {
                    ToastUtil.show(this, "为了保护您的个人信息，请先到[设置]中设置锁屏密码。若未设置锁屏密码，则无法进入维修空间")
                    return
                }
                // This is KeyguardManager's confirm-credential action; the result arrives in
                // onActivityResult under REQUEST_CODE_CONFIRM_CREDENTIAL.
                val serviceIntent = Intent("android.app.action.CONFIRM_DEVICE_CREDENTIAL")
                startActivityForResult(serviceIntent, REQUEST_CODE_CONFIRM_CREDENTIAL)
            }
        }
    }

    private val isDeviceSecure: Boolean
        get() {
            val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            return km.isKeyguardSecure
        }

    private fun reportRepairAction(serviceName: String, serviceCode: Int) {
    }

    private fun reportRepairTab(serviceName: String) {
    }

    fun getInRepairModel(): Boolean {
        return inRepairModel
    }

    fun setInRepairModel(`in`: Boolean) {
        inRepairModel = `in`
    }

    /**
     * Calls startRepairMode2 on an IO thread and reports the result on the main thread. If the
     * mapper returns null because functionManager is null, RxJava 2 routes that to onError, which
     * also shows the failure toast.
     */
    private fun enterRepairModel() {
        Observable.just("start")
            .map(object : Function<String, Int> {
                override fun apply(t: String): Int? {
                    return functionManager?.startRepairMode2(baseContext)
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(integer: Int) {
                    // Only -3 is shown as failure; every other returned value is shown as success.
                    if (integer == -3) {
                        ToastUtil.show(this@RepairModelActivity, getString(R.string.enter_repair_model_fail))
                    } else {
                        ToastUtil.show(this@RepairModelActivity, getString(R.string.enter_repair_model_success))
                    }
                }

                override fun onError(e: Throwable) {
                    ToastUtil.show(this@RepairModelActivity, getString(R.string.enter_repair_model_fail))
                }

                override fun onComplete() {

                }
            })

    }

    /**
     * Reached only after the credential is confirmed. The positive button shows a loading toast
     * and starts enterRepairModel; the negative button just dismisses the dialog.
     */
    private fun showEnterDialog() {
        val builder = COUIAlertDialogBuilder(this)

        dialog = builder
                .setTitle(getString(R.string.start_repair_model))
                .setMessage(getString(R.string.enter_repair_model_description))
                .setNegativeButton(getString(R.string.cancel_repair_model)) { dialog, which ->
                    reportRepairAction("Cancel", 1)
                    dialog?.dismiss()
                }
                .setPositiveButton(getString(R.string.start_repair_model_and_restart)) { dialog, which ->
                    dialog?.dismiss()
                    ToastUtil.show(this, getString(R.string.start_repair_model_loading))
                    reportRepairAction("Enter", 1)
                    enterRepairModel()

                }
                .create()
        // Tapping outside closes the dialog without starting repair mode, the same as pressing
        // cancel.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
    }

    /**
     * Calls endRepairMode2 on an IO thread and reports the result on the main thread; an exception
     * thrown by the call reaches onError and shows the failure toast.
     */
    private fun exitRepairModel() {
        Observable.just("stop")
                .map { string -> functionManager!!.endRepairMode2(baseContext) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {

                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(integer: Int) {
                        // A result of 2 is reported as failure; any other value is reported as
                        // success.
                        if (integer == 2) {
                            ToastUtil.show(this@RepairModelActivity, getString(R.string.exit_repair_model_fail))
                        } else {
                            ToastUtil.show(this@RepairModelActivity, getString(R.string.exit_repair_model_success))
                        }
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.show(this@RepairModelActivity, getString(R.string.exit_repair_model_fail))
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Reached directly from the click when inRepairModel is true. The positive button shows a
     * loading toast and runs exitRepairModel.
     */
    private fun showExitDialog() {
        val builder = COUIAlertDialogBuilder(this)
        dialog = builder
                .setTitle(getString(R.string.exit_repair_model))
                .setMessage(getString(R.string.exit_repair_model_description))
                .setNegativeButton(getString(R.string.cancel_repair_model)) { dialog, which ->
                    reportRepairAction("Cancel", 1)
                    dialog?.dismiss()
                }
                .setPositiveButton(getString(R.string.exit_repair_model_and_restart)) { dialog, which ->
                    dialog?.dismiss()
                    reportRepairAction("Drop", 1)
                    ToastUtil.show(this, getString(R.string.exit_repair_model_loading))
                    exitRepairModel()
                }
                .create()
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()

    }

}
