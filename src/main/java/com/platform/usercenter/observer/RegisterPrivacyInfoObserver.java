/*
 * Decides, for a host Fragment, whether the user must first confirm a registration privacy notice,
 * and turns that decision into a Bundle posted to the parent FragmentManager under KEY_RESULT. A
 * caller, or a Bundle event handled by thirdBinding, passes a NextInfo of follow-up parameters and
 * a StaticInfo of page and scene tags to checkNeedShowRegisterPrivacyInfo, which keeps both in
 * fields. If the notice must show, RegisterPrivacyInfoActivity is launched and the launcher
 * callback later builds the result from those saved fields. Otherwise the result is built at once,
 * or, in a third-party registration state, an agree event is posted on EventBus instead. onCreate
 * must run before any check, because it registers with EventBus and creates the launcher.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ui.register.RegisterPrivacyInfoActivity;
import com.platform.usercenter.utils.AccountConstUtil;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lifecycle observer that must be added to the host Fragment's lifecycle so that onCreate and
 * onDestroy pair the EventBus registration and create the activity launcher.
 */
public class RegisterPrivacyInfoObserver implements DefaultLifecycleObserver {

    // region THIRD-DIRECT-RE-REG

    private static final String THIRD_UNREGISTER = "ThirdUnRegister";
    /**
     * Matched case-insensitively against the status extra in thirdBinding, like THIRD_UNREGISTER.
     */
    private static final String THIRD_NEED_REGISTER = "third_need_register";
    public static final String KEY_GOTO_REGISTER = "key_goto_register";
    /**
     * Value put under KEY_REGISTER by sendToThirdLogin to signal consent to other EventBus
     * subscribers.
     */
    public static final String KEY_REGISTER_AGREE_VALUE = "1";
    public static final String KEY_GOTO_LOGIN = "key_goto_login";
    // endregion

    /**
     * 结果回传键值
     */
    private static final String KEY_REGISTER_STATUS = "key_register_status";
    public static final String KEY_REGISTER_REFUSE_VALUE = "-1";
    /**
     * Request key for every result Bundle this observer sets on the parent FragmentManager; the
     * listener there reads the KEY_GOTO_* and NextInfo keys below.
     */
    public static final String KEY_RESULT = "key_result";
    /**
     * Boolean extra that RegisterPrivacyInfoActivity's result Intent must carry as true for
     * parseResult to report agreement.
     */
    public static final String KEY_NEXT_ACTION_INNER_VALUE = "key_next_action_inner_value";
    public static final String KEY_NEED_REGISTER = "key_need_register";
    public static final String KEY_THIRD_REGISTER = "key_third_register";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_NEXT_STEP = "key_next_step";
    public static final String KEY_FROM = "key_from";
    public static final String KEY_COUNTRY_CODE = "key_country_code";
    public static final String KEY_OPERATE_TYPE = "key_operate_type";
    public static final String KEY_NEXT_PROCESS_TOKEN = "key_next_process_token";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_CODE_LEN = "key_code_len";
    /**
     * Added as true only when a third-party flow declines the notice, so the receiver can tell a
     * reset apart from a plain refusal.
     */
    public static final String KEY_THIRD_REST = "thirdRest";
    public static final String KEY_REGISTER = "key_register";
    private static final String TAG = "RegisterPrivacyInfoObserver";
    /**
     * 静态化数据编码
     */
    public static String KEY_STATIC_PAGE_TYPE = "page_type";
    public static String KEY_STATIC_SCENE = "scene";
    public static String KEY_STATIC_PROTOCOL = "protocol";
    public static String KEY_STATIC_PROTOCOL_AGREE_BTN = "protocol_agree_btn";
    public static String KEY_STATIC_PROTOCOL_CANCEL_BTN = "protocol_cancel_btn";
    public static String KEY_STATIC_LOG_TAG = "logTag";
    public static String KEY_STATIC_EVENT_ID = "event_id";
    public static String CREATE_ACCOUNT_PROTOCOL = "create_account_protocol";
    public static String KEY_STATIC_CREATE_ACCOUNT_PROTOCOL_AGREE_BTN = "create_account_protocol_agree_btn";
    public static String KEY_STATIC_CREATE_ACCOUNT_PROTOCOL_CANCEL_BTN = "create_account_protocol_cancel_btn";
    public static final String KEY_STATIC_TRAFFIC_LOGIN_REGISTER = "traffic_login_register";
    public static final String KEY_STATIC_ONE_KEY_LOGIN_REGISTER = "one_key_login_register";
    public static final String KEY_STATIC_FULL_LOGIN = "login_full";
    public static final String KEY_STATIC_HALF_LOGIN = "login_half";

    /**
     * Intent extra name for that Bundle.
     */
    public static final String KEY_STATIC_INFO = "key_staticInfo";

    /**
     * 场景
     */
    public static final String KEY_STATIC_SCENE_REGISTER = "register";
    public static final String KEY_STATIC_SCENE_LOGIN = "login";
    public static final String KEY_STATIC_SCENE_BIND = "bind";

    /**
     * 当前处于三方登录注册流程中，且隐私协议展示结果为不同意时，需要重置SDK
     */
    private boolean checkDispatchValue(boolean agree) {
        // True only for a refusal inside a third-party flow; for example thirdRegister=true with
        // agree=false gives true, while agree=true or a null mNextInfo gives false.
        return mNextInfo != null
                && (mNextInfo.mThirdRegister || mNextInfo.mThirdNeedRegister)
                && !agree;
    }

    /**
     * 后继流程参数
     */
    @Keep
    public static class NextInfo implements Parcelable {
        /**
         * Follow-up parameters that createData copies one by one into the result Bundle; all
         * fields are set once, by the Builder or from a Parcel.
         */
        private String mNextProcess;
        private String mOperateType;
        private String mCountryCode;
        private String mFrom;
        private String mNextStep;
        private int mCodeLength;
        private String mType;
        private String mAccountName;
        private boolean mThirdRegister;
        private boolean mThirdNeedRegister;

        /**
         * Copies the Builder's values, so later Builder calls do not change an already created
         * NextInfo.
         */
        private NextInfo(Builder builder) {
            mNextProcess = builder.mNextProcess;
            mOperateType = builder.mOperateType;
            mCountryCode = builder.mCountryCode;
            mFrom = builder.mFrom;
            mNextStep = builder.mNextStep;
            mCodeLength = builder.mCodeLength;
            mType = builder.mType;
            mAccountName = builder.mAccountName;
            mThirdRegister = builder.mThirdRegister;
            mThirdNeedRegister = builder.mThirdNeedRegister;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding or reordering a
         * field means changing both methods together.
         */
        protected NextInfo(Parcel in) {
            mNextProcess = in.readString();
            mOperateType = in.readString();
            mCountryCode = in.readString();
            mFrom = in.readString();
            mNextStep = in.readString();
            mCodeLength = in.readInt();
            mType = in.readString();
            mAccountName = in.readString();
            // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            mThirdRegister = in.readByte() != 0;
            mThirdNeedRegister = in.readByte() != 0;
        }

        /**
         * Required by Parcelable so the framework can rebuild NextInfo instances from a Parcel.
         */
        public static final Creator<NextInfo> CREATOR = new Creator<NextInfo>() {
            @Override
            public NextInfo createFromParcel(Parcel in) {
                return new NextInfo(in);
            }

            @Override
            public NextInfo[] newArray(int size) {
                return new NextInfo[size];
            }
        };

        /**
         * Fluent builder: each setter returns this, and fields left unset stay null, 0 or false in
         * the created NextInfo.
         */
        @Keep
        public static class Builder {
            private String mNextProcess;
            private String mOperateType;
            private String mCountryCode;
            private String mFrom;
            private String mNextStep;
            private int mCodeLength;
            private String mType;
            private String mAccountName;
            private boolean mThirdRegister;
            private boolean mThirdNeedRegister;

            public Builder nextProcess(String nextProcess) {
                mNextProcess = nextProcess;
                return this;
            }

            public Builder operateType(String operateType) {
                mOperateType = operateType;
                return this;
            }

            public Builder countryCode(String countryCode) {
                mCountryCode = countryCode;
                return this;
            }

            public Builder from(String from) {
                mFrom = from;
                return this;
            }

            public Builder nextStep(String nextStep) {
                mNextStep = nextStep;
                return this;
            }

            public Builder codeLength(int codeLength) {
                mCodeLength = codeLength;
                return this;
            }

            public Builder type(String type) {
                mType = type;
                return this;
            }

            public Builder accountName(String accountName) {
                mAccountName = accountName;
                return this;
            }

            public Builder thirdRegister(boolean thirdRegister) {
                mThirdRegister = thirdRegister;
                return this;
            }

            public Builder thirdNeedRegister(boolean thirdNeedRegister) {
                mThirdNeedRegister = thirdNeedRegister;
                return this;
            }

            /**
             * Builds a new NextInfo on each call, so one Builder can produce several independent
             * instances.
             */
            public NextInfo create() {
                return new NextInfo(this);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must mirror NextInfo(Parcel): eight values of strings and the int, then the
         * two boolean bytes.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mNextProcess);
            parcel.writeString(mOperateType);
            parcel.writeString(mCountryCode);
            parcel.writeString(mFrom);
            parcel.writeString(mNextStep);
            parcel.writeInt(mCodeLength);
            parcel.writeString(mType);
            parcel.writeString(mAccountName);
            parcel.writeByte((byte) (mThirdRegister ? 1 : 0));
            parcel.writeByte((byte) (mThirdNeedRegister ? 1 : 0));
        }
    }

    /**
     * Tags describing the notice page; scene steers the display check and result keys, and all
     * four fields are forwarded to the activity.
     */
    @Keep
    public static class StaticInfo implements Parcelable {
        private String pageType;
        private String scene;
        private String logTag;
        private String eventId;

        private StaticInfo(Builder builder) {
            pageType = builder.pageType;
            scene = builder.scene;
            logTag = builder.logTag;
            eventId = builder.eventId;
        }

        /**
         * Same ordering contract as writeToParcel below: pageType, scene, logTag, eventId.
         */
        protected StaticInfo(Parcel in) {
            pageType = in.readString();
            scene = in.readString();
            logTag = in.readString();
            eventId = in.readString();
        }

        public static final Creator<StaticInfo> CREATOR = new Creator<StaticInfo>() {
            @Override
            public StaticInfo createFromParcel(Parcel in) {
                return new StaticInfo(in);
            }

            @Override
            public StaticInfo[] newArray(int size) {
                return new StaticInfo[size];
            }
        };

        @Keep
        public static class Builder {

            private String pageType;
            private String scene;
            private String logTag;
            private String eventId;

            public Builder pageType(String pageType) {
                this.pageType = pageType;
                return this;
            }

            public Builder scene(String scene) {
                this.scene = scene;
                return this;
            }

            public Builder logTag(String logTag) {
                this.logTag = logTag;
                return this;
            }

            public Builder eventId(String eventId) {
                this.eventId = eventId;
                return this;
            }

            public StaticInfo create() {
                return new StaticInfo(this);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel parcel, int i) {
            parcel.writeString(pageType);
            parcel.writeString(scene);
            parcel.writeString(logTag);
            parcel.writeString(eventId);
        }

    }

    /**
     * Created in onCreate; null until then, so a display check before onCreate cannot launch the
     * activity.
     */
    private ActivityResultLauncher<StaticInfo> mLauncher;
    private Fragment mHost;
    /**
     * Saved by each check so the asynchronous launcher callback can rebuild the result; a newer
     * check overwrites the values of an earlier one.
     */
    private NextInfo mNextInfo;
    private StaticInfo mStaticInfo;
    private boolean mIsExp;

    public RegisterPrivacyInfoObserver(@NonNull Fragment host, boolean isExp) {
        mHost = host;
        mIsExp = isExp;
    }

    /**
     * 检测隐私抽屉展示流程
     * 执行对应弹框抽屉逻辑，不涉及对应结果处理
     *
     * @param nextInfo   后继参数
     * @param staticInfo 静态化参数
     */
    public void checkNeedShowRegisterPrivacyInfo(NextInfo nextInfo, StaticInfo staticInfo) {
        // Stored before branching because the launcher callback and checkDispatchValue read these
        // fields later, not the parameters.
        mNextInfo = nextInfo;
        mStaticInfo = staticInfo;
        // isShowPrivacyInfo gets whether the scene is "login"; staticInfo must not be null here,
        // since its scene is read directly.
        if (AccountConstUtil.isShowPrivacyInfo(KEY_STATIC_SCENE_LOGIN.equals(staticInfo.scene))) {
            //  唤起强弹窗
            mLauncher.launch(staticInfo, ActivityOptionsCompat.makeCustomAnimation(mHost.requireActivity(), R.anim.nx_fade_in_fast, R.anim.nx_fade_out_fast));
        } else {
            // Third-party states skip the fragment result entirely and only post the agree event,
            // so the parent listener sees nothing for this call.
            if (mNextInfo != null && (mNextInfo.mThirdRegister || mNextInfo.mThirdNeedRegister)) {
                //  处于三方待注册态，直接唤起三方登录流程
                sendToThirdLogin();
                return;
            }
            //  跳过弹框，直接响应代办结果
            Bundle dispatchResult = new Bundle();
// No dialog means implicit agreement, so KEY_GOTO_REGISTER is true, and KEY_GOTO_LOGIN is added
// only for the login scene.
dispatchResult.putBoolean(KEY_GOTO_REGISTER, true);
            if (KEY_STATIC_SCENE_LOGIN.equals(staticInfo.scene)) {
dispatchResult.putBoolean(KEY_GOTO_LOGIN, true);
            }
            createData(dispatchResult);
            // Delivered synchronously from this call rather than from an activity result, unlike
            // the launcher path.
            mHost.getParentFragmentManager().setFragmentResult(KEY_RESULT, dispatchResult);
        }
    }

    /**
     * Copies every NextInfo field under its public key; with a null mNextInfo the Bundle keeps
     * only the KEY_GOTO_* flags set by the caller.
     */
    private void createData(Bundle dispatchResult) {
        if (mNextInfo != null) {
dispatchResult.putString(KEY_NEXT_PROCESS_TOKEN, mNextInfo.mNextProcess);
dispatchResult.putString(KEY_OPERATE_TYPE, mNextInfo.mOperateType);
dispatchResult.putString(KEY_COUNTRY_CODE, mNextInfo.mCountryCode);
dispatchResult.putString(KEY_FROM, mNextInfo.mFrom);
dispatchResult.putString(KEY_NEXT_STEP, mNextInfo.mNextStep);
// Code length goes in as an int, so a NextInfo built without codeLength yields 0.
dispatchResult.putInt(KEY_CODE_LEN, mNextInfo.mCodeLength);
dispatchResult.putString(KEY_TYPE, mNextInfo.mType);
dispatchResult.putString(KEY_NAME, mNextInfo.mAccountName);
dispatchResult.putBoolean(KEY_THIRD_REGISTER, mNextInfo.mThirdRegister);
dispatchResult.putBoolean(KEY_NEED_REGISTER, mNextInfo.mThirdNeedRegister);
        }
    }

    /**
     * Registering with EventBus here enables thirdBinding; registerForActivityResult is called
     * here too because AndroidX requires the launcher to be created while the Fragment is being
     * created.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // 注册 EventBus
        EventBus.getDefault().register(this);
        mLauncher = mHost.registerForActivityResult(new ActivityResultContract<StaticInfo, Boolean>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, StaticInfo staticInfo) {
                // Uses the host activity rather than the supplied context to build the Intent.
                Intent intent = new Intent(mHost.requireActivity(), RegisterPrivacyInfoActivity.class);
                intent.putExtra(KEY_STATIC_INFO, staticInfoToBundle(staticInfo));
                // CLEAR_TOP brings an existing RegisterPrivacyInfoActivity forward in the task
                // instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return intent;
            }

            @Override
            public Boolean parseResult(int i, @Nullable Intent intent) {
                // Agreement depends only on the extra: a missing Intent, a missing extra or a
                // false value all give false, whatever result code arrives.
                return intent != null
                        && intent.hasExtra(KEY_NEXT_ACTION_INNER_VALUE)
                        && Objects.requireNonNull(intent.getExtras()).getBoolean(KEY_NEXT_ACTION_INNER_VALUE);
            }
        }, result -> {
            // Result handling mirrors the no-dialog path but uses the user's answer for both
            // KEY_GOTO_* flags instead of true.
            UCLogUtil.i(TAG, "onActivityResult: " + result);
            Bundle dispatchResult = new Bundle();
            //  根据响应结果，直接返回对应结果
dispatchResult.putBoolean(KEY_GOTO_REGISTER, result);
            // mStaticInfo is null-checked here because the callback only sees fields, and these
            // may never have been set by a check.
            if (mStaticInfo != null && KEY_STATIC_SCENE_LOGIN.equals(mStaticInfo.scene)) {
dispatchResult.putBoolean(KEY_GOTO_LOGIN, result);
            }
            createData(dispatchResult);
            // Example: thirdRegister=true and result=false adds thirdRest=true before the result
            // is sent; agreement sends the same Bundle without that key.
            if (checkDispatchValue(result)) {
                //  三方流程中，拒绝进入注册环节，需要对 SDK 进行重置
dispatchResult.putBoolean(KEY_THIRD_REST, true);
                mHost.getParentFragmentManager().setFragmentResult(KEY_RESULT, dispatchResult);
                return;
            }
            // Every outcome, agree or refuse, ends in exactly one fragment result under
            // KEY_RESULT.
            mHost.getParentFragmentManager().setFragmentResult(KEY_RESULT, dispatchResult);
        });
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Pairs the registration in onCreate so EventBus stops delivering Bundle events after the
        // host is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void thirdBinding(Bundle result) {
        // Receives every Bundle posted on the default EventBus, including the one from
        // sendToThirdLogin; that Bundle lacks the status key, so neither branch matches and no
        // loop occurs.
        UCLogUtil.e(TAG, "registerStatus: " + result.toString());
        /**
         * key_halfLogin 是否是半登陆状态
         */
        if (THIRD_UNREGISTER.equalsIgnoreCase(result.getString(KEY_REGISTER_STATUS))) {
            //  登录绑定未注册，进入注册流程
            boolean halfLogin = result.getBoolean("key_halfLogin", false);
            // An unregistered third-party binding starts a check with only thirdRegister=true, in
            // the bind scene, tagged as half or full login from key_halfLogin, which defaults to
            // false.
            checkNeedShowRegisterPrivacyInfo(new NextInfo.Builder().thirdRegister(true).create()
                    , new StaticInfo.Builder().scene(KEY_STATIC_SCENE_BIND).logTag(halfLogin ? KEY_STATIC_HALF_LOGIN : KEY_STATIC_FULL_LOGIN).eventId(KEY_STATIC_PROTOCOL).create());
        } else if (THIRD_NEED_REGISTER.equalsIgnoreCase(result.getString(KEY_REGISTER_STATUS))) {
            //  登录绑定未注册，进入注册流程
            boolean halfLogin = result.getBoolean("key_halfLogin", false);
            // The need-register state also carries processToken, defaulting to "" when absent, as
            // the next-process token, with operateType "needRegister".
            checkNeedShowRegisterPrivacyInfo(new NextInfo.Builder().thirdNeedRegister(true).nextProcess(result.getString("processToken", "")).operateType("needRegister").create()
                    , new StaticInfo.Builder().scene(KEY_STATIC_SCENE_BIND).logTag(halfLogin ? KEY_STATIC_HALF_LOGIN : KEY_STATIC_FULL_LOGIN).eventId(KEY_STATIC_PROTOCOL).create());
        }
    }

    /**
     * Posts a Bundle holding KEY_REGISTER="1" on the default EventBus for whichever subscriber
     * continues the third-party login.
     */
    private void sendToThirdLogin() {
        Bundle bundle = new Bundle();
        bundle.putString(RegisterPrivacyInfoObserver.KEY_REGISTER, RegisterPrivacyInfoObserver.KEY_REGISTER_AGREE_VALUE);
        EventBus.getDefault().post(bundle);
    }

    /**
     * A null StaticInfo yields an empty Bundle, so the activity still receives the KEY_STATIC_INFO
     * extra.
     */
    private Bundle staticInfoToBundle(StaticInfo staticInfo) {
        Bundle bundle = new Bundle();
        if (staticInfo != null) {
            bundle.putString(KEY_STATIC_LOG_TAG, staticInfo.logTag);
            bundle.putString(KEY_STATIC_SCENE, staticInfo.scene);
            bundle.putString(KEY_STATIC_PAGE_TYPE, staticInfo.pageType);
            bundle.putString(KEY_STATIC_EVENT_ID, staticInfo.eventId);
        }
        return bundle;
    }

}
