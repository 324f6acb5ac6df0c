/*
 * Shows a list of ManagerSwitchBean options for one management row and hands the picked option
 * back to the screen that opened it. The companion start method packs the title, row type and rows
 * into the intent and launches the screen for a result. setupViews unpacks those extras before
 * initRecyclerView builds the adapter from switchBeans. The adapter's click callback drives
 * finishWithSelection, which sends the row type back together with the picked value.
 */
package com.oppo.community.feature.usercenter.ui.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.R.color as OColorR
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.feature.usercenter.adapter.manage.ManageMigrateAdapter
import com.oppo.community.feature.usercenter.data.bean.ManagerSwitchBean
import com.oppo.community.feature.usercenter.databinding.ActivityManagerMigrateChooseLayoutBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ManagerMigrateChooseActivity : BusinessActivity<ActivityManagerMigrateChooseLayoutBinding>() {

    private var title: String? = null
    private var switchBeans: MutableList<ManagerSwitchBean>? = null

    /**
     * Row type the caller opened this screen for. It stays -1 when the intent has no
     * EXTRA_CHOOSE_TYPE and is returned unchanged, so the caller can tell which row the choice
     * belongs to.
     */
    private var chooseType: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes without calling setResult, so the caller gets no
        // RESULT_CODE_CHOOSE and keeps its current choice.
        if (item.itemId == android.R.id.home) {
            finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        }
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

    override fun setupViews() {
        super.setupViews()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        // A missing extra, or one that is not a MutableList, leaves switchBeans null;
        // initRecyclerView then uses an empty list.
        switchBeans = intent.getSerializableExtra(EXTRA_DATA) as? MutableList<ManagerSwitchBean>
        chooseType = intent.getIntExtra(EXTRA_CHOOSE_TYPE, -1)
        binding.toolbar.title = title
        initRecyclerView()
    }

    private fun initRecyclerView() {
        binding.recyclerChoose.apply {
            // Side margins are 16dp on small screens and 108dp otherwise. The casts below assume
            // the list sits inside a ConstraintLayout.
            val paddingStartEnd = if (OStoreScreenAdapterUtil.isSmallScreen(this@ManagerMigrateChooseActivity)) {
                DisplayUtil.dip2px(16f)
            } else {
                DisplayUtil.dip2px(108f)
            }
            (this.layoutParams as ConstraintLayout.LayoutParams).marginStart = paddingStartEnd
            (this.layoutParams as ConstraintLayout.LayoutParams).marginEnd = paddingStartEnd
            layoutManager = LinearLayoutManager(this@ManagerMigrateChooseActivity, RecyclerView.VERTICAL, false)
            // The callback's integer is the picked option's value, so a single tap ends the screen
            // with that value as the result.
            adapter = ManageMigrateAdapter(switchBeans ?: mutableListOf()) {
                finishWithSelection(it)
            }
        }
    }

    // Returns the chosen item to the caller together with the type this screen was opened for.
    private fun finishWithSelection(selectType: Int) = Intent().run {
        putExtra(EXTRA_CHOOSE_TYPE, chooseType)
        putExtra(EXTRA_CHOOSE_SELECT_TYPE, selectType)
        // setResult has to run before finish so the result reaches the opener's onActivityResult.
        setResult(RESULT_CODE_CHOOSE, this)
        finish()
    }

    /**
     * Paints both bars with the card background itself and then reports false to the base class.
     */
    override fun shouldColorBars() = false.also {
        window.statusBarColor = ContextCompat.getColor(this, OColorR.oui_color_bg_withcard)
        window.navigationBarColor = ContextCompat.getColor(this, OColorR.oui_color_bg_withcard)
    }

    companion object {
        const val CHOOSE_POSITION = "CHOOSE_POSITION"
        const val EXTRA_CHOOSE_TYPE = "EXTRA_CHOOSE_TYPE"
        const val EXTRA_CHOOSE_SELECT_TYPE = "EXTRA_CHOOSE_SELECT_TYPE"

        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_DATA = "extra_data"
        const val REQUEST_CODE_CHOOSE = 0x11
        const val RESULT_CODE_CHOOSE = 0x12

        /**
         * Takes an Activity because it calls startActivityForResult. The rows travel as a
         * Serializable ArrayList under a private key, so only this method fills EXTRA_DATA.
         */
        fun start(context: Activity, title: String, type: Int, rows: ArrayList<ManagerSwitchBean>) = Intent(context, ManagerMigrateChooseActivity::class.java).run {
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_DATA, rows)
            putExtra(EXTRA_CHOOSE_TYPE, type)
            context.startActivityForResult(this, REQUEST_CODE_CHOOSE)
        }
    }
}
