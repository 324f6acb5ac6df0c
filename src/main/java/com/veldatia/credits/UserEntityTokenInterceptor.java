/*
 * Answers the web layer's token request asynchronously. It asks AccountHelper2 for the account
 * entity, builds a JSON object from it on a worker thread and posts that object, wrapped in a
 * CommonResponse, to a LiveData. The LiveData is returned to the caller at once and holds no value
 * until that post.
 */
package com.veldatia.credits;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsbridge.interceptor.impl.GetTokenInterceptor;
import com.platform.usercenter.mctools.log.McLogUtil;
import com.platform.usercenter.mctools.thread.BackgroundExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义：扩展获取用户实体Token信息
 * <p>
 * 负责通过 LiveData 机制异步获取当前登录用户的标识信息、
 * 认证令牌（Token）以及地区信息，并包装成 CommonResponse 对象返回给调用方。
 */
public final class UserEntityTokenInterceptor extends GetTokenInterceptor {

    /**
     * 获取用户实体Token信息。
     * <p>
     * 异步获取用户信息并返回结果。
     *
     * @param context 上下文对象，用于获取账户信息。
     * @return LiveData 包装的 CommonResponse，异步返回用户实体Token数据。
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final LiveData<CommonResponse<JSONObject>> getUserEntity(Context context) {
        // 创建一个 MutableLiveData 用于异步结果返回
        MutableLiveData<CommonResponse<JSONObject>> liveData = new MutableLiveData<>();

        // 异步获取账户实体信息
        AccountHelper2.getAccountEntity2(context, accountEntity -> {
            // 使用 BackgroundExecutor 在后台线程处理数据转换和构造，避免阻塞主线程
            BackgroundExecutor.runOnWorkThread(() -> {
                // A null entity gives four empty strings and still a success response, not a
                // failure.
                String ssoId = (accountEntity == null) ? "" : accountEntity.ssoid;
                String authToken = (accountEntity == null) ? "" : accountEntity.authToken;
                String accountName = (accountEntity == null) ? "" : accountEntity.accountName;
                String accountCountry = (accountEntity == null) ? "" : accountEntity.accountCountry;

                CommonResponse<JSONObject> commonResponse;
                try {
                    JSONObject jsonObject = new JSONObject();
                    // For a present entity, a null field leaves its key out, since org.json put
                    // removes the mapping when the value is null.
                    jsonObject.put("ssoid", ssoId);
                    jsonObject.put("authToken", authToken);
                    // secondaryToken carries the same value as authToken.
                    jsonObject.put("secondaryToken", authToken);
                    jsonObject.put("accountName", accountName);
                    jsonObject.put("country", accountCountry);

                    // 成功时，包装成 CommonResponse
                    commonResponse = CommonResponse.successCreate(jsonObject);
                } catch (JSONException e) {
                    // A JSON error becomes a failed response rather than leaving the LiveData
                    // without a value.
                    McLogUtil.e("UcCreditSdk", e);
                    // 异常时，包装成 失败 CommonResponse
                    commonResponse = CommonResponse.fail(e.getMessage());
                }

                // 在后台线程中更新 LiveData 的值，通知观察者
                liveData.postValue(commonResponse);
            });
        });

        // 立即返回 LiveData，调用方可以开始观察
        return liveData;
    }

}
