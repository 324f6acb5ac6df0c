/*
 * Builds a management screen with three rows that open ManagerMigrateChooseActivity to pick a
 * scope for collections, likes and chat, plus two rows that open web pages in the inner browser.
 * Each row is an inflated item whose tag holds its type: 1, 2 and 5 for chooser rows, 3 and 4 for
 * link rows. Clicking a chooser row sends the matching list from ManagerMigrateViewModel's uiState
 * to the chooser. The pick comes back through onActivityResult into updateData, and each uiState
 * emission rewrites the chosen name shown under every chooser row.
 */
package com.oppo.community.feature.usercenter.ui.manage

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.web.utils.WebJumpUtil
import com.oppo.community.core.service.web.utils.WebUtil
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.data.bean.ManagerSwitchBean
import com.oppo.community.feature.usercenter.databinding.ActivityUserManageMigrateBinding
import com.oppo.community.feature.usercenter.viewmodel.ManagerMigrateViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Row tag values. Chooser rows also use them as the type sent to ManagerMigrateChooseActivity and
 * returned from it.
 */
private const val ONE = 1
private const val TWO = 2
private const val THREE = 3
private const val FOUR = 4
private const val FIVE = 5

val Four: Int
    get() {
        return FOUR
    }

val Five: Int
    get() {
        return FIVE
    }

val One: Int
    get() {
        return ONE
    }

val Three: Int
    get() {
        return THREE
    }

val Two: Int
    get() {
        return TWO
    }

class UserManageMigrateActivity : BusinessActivity<ActivityUserManageMigrateBinding>() {
    /**
     * Koin's viewModel delegate creates this lazily on first access and keeps it across
     * configuration changes.
     */
    private val viewModel by viewModel<ManagerMigrateViewModel>()

    override fun setupViews() {
        super.setupViews()
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.title = getString(R.string.user_manager_migrate_text)
        val margin =
            if (OStoreScreenAdapterUtil.isSmallScreen(this)) DisplayUtil.dip2px(16f) else DisplayUtil.dip2px(
                108f
            )
        (binding.clManager.layoutParams as ConstraintLayout.LayoutParams).marginStart = margin
        (binding.clManager.layoutParams as ConstraintLayout.LayoutParams).marginEnd = margin
        //加载数据
        setManagerData()
        //初始化权限选择项数据
        val permissions = mutableMapOf<Int, String>(
            0 to resources.getString(R.string.user_manager_permission_myself),
            1 to resources.getString(R.string.user_manager_permission_focus),
            2 to resources.getString(R.string.user_manager_permission_fans),
            3 to resources.getString(R.string.user_manager_permission_all)
        )
        // Keys 0 to 3 pair scope values with the myself, focus, fans and all labels, and the map
        // goes to getCollectList. Row descriptions are filled once uiState emits.
        viewModel.getCollectList(permissions)
    }

    override fun observedData() {
        super.observedData()
        // launchWhenStarted suspends collection while the activity is below STARTED. Each emission
        // triggers a refresh that re-reads uiState.value rather than using the emitted item.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect {
                refreshChooseDescs()
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.effect.collect { }
        }
    }

    /**
     * Inflates a 52dp-tall row with no parent, so its layout params are set here for the
     * LinearLayoutCompat it joins. The tag is what chooser clicks and refreshChooseDescs read to
     * tell rows apart.
     */
    private fun createItemView(title: String, tag: Int, jumpMethod: (v: View) -> Unit): View {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.item_manager_migrate_layout, null)
        view.layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            DisplayUtil.dip2px(52f)
        )
        val titleTv = view.findViewById<TextView>(R.id.tv_manager_title)
        titleTv.text = title
        view.tag = tag
        // The analytics click is recorded after jumpMethod has run.
        view.setOnClickListener { v ->
            jumpMethod.invoke(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        return view
    }

    /**
     * Rows are added in a fixed order to llManagerAccount (collect, like, chat, appeal) and to
     * llManagementRegulations (rules). Chooser rows read their list from uiState when clicked, not
     * when the row is built.
     */
    private fun setManagerData() {
        val titleCollect = resources.getString(R.string.user_manager_collect_scope) //收藏管理
        val titleZan = resources.getString(R.string.user_manager_zan_scope)  //获赞管理
        val titleChat = resources.getString(R.string.user_manager_chat_scope)  //聊天管理
        //收藏管理
        binding.llManagerAccount.addView(createItemView(titleCollect, One) { view ->
            openChooser(titleCollect, view.tag as Int, viewModel.uiState.value.collectLists.toMutableList())
        })
        //获赞管理
        binding.llManagerAccount.addView(createItemView(titleZan, Two) { view ->
            openChooser(titleZan, view.tag as Int, viewModel.uiState.value.zanLists.toMutableList())
        })
        //聊天管理
        binding.llManagerAccount.addView(createItemView(titleChat, Five) { view ->
            openChooser(titleChat, view.tag as Int, viewModel.uiState.value.chatLists.toMutableList())
        })
        //禁言申诉
        binding.llManagerAccount.addView(createItemView("禁言申诉", Three) {
            // Link rows ignore the clicked view and its tag; each opens a fixed path resolved
            // against a base URL.
            val url: String = WebUtil.withBaseUrl("/operation-web/interaction.html")
            WebJumpUtil.openInnerBrowser(this, url, 0)
        })
        //社区管理规定
        binding.llManagementRegulations.addView(createItemView("社区管理规定", Four) {
            // This path is resolved against the alternate base URL, unlike the appeal page above.
            val url: String = WebUtil.withAltBaseUrl("/manage.html")
            WebJumpUtil.openInnerBrowser(this, url, 0)
        })
    }

    /**
     * 启动权限选择页面
     */
    private fun openChooser(title: String, index: Int, data: List<ManagerSwitchBean>) {
        // The cast holds because every caller passes the result of toMutableList, which returns an
        // ArrayList. index is the row tag and becomes the chooser's EXTRA_CHOOSE_TYPE.
        ManagerMigrateChooseActivity.start(this, title, index, data as ArrayList)
    }

    /**
     * 刷新选择项描述
     */
    private fun refreshChooseDescs() {
        // Only rows tagged 1, 2 and 5 carry a description to refresh, so the appeal link row in
        // this container is skipped and llManagementRegulations is never scanned. The tag is
        // compared through equals on the boxed Int.
        val count: Int = binding.llManagerAccount.childCount
        for (index in 0 until count) {
            val child: View = binding.llManagerAccount.get(index)
            if (child.tag == One) {
                val tv = child.findViewById<TextView>(R.id.tv_manager_choose_desc)
                setChosenName(tv, viewModel.uiState.value.collectLists)
            } else if (child.tag == Two) {
                val tv = child.findViewById<TextView>(R.id.tv_manager_choose_desc)
                setChosenName(tv, viewModel.uiState.value.zanLists)
            } else if (child.tag == Five) {
                val tv = child.findViewById<TextView>(R.id.tv_manager_choose_desc)
                setChosenName(tv, viewModel.uiState.value.chatLists)
            }
        }
    }

    /**
     * 更新选择项名称
     */
    private fun setChosenName(textView: TextView, data: List<ManagerSwitchBean>) {
        // Shows the first option flagged isChoose. With no flagged option, or an empty list, the
        // description is blank.
        val chosen = data.firstOrNull { it.isChoose }
        textView.text = chosen?.name ?: ""
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 17 and 18 equal ManagerMigrateChooseActivity's REQUEST_CODE_CHOOSE (0x11) and
        // RESULT_CODE_CHOOSE (0x12). Only a completed pick gets through, because a back press in
        // the chooser sets no result.
        if (requestCode == 17 && resultCode == 18) {
            val type = data?.getIntExtra(
                "EXTRA_CHOOSE_TYPE",
                -1
            ) ?: -1
            val permission = data?.getIntExtra(
                "EXTRA_CHOOSE_SELECT_TYPE",
                -1
            ) ?: -1
            // updateData takes the picked value first and the row type second. A null intent or a
            // missing extra passes -1 for that value.
            viewModel.updateData(permission, type)
        }
    }

    override fun shouldColorBars(): Boolean {
        window.statusBarColor = ContextCompat.getColor(
            this,
            com.heytap.store.base.core.R.color.oui_color_bg_withcard
        )
        window.navigationBarColor = ContextCompat.getColor(
            this,
            com.heytap.store.base.core.R.color.oui_color_bg_withcard
        )
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this@UserManageMigrateActivity, item)
            true
        } else {
            val handled = super.onOptionsItemSelected(item)
            SensorsDataAutoTrackHelper.trackMenuItem(this@UserManageMigrateActivity, item)
            handled
        }
    }

    companion object {
        /**
         * Launches with an empty extras bundle and expects no result.
         */
        fun start(context: Context) {
            val bundle = bundleOf()
            val starter = Intent(context, UserManageMigrateActivity::class.java)
                .putExtras(bundle)
            context.startActivity(starter)
        }
    }
}
