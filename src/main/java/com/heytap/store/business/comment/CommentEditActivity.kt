/*
 * Hosts the comment editor: a CommentEditFragment placed in the layout does the editing, and this
 * activity handles the window style, the toolbar, the keyboard and exit confirmation. Pressing
 * back shows an exit dialog, and only its negative button finishes the page. Tapping the toolbar
 * title submits, in this order: log in if needed, ask the fragment for a valid comment, show a
 * one-time confirmation dialog, then call the fragment's submit. A touch listener attached to
 * every non-EditText view hides the keyboard, and permission results are passed on to the
 * fragment's image and video pickers.
 */
package com.heytap.store.business.comment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.business.comment.config.CommentGlobalConfigViewModel
import com.heytap.store.business.comment.databinding.PfCommentEditActivityLayoutBinding
import com.heytap.store.business.comment.fragments.CommentEditFragment
import com.heytap.store.business.comment.utils.LightStatusBarUtils
import com.heytap.store.business.comment.viewmodel.CommentEditViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@Route(path = "/comment/editPage")
class CommentEditActivity :
    StoreBaseActivity<CommentEditViewModel, PfCommentEditActivityLayoutBinding>() {

    /**
     * Built once in initView and reused; each back press shows a new dialog from it.
     */
    private var exitDialogBuilder: COUIAlertDialogBuilder? = null
    private var exitDialog: AlertDialog? = null
    /**
     * Cache filled by findEditFragment.
     */
    private var editFragment: CommentEditFragment? = null

    private fun dismissExitDialog() {
        exitDialog?.dismiss()
    }

    private fun dismissDialogAndFinish() {
        exitDialog?.dismiss()
        finish()
    }

    /**
     * Looks the fragment up by its container id and caches it once found; a null or non-matching
     * result is not cached, so the lookup runs again on the next call.
     */
    private fun findEditFragment(): CommentEditFragment? {
        if (editFragment == null) {
            editFragment =
                supportFragmentManager.findFragmentById(R.id.comment_edit_fragment) as? CommentEditFragment
        }
        return editFragment
    }

    /**
     * Subtracting the flag clears SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN only when that bit is already
     * set in the current flags.
     */
    override fun initSystemUI() {
        super.initSystemUI()
        val decorView: View = window.decorView
        val uiOptions = decorView.systemUiVisibility - View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
    }

    /**
     * super is not called, so back never finishes the activity directly; it only shows the exit
     * dialog. Before initView has built the builder, this stores null and shows nothing.
     */
    override fun onBackPressed() {
        exitDialog = exitDialogBuilder?.show()
    }

    override fun onCreateActivityFragment() {
        val window = this.window
        setupWindowStyle(window)
        initView()
    }

    /**
     * These three lazies hold constant values that the base class reads through the overrides
     * below.
     */
    private val layoutIdLazy = lazy {
        R.layout.pf_comment_edit_activity_layout
    }

    private val needAppBarLazy = lazy {
        false
    }

    private val needLoadingViewLazy = lazy {
        false
    }

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            hideSoftInput()
        }
        false
    }

    /**
     * Hands out the same listener instance, so other views get the same keyboard-hiding behaviour.
     */
    fun getTouchListener(): View.OnTouchListener = touchListener

    override fun getLayoutId(): Int {
        return layoutIdLazy.value
    }

    override fun getNeedAppBar(): Boolean {
        return needAppBarLazy.value
    }

    override fun getNeedLoadingView(): Boolean {
        return needLoadingViewLazy.value
    }

    /**
     * Runs after the base onCreate and replaces the window flags with LAYOUT_STABLE;
     * setLightStatusBar gets false when isDarkMode is true and true otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommentGlobalConfigViewModel.requestConfig("product_config")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        val isDarkMode: Boolean =
            COUIDarkModeUtil.b(ContextGetterUtils.getContext())
        if (isDarkMode) {
            LightStatusBarUtils.setLightStatusBar(this, false)
        } else {
            LightStatusBarUtils.setLightStatusBar(this, true)
        }
    }

    override fun createViewModel(): CommentEditViewModel {
        return getActivityScopeViewModel(CommentEditViewModel::class.java)
    }

    /**
     * Applies the same API 23+ styling as the review detail page but with no status bar spacer;
     * the status bar color matches the toolbar background set in initToolbar.
     */
    private fun setupWindowStyle(window: Window) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            val isDarkMode: Boolean =
                COUIDarkModeUtil.b(ContextGetterUtils.getContext())
            window.statusBarColor =
                ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
            if (isDarkMode) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.navigationBarColor =
                    ContextCompat.getColor(this, com.heytap.store.base.core.R.color.transparent)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 reopens the image picker and request code 3 the video picker once
        // permission is granted; only the first result is checked, and a denial or an empty result
        // does nothing.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findEditFragment()?.openImagePicker()
            }
        }
        if (requestCode == 3) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findEditFragment()?.openVideoPicker()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private fun initView() {
        // The negative button leaves the page, while the positive one only closes the dialog, so
        // the user stays in the editor.
        exitDialogBuilder = COUIAlertDialogBuilder(this)
            .setTitle(ResourcesUtils.getString(R.string.pf_comment_edit_page_exit_dialog_title))
            .setMessage(ResourcesUtils.getString(R.string.pf_comment_edit_page_exit_dialog_content))
            .setNegativeButton(
                ResourcesUtils.getString(
                    R.string.pf_comment_edit_page_exit_dialog_negative_text
                )
            ) { dialog, which ->
                dismissDialogAndFinish()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }.setPositiveButton(
                ResourcesUtils.getString(
                    R.string.pf_comment_edit_page_exit_dialog_positive_text
                )
            ) { dialog, which ->
                dismissExitDialog()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        binding.setViewModel(viewModel)
        initToolbar()
        // Covers only the views that exist at this point; views added later do not get the
        // listener from this walk.
        setTouchListenerRecursively(binding.root)
    }

    private fun hideSoftInput() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    private fun setTouchListenerRecursively(view: View) {
        // EditText views are skipped so that tapping a text field does not hide the keyboard it is
        // about to open.
        if (view !is EditText) {
            view.setOnTouchListener(touchListener)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setTouchListenerRecursively(view.getChildAt(i))
            }
        }
    }

    private fun initToolbar() {
        binding.commonToolBar.apply {
            commonToolBar.setBackgroundColor(
                ContextCompat.getColor(
                    this@CommentEditActivity,
                    com.heytap.store.base.core.R.color.oui_color_bg_withcard
                )
            )
            backImageView.setOnClickListener {
                onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // The title acts as the submit control: the user is asked to log in if needed, and the
            // comment is validated and sent only after loginSuccess.
            titleView.setOnClickListener {
                HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                    ?.loginIfNeeded(true, object : LoginCallBack {
                        override fun loginSuccess(account: AccountInfo) {
                            // A null result from getValidCommentToSubmit skips the whole block, so
                            // nothing is submitted and no dialog is shown.
                            findEditFragment()?.getValidCommentToSubmit()
                                ?.let { commentToSubmitInfo ->
                                    if (SpUtil.getBoolean(
                                            "comment_edit_hint",
                                            false
                                        )
                                    ) {
                                        findEditFragment()?.submit(
                                            commentToSubmitInfo
                                        )
                                    } else {
                                        // The login callback can arrive after the activity has
                                        // closed, and showing a dialog then would fail, so the
                                        // flow stops here.
                                        if (isDestroyed || isFinishing) {
                                            return@let
                                        }
                                        COUIAlertDialogBuilder(this@CommentEditActivity)
                                            .setTitle(resources.getString(R.string.pf_comment_submitting_hint_title_text))
                                            .setNegativeButton(resources.getString(R.string.pf_comment_submitting_hint_cancel_text)) { dialog, which ->
                                                dialog?.dismiss()
                                                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                                            }
                                            .setPositiveButton(resources.getString(R.string.pf_comment_submitting_hint_sure_text)) { dialog, which ->
                                                findEditFragment()?.submit(
                                                    commentToSubmitInfo
                                                )
                                                dialog?.dismiss()
                                                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                                            }
                                            .show()
                                        // The flag is written right after the dialog is shown,
                                        // whichever button is pressed later, so the confirmation
                                        // appears at most once; a user who cancels submits
                                        // directly on the next tap.
                                        SpUtil.putBooleanOnBackground(
                                            "comment_edit_hint",
                                            true
                                        )
                                    }
                                }
                        }

                        override fun loginFailed() {

                        }
                    })
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Writes the toolbar subtitle, not the activity title; because it takes a String, it is an
     * overload next to Activity.setTitle.
     */
    fun setTitle(title: String) {
        binding.commonToolBar.subtitle = title
    }
}
