/*
 * Remote data source for the one-key login and registration endpoints of OneKeyApi. Each public
 * method builds an anonymous subclass of BaseApiResponse or BaseApiResponseAndErrorData. Its
 * createCall packs the method arguments into a request bean and calls the matching mApi method,
 * and the method returns the base type's asLiveData result. Six of the seven methods also override
 * parseCoreResponse to flatten a success-or-typed-error response into a plain CoreResponse,
 * tucking the typed error data into the result object. The only shared state is the injected mApi.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.OneKeyApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.HalfOneKeyLoginBean;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.OneKeyLoginBean;
import com.platform.usercenter.data.request.OnekeyRegisterAndLoginBean;
import com.platform.usercenter.data.request.OnkeyQueryOperatorInfoBean;
import com.platform.usercenter.data.request.RegisterAndLoginBean;

import javax.inject.Inject;

/**
 * @Description 一键登录
 */
public class RemoteOneKeyDataSource {
    /**
     * Single API instance, set once by the constructor and captured by every anonymous call object
     * built below.
     */
    private final OneKeyApi mApi;

    /**
     * Constructor injection; RemoteOneKeyDataSource_Factory reaches this constructor through
     * newInstance.
     */
    @Inject
    public RemoteOneKeyDataSource(OneKeyApi api) {
        mApi = api;
    }

    /**
     * Checks the mobile number tied to processToken; an account-check error comes back inside a
     * Result rather than as a separate type.
     */
    public LiveData<CoreResponse<OneKeyCheckMobileBean.Result>> oneKeyCheckMobile(String processToken) {
        return new BaseApiResponseAndErrorData<OneKeyCheckMobileBean.Result, OneKeyCheckMobileBean.AccountCheckErrorData>() {
            @Override
            protected @NonNull LiveData<ApiResponse<CoreResponseAndError<OneKeyCheckMobileBean.Result, OneKeyCheckMobileBean.AccountCheckErrorData>>> createCall() {
                // The request is built inside createCall, so it uses the processToken captured
                // from the enclosing method.
                OneKeyCheckMobileBean.Request request = new OneKeyCheckMobileBean.Request(processToken);
                return mApi.oneKeyCheckMobile(request);
            }

            @Override
            protected CoreResponse<OneKeyCheckMobileBean.Result> parseCoreResponse(CoreResponseAndError<OneKeyCheckMobileBean.Result, OneKeyCheckMobileBean.AccountCheckErrorData> originCoreResponse) {
                // Counts as success when the server flag is set or when any data is present, so a
                // response flagged failed but carrying data still takes this branch. A null
                // response is never success.
                boolean isSuccess = originCoreResponse != null && (originCoreResponse.isSuccess() || originCoreResponse.getData() != null);
                if (isSuccess) {
                    CoreResponse<OneKeyCheckMobileBean.Result> coreResponse = CoreResponse.success(originCoreResponse.getData());
                    // The server's own flag is copied back after CoreResponse.success. So a
                    // response with isSuccess() false and non-null data yields a CoreResponse that
                    // holds the data yet reports failure; callers must check the flag, not just
                    // the presence of data.
                    coreResponse.setSuccess(originCoreResponse.isSuccess());
                    return coreResponse;
                } else if (originCoreResponse != null && originCoreResponse.getError() != null) {
                    int code = originCoreResponse.getError().code;
                    String message = originCoreResponse.getError().message;
                    OneKeyCheckMobileBean.AccountCheckErrorData accountCheckErrorData = originCoreResponse.getError().errorData;
                    OneKeyCheckMobileBean.Result resultData = null;
                    // A Result is created only to hold the error data; with no error data the
                    // error response carries null data, e.g. CoreResponse.error(code, message,
                    // null).
                    if (originCoreResponse.getError().errorData != null) {
                        resultData = new OneKeyCheckMobileBean.Result();
                        resultData.setErrorData(accountCheckErrorData);
                    }
                    return CoreResponse.error(code, message, resultData);
                } else {
                    // With a null response, or one with no data, no success flag and no error
                    // object, null is handed back to the base type instead of a CoreResponse.
                    return null;
                }
            }
        }.asLiveData();
    }

    /**
     * Uses the plain BaseApiResponse with no parseCoreResponse override, so there is no typed
     * error data to unpack; imsis, countryCode, business and opType go into the request as given.
     */
    public LiveData<CoreResponse<OnkeyQueryOperatorInfoBean.Result>> oneKeyQueryOperatorInfo(String imsis, String countryCode, String business, String opType) {
        return new BaseApiResponse<OnkeyQueryOperatorInfoBean.Result>() {
            @Override
            protected @NonNull LiveData<ApiResponse<CoreResponse<OnkeyQueryOperatorInfoBean.Result>>> createCall() {
                // Built inside createCall from the captured arguments; nothing here validates them
                // before the call.
                OnkeyQueryOperatorInfoBean.Request request = new OnkeyQueryOperatorInfoBean.Request(imsis, countryCode, business, opType);
                return mApi.oneKeyQueryOperatorInfo(request);
            }
        }.asLiveData();
    }

    /**
     * The argument order differs from oneKeyRegisterAndLogin; each method forwards its arguments
     * to its request bean in its own signature order.
     */
    public LiveData<CoreResponse<UserInfo>> registerAndLogin(String password, String country, String birthday, String processToken) {
        return new BaseApiResponseAndErrorData<UserInfo, RegisterAndLoginBean.ErrorData>() {
            @Override
            protected @NonNull LiveData<ApiResponse<CoreResponseAndError<UserInfo, RegisterAndLoginBean.ErrorData>>> createCall() {
                RegisterAndLoginBean.Request request = new RegisterAndLoginBean.Request(password, country, birthday, processToken);
                return mApi.registerAndLogin(request);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, RegisterAndLoginBean.ErrorData> originCoreResponse) {
                // Same success rule as oneKeyCheckMobile: a set success flag or present data.
                boolean isSuccess = originCoreResponse != null && (originCoreResponse.isSuccess() || originCoreResponse.getData() != null);
                if (isSuccess) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(originCoreResponse.getData());
                    coreResponse.setSuccess(originCoreResponse.isSuccess());
                    return coreResponse;
                } else if (originCoreResponse != null && originCoreResponse.getError() != null) {
                    int code = originCoreResponse.getError().code;
                    String message = originCoreResponse.getError().message;
                    RegisterAndLoginBean.ErrorData errorData = originCoreResponse.getError().errorData;
                    UserInfo resultData = null;
                    if (originCoreResponse.getError().errorData != null) {
                        resultData = new UserInfo();
                        // CoreResponse has no typed error slot, so the error data rides on an
                        // otherwise empty UserInfo in its register-and-login field.
                        resultData.mRegisterAndLoginBeanErrorData = errorData;
                    }
                    return CoreResponse.error(code, message, resultData);
                } else {
                    return null;
                }
            }
        }.asLiveData();
    }

    /**
     * Checks randCode together with countryCallingCode and business, and maps errors the same way
     * as oneKeyCheckMobile.
     */
    public LiveData<CoreResponse<OneKeyCheckRandCodeBean.Result>> oneKeyCheckRandCode(String randCode, String countryCallingCode, String business) {
        return new BaseApiResponseAndErrorData<OneKeyCheckRandCodeBean.Result, OneKeyCheckRandCodeBean.OnekeyErrorData>() {
            @Override
            protected @NonNull LiveData<ApiResponse<CoreResponseAndError<OneKeyCheckRandCodeBean.Result, OneKeyCheckRandCodeBean.OnekeyErrorData>>> createCall() {
                OneKeyCheckRandCodeBean.Request request = new OneKeyCheckRandCodeBean.Request(randCode, countryCallingCode, business);
                return mApi.oneKeyCheckRandCode(request);
            }

            @Override
            protected CoreResponse<OneKeyCheckRandCodeBean.Result> parseCoreResponse(CoreResponseAndError<OneKeyCheckRandCodeBean.Result, OneKeyCheckRandCodeBean.OnekeyErrorData> originCoreResponse) {
                boolean isSuccess = originCoreResponse != null && (originCoreResponse.isSuccess() || originCoreResponse.getData() != null);
                if (isSuccess) {
                    CoreResponse<OneKeyCheckRandCodeBean.Result> coreResponse = CoreResponse.success(originCoreResponse.getData());
                    coreResponse.setSuccess(originCoreResponse.isSuccess());
                    return coreResponse;
                } else if (originCoreResponse != null && originCoreResponse.getError() != null) {
                    int code = originCoreResponse.getError().code;
                    String message = originCoreResponse.getError().message;
                    OneKeyCheckRandCodeBean.OnekeyErrorData onekeyErrorData = originCoreResponse.getError().errorData;
                    OneKeyCheckRandCodeBean.Result resultData = null;
                    // Tests the local copy, which is the same as re-reading getError().errorData
                    // as the sibling methods do.
                    if (onekeyErrorData != null) {
                        resultData = new OneKeyCheckRandCodeBean.Result();
                        resultData.setErrorData(onekeyErrorData);
                    }
                    return CoreResponse.error(code, message, resultData);
                } else {
                    return null;
                }
            }
        }.asLiveData();
    }

    /**
     * Parameters are (processToken, birthday, country, password), the reverse of registerAndLogin;
     * swapping call sites between the two would silently mix up the fields.
     */
    public LiveData<CoreResponse<UserInfo>> oneKeyRegisterAndLogin(String processToken, String birthday, String country, String password) {
        return new BaseApiResponseAndErrorData<UserInfo, OnekeyRegisterAndLoginBean.ErrorData>() {
            @Override
            protected @NonNull LiveData<ApiResponse<CoreResponseAndError<UserInfo, OnekeyRegisterAndLoginBean.ErrorData>>> createCall() {
                OnekeyRegisterAndLoginBean.Request request = new OnekeyRegisterAndLoginBean.Request(processToken, birthday, country, password);
                return mApi.oneKeyRegisterAndLogin(request);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, OnekeyRegisterAndLoginBean.ErrorData> originCoreResponse) {
                boolean isSuccess = originCoreResponse != null && (originCoreResponse.isSuccess() || originCoreResponse.getData() != null);
                if (isSuccess) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(originCoreResponse.getData());
                    coreResponse.setSuccess(originCoreResponse.isSuccess());
                    return coreResponse;
                } else if (originCoreResponse != null && originCoreResponse.getError() != null) {
                    int code = originCoreResponse.getError().code;
                    String message = originCoreResponse.getError().message;
                    OnekeyRegisterAndLoginBean.ErrorData onKeyRegisterAndLoginErrorData = originCoreResponse.getError().errorData;
                    UserInfo resultData = null;
                    if (originCoreResponse.getError().errorData != null) {
                        resultData = new UserInfo();
                        // Stored in its own UserInfo field, separate from
                        // mRegisterAndLoginBeanErrorData, so readers can tell which flow produced
                        // the error.
                        resultData.mOnKeyRegisterAndLoginErrorData = onKeyRegisterAndLoginErrorData;
                    }
                    return CoreResponse.error(code, message, resultData);
                } else {
                    return null;
                }
            }
        }.asLiveData();
    }

    /**
     * Sends processToken with a ticket number and captcha code.
     */
    public LiveData<CoreResponse<UserInfo>> halfOneKeyLogin(String processToken, String ticketNo, String captchaCode) {
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            @Override
            protected @NonNull LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                // The same captured processToken is reused below when an error is parsed.
                HalfOneKeyLoginBean.Request request = new HalfOneKeyLoginBean.Request(processToken, ticketNo, captchaCode);
                return mApi.halfOneKeyLogin(request);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> originCoreResponse) {
                boolean isSuccess = originCoreResponse != null && (originCoreResponse.isSuccess() || originCoreResponse.getData() != null);
                if (isSuccess) {
                    // Success handling matches the other methods; the redirect and captcha checks
                    // apply only to the error branch.
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(originCoreResponse.getData());
                    coreResponse.setSuccess(originCoreResponse.isSuccess());
                    return coreResponse;
                } else if (originCoreResponse != null && originCoreResponse.getError() != null) {
                    int code = originCoreResponse.getError().code;
                    String message = originCoreResponse.getError().message;
                    SecondRedirectUrlErrorData secondRedirectUrlErrorData = originCoreResponse.getError().errorData;
                    UserInfo resultData = null;
                    // Error data is attached only if it names at least one follow-up: a redirect
                    // URL, a login process token or captcha HTML. Error data with all three null
                    // gives null data, the same as having no error data.
                    if (secondRedirectUrlErrorData != null
                            && (secondRedirectUrlErrorData.redirectUrl != null
                            || secondRedirectUrlErrorData.loginProcessToken != null
                            || secondRedirectUrlErrorData.captchaHtml != null)) {
                        resultData = new UserInfo();
                        // Stamps the caller's processToken onto the server's error object before
                        // attaching it, so whoever reads mSecondRedirectUrlErrorData gets the
                        // token this call was made with.
                        secondRedirectUrlErrorData.processToken = processToken;
                        resultData.mSecondRedirectUrlErrorData = secondRedirectUrlErrorData;
                    }
                    return CoreResponse.error(code, message, resultData);
                } else {
                    return null;
                }
            }
        }.asLiveData();
    }

    /**
     * Forwards password, processToken, validateTicketNo and validateProcessToken, in that order,
     * to OneKeyLoginBean.Request.
     */
    public LiveData<CoreResponse<UserInfo>> oneKeyLogin(String password, String processToken, String validateTicketNo, String validateProcessToken) {
        return new BaseApiResponseAndErrorData<UserInfo, OneKeyLoginBean.OnekeyLoginErrorData>() {
            @Override
            protected @NonNull LiveData<ApiResponse<CoreResponseAndError<UserInfo, OneKeyLoginBean.OnekeyLoginErrorData>>> createCall() {
                OneKeyLoginBean.Request request = new OneKeyLoginBean.Request(password, processToken, validateTicketNo, validateProcessToken);
                return mApi.oneKeyLogin(request);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, OneKeyLoginBean.OnekeyLoginErrorData> originCoreResponse) {
                boolean isSuccess = originCoreResponse != null && (originCoreResponse.isSuccess() || originCoreResponse.getData() != null);
                if (isSuccess) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(originCoreResponse.getData());
                    coreResponse.setSuccess(originCoreResponse.isSuccess());
                    return coreResponse;
                } else if (originCoreResponse != null && originCoreResponse.getError() != null) {
                    int code = originCoreResponse.getError().code;
                    String message = originCoreResponse.getError().message;
                    OneKeyLoginBean.OnekeyLoginErrorData onekeyLoginErrorData = originCoreResponse.getError().errorData;
                    UserInfo resultData = null;
                    // Only error data with a non-null redirect URL is kept; an error with other
                    // details but no redirect URL reaches the caller with null data.
                    if (onekeyLoginErrorData != null && onekeyLoginErrorData.getRedirectUrl() != null) {
                        resultData = new UserInfo();
                        resultData.mOneKeyLoginErrorData = onekeyLoginErrorData;
                    }
                    // Code and message are passed through whether or not the redirect data was
                    // kept.
                    return CoreResponse.error(code, message, resultData);
                } else {
                    return null;
                }
            }
        }.asLiveData();
    }
}
