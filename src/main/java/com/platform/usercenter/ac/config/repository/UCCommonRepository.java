/*
 * Sends the calling-code request through a Retrofit interface obtained from providerApi and folds
 * Retrofit's two callbacks into the success/fail pair of INetResult. The call is enqueued, so the
 * method returns at once and the listener hears back later; nothing is cached here.
 */
package com.platform.usercenter.ac.config.repository;

import com.platform.usercenter.ac.support.country.CountriesInfoProtocol;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.ac.support.network.INetResult;
import com.platform.usercenter.configcenter.repository.BaseCommonRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Common requests of the newer account screens. On HTTP failure the listener gets the HTTP code,
 * or -1 when no answer came.
 */
public class UCCommonRepository extends BaseCommonRepository {

    /**
     * Retrofit generates the implementation from these annotations, and the param object becomes
     * the POST body through the Retrofit instance's converter.
     */
    interface Api {
        /** 获取国际手机区号 */
        @POST("country/country-calling-codes")
        Call<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>> getCountriesCallingCodes(
                @Body CountriesInfoProtocol.CountriesInfoParam param);
    }

    public static void getCountriesCallingCodes(CountriesInfoProtocol.CountriesInfoParam param,
                                                final INetResult<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>> listener) {
        providerApi(Api.class).getCountriesCallingCodes(param).enqueue(
                new Callback<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>>() {
                    @Override
                    public void onResponse(Call<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>> call,
                                           Response<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>> response) {
                        // A null listener still sends the request; the answer is simply dropped.
                        if (listener == null) {
                            return;
                        }
                        // Only the HTTP layer is checked here. A 2xx envelope whose success flag
                        // is false still reaches onSuccess, so callers must test isSuccess. A 2xx
                        // with no body, such as 204, goes to onFail(204).
                        if (response.isSuccessful() && response.body() != null) {
                            listener.onSuccess(response.body());
                        } else {
                            listener.onFail(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>> call, Throwable t) {
                        if (listener != null) {
                            // Any thrown failure, such as no connection, a timeout or a body the
                            // converter cannot parse, maps to -1.
                            listener.onFail(-1);
                        }
                    }
                });
    }
}
