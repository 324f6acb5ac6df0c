/*
 * Shows alternative login methods as a horizontal icon row, and places a "last login" marker and
 * its tip box over the matching icon. Config lists arrive from ComponentConfigViewModel, either
 * through its LiveData or its cached otherConfig. initOtherConfig rebuilds the adapter list and
 * waits for one global layout. It then measures the first icon, and only after that does
 * setLoginRecordCoordinate position the marker. Tapping a third-party icon stores its vo in
 * mComponentConfigVo and opens the privacy agreement; the agreement callback reads that field to
 * start third-party login. Tapping a mobile/email icon switches the config directly.
 */
package com.platform.usercenter.ui.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.platform.usercenter.account.LoginFullPrivacyTrace
import com.platform.usercenter.account.LoginFullTrace
import com.platform.usercenter.account.R
import com.platform.usercenter.callback.Callback
import com.platform.usercenter.data.AgreementResult
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.observer.AccountAgreementObserver
import com.platform.usercenter.observer.ThirdLoginObserver
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.FullThirdEventListener
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import com.platform.usercenter.viewmodel.SessionViewModel
import javax.inject.Inject

class AccountLoginOtherFragment : BaseInjectFragment() {
    private val TAG = "AccountLoginOtherFragment"

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    private lateinit var mLlLastLogin: LinearLayout
    private lateinit var mIvLastLogin: ImageView
    private lateinit var mOtherRecycleView: RecyclerView
    private lateinit var mAccountLoginOtherAdapter: AccountLoginOtherAdapter

    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }

    private val mSessionViewModel: SessionViewModel by activityViewModels { mFactory }

    private var mItemWidth = 0f
    private var mItemMargin = 0f

    // 保存其他登录方式的config
    private val mComponentConfigVoList = mutableListOf<ComponentConfigVo>()

    // 点击的第三方登录方式
    private var mComponentConfigVo: ComponentConfigVo? = null

    // 第三方登录的ViewModel
    private lateinit var mThirdLoginViewModel: ThirdLoginViewModel


    // 监听隐私条弹框同意观察者
    private var mAccountAgreementObserver: AccountAgreementObserver? = null


    // 第三方登录观察者
    private lateinit var mThirdLoginObserver: ThirdLoginObserver

    /**
     * Routes agreement results through the companion function, which is given this fragment
     * explicitly.
     */
    private val mPrivacyCallBack: Callback<AgreementResult> =
        Callback { result ->
            onPrivacyAgreementResult(this, result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity with ThirdAccountViewModel.Factory rather than mFactory. It must
        // exist before the third-party observer is built on the next lines, because that observer
        // is handed initProcessProvider() from it.
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel::class.java)
        //协议观察者
        mAccountAgreementObserver = AccountAgreementObserver(this, mPrivacyCallBack)
        //第三方登录
        mThirdLoginObserver = ThirdLoginObserver(this, mFactory, false, FullThirdEventListener(this, mThirdLoginViewModel.initProcessProvider()))
        lifecycle.addObserver(mThirdLoginObserver)
        // 更新其他登录方式
        mComponentConfigViewModel.otherConfigLiveData.observe(this) { list: List<ComponentConfigData.ConfigMap> ->
            initOtherConfig(list)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_login_other, container, false)
    }

    @SuppressLint("UseRequireInsteadOfGet", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLlLastLogin = view.findViewById(R.id.ll_last_login)
        mIvLastLogin = view.findViewById(R.id.iv_last_login)
        mOtherRecycleView = view.findViewById(R.id.rv_other)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        // The click position is used as an index into the view model's otherConfig list, not into
        // mComponentConfigVoList.
        mAccountLoginOtherAdapter = AccountLoginOtherAdapter(requireActivity(), null) { position ->
            val configMaps = mComponentConfigViewModel.otherConfig
            if (configMaps != null) {
                // Must be set before the agreement launch below, because onPrivacyAgreementResult
                // reads it afterwards. If the name has no entry in componentVoMap, the field
                // becomes null and an accepted agreement starts no login.
                mComponentConfigVo = mComponentConfigViewModel.componentVoMap[configMaps[position].name]
                // The second trace argument is "1" only when the tapped name equals
                // lastLoginConfigName, ignoring case.
                AutoTrace.get().upload(LoginFullTrace.bottomLoginIcon(configMaps[position].name,
                        if (configMaps[position].name.equals(mComponentConfigViewModel.lastLoginConfigName, true)) "1" else "0", "success",
                        mComponentConfigViewModel.primaryType, mComponentConfigViewModel.currentOrders, mComponentConfigViewModel.primaryRegister))
                if (configMaps[position].isPrimaryThirdParty) {
                    // 第三方登录
                    if (!NetInfoHelper.isConnectNet(context)) {
                        showNoNetworkToast(mOtherRecycleView)
                        return@AccountLoginOtherAdapter
                    }
                    // The agreement observer is handed the privacy-and-help fragment found in the
                    // parent manager; its result comes back through mPrivacyCallBack.
                    mAccountAgreementObserver!!.launch(parentFragmentManager.findFragmentById(R.id.account_login_privacy_and_help), "ALL", null)
                } else if(configMaps[position].isPrimaryMobileOrEmail()) {
                    // Clears previously entered country code and phone before switching to the
                    // mobile/email config.
                    mSessionViewModel.mInputCountryCode = null
                    mSessionViewModel.mInputPhone = null
                    mComponentConfigViewModel.switchConfig(configMaps[position], "")
                }
            }
        }
        mOtherRecycleView.adapter = mAccountLoginOtherAdapter
        mOtherRecycleView.layoutManager = LinearLayoutManager(activity).apply { orientation = LinearLayoutManager.HORIZONTAL }
        ivClose.setOnClickListener {
            // Close reports the tip dismissal, hides both marker views and asks the view model to
            // clear the last login name. INVISIBLE keeps their layout space, so the row does not
            // shift.
            AutoTrace.get().upload(LoginFullTrace.loginTip(mComponentConfigViewModel.lastLoginConfigName, "close",
                    mComponentConfigViewModel.primaryType, mComponentConfigViewModel.currentOrders))
            mIvLastLogin.setVisibility(View.INVISIBLE)
            mLlLastLogin.setVisibility(View.INVISIBLE)
            mComponentConfigViewModel.clearLastLoginConfigName()
        }
        // Fills the row at once when the config was already loaded before this view existed.
        val configMaps = mComponentConfigViewModel.otherConfig
        if (configMaps != null) {
            initOtherConfig(configMaps)
        }
    }
    /**
     * Rebuilds the list from scratch on each call. Names with no entry in componentVoMap are
     * skipped, so this list can be shorter than configMaps. The adapter receives this same mutable
     * list instance.
     */
    private fun initOtherConfig(configMaps: List<ComponentConfigData.ConfigMap>) {
        mComponentConfigVoList.clear()
        var vo: ComponentConfigVo?
        for (map in configMaps) {
            vo = mComponentConfigViewModel.componentVoMap[map.name]
            if (vo != null) {
                mComponentConfigVoList.add(ComponentConfigVo(vo.logo,
                    0, map.name, vo.showName))
            }
        }
        mAccountLoginOtherAdapter.setList(mComponentConfigVoList)
        mAccountLoginOtherAdapter.notifyDataSetChanged()
        setRecyclerAnimation()
        // Registered after the adapter is updated, so the next layout pass has item views to
        // measure.
        recycleViewTreeObserver()
    }

    /**
     * Both views are hidden first, so the marker stays hidden when the list is empty or no type
     * matches lastLoginConfigName (case-insensitive). Every match calls
     * doSetLoginRecordCoordinate, so with duplicates the last match wins.
     */
    private fun setLoginRecordCoordinate() {
        mIvLastLogin.visibility = View.INVISIBLE
        mLlLastLogin.visibility = View.INVISIBLE
        // 获取要显示的上次登录方式
        if (mComponentConfigVoList.size == 0) {
            return
        }
        var index = 0
        while (index < mComponentConfigVoList.size) {
            val item = mComponentConfigVoList[index]
            if (item.type.equals(mComponentConfigViewModel.lastLoginConfigName, true)) {
                this.doSetLoginRecordCoordinate(index)
            }
            index++
        }
    }

    @SuppressLint("SetTextI18n", "RtlHardcoded")
    private fun doSetLoginRecordCoordinate(i: Int) {
        // With mItemWidth 40, mItemMargin 10 and 3 items, index 0 gives (6-0-2)*50 = 200, index 1
        // gives 0, and index 2 gives -200. Halved, 200 becomes marginEnd 100, -200 becomes
        // marginStart 100, and the middle item gets no margins.
        val margin = (mComponentConfigVoList.size * 2.0f - i * 4.0f - 2) * (mItemWidth + mItemMargin)
        val layoutParams = mIvLastLogin.layoutParams as LinearLayout.LayoutParams
        layoutParams.marginEnd = if (margin >= 0.0f) margin.toInt() / 2 else 0
        layoutParams.marginStart = if (margin < 0.0f) (margin * -1.0f).toInt() / 2 else 0
        mIvLastLogin.layoutParams = layoutParams
        //通过定位点判断调整小底板的位置
        val widthPixels = DisplayUtil.getDisplayMetrics(context).widthPixels
        val recyclerViewLayoutParams = mOtherRecycleView.layoutParams
        val recycleRightSpacing: Int = if (recyclerViewLayoutParams is ViewGroup.MarginLayoutParams) {
            androidx.core.view.MarginLayoutParamsCompat.getMarginStart(recyclerViewLayoutParams)
        } else {
            0
        }
        // Estimates how far the tip box reaches from the start edge: the row's start margin plus
        // half the box width plus half of the offset. With start margin 20, box width 200 and
        // margin -200, that is 20+100+100 = 220 px.
        val spaceX = (recycleRightSpacing + mLlLastLogin.measuredWidth / 2 + Math.abs(margin) / 2).toInt()
        val linearLayoutParams = mLlLastLogin.layoutParams as FrameLayout.LayoutParams
        // While the estimate fits within half the screen width, the box follows the marker's
        // offsets. Otherwise it is pinned to the START edge for a non-negative offset, or to the
        // END edge for a negative one.
        if (spaceX <= widthPixels / 2) {
            linearLayoutParams.marginEnd = if (margin >= 0.0f) margin.toInt() / 2 else 0
            // margin is negative here, so the final * -1 turns the halved value into a positive
            // start margin.
            linearLayoutParams.marginStart = if (margin < 0.0f) margin.toInt() / 2 * -1 else 0
            mLlLastLogin.layoutParams = linearLayoutParams
        } else {
            linearLayoutParams.gravity = if (margin >= 0.0f) Gravity.START else Gravity.END
            mLlLastLogin.layoutParams = linearLayoutParams
        }
        // The views are made visible only after both layout params have been applied, so they
        // never show at a stale position.
        mIvLastLogin.visibility = View.VISIBLE
        mLlLastLogin.visibility = View.VISIBLE
    }

    private fun setRecyclerAnimation() {
        // The animation is loaded from the resource and scheduled to run on the recycler's next
        // layout, which happens after the new data set.
        val animation = AnimationUtils.loadLayoutAnimation(context, R.anim.ac_ui_recyclerview_animation)
        mOtherRecycleView.layoutAnimation = animation
        mOtherRecycleView.scheduleLayoutAnimation()
    }

    fun recycleViewTreeObserver() {
        // The listener removes itself after its first callback, so measurement runs once per
        // initOtherConfig call; each call adds a fresh listener.
        mOtherRecycleView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getItemWidthMargin()
                mOtherRecycleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Measures the first visible icon as the spacing unit for the marker math. mItemWidth holds
     * half the icon width, and mItemMargin holds its start margin, or 0 when the params carry no
     * margins. If position 0 has no bound MyViewHolder yet, nothing is measured and the marker is
     * not repositioned.
     */
    fun getItemWidthMargin() {
        val itemCount: Int = mAccountLoginOtherAdapter.itemCount
        if (itemCount > 0) {
            val viewHolder = mOtherRecycleView.findViewHolderForAdapterPosition(0)
            if (viewHolder is AccountLoginOtherAdapter.MyViewHolder) {
                val location = IntArray(2)
                viewHolder.mImageView.getLocationOnScreen(location)
                mItemWidth = (viewHolder.mImageView.width / 2.0f)
                val layoutParams = viewHolder.mImageView.layoutParams
                mItemMargin = if (layoutParams is ViewGroup.MarginLayoutParams) {
                    androidx.core.view.MarginLayoutParamsCompat.getMarginStart(layoutParams).toFloat()
                } else {
                    0F
                }
                setLoginRecordCoordinate()
            }
        }
    }

    companion object {
        @JvmStatic
        private fun onPrivacyAgreementResult(accountLoginOtherFragment: AccountLoginOtherFragment, result: AgreementResult) {
            if (result.checked) {
                accountLoginOtherFragment.mComponentConfigVo?.let {
                    accountLoginOtherFragment.mThirdLoginObserver.launch(it.type)
                }
                if (result.planType) {
                    AutoTrace.get().upload(LoginFullPrivacyTrace.useProtocolAirBtn("1", result.popShowTrace))
                } else {
                    AutoTrace.get().upload(LoginFullPrivacyTrace.useProtocolBtn("1", result.dialogShowTrace))
                }
            } else {
                UCLogUtil.w(accountLoginOtherFragment.TAG, "privacy item is not checked")
            }
        }
    }
}
