/*
 * Implements the credits repository by wrapping each API call in a BaseNetworkBound and exposing
 * the result as LiveData of Resource. Token-bearing requests use CreditSecondaryTokenHandle, which
 * hands a token to createCall. The request is then stamped with that token, signed, and sent
 * through a call object that reads its API from apiHolder. Whitelist, server config and sign-rule
 * requests go through BaseProtocolNoTokenHandle instead, and only the server config result is
 * persisted. Both API instances are built from environment-dependent base URLs when the repository
 * is constructed.
 */
package com.veldatia.credits;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.credits.data.request.GetDailySignInfoRequest;
import com.platform.usercenter.credits.data.request.GetFlipDialogRequest;
import com.platform.usercenter.credits.data.request.GetServerConfigRequest;
import com.platform.usercenter.credits.data.request.GetSignInfoRequest;
import com.platform.usercenter.credits.data.request.GetSignRuleRequest;
import com.platform.usercenter.credits.data.request.GetWhitelistRequest;
import com.platform.usercenter.credits.data.request.UserSignRequest;
import com.platform.usercenter.credits.data.response.CreditSignInBean;
import com.platform.usercenter.credits.data.response.GetDailySignInfoData;
import com.platform.usercenter.credits.data.response.GetFlipDialogData;
import com.platform.usercenter.credits.data.response.UserSignData;
import com.platform.usercenter.credits.respository.ICreditRepository;
import com.platform.usercenter.credits.respository.api.CreditApi;
import com.platform.usercenter.credits.respository.api.MyGreenApi;
import com.platform.usercenter.credits.sdk.CreditConstant;
import com.platform.usercenter.mcbasic.mvvm.BaseNetworkBound;
import com.platform.usercenter.mcbasic.mvvm.CoreResponse;
import com.platform.usercenter.mcbasic.mvvm.Resource;
import com.platform.usercenter.mcbasic.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.mcbasic.provider.McCommonXor8Provider;
import com.platform.usercenter.mcnetwork.McNetworkModule;
import com.platform.usercenter.mctools.McBaseApp;
import com.platform.usercenter.mctools.storage.McSPreferenceCommonHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CreditRepository implements ICreditRepository {
    /**
     * Built once per repository instance; the base URL depends on CreditConstant.getCreditEnv at
     * construction, so an environment change needs a new repository.
     */
    public CreditApiHolder apiHolder = new CreditApiHolder(createCreditApi());
    /**
     * Second API, used only by getWhiteList.
     */
    public CreditApiHolder2 greenApiHolder = new CreditApiHolder2(createGreenApi());

    @Override // com.platform.usercenter.credits.respository.ICreditRepository
    public final LiveData<Resource<UserSignData>> userSign(final UserSignRequest request) {
        // The handle receives the token from its base class; this method only defines how to build
        // the call from that token.
        return new BaseNetworkBound<>(new CreditSecondaryTokenHandle<UserSignData>() {
            @Override // com.veldatia.credits.CreditSecondaryTokenHandle
            @NonNull
            public final LiveData<CoreResponse<UserSignData>> createCall(String token) {
                UserSignRequest req = request;
                // The caller's request object is modified in place, so passing the same instance
                // again overwrites its token and sign.
                req.token = token;
                // Signing happens after the token is set, so whatever generateSign derives
                // reflects the token actually sent.
                req.generateSign();
                // The holder, not the API, is passed on, so the call reads apiHolder.api only when
                // its source is created.
                return new UserSignCall(CreditRepository.this.apiHolder, request).result;
            }
        }).asLiveData();
    }

    @Override // com.platform.usercenter.credits.respository.ICreditRepository
    public final LiveData<Resource<CreditSignInBean>> getSignInfo(final GetSignInfoRequest request) {
        return new BaseNetworkBound<>(new CreditSecondaryTokenHandle<CreditSignInBean>() {
            @Override // com.veldatia.credits.CreditSecondaryTokenHandle
            @NonNull
            public final LiveData<CoreResponse<CreditSignInBean>> createCall(String token) {
                // Same token-then-sign sequence as userSign, applied to the sign-in info request;
                // the daily info and flip dialog methods below repeat it.
                GetSignInfoRequest req = request;
                req.token = token;
                req.generateSign();
                return new SignInfoCall(CreditRepository.this.apiHolder, request).result;
            }
        }).asLiveData();
    }

    @Override // com.platform.usercenter.credits.respository.ICreditRepository
    public final LiveData<Resource<GetDailySignInfoData>> getDailySignInfoData(final GetDailySignInfoRequest request) {
        return new BaseNetworkBound<>(new CreditSecondaryTokenHandle<GetDailySignInfoData>() {
            @Override // com.veldatia.credits.CreditSecondaryTokenHandle
            @NonNull
            public final LiveData<CoreResponse<GetDailySignInfoData>> createCall(String token) {
                GetDailySignInfoRequest req = request;
                req.token = token;
                req.generateSign();
                return new DailySignInCall(CreditRepository.this.apiHolder, request).result;
            }
        }).asLiveData();
    }

    @Override // com.platform.usercenter.credits.respository.ICreditRepository
    public final LiveData<Resource<GetFlipDialogData>> getFlipDialogData(final GetFlipDialogRequest request) {
        return new BaseNetworkBound<>(new CreditSecondaryTokenHandle<GetFlipDialogData>() {
            @Override // com.veldatia.credits.CreditSecondaryTokenHandle
            @NonNull
            public final LiveData<CoreResponse<GetFlipDialogData>> createCall(String token) {
                GetFlipDialogRequest req = request;
                req.token = token;
                req.generateSign();
                return new FlipDialogCall(CreditRepository.this.apiHolder, request).result;
            }
        }).asLiveData();
    }

    @Override // com.platform.usercenter.credits.respository.ICreditRepository
    public final LiveData<Resource<String>> getWhiteList(final GetWhitelistRequest request) {
        // No token is needed here; unlike the other no-token requests, this one is not signed and
        // goes to the green API instead of the credit API.
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<String>() {
            @Override // com.platform.usercenter.mcbasic.mvvm.protocol.BaseProtocolNoTokenHandle
            @NonNull
            public final LiveData<CoreResponse<String>> createCall() {
                return new WhiteListCall(CreditRepository.this.greenApiHolder, request).result;
            }
        }).asLiveData();
    }

    @Override // com.platform.usercenter.credits.respository.ICreditRepository
    public final LiveData<Resource<String>> getServerConfig(final GetServerConfigRequest request) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<String>() {
            @Override // com.platform.usercenter.mcbasic.mvvm.protocol.BaseProtocolNoTokenHandle
            @NonNull
            public final LiveData<CoreResponse<String>> createCall() {
                // Signed without a token, since this handle never supplies one.
                request.generateSign();
                return new ServerConfigCall(CreditRepository.this.apiHolder, request).result;
            }

            @Override // com.platform.usercenter.mcbasic.mvvm.protocol.BaseProtocolNoTokenHandle
            public final boolean shouldSaveResult() {
                return true;
            }

            @Override // com.platform.usercenter.mcbasic.mvvm.protocol.BaseProtocolNoTokenHandle
            public final void saveCallResult(@NonNull String item) {
                super.saveCallResult(item);
                McBaseApp.getContext();
                // Both keys end in the credit environment number, so each environment keeps its
                // own cached config and fetch time; for example, env 2 writes
                // key_last_config_url_2 and key_last_config_url_time_2.
                McSPreferenceCommonHelper.setLong(McBaseApp.getContext(), "key_last_config_url_time_" + CreditConstant.getCreditEnv(), System.currentTimeMillis());
                McBaseApp.getContext();
                McSPreferenceCommonHelper.setString(McBaseApp.getContext(), "key_last_config_url_" + CreditConstant.getCreditEnv(), item);
            }
        }).asLiveData();
    }

    @Override // com.platform.usercenter.credits.respository.ICreditRepository
    public final LiveData<Resource<String>> getSignRule(final GetSignRuleRequest request) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<String>() {
            @Override // com.platform.usercenter.mcbasic.mvvm.protocol.BaseProtocolNoTokenHandle
            @NonNull
            public final LiveData<CoreResponse<String>> createCall() {
                // Signed like server config, but the result is not saved.
                request.generateSign();
                return new SignRuleCall(CreditRepository.this.apiHolder, request).result;
            }
        }).asLiveData();
    }

    @Override // com.platform.usercenter.credits.respository.ICreditRepository
    public final LiveData<String> getSecondaryToken() {
        AtomicBoolean regionSet = CreditInitHelper.regionSet;
        // The secondary token comes from AccountHelper2, which picks the dispatcher or
        // AccountAgent and fetches on a worker thread.
        return AccountHelper2.getTokenLiveData(McBaseApp.getContext());
    }

    public final CreditApi createCreditApi() {
        int creditEnv = CreditConstant.getCreditEnv();
        // Environment selection: env 1 takes the last URL argument, env 2 or 3 takes the middle
        // one, and any other value, such as 0, falls through to the first. The debug flag passed
        // on comes from CreditInitHelper.hasCreditEnv.
        return createNetworkModule(creditEnv != 1 ? (creditEnv != 2 && creditEnv != 3) ? McCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''akzmla|{%kdamf|%kf&`mq|ixegja&kge'") : McCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn;%kdamf|%|m{|&\u007fifqgd&kge'") : McCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''akzmla|{%kdamf|%kf%|m{|89&\u007fifqgd&kge'"), CreditInitHelper.hasCreditEnv()).provideNormalRetrofit().create(CreditApi.class);
    }

    public final MyGreenApi createGreenApi() {
        int creditEnv = CreditConstant.getCreditEnv();
        // Same three-way environment choice as createCreditApi, with its own set of base URLs for
        // MyGreenApi.
        return createNetworkModule(creditEnv != 1 ? (creditEnv != 2 && creditEnv != 3) ? McCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''eqgxxg%kdamf|%kf&`mq|ixegja&kge'") : McCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''eqgxxg%kdamf|%kf%|m{|8;&\u007fifqgd&kge'") : McCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''eqgxxg%kdamf|%kf%|m{|89&\u007fifqgd&kge'"), CreditInitHelper.hasCreditEnv()).provideNormalRetrofit().create(MyGreenApi.class);
    }

    public final McNetworkModule createNetworkModule(String baseUrl, boolean isDebug) {
        // CreditLogInterceptor is installed as a first interceptor and CreditBizHeader2 supplies
        // business headers; both APIs share this setup.
        return new McNetworkModule.Builder(baseUrl).setIsDebug(isDebug).setFirstInterceptors(new CreditLogInterceptor()).setBizHeaderManager(new CreditBizHeader2()).build();
    }
}
