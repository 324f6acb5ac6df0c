/*
 * Hosts MySuggestFragment under a toolbar titled with the my-suggest string and passes the launch
 * intent's extras on as the fragment's arguments. It supplies an empty anonymous BaseViewModel and
 * returns false for both the app bar and the loading view.
 */
package com.oppo.community.feature.usercenter.ui.own

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.FragmentUtils
import com.oppo.community.core.common.base.BaseStoreDealActivity
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.databinding.ActivityMySggestBinding
import com.oppo.community.feature.usercenter.ui.MySuggestFragment

@Route(path = "/user/center/my/suggest")
class MySuggestActivity : BaseStoreDealActivity<BaseViewModel, ActivityMySggestBinding>() {

    companion object {
        fun start(context: Context) {
            val bundle = bundleOf()
            val intent = Intent(context, MySuggestActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun createViewModel(): BaseViewModel {
        return object : BaseViewModel() {}
    }

    override fun getLayoutId(): Int = R.layout.activity_my_sggest

    override fun onCreateActivityFragment() {

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.title = getString(R.string.user_my_suggest)
            it.setDisplayHomeAsUpEnabled(true)
        }
        val fragment = MySuggestFragment()
        val arguments = Bundle()
        // Arguments are set only when the intent has extras. Intents from start always have them,
        // because putExtras with an empty bundle still creates an extras bundle, so the fragment
        // then gets empty arguments.
        if (intent.extras != null) {
            arguments.putAll(intent.extras)
            fragment.arguments = arguments
        }

        // The fragment is placed in fragment_content, below the toolbar configured above.
        FragmentUtils.addFragment(
            supportFragmentManager,
            fragment,
            R.id.fragment_content
        )
    }

    override fun getNeedAppBar(): Boolean = false

    override fun getNeedLoadingView(): Boolean = false
}
