/*
 * Hosts the message center screen. On creation it adds a MessageFragment to the container, records
 * a page view, and routes title-bar clicks either to finishing or to resetting the fragment's
 * messages. While resumed on API 24 and above it may lower the display density of its resources,
 * and it records this in densityChanged so that onPause knows to rewrite the configuration.
 */
package com.heytap.store.message

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.message.databinding.PfMessageActivityLayoutBinding
import com.heytap.store.message.fragment.MessageFragment
import com.heytap.store.message.utils.trackPageView
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.FragmentUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Route(path = "/messagecomponent/MessageActivity")
class MessageActivity : StoreBaseActivity<EmptyBaseVModel, PfMessageActivityLayoutBinding>() {
    private val layoutId = R.layout.pf_message_activity_layout
    private val needAppBar = false
    private val needLoadingView = false

    /**
     * Built with each activity instance, so a recreated activity adds a new fragment whose
     * arguments mark the restart.
     */
    var messageFragment: MessageFragment = MessageFragment.newInstance()
    private fun initFragment(savedInstanceState: Bundle?){
        messageFragment.arguments = Bundle().apply {
            // True only when savedInstanceState is non-null, that is, when the activity is being
            // recreated.
            putBoolean("KEY_MESSAGE_ACT_RESTART", savedInstanceState != null)
        }
        FragmentUtils.add(supportFragmentManager, messageFragment, R.id.fl_msg_fragment_container)
        binding?.run {
            setOnclick(clickListener)
        }
    }

    /**
     * Set by onResume when it rewrites densityDpi, and cleared by onPause, which uses it to decide
     * whether to touch the configuration.
     */
    var densityChanged = false

    /**
     * 屏幕尺寸缩放与字体缩放规则
     */
    override fun onPause() {
        super.onPause()
        try {
            if (densityChanged) {
                densityChanged = false //onResume时会再判断一次density changed, 故不把这个值恢复原值了
                // Changes the application's configuration in place to force a font scale of 1.0,
                // then applies it to this activity's resources.
                val configuration = application.resources.configuration
                configuration.fontScale = 1.0f
                resources.updateConfiguration(configuration, application.resources.displayMetrics)
            }
        }catch (e:Exception){
            e.reportException()
            e.printStackTrace()
        }

    }
    /**
     * 屏幕尺寸缩放与字体缩放规则
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val r = super.getResources()
                // A stable density of 160 is replaced by 480 as the cap for narrow screens.
                val stableDensityDpi = if (DisplayMetrics.DENSITY_DEVICE_STABLE == 160)
                    480 else DisplayMetrics.DENSITY_DEVICE_STABLE
                val widthPixels = r.displayMetrics.widthPixels

                // A screen counts as wide only if it is more than 1080 px across and is not a pad
                // window.
                val wideScreenSpace = widthPixels > 1080 && !DisplayUtil.isPadWindow()

                // Because && binds before ||, a wide screen is capped at 640 dpi and a narrow one
                // at the stable density. For example, 1440 px wide at 720 dpi becomes 640, and
                // 1080 px wide at 480 dpi with a stable density of 420 becomes 420.
                if (wideScreenSpace && r.displayMetrics.densityDpi > 640 || !wideScreenSpace && r.displayMetrics.densityDpi > stableDensityDpi) {
                    densityChanged = true
                    val configuration = r.configuration
                    configuration.densityDpi = if (wideScreenSpace) 640 else stableDensityDpi

                    r.updateConfiguration(configuration, r.displayMetrics)
                }
            }
        }catch (e:Exception){
            e.reportException()
            e.printStackTrace()
        }

    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun createViewModel(): EmptyBaseVModel {
        return EmptyBaseVModel()
    }

    override fun getNeedAppBar(): Boolean {
        return needAppBar
    }

    override fun getNeedLoadingView(): Boolean {
        return needLoadingView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment(savedInstanceState)
        val pageSource = intent.getStringExtra("page_source") ?: ""
        trackPageView("113", "消息中心页", listOf(Pair("page_source",pageSource)))
    }

    override fun onCreateActivityFragment() {
    }

    private val clickListener =
        View.OnClickListener {
            handleClick(this@MessageActivity,it)
        }

    @SensorsDataInstrumented
    private fun handleClick(activity: MessageActivity, view: View) {
        when (view.id) {
            R.id.iv_title_bar_back -> {
                activity.finish()
            }
            R.id.iv_title_bar_right_icon -> {
                // The right title-bar icon clears messages through the hosted fragment.
                messageFragment.resetMessages()
            }
        }
        // Every click, handled or not, is reported to SensorsData after the when block.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
