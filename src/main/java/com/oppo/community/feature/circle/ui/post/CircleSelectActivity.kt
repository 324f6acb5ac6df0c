/*
 * Shows a list of circles from CircleSelectViewModel, lets the user pick one, and returns that
 * pick to the caller through an activity result. start packs circle_id and select_type into the
 * intent, and the intentExtra delegates read them back. loadData asks the view model for the list,
 * and observedData collects uiState to update the load state, the adapter rows, the options menu
 * and the add-to-circle row. A row tap reaches the view model through the adapter callback. The
 * confirm item then puts the selected circle and the checkbox state into the result and finishes.
 */
package com.oppo.community.feature.circle.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.oppo.community.core.common.utils.getString
import com.oppo.community.core.common.utils.intentExtra
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.databinding.CircleSelectActivityBinding
import com.oppo.community.feature.circle.viewmodel.post.CircleSelectViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.koin.androidx.viewmodel.ext.android.viewModel

class CircleSelectActivity : BusinessActivity<CircleSelectActivityBinding>() {

    /**
     * A value of -1 means no circle was passed in; loadData then requests with null, and
     * onCreateOptionsMenu starts with confirm hidden.
     */
    private val circleId by intentExtra("circle_id", -1L)
    private val selectType by intentExtra("select_type", 0)

    private val viewModel by viewModel<CircleSelectViewModel>()

    override fun getContentView(): View {
        return binding.circleSelectContentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        val statusBarColor = ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_white)
        window.statusBarColor = statusBarColor
        loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        binding.toolbar.inflateMenu(R.menu.circle_select_menu)
        menu?.findItem(R.id.confirm)?.isVisible = circleId != -1L
        return super.onCreateOptionsMenu(menu)
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.confirm) {
            // Only the first selected bean is used; if none is selected the result carries an
            // empty name and id 0.
            val bean = viewModel.currentState.selectList.firstOrNull { it.isSelected }
            Intent().apply {
                this.putExtra("circle_name", bean?.name ?: "")
                this.putExtra("circle_id", bean?.id ?: 0L)
                // This reflects the checkbox as last set by updateAddToCircle or by the user.
                this.putExtra("add_to_circle", binding.cbAddToCircle.isChecked)
            }.let {
                setResult(Activity.RESULT_OK, it)
            }
            // Nothing returns here, so a confirm tap also reaches the super call and the menu
            // tracking below.
            finish()
        }
        // Up navigation finishes without setting a result, so the launcher receives
        // RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            finish()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        }
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return onOptionsItemSelected
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // This runs after every invalidateOptionsMenu, so from then on the confirm visibility
        // follows the state's showMenu and no longer circleId.
        menu?.findItem(R.id.confirm)?.isVisible = viewModel.currentState.showMenu
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onReload() {
        super.onReload()
        // A reload repeats the same request with the same circleId and selectType.
        loadData()
    }

    override fun initializeView() {
        super.initializeView()
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
        toolbar.title = toolbar.getString(R.string.circle_select_post)
        toolbar.setIsTitleCenterStyle(false)
        initAdapter()
    }

    private var adapter: CircleSelectAdapter? = null

    private fun initAdapter() {
        // The callback gets the tapped adapter position; the menu is invalidated so confirm
        // visibility is recomputed once the state changes.
        adapter = CircleSelectAdapter {
            invalidateOptionsMenu()
            viewModel.changeCircleSelectState(it)
        }
        binding.rlCircleList.adapter = adapter
        binding.rlCircleList.layoutManager = LinearLayoutManager(this)
    }

    override fun observedData() {
        super.observedData()

        // Collection only runs while the activity is started; each emission reapplies the whole
        // state, not a diff.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect {
                switchState(it.result)
                invalidateOptionsMenu()
                adapter?.setNewData(it.selectList)
                // The row is offered only when the state allows it and selectType is 0; in every
                // other case it is unchecked, so add_to_circle returns false.
                updateAddToCircle(it.showAddTint && selectType == 0)
            }
        }
    }

    private fun updateAddToCircle(isAdded: Boolean) {
        binding.llAddToCircle.isClickable = isAdded
        binding.cbAddToCircle.isChecked = isAdded
        // INVISIBLE keeps the row's layout space, so the list does not shift when it toggles.
        binding.llAddToCircle.visibility = if (isAdded) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        fun start(
            context: Context,
            circleId: Long?,
            selectType: Int,
            launcher: ActivityResultLauncher<Intent>
        ) {
            // These keys must match the intentExtra delegates at the top of the class, or the
            // activity falls back to their defaults.
            val bundle = bundleOf(
                Pair("circle_id", circleId),
                Pair("select_type", selectType)
            )
            val intent = Intent(context, CircleSelectActivity::class.java).putExtras(bundle)
            launcher.launch(intent)
        }
    }

    private fun loadData() {
        // This maps the -1 default back to null, so the view model gets no circle id instead of a
        // sentinel value.
        if (circleId == -1L) {
            viewModel.loadSelectCircleList(null, selectType)
        } else {
            viewModel.loadSelectCircleList(circleId, selectType)
        }
    }


}
