/*
 * Runs one-key mobile registration behind a progress dialog that cannot be canceled. When the
 * dialog shows, startTask picks a SIM card from OneKeyViewModel and starts the polling observer. A
 * successful poll sends its process token to oneKeyCheckMobile, which either goes to an
 * unbind-account screen, goes to a go-to-login screen, or asks RegisterPrivacyInfoObserver whether
 * privacy info must be shown. A fragment result under "key_result" then either calls
 * registerAndLoginForFreePass or closes the flow. The activity-scoped SessionViewModel carries the
 * user name, show type and resulting login bean between these steps.
 */
package com.platform.usercenter.ui.onkey.register;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.UnbindAccountBean;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.observer.HandlePollingObserver;
import com.platform.usercenter.observer.RegisterPrivacyInfoObserver;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;
import javax.inject.Named;

@VisitPage
public class OneKeyRegisterFragment extends BaseInjectDialogFragment {
  private static final String TAG = OneKeyRegisterFragment.class.getSimpleName();

  /**
   * service return error code
   */
  //get sms poll rand code times out
  private static final int POLL_TIMEOUT = 840;
  //send mobile fail or cancel
  private static final int SMS_FAIL_OR_CANCEL = 881;
  /**
   * Next-step value from the check-mobile result, compared ignoring case, that routes to the
   * unbind-account screen instead of registration.
   */
  private static final String REBIND = "REBIND";
  /**
   * Created in onCreate and tied to this fragment's lifecycle; start is only called from startTask
   * once the dialog is shown.
   */
  private HandlePollingObserver mPollingObserver;
  @Inject
  ViewModelProvider.Factory mFactory;
  private RegisterViewModel mRegisterViewModel;
  /**
   * Scoped to the activity so the login-register bean and completion flag outlive this dialog,
   * while mRegisterViewModel is scoped to this fragment.
   */
  private SessionViewModel mSessionViewModel;
  @Inject
  @Named("cur_region")
  String mCurRegion;
  /**
   * Taken from the navigation arguments in onCreate; empty until then.
   */
  private String mCountryCode = "";
  private OneKeyViewModel mOneKeyViewModel;

  @Inject
  @Named("is_exp")
  boolean mIsExp;

  private static final String KEY_NEXT_INFO = "key_nextInfo";
  private static final String KEY_STATIC_INFO = "key_StaticInfo";
  /**
   * Set only on the registration branch of oneKeyCheckMobile, and saved and restored with the
   * instance state so the privacy check can run again after recreation.
   */
  private RegisterPrivacyInfoObserver.NextInfo mNextInfo;
  private RegisterPrivacyInfoObserver.StaticInfo mStaticInfo;
  private RegisterPrivacyInfoObserver mRegisterPrivacyInfoObserver;

  /**
   * Handles the result of the final register-and-login call; on error the trace gets code and
   * message joined as text, for example code 500 with message "busy" uploads "500busy", and a
   * toast shows the message.
   */
  private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = resource -> {
    if (Resource.isSuccessed(resource.status) && resource.data != null) {
      AutoTrace.Companion.get().upload(LoginFullTrace.createAccountRegister("success"));
      FreePwdResponse.SetPwdPageConfig setPwdPageConfig = resource.data.setPwdPageConfig;
      // Both branches store the login response in the session bean, but with different source
      // tags: "one_key_register" when the set-password page follows, and "one_key_login_register"
      // when the flow finishes here.
      if (setPwdPageConfig.showSetPwdPage) {
        mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_register",
            resource.data.loginResp);
        NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd =
            NavLoggedDirections
            .actionGlobalFullLoginSetPwd(
                setPwdPageConfig.showSkipBtn, "one_key_register");
        findNavController().navigate(actionGlobalFullLoginSetPwd);
      } else {
        mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register",
            resource.data.loginResp);
        // No navigation happens on this branch; setting the flag on the activity-scoped view model
        // is what signals that the process is complete.
        mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
      }
    } else if (Resource.isError(resource.status)) {
      AutoTrace.Companion.get().upload(LoginFullTrace.createAccountRegister(resource.code + resource.message));
      CustomToast.showToast(requireActivity(), resource.message);
    } else if (Resource.isLoading(resource.status)) {
      AutoTrace.Companion.get().upload(LoginFullTrace.createAccountRegister("loading"));
    }
  };

  /**
   * Listens for the fragment result that decides whether registration goes on.
   */
  private void handleNextRegisterProcess() {
    // Registered on every resume with this fragment as owner, so a new registration for the same
    // key replaces the earlier one and results arrive only while this fragment is started.
    getParentFragmentManager().setFragmentResultListener("key_result", this,
        (requestKey, result) -> {
          UCLogUtil.d(TAG, "onFragmentResult: " + result.toString());
          // A missing flag counts as false and closes the flow; the token may be null and is
          // passed on unchanged.
          boolean gotoRegister = result.getBoolean("key_goto_register", false);
          String nextProcess = result.getString("key_next_process_token");
          if (gotoRegister) {
            handleRegister(nextProcess);
          } else {
            // The pop is inclusive, so the main one-key register destination is removed too before
            // the dialog closes.
            findNavController().popBackStack(R.id.fragment_onekey_register_main, true);
            dismiss();
          }
        });
  }

  /**
   * Sends the session user name and show type, the injected region and the process token, with an
   * empty final argument; the observer is tied to this fragment's lifecycle.
   */
  private void handleRegister(String nextProcess) {
    mRegisterViewModel.registerAndLoginForFreePass(mSessionViewModel.mUserName, mIsExp,
        mSessionViewModel.mShowType, mCurRegion, nextProcess,
        "").observe(this, mOneKeyRegisterObserver);
  }

  /**
   * Codes 840 and 881 replace the server text with the generic send-failed string; any other code
   * keeps the server message, for example code 7 with "busy" toasts "busy".
   */
  private void handleRegisterResult(int resultCode, String errorMsg) {
    if (resultCode == POLL_TIMEOUT) {
      UCLogUtil.i(TAG, "handle timeout");
      notifyFail(resultCode, getString(R.string.ac_ui_send_mes_fail_please_input_telphone));
    } else if (resultCode == SMS_FAIL_OR_CANCEL) {
      UCLogUtil.i(TAG, "sms send fail or cancel");
      notifyFail(resultCode, getString(R.string.ac_ui_send_mes_fail_please_input_telphone));
    } else {
      notifyFail(resultCode, errorMsg);
    }
  }

  /**
   * The trace text is built by string concatenation, so code -1 with a null message uploads
   * "cancel -1null". The toast is skipped for a null or empty message, as with the back key. The
   * pop and dismiss then end the flow.
   */
  private void notifyFail(int resultCode, String errorMsg) {
    UCLogUtil.i(TAG, "notifyFail");
    AutoTrace.Companion.get().upload(TechnologyTrace.oneKeyRegisterExp("cancel " + resultCode + errorMsg, TAG));
    if (!TextUtils.isEmpty(errorMsg)) {
      CustomToast.showToast(requireContext(), errorMsg);
    }
    findNavController().popBackStack(R.id.fragment_onekey_register_main, true);
    dismiss();
  }

  private void oneKeyCheckMobile(String token) {
    // Observed with this fragment as owner; each call starts a new request and attaches a new
    // observer.
    mOneKeyViewModel.oneKeyCheckMobile(token)
        .observe(this, resource -> {
          if (Resource.isSuccessed(resource.status)) {
            OneKeyCheckMobileBean.Result data = resource.data;
            if (data == null) {
              UCLogUtil.w(TAG, "check mobile is null");
              notifyFail(resource.code, resource.message);
              return;
            }
            // For a rebind step the server's mobile, calling code and process token are copied
            // into the unbind account, and the mobile is used as the account name when no name is
            // given.
            if (REBIND.equalsIgnoreCase(data.getNextStep())) {
              UnbindAccountBean account = data.getUnbindAccount();
              if (account != null) {
                account.mobile = data.getMobile();
                account.countryCallingCode = data.getCountryCallingCode();
                account.processToken = data.getProcessToken();
                if (TextUtils.isEmpty(account.accountName)) {
                  account.accountName = data.getMobile();
                }
                UCLogUtil.e(TAG, "secondary_number_allocation,");
                OneKeyRegisterFragmentDirections.ActionFragmentOnekeyRegisterToFragmentUnbindAccount action = OneKeyRegisterFragmentDirections
                    .actionFragmentOnekeyRegisterToFragmentUnbindAccount(account);
                findNavController().navigate(action);
              } else {
                UCLogUtil.w(TAG, "unbind is error");
                notifyFail(resource.code, resource.message);
              }
            } else {
              // Registration path: the process token goes into NextInfo, and the privacy observer
              // decides whether to show privacy info before the "key_result" step.
              mNextInfo = new RegisterPrivacyInfoObserver.NextInfo.Builder()
                  .nextProcess(data.getProcessToken()).create();
              mStaticInfo = new RegisterPrivacyInfoObserver.StaticInfo.Builder()
                  .logTag("login_full")
                  .scene("register")
                  .eventId(RegisterPrivacyInfoObserver.KEY_STATIC_PROTOCOL).create();
              mRegisterPrivacyInfoObserver.checkNeedShowRegisterPrivacyInfo(mNextInfo,
                  mStaticInfo);
            }
          } else if (Resource.isError(resource.status)) {
            int code = resource.code;
            // This code ends the flow at once with an extra trace upload, before the error data is
            // read.
            if (1120400 == code) {
              AutoTrace.Companion.get().upload(LoginRegisterOldTrace.oneKeyRegister());
              notifyFail(resource.code, resource.message);
              return;
            }
            OneKeyCheckMobileBean.Result data = resource.data;
            if (data == null) {
              UCLogUtil.w(TAG, "error check mobile is null");
              notifyFail(resource.code, resource.message);
              return;
            }

            OneKeyCheckMobileBean.AccountCheckErrorData errorData = data.getErrorData();
            if (errorData == null) {
              UCLogUtil.w(TAG, "error check mobile is null");
              notifyFail(resource.code, resource.message);
              return;
            }
            String countryCode = errorData.getCountryCodeCall();
            // The mobile is masked before it is passed to the go-to-login screen.
            String maskMobile = MaskUtil.maskMobile(errorData.getMobile());
            // Only this code opens the go-to-login screen; the dialog is dismissed without popping
            // the back stack, unlike notifyFail.
            if (1113001 == code) {
              NavDirections action = OneKeyRegisterFragmentDirections.actionFragmentShowGotoLogin(
                  maskMobile, countryCode);
              findNavController().navigate(action);
              dismiss();
            } else {
              notifyFail(resource.code, resource.message);
            }
          }
        });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The session and one-key view models are shared with the activity, so the SIM list and
    // selected index set by earlier screens are visible here.
    mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(
        SessionViewModel.class);
    mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(
        OneKeyViewModel.class);
    mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
    // Added as a lifecycle observer so polling follows this fragment's lifecycle.
    mPollingObserver = new HandlePollingObserver(this, mOneKeyViewModel);
    getLifecycle().addObserver(mPollingObserver);
    OneKeyRegisterFragmentArgs fragmentArgs = OneKeyRegisterFragmentArgs.fromBundle(
        requireArguments());
    mCountryCode = fragmentArgs.getCountryCode();

    // Marks the shared session as being in the register flow.
    mSessionViewModel.mFrom = "REGISTER";

    // Created here, before any check-mobile result can arrive, because both oneKeyCheckMobile and
    // onViewStateRestored call it.
    mRegisterPrivacyInfoObserver = new RegisterPrivacyInfoObserver(this, mIsExp);
    getLifecycle().addObserver(mRegisterPrivacyInfoObserver);

    // Only a success with data or an error is acted on; loading states and a success without data
    // are ignored.
    mPollingObserver.observe(this, resource -> {
      if (Resource.isSuccessed(resource.status) && resource.data != null) {
        UCLogUtil.i(TAG, "data success");
        oneKeyCheckMobile(resource.data.getProcessToken());
      } else if (Resource.isError(resource.status)) {
        handleRegisterResult(resource.code, resource.message);
      }
    });
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The listener passed in ends the flow with the generic registration-failed message.
    NearRotatingSpinnerDialog dialog = DialogCreator.createProgessingDialog(
        requireActivity(), R.string.ac_ui_regs_dialog_ing,
        dialog1 -> notifyFail(-1, requireContext().getApplicationContext()
            .getString(R.string.ac_ui_regs_fail)));
    dialog.setCanceledOnTouchOutside(false);
    // With cancel turned off, the only ways out are the positive button, the key listener below
    // and the results handled above.
    dialog.setCancelable(false);
    // Polling starts only after the dialog is shown; the positive button gets the same failure
    // handler as the dialog listener, and only when the button exists and is visible.
    dialog.setOnShowListener(dialog1 -> {
      final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
      if (button != null && button.getVisibility() == View.VISIBLE) {
        button.setOnClickListener(v -> {
          notifyFail(-1, requireContext().getApplicationContext()
              .getString(R.string.ac_ui_regs_fail));
          AutoTrackHelper.trackViewOnClick(v);
        });
      }
      startTask();
    });
    // Returning true consumes every key, and the back key ends the flow with a null message, so no
    // toast is shown.
    dialog.setOnKeyListener((dialog12, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        notifyFail(-1, null);
      }
      return true;
    });
    return dialog;
  }

  /**
   * With one supported SIM card the first one is used and the extended flag stays false. With two,
   * the card at selectSimIndex is used and the flag is true, for example index 1 picks the second
   * card. With zero or more than two, a null card is passed.
   */
  private void startTask() {
    int simIndex = mOneKeyViewModel.selectSimIndex;
    UCLogUtil.i(TAG, "simIndex=" + simIndex);
    boolean isSimCardExtend = false;
    SimCardInfoBean simCard = null;
    if (mOneKeyViewModel.mSupportedList.size() == 1) {
      simCard = mOneKeyViewModel.mSupportedList.get(0);
    } else if (mOneKeyViewModel.mSupportedList.size() == 2) {
      isSimCardExtend = true;
      simCard = mOneKeyViewModel.mSupportedList.get(simIndex);
    }
    mPollingObserver.start(simCard, "REGISTER", isSimCardExtend);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Dims the activity window behind the dialog to 40 percent.
    Window window = requireActivity().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.dimAmount = 0.4f;
    requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-registers the result listener on every resume, then uploads the register page trace.
    handleNextRegisterProcess();
    AutoTrace.Companion.get().upload(LoginFullTrace.createAccountRegister());
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    UCLogUtil.e(TAG, "onSaveInstanceState");
    // Either value may still be null if the check-mobile registration branch has not run.
    outState.putParcelable(KEY_NEXT_INFO, mNextInfo);
    outState.putParcelable(KEY_STATIC_INFO, mStaticInfo);
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    UCLogUtil.e(TAG, "onViewStateRestored");
    // The privacy check is run again only when both values were saved, that is, only after the
    // registration branch had built them.
    if (savedInstanceState != null) {
      RegisterPrivacyInfoObserver.NextInfo
          nextInfo = savedInstanceState
          .getParcelable(KEY_NEXT_INFO);
      RegisterPrivacyInfoObserver.StaticInfo
          staticInfo = savedInstanceState
          .getParcelable(KEY_STATIC_INFO);
      mNextInfo = nextInfo;
      mStaticInfo = staticInfo;
      if (nextInfo != null && staticInfo != null) {
        UCLogUtil.e(TAG, "onViewStateRestored ####");
        mRegisterPrivacyInfoObserver.checkNeedShowRegisterPrivacyInfo(nextInfo, staticInfo);
      }
    }
  }
}
