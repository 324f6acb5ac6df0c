/*
 * Runs the screen where a user reports a post item, sending identifiers from the launch intent
 * together with a chosen reason and optional text. The report reasons come from
 * PostReportViewModel and are shown in a two-column grid by ReportAdapter. Picking a reason or
 * typing text decides whether submit is enabled, and submit checks the network and login before
 * building a ReportSubmitBean. setupViews wires the listeners and starts the reason load.
 * observedData collects the view model's state, submit-result and effect flows. A chosen reason
 * survives activity recreation through the saved-state bundle and is reapplied once reasons have
 * loaded.
 */
package com.oppo.community.feature.post.ui.report

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.garberex.appcompat.button.SingleButtonWrap
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.data.bean.ReportSubmitBean
import com.oppo.community.feature.post.databinding.PostReportActivityBinding
import com.oppo.community.feature.post.viewmodel.report.PostReportContract
import com.oppo.community.feature.post.viewmodel.report.PostReportViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Whoever opens this screen, by this route path or through start, must supply the five
 * article_report_* string extras that onCreate reads.
 */
@Route(path = "/post/report")
class ReportActivity : BusinessActivity<PostReportActivityBinding>() {

    /**
     * Koin resolves this lazily on first access, which is from setupViews and observedData.
     */
    private val viewModel: PostReportViewModel by viewModel()
    private var adapter: ReportAdapter? = null
    /**
     * Tracks only the last keyboard state, so focus is cleared once when the keyboard hides rather
     * than on every layout pass.
     */
    private var keyboardVisible = false
    /**
     * Sent in place of any empty id when the report is submitted.
     */
    private val UNSET_VALUE: String = "-1"
    /**
     * Used only for the counter text and its colour; nothing here stops input beyond it.
     */
    private val MAX_LENGTH = 140
    private val REASON_KEY = "report_reason_key"
    private val REPORT_TYPE_KEY = "report_type_key"
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        // The extra keys must match the ones onCreate reads exactly, including the capital P in
        // the pid key.
        fun start(
            context: Context,
            tid: String,
            pid: String,
            rid: String,
            uid: String,
            type: String,
        ) {
            val bundle =
                bundleOf(
                    "article_report_tid" to tid,
                    "article_report_Pid" to pid,
                    "article_report_rid" to rid,
                    "article_report_uid" to uid,
                    "article_report_type" to type,
                )
            val intent = Intent(context, ReportActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * The loaded reasons arrive through viewModel.state, which observedData collects.
     */
    private fun loadReportData() {
        viewModel.getReportReasons()
    }

    private var articleTid: String = ""
    private var articlePid: String = ""
    private var articleRid: String = ""
    private var articleUid: String = ""
    private var articleType: String = ""
    /**
     * -1 together with an empty reasonType means no reason has been picked yet.
     */
    private var reasonId: Long = -1L
    private var reasonType: String = ""
    /**
     * -1 means there is nothing to restore; it is reset once the saved reason has been reapplied.
     */
    private var savedReasonId: Long = -1L
    private var savedReportType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string; at submit each empty id except the type is
        // replaced by UNSET_VALUE.
        articleTid = intent.getStringExtra("article_report_tid") ?: ""
        articlePid = intent.getStringExtra("article_report_Pid") ?: ""
        articleRid = intent.getStringExtra("article_report_rid") ?: ""
        articleUid = intent.getStringExtra("article_report_uid") ?: ""
        articleType = intent.getStringExtra("article_report_type") ?: ""
        window.statusBarColor =
            ContextCompat.getColor(this@ReportActivity, com.heytap.store.base.core.R.color.oui_color_bg_white)
    }

    override fun onDestroy() {
        // Drops any pending posts on the main-looper handler before the activity is torn down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen; both branches report the menu click to the
        // analytics helper.
        return if (item.itemId == android.R.id.home) {
            finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            true
        } else {
            super.onOptionsItemSelected(item).apply {
                SensorsDataAutoTrackHelper.trackMenuItem(this@ReportActivity, item)
            }
        }
    }

    /**
     * Retries the reason request when the base activity asks for a reload.
     */
    override fun onReload() {
        super.onReload()
        viewModel.getReportReasons()
    }

    /**
     * The restored selection is only stored here; observedData applies it after the reasons load,
     * when there are items to check.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedReasonId = savedInstanceState.getLong(REASON_KEY, -1)
        savedReportType = savedInstanceState.getString(REPORT_TYPE_KEY, "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the current selection so it can be restored after recreation.
        outState.putLong(REASON_KEY, reasonId)
        outState.putString(REPORT_TYPE_KEY, reasonType)
    }

    override fun setupViews() {
        super.setupViews()
        binding.reportContent.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Scrolls to the input's bottom edge so the field stays in view when it gains
                // focus.
                binding.scrollView.scrollTo(0, binding.reportContent.bottom)
            }
        }
        // The keyboard counts as shown while it covers more than 15% of the screen
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            binding.root.getWindowVisibleDisplayFrame(rect)
            val screenHeight = appContext().resources.displayMetrics.heightPixels
            // Example: a 2400 px screen whose visible frame ends at 1500 gives 900 px, above the
            // 360 px threshold, so the keyboard counts as shown.
            val keypadHeight = screenHeight - rect.bottom.toFloat()

            if (keypadHeight > screenHeight * 0.15) {
                if (!keyboardVisible) {
                    keyboardVisible = true
                }
            } else {
                if (keyboardVisible) {
                    // Clearing focus when the keyboard hides means the next tap gains focus again
                    // and fires the scroll listener above.
                    binding.reportContent.clearFocus()
                    keyboardVisible = false
                }
            }
        }

        window.navigationBarColor =
            ContextCompat.getColor(this@ReportActivity, com.heytap.store.base.core.R.color.oui_color_bg_white)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.title =
            getString(R.string.post_report_activity_toolbar_name)
        // On each reason tap, the view model updates the checked item and the id and type are kept
        // for submit and state saving.
        adapter =
            ReportAdapter { reasonId, reasonType ->
                viewModel.updateCheckState(reasonId)
                this.reasonId = reasonId
                this.reasonType = reasonType

                // With the "其它" reason, submit needs non-empty text; with any other reason, submit
                // is enabled.
                binding.btnSubmit.isEnabled =
                    if (this.reasonType == "其它") {
                        binding.reportContent.text.isNotEmpty()
                    } else {
                        this.reasonType != "其它" || binding.reportContent.text.isEmpty()
                    }
            }

        SingleButtonWrap(binding.btnSubmit, 0)
        binding.btnSubmit.setOnClickListener {
            // The network is checked first and then login; if checkLogin returns false, nothing is
            // sent.
            if (isNetworkConnected()) {
                if (AccountHelper.instance.checkLogin(true, null)) {
                    // Example: an empty articleRid is sent as rid "-1". The type is passed
                    // unchanged, and reasonId is sent as a decimal string.
                    val submitBean =
                        ReportSubmitBean(
                            tid = if( TextUtils.isEmpty(articleTid)) UNSET_VALUE else articleTid,
                            pid = if(TextUtils.isEmpty(articlePid)) UNSET_VALUE else articlePid,
                            rid = if(TextUtils.isEmpty(articleRid)) UNSET_VALUE else articleRid,
                            uid = if(TextUtils.isEmpty(articleUid)) UNSET_VALUE else articleUid,
                            type = articleType,
                            message = binding.reportContent.text.toString(),
                            reasonId = reasonId.toString(),
                        )
                    // The outcome comes back through submitSuccess and effect, collected in
                    // observedData.
                    viewModel.submitReport(submitBean)
                }
            } else {
                showToast(getString(R.string.post_network_error))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The reasons are laid out in two columns.
        val layoutManager = GridLayoutManager(this@ReportActivity, 2)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter
        // The request starts after the adapter is attached, so emitted reasons have somewhere to
        // go.
        loadReportData()

        binding.reportContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                val editable = binding.reportContent
                val str = editable.text.toString() //得到字符串
                // This is the same rule as the adapter callback, except that an empty reasonType
                // (no reason picked) keeps submit disabled.
                binding.btnSubmit.isEnabled = if (reasonType == "其它") {
                    binding.reportContent.text.isNotEmpty()
                } else if (TextUtils.isEmpty(reasonType)) {
                    false
                } else {
                    reasonType != "其它" || binding.reportContent.text.isEmpty()
                }
                // Example: 37 typed characters give the counter text "37/140".
                val strWithSuffix = str.length.toString() + "/" + MAX_LENGTH

                val styledString: SpannableString= SpannableString(strWithSuffix)
                // Below 140 characters the whole counter uses the disabled text colour; at 140 or
                // more it switches to the limit colour.
                styledString.setSpan(
                    if (str.length < MAX_LENGTH)
                        (ForegroundColorSpan(
                            ContextCompat.getColor(
                                this@ReportActivity,
                                com.heytap.store.base.core.R.color.oui_color_text_disabled,
                            ),
                        ))
                    else
                       ( ForegroundColorSpan(
                            ContextCompat.getColor(
                                this@ReportActivity,
                                R.color.post_report_number_limit
                            ),
                        )),
                    0,styledString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                binding.postReportMsgTextCount.text = styledString
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    override fun observedData() {
        super.observedData()

        // launchWhenStarted pauses collection while the activity is stopped and resumes it on
        // start.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                if(state.result is Result.Success) {
                    // On the first success after recreation, this re-checks the saved reason,
                    // restores the selection fields and recomputes submit. Resetting savedReasonId
                    // sends later successes to the branch that gives the list to the adapter.
                    if (savedReasonId != -1L) {
                        viewModel.updateCheckState(savedReasonId)
                        reasonId = savedReasonId
                        reasonType = savedReportType
                        binding.btnSubmit.isEnabled =
                            if (reasonType == "其它") {
                                binding.reportContent.text.isNotEmpty()
                            } else if (TextUtils.isEmpty(reasonType)) {
                                false
                            } else {
                                reasonType != "其它" || binding.reportContent.text.isEmpty()
                            }
                        savedReasonId = -1L
                    } else {
                        adapter?.setNewData(state.reportInfo)
                    }
                }
                // Every emission is passed to switchState, whether it is a success or not.
                switchState(state.result as Result<Any>)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.submitSuccess.collect {
                // Closes the screen only when the view model reports a successful submit.
                if (it) {
                    finish()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.effect.collect {
                if (it is PostReportContract.Effect.ShowToast) {
                    // Toast effects with an empty message are ignored.
                    if(!TextUtils.isEmpty(it.msg)) {
                        showToast(it.msg)
                    }
                }
            }
        }
    }
}
