/*
 * Shows one message category. The title and type id come from intent extras, the id is passed to a
 * MessageSecondFragment added to the container, and the back button finishes the activity.
 */
package com.heytap.store.message

import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.message.databinding.PfMessageSecondActivityLayoutBinding
import com.heytap.store.message.fragment.MessageSecondFragment
import com.heytap.store.message.viewmodel.MessageViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Route(path = "/messagecomponent/MessageSecondActivity")
class MessageSecondActivity : StoreBaseActivity<MessageViewModel, PfMessageSecondActivityLayoutBinding>() {
    private val layoutId = R.layout.pf_message_second_activity_layout
    private val needAppBar = false
    private val needLoadingView = false
    var messageFragment: MessageSecondFragment = MessageSecondFragment.newInstance()

    private fun initView(){
        binding!!.titleText.text = intent.getStringExtra("key_message_type_title")
        val args = Bundle()
        // A missing type id extra is forwarded as -1.
        args.putLong("key_message_type_id",intent.getLongExtra("key_message_type_id",-1L))
        messageFragment.arguments = args
        FragmentUtils.add(supportFragmentManager, messageFragment, R.id.fl_msg_fragment_container)
        // Gives clickListener to the layout binding so the title-bar views route through
        // handleClick.
        binding?.run {
            setOnclick(clickListener)
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Unlike the other activities here, this one uses MessageViewModel as its view model.
     */
    override fun createViewModel(): MessageViewModel {
        return MessageViewModel()
    }

    override fun getNeedAppBar(): Boolean {
        return needAppBar
    }

    override fun getNeedLoadingView(): Boolean {
        return needLoadingView
    }


    override fun onCreateActivityFragment() {
        // All view and fragment setup runs from this hook rather than from onCreate.
        initView()
    }

    private val clickListener =
        View.OnClickListener {
            handleClick(this@MessageSecondActivity,it)
        }

    @SensorsDataInstrumented
    private fun handleClick(activity: MessageSecondActivity, view: View) {
        when (view.id) {
            R.id.iv_title_bar_back ->{
                activity.finish()
            }
        }
        // Each click is reported to SensorsData, including ids other than back.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
