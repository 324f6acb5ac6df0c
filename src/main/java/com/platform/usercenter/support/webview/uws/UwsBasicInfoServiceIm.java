/*
 * Supplies basic information for web pages: getH5HeaderInfo returns the header JSON built by
 * JsCommData, and handleCustomBasicInfo adds app-specific entries to the inherited map80 when the
 * base class calls it.
 */
package com.platform.usercenter.support.webview.uws;

import com.platform.usercenter.open.OpenClient;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.js.JsCommData;
import com.platform.usercenter.support.webview.ServiceManager;
import com.platform.usercenter.uws.UwsAppStarter;
import com.platform.usercenter.uws.core.exception.UwsHandleException;
import com.platform.usercenter.uws.service.UwsBasicInfoService;
import com.platform.usercenter.uws.service.interfaces.IUwsBasicInfoService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 基础信息服务实现类
 */
public class UwsBasicInfoServiceIm extends UwsBasicInfoService implements IUwsBasicInfoService {

    @Override
    public JSONObject getH5HeaderInfo() throws UwsHandleException {
        try {
            // JSON errors are rethrown as UwsHandleException carrying the original message, so
            // callers deal with one exception type.
            return JsCommData.getHeaderJson(UwsAppStarter.getContext());
        } catch (JSONException e) {
            e.printStackTrace();
            UwsHandleException ex = new UwsHandleException(e.getMessage());
            throw ex;
        }
    }

    /**
     * 重写可提供子类自定义添加参数
     */
    @Override
    protected void handleCustomBasicInfo() {
        //处理fromPackageName
        String fromPackage = GlobalReqPackageManager.getInstance().getReqAppInfo().getPackageName();
        // Package name of the app that made the current request, as tracked by
        // GlobalReqPackageManager.
        map80.put("fromPackageName", fromPackage);

        String deviceRegion = OpenClient.get().getOpen().getCurRegion();
        map80.put("deviceRegion", deviceRegion);

        // Both regions are stored, so the page receives the device's current region and the
        // ServiceManager business region as separate entries.
        String buzRegion = ServiceManager.getInstance().getBuzRegion();
        map80.put("buzRegion", buzRegion);
    }

}
