/*
 * Declares the vip product's bridge methods as nested executor classes inside an interface. Each
 * class is annotated with its method name from JsApiConstant.Method and a HostSecurityLevel. All
 * but GetHeaderJsonExecutor have empty bodies and inherit their behaviour from BaseJsApiExecutor.
 * GetHeaderJsonExecutor overrides handleJsApi to report success at once.
 */
package com.oplus.web.container.jsbridge.common;

import androidx.annotation.Keep;

import com.oplus.web.container.annotation.JsApi;
import com.oplus.web.container.comunication.jsapi.BaseJsApiExecutor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;
import com.oplus.web.container.jsbridge.account.model.JsApiConstant;
import com.oplus.web.container.safe.model.HostSecurityLevel;
import com.oplus.web.container.safe.model.SecurityLevelExecutor;

/**
 * Keep on the interface and on every nested class stops code shrinking from removing or renaming
 * them, since nothing in this document refers to them directly.
 */
@Keep
public interface JsApis {
    /**
     * Levels in this file: NONE for goBack and getClientContext, LOW for launchActivity,
     * managePermission and makeToast, MEDIUM for printLog and statisticsDCS, and HIGH for
     * operateSp and getHeaderJson.
     */
    @JsApi(method = JsApiConstant.Method.goBackMethod,
            product = JsApiConstant.vipProduct)
    @SecurityLevelExecutor(level = HostSecurityLevel.NONE)
    @Keep
    class GoBackExecutor extends BaseJsApiExecutor {
    }

    @JsApi(method = JsApiConstant.Method.launchActivityMethod,
            product = JsApiConstant.vipProduct)
    @SecurityLevelExecutor(level = HostSecurityLevel.LOW)
    @Keep
    class LaunchActivityExecutor extends BaseJsApiExecutor {
    }

    @JsApi(method = JsApiConstant.Method.managePermissionMethod,
            product = JsApiConstant.vipProduct)
    @SecurityLevelExecutor(level = HostSecurityLevel.LOW)
    @Keep
    class ManagePermissionExecutor extends BaseJsApiExecutor {
    }

    @JsApi(method = JsApiConstant.Method.makeToastMethod,
            product = JsApiConstant.vipProduct)
    @SecurityLevelExecutor(level = HostSecurityLevel.LOW)
    @Keep
    class MakeToastExecutor extends BaseJsApiExecutor {
    }

    /**
     * operateSp sits at HIGH, the same level as getHeaderJson and above every other method here.
     */
    @JsApi(method = JsApiConstant.Method.operateSpMethod,
            product = JsApiConstant.vipProduct)
    @SecurityLevelExecutor(level = HostSecurityLevel.HIGH)
    @Keep
    class OperateSpExecutor extends BaseJsApiExecutor {
    }

    @JsApi(method = JsApiConstant.Method.getClientContextMethod,
            product = JsApiConstant.vipProduct)
    @SecurityLevelExecutor(level = HostSecurityLevel.NONE)
    @Keep
    class GetClientContextExecutor extends BaseJsApiExecutor {
    }

    @JsApi(method = JsApiConstant.Method.getHeaderJsonMethod,
            product = JsApiConstant.vipProduct)
    @SecurityLevelExecutor(level = HostSecurityLevel.HIGH)
    @Keep
    class GetHeaderJsonExecutor extends BaseJsApiExecutor {
        /**
         * This override replaces whatever handleJsApi does in BaseJsApiExecutor for this method.
         */
        @Override
        public void handleJsApi(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback)
                throws Throwable {
            // Only the callback is passed, so the page receives success with no header data
            // supplied here.
            invokeSuccess(callback);
        }
    }

    @JsApi(method = JsApiConstant.Method.printLogMethod,
            product = JsApiConstant.vipProduct)
    @SecurityLevelExecutor(level = HostSecurityLevel.MEDIUM)
    @Keep
    class PrintLogExecutor extends BaseJsApiExecutor {
    }

    /**
     * The method string is statisticsDCS, although the class name omits DCS.
     */
    @JsApi(method = JsApiConstant.Method.statisticsDcsMethod,
            product = JsApiConstant.vipProduct)
    @SecurityLevelExecutor(level = HostSecurityLevel.MEDIUM)
    @Keep
    class StatisticsExecutor extends BaseJsApiExecutor {
    }
}
