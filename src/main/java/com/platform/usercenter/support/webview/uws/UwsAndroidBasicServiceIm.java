/*
 * Lets web pages request Android runtime permissions: requestPermission hands the permission array
 * to PermissionsManager and turns its callback into a JSON response posted on a LiveData. Grant
 * and denial are both reported as successful responses that differ only in the requestResult
 * value.
 */
package com.platform.usercenter.support.webview.uws;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.support.permissions.PermissionsResultAction;
import com.platform.usercenter.uws.core.UwsCommonResponse;
import com.platform.usercenter.uws.service.UwsAndroidBasicService;
import com.platform.usercenter.uws.service.interfaces.IUwsAndroidBasicService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description Android基础服务-实现类
 */
public class UwsAndroidBasicServiceIm extends UwsAndroidBasicService implements IUwsAndroidBasicService {

    /**
     *  申请权限
     */
    @Override
    public LiveData<UwsCommonResponse<JSONObject>> requestPermission(Context context, String[] permission) {
        // The LiveData holds no value until PermissionsManager invokes one of the callbacks below.
        MutableLiveData<UwsCommonResponse<JSONObject>> liveData = new MutableLiveData<>();
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, permission, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("requestResult", "onGranted");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                liveData.postValue(UwsCommonResponse.successCreate(jsonObject));
            }

            @Override
            public void onDenied(String permission) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The denied permission name is not included; a denial is still posted as a
                    // success, with requestResult set to onDenied.
                    jsonObject.put("requestResult", "onDenied");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                liveData.postValue(UwsCommonResponse.successCreate(jsonObject));
            }
        });
        return liveData;
    }


}
