/*
 * Fetches the JavaScript domain whitelist and pushes it into two places: a shared-preferences
 * string set, and WebProScoreManager, which receives every listed domain with all scores at 100. A
 * static flag marks success, so later loadWhiteList calls from any instance return at once.
 */
package com.veldatia.credits;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.heytap.webpro.score.DomainScoreEntity;
import com.heytap.webpro.score.WebProScoreManager;
import com.platform.usercenter.credits.data.request.GetWhitelistRequest;
import com.platform.usercenter.credits.data.response.GetWhitelistResponse;
import com.platform.usercenter.mcbasic.mvvm.Resource;
import com.platform.usercenter.mctools.McBaseApp;
import com.platform.usercenter.mctools.json.JsonUtil;
import com.platform.usercenter.mctools.log.McLogUtil;
import com.platform.usercenter.mctools.storage.McSPreferenceCommonHelper;

import java.util.ArrayList;
import java.util.List;

public final class DomainWhiteListViewModel extends ViewModel {
    public CreditRepository repository;
    /**
     * Set only after a response is parsed and stored; a failed or unparsable response leaves it
     * false so a later call retries. It is not set when the request starts, so two calls made
     * before the first reply both send requests.
     */
    public static boolean whiteListLoaded = false;

    public DomainWhiteListViewModel() {
    }

    public final void loadWhiteList() {
        if (whiteListLoaded || McBaseApp.getContext() == null) {
            return;
        }
        // When CreditHelper.isUcPackage is true nothing is fetched and the flag stays false.
        if (CreditHelper.isUcPackage(McBaseApp.getContext())) {
            return;
        }
        if (this.repository == null) {
            this.repository = new CreditRepository();
        }
        LiveData<Resource<String>> liveData = this.repository.getWhiteList(new GetWhitelistRequest());
        // observeForever needs no lifecycle owner, which a ViewModel does not have.
        liveData.observeForever(resource -> {
            String stringJson;
            if (Resource.isSuccessed(resource.status) && (stringJson = (String) resource.data) != null) {
                GetWhitelistResponse response = (GetWhitelistResponse) JsonUtil.stringToClass(stringJson, GetWhitelistResponse.class);
                if (response == null) {
                    return;
                }
                McSPreferenceCommonHelper.setStringSet(McBaseApp.getContext(), "CONFIG_JS_DOMAIN_WHITELIST", response.domains);
                List<DomainScoreEntity> domainScoreEntityList = new ArrayList<>();
                for (String domain : response.domains) {
                    DomainScoreEntity entity = new DomainScoreEntity();
                    entity.url = domain;
                    // Every domain gets 100 in all six score fields, so whitelisted domains are
                    // not ranked against each other.
                    entity.score = 100;
                    entity.basicInfo = 100;
                    entity.location = 100;
                    entity.account = 100;
                    entity.data = 100;
                    entity.finance = 100;
                    domainScoreEntityList.add(entity);
                }
                WebProScoreManager.getInstance().setDomainScoreListString(new Gson().toJson(domainScoreEntityList));
                whiteListLoaded = true;
                McLogUtil.i("UcCreditSdk", "getWhiteListInner SetWhite true");
            }
        });
    }
}
