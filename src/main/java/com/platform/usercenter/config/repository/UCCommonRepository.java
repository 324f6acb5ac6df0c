/*
 * Offers static calls that build requests on the UCCommonApi obtained through providerApi.
 * getAppConfig and getJSDomainsWhitelist return the unstarted Retrofit Call, so the caller chooses
 * when to run it. The other four calls start at once through enqueue. enqueue then converts each
 * CoreResponse with toCommon before it reaches the INetResult listener.
 */
package com.platform.usercenter.config.repository;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.config.api.UCCommonApi;
import com.platform.usercenter.config.entity.ApplicationConfigEntity;
import com.platform.usercenter.config.entity.JSDomainsWhitelistEntity;
import com.platform.usercenter.config.param.BaseParam;
import com.platform.usercenter.configcenter.repository.BaseCommonRepository;
import com.platform.usercenter.domain.interactor.screenpass.BindScreenPassProtocol;
import com.platform.usercenter.domain.interactor.screenpass.CheckBindScreenPassProtocol;
import com.platform.usercenter.support.country.CountriesInfoProtocol;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.protocol.GetBusinessUrlProtocol;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Common requests of the account module (app config, JS whitelist, country codes, business urls,
 * screen password) on {@link UCCommonApi}. The callback-style calls turn the server's
 * CoreResponse into the older CommonResponse: on HTTP failure the listener gets the HTTP code
 * (or -1 when no answer came).
 */
public class UCCommonRepository extends BaseCommonRepository {

    /**
     * Each request method calls api() anew instead of holding the api in a field.
     */
    private static UCCommonApi api() {
        return providerApi(UCCommonApi.class);
    }

    /**
     * A new BaseParam per call, so the body's timestamp is the time of that call.
     */
    public static Call<ApplicationConfigEntity> getAppConfig() {
        return api().getAppConfig(new BaseParam());
    }

    public static Call<CoreResponse<JSDomainsWhitelistEntity>> getJSDomainsWhitelist() {
        return api().getJsDomainWhiteList(new BaseParam());
    }

    public static void getCountriesCallingCodes(CountriesInfoProtocol.CountriesInfoParam param,
                                                INetResult<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>> listener) {
        enqueue(api().getCountriesCallingCodes(param), listener);
    }

    public static void getBusinessUrl(GetBusinessUrlProtocol.GetUrlParam param,
                                      INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> listener) {
        enqueue(api().getBusinessUrlV5(param), listener);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void bindScreenPass(BindScreenPassProtocol.BindScreenPassParam param, INetResult<CommonResponse> listener) {
        // The listener is typed with a raw CommonResponse, so the call and the listener are cast
        // to raw types to reach the generic enqueue; the data type is not checked at compile time.
        enqueue((Call) api().bindScreenPass(param), (INetResult) listener);
    }

    public static void checkBindScreenPass(CheckBindScreenPassProtocol.CheckBindScreenPassParam param,
                                           INetResult<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> listener) {
        enqueue(api().checkBindScreenPass(param), listener);
    }

    private static <T> void enqueue(Call<CoreResponse<T>> call, final INetResult<CommonResponse<T>> listener) {
        call.enqueue(new Callback<CoreResponse<T>>() {
            @Override
            public void onResponse(Call<CoreResponse<T>> call, Response<CoreResponse<T>> response) {
                // A null listener discards the answer; the request itself has already run.
                if (listener == null) {
                    return;
                }
                // A non-2xx status and an empty body both report response.code(): a 500 gives
                // onFail(500), a 200 with no body gives onFail(200). A business failure inside a
                // 2xx body does not come here; it reaches onSuccess with success false.
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFail(response.code());
                    return;
                }
                listener.onSuccess(toCommon(response.body()));
            }

            @Override
            public void onFailure(Call<CoreResponse<T>> call, Throwable t) {
                // Retrofit calls onFailure when no usable answer came (network error, cancel or
                // conversion failure); -1 cannot clash with an HTTP status.
                if (listener != null) {
                    listener.onFail(-1);
                }
            }
        });
    }

    private static <T> CommonResponse<T> toCommon(CoreResponse<T> core) {
        CommonResponse<T> common = new CommonResponse<>();
        common.success = core.isSuccess();
        common.data = core.getData();
        CoreResponse.ErrorResp coreError = core.getError();
        // The error is built when the server sent one, or flagged failure without one; then code
        // and message fall back to the top-level fields, so success false, error null and code
        // 30013 give error.code 30013. A success with no error leaves common.error unset.
        if (coreError != null || !core.isSuccess()) {
            CommonResponse.ErrorResp error = new CommonResponse.ErrorResp();
            error.code = coreError != null ? coreError.code : core.getCode();
            error.message = coreError != null ? coreError.message : core.getMessage();
            common.error = error;
        }
        return common;
    }
}
