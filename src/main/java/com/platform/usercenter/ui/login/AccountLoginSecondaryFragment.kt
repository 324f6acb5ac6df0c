/*
 * Shows a single card for the secondary login method chosen in the activity-scoped
 * ComponentConfigViewModel and reacts when it is tapped. onCreate builds the third-party login and
 * agreement observers and observes the secondary config, while onViewCreated binds the views and
 * renders any config already present. A tap uploads a trace and then either shows the agreement
 * dialog before starting third-party login, or navigates or switches config for mobile/email.
 * mComponentConfigVo is written just before the agreement is launched and read back by
 * mPrivacyCallBack.
 */
package com.platform.usercenter.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.heytap.nearx.uikit.widget.NearScaleCardView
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
import com.platform.usercenter.tools.net.NetInfoHelper
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.ui.BaseInjectFragment
import com.platform.usercenter.utils.FullThirdEventListener
import com.platform.usercenter.viewmodel.ComponentConfigViewModel
import javax.inject.Inject

/**
 * 账号登录新增副的登录界面
 */
class AccountLoginSecondaryFragment : BaseInjectFragment() {

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    private val mComponentConfigViewModel: ComponentConfigViewModel by activityViewModels { mFactory }
    private lateinit var mLoginLogoIv: ImageView
    private lateinit var mLoginNameTv: TextView
    private lateinit var mLoginNscv: NearScaleCardView
    /**
     * 三方登录需要的变量
     */
    private lateinit var mComponentConfigVo: ComponentConfigVo
    private var mAccountAgreementObserver: AccountAgreementObserver? = null
    private lateinit var mThirdLoginViewModel: ThirdLoginViewModel
    private lateinit var mThirdLoginObserver: ThirdLoginObserver

    /**
     * Invoked with the agreement result; nothing happens unless the user checked the agreement. It
     * then starts third-party login for the type stored in mComponentConfigVo, and reports the
     * acceptance against the popup trace when planType is true, or the dialog trace otherwise.
     */
    private val mPrivacyCallBack: Callback<AgreementResult> = Callback { result ->
        if (result.checked) {
            mThirdLoginObserver.launch(mComponentConfigVo.type)
            if (result.planType) {
                AutoTrace.get().upload(LoginFullPrivacyTrace.useProtocolAirBtn(
                    "1", result.popShowTrace))
            } else {
                AutoTrace.get().upload(LoginFullPrivacyTrace.useProtocolBtn(
                    "1", result.dialogShowTrace))
            }
        }
    }

    /**
     * An empty or null key hides the card. A logo value above 0 is shown as an image resource,
     * while 0 or less hides the logo, and name is read as a string resource. If the key has no
     * entry in componentVoMap, the card stays visible with its previous logo and text.
     */
    private fun initBySecondaryConfig(secondary: ComponentConfigData.ConfigMap) {
        val mobileOrEmail = mComponentConfigViewModel.secondaryMobileOrEmailKey
        if (TextUtils.isEmpty(mobileOrEmail)) {
            mLoginNscv.visibility = View.GONE
        } else {
            mLoginNscv.visibility = View.VISIBLE
            (mComponentConfigViewModel.componentVoMap[mobileOrEmail])?.let {
                if (it.logo > 0) {
                    mLoginLogoIv.visibility = View.VISIBLE
                    mLoginLogoIv.setImageResource(it.logo)
                } else {
                    mLoginLogoIv.visibility = View.GONE
                }
                mLoginNameTv.text = getString(it.name)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity with ThirdAccountViewModel.Factory, so other fragments of the
        // same activity share this instance.
        mThirdLoginViewModel = ViewModelProviders.of(
            requireActivity(), ThirdAccountViewModel.Factory()).get(
            ThirdLoginViewModel::class.java)
        val processProvider = mThirdLoginViewModel.initProcessProvider()
        val mergeResultCallback = FullThirdEventListener(this, processProvider)
        mThirdLoginObserver = ThirdLoginObserver(this, mFactory, false, mergeResultCallback)
        lifecycle.addObserver(mThirdLoginObserver)
        mAccountAgreementObserver = AccountAgreementObserver(this, mPrivacyCallBack)
        // LiveData only delivers once the fragment is started, which is after onViewCreated has
        // bound the views this callback touches.
        mComponentConfigViewModel.secondaryConfigLiveData.observe(this) { config: ComponentConfigData.ConfigMap ->
            initBySecondaryConfig(config)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_login_secondary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mLoginNscv = view.findViewById(R.id.login_nscv)
        // A tap does nothing unless both the secondary config and a ComponentConfigVo for the
        // current key exist.
        mLoginNscv.setOnClickListener {
            mComponentConfigViewModel.secondaryConfig?.let { it ->
                (mComponentConfigViewModel.componentVoMap[mComponentConfigViewModel.secondaryMobileOrEmailKey])?.let { vo ->
                    AutoTrace.get().upload(LoginFullTrace.secondLoginBtn("success",
                        mComponentConfigViewModel.primaryType,
                        mComponentConfigViewModel.currentOrders, vo.type,
                        mComponentConfigViewModel.primaryRegister))
                    secondaryConfigExt(it, vo)
                }
            }
        }
        mLoginLogoIv = view.findViewById(R.id.loginLogo_iv)
        mLoginNameTv = view.findViewById(R.id.loginName_tv)
        // Renders a config that was already loaded before the view existed, such as when the view
        // is recreated.
        mComponentConfigViewModel.secondaryConfig?.let {
            initBySecondaryConfig(it)
        }
    }

    private fun secondaryConfigExt(it: ComponentConfigData.ConfigMap,
                                   vo: ComponentConfigVo) {
        // The third-party and mobile/email checks are separate ifs, so a config with both flags
        // set runs both branches.
        if (it.isPrimaryThirdParty) {
            if (!NetInfoHelper.isConnectNet(context)) {
                showNoNetworkToast(mLoginNscv)
            } else {
                // 显示协议弹窗
                mComponentConfigVo = vo
                mAccountAgreementObserver!!.launch(parentFragmentManager.findFragmentById(
                    R.id.account_login_privacy_and_help), "ALL", null)
            }
        }
        if (it.isPrimaryMobileOrEmail) {
            // 手机
            if (vo.type.equals("MOBILE_OTHERS", true)) {
                findNavController().navigate(R.id.action_global_password_login_to_more_login_dialog)
            } else {
                mComponentConfigViewModel.switchConfig(it, vo.type)
            }
        }
    }
}
