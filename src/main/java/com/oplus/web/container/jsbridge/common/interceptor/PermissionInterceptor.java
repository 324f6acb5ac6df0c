/*
 * Serves the vip.managePermission bridge call, which either checks or requests a list of Android
 * runtime permissions. intercept validates the "type" and "permissions" params. For "isGranted" it
 * answers at once through arePermissionsGranted. For "requestPermission" it hands the list to the
 * fragment and passes each LiveData response on through handleResponse. The checks share a lazily
 * built set of every name declared in Manifest.permission, which decides whether an ungranted
 * permission counts.
 */
package com.oplus.web.container.jsbridge.common.interceptor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.oplus.web.container.comunication.common.exception.ParamException;
import com.oplus.web.container.comunication.jsapi.BaseJsApiInterceptor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;
import com.oplus.web.container.engine.model.CommonResponse;
import com.oplus.webcontainer.basic.utils.log.Logger;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionInterceptor extends BaseJsApiInterceptor {
    public static final String LOG_TAG = "PermissionInterceptor";
    /**
     * Names of all public Manifest.permission constants, filled on first use by
     * isPermissionGranted and reused afterwards.
     */
    private Set<String> allPermissions;

    public PermissionInterceptor() {
        super("vip", "managePermission");
    }

    private void handleResponse(IJsApiCallback callback, CommonResponse<JSONObject> response) {
        if (response.success) {
            invokeSuccess(callback, response.data);
        } else {
            // On failure the error code comes from the response data's "code" field, falling back
            // to 5000 when the data is absent or lacks that field.
            invokeFailed(callback, response.data == null ? 5000 : response.data.optInt("code", 5000), response.message);
        }
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull final JsApiObject jsApiObject, @NonNull final IJsApiCallback callback) throws Throwable {
        JSONObject params = jsApiObject.getParams();

        // getString and getJSONArray throw a JSONException when the key is missing, so only
        // present but empty values reach the ParamException check below.
        String type = params.getString("type");

        JSONArray list = params.getJSONArray("permissions");
        if (TextUtils.isEmpty(type) || list.length() == 0) {
            throw new ParamException("param error");
        }

        String[] permission = new String[list.length()];
        for (int i = 0; i < list.length(); i++) {
            permission[i] = list.getString(i);
        }

        JSONObject result = new JSONObject();

        if ("isGranted".equals(type)) {
            result.put("hasPermission", arePermissionsGranted(fragment.getActivity(), permission));
            invokeSuccess(callback, result);
        } else if ("requestPermission".equals(type)) {
            // The activity is the LiveData lifecycle owner, so responses are delivered only while
            // it is started, and the observer is removed when the activity is destroyed.
            requestPermissions(fragment, permission, params)
                    .observe(fragment.getActivity(), response -> handleResponse(callback, response));
        } else {
            throw new ParamException("type is not implemented");
        }

        return true;
    }

    /**
     * Permissions that are not declared in {@link Manifest.permission} are treated as granted.
     */
    public synchronized boolean isPermissionGranted(@Nullable Context context, @NonNull String permission) {
        if (allPermissions == null) {
            allPermissions = new HashSet<>();
            try {
                Field[] declaredFields = Manifest.permission.class.getFields();
                for (Field field : declaredFields) {
                    if (field instanceof Field) {
                        // These are static fields, so the object passed to get is ignored.
                        String perm = (String) field.get("");
                        allPermissions.add(perm);
                    }
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, "Could not access field!", e);
            }
        }
        // Returns false for a null context; otherwise returns true when the permission is granted
        // or when its name is not in the set. For example, an unlisted custom permission reports
        // true even if it is denied.
        return !((context == null) || (ContextCompat.checkSelfPermission(context,
                permission) != PackageManager.PERMISSION_GRANTED && allPermissions.contains(permission)));
    }

    public boolean arePermissionsGranted(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }

        boolean allPermitted = true;

        for (String p : permissions) {
            // The &= operator does not short-circuit, so every permission is checked; an empty
            // array yields true.
            allPermitted &= isPermissionGranted(context, p);
        }

        return allPermitted;
    }

    public LiveData<CommonResponse<JSONObject>> requestPermissions(IJsApiFragment fragment, String[] permissions, JSONObject params) {
        return fragment.requestPermission(permissions);
    }

}
