/*
 * Central singleton that owns the visit-tracking components and routes agent calls to them. Its
 * constructor creates one UcVisitSessionIdManager and shares it with the session, lifecycle and
 * statistic managers, so all of them work on the same session id state. UcVisitAgent.init calls
 * setParam and then setApplication. setApplication records the host package name and registers
 * activity lifecycle callbacks that feed the lifecycle manager. The remaining methods either
 * forward to these components or read options from the stored UcVisitParam.
 */
package com.platform.usercenter.support.statistics.visit;

import android.app.Application;

import com.platform.usercenter.support.statistics.visit.entity.UcVisitChain;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitParam;
import com.platform.usercenter.support.statistics.visit.lifecycle.UcVisitActivityLifecycleCallbacks;
import com.platform.usercenter.support.statistics.visit.lifecycle.UcVisitLifecycleManager;
import com.platform.usercenter.support.statistics.visit.manager.UcVisitSessionIdManager;
import com.platform.usercenter.support.statistics.visit.manager.UcVisitSessionManager;
import com.platform.usercenter.support.statistics.visit.manager.UcVisitStatisticManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UcVisitManager {

    private UcVisitSessionManager mSessionManager;
    /**
     * Field initializers run before the constructor body, so this instance already exists when the
     * other managers are built from it.
     */
    private UcVisitSessionIdManager mSessionIdManager = new UcVisitSessionIdManager();
    private UcVisitLifecycleManager mLifecycleManager;
    private UcVisitStatisticManager mStatisticManager;
    private WeakReference<Application> mAppReference;
    private UcVisitParam mParam;

    private static class SingletonHolder {
        private static UcVisitManager INSTANCE = new UcVisitManager();
    }

    public static UcVisitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Public, so new UcVisitManager() builds a separate set of managers apart from getInstance.
     * The session manager is created and initialised before the lifecycle and statistic managers,
     * which both take it as a dependency.
     */
    public UcVisitManager() {
        mSessionManager = new UcVisitSessionManager(mSessionIdManager);
        mSessionManager.init();

        mLifecycleManager = new UcVisitLifecycleManager(mSessionIdManager, mSessionManager);
        mStatisticManager = new UcVisitStatisticManager(mSessionIdManager, mSessionManager);
    }

    public void clearAllNodeList() {
        mSessionManager.getChainManager().clearAllNodeList();
    }

    public void clearNodeListByPkg(String reqPkg) {
        mSessionManager.getChainManager().clearNodeListByPkg(reqPkg);
    }

    /**
     * Reads mParam directly, so setParam must have stored a param first; isOpenLog below instead
     * treats a missing param as false.
     */
    public boolean debug() {
        return mParam.isDebug();
    }

    public void generateChain(String reqPkg) {
        mSessionManager.generateChain(reqPkg);
    }

    public UcVisitLifecycleManager getLifecycleManager() {
        return mLifecycleManager;
    }

    public UcVisitNodeStrategyEnum getNodeStrategy() {
        return mParam.getStrategyEnum();
    }

    public String getSessionId() {
        return mSessionManager.getSessionId();
    }

    public UcVisitSessionManager getSessionManager() {
        return mSessionManager;
    }

    public HashMap<String, String> getStatisticsMap(int activityHashCode) {
        return mStatisticManager.getStatisticsMap(activityHashCode);
    }

    public boolean isOpenLog() {
        return mParam == null ? false : mParam.isOpenLogStatus();
    }

    public void onH5PageFinish(String pid) {
        mLifecycleManager.onH5PageFinish(pid);
    }

    /**
     * Dereferences mAppReference without a check, so it relies on setApplication having stored a
     * live reference. Each call registers another new callback instance.
     */
    public void registerCallback() {
        mAppReference.get().registerActivityLifecycleCallbacks(new UcVisitActivityLifecycleCallbacks(mLifecycleManager));
    }

    public void setApplication(WeakReference<Application> appReference) {
        // A null or already cleared reference leaves the previous application, package name and
        // callbacks unchanged.
        if (appReference == null || appReference.get() == null) {
            return;
        }
        mAppReference = appReference;
        // The host package name replaces UcVisitConstant's default package value.
        UcVisitConstant.setPkgDefault(mAppReference.get().getPackageName());

        // 注册生命周期监听
        registerCallback();
    }

    public void setNextFromEventId(String nextFromEventId) {
        // Targets only the chain of the page currently marked as resumed. If no chain matches that
        // id, the event id is dropped.
        int chainId = mSessionManager.getResumeChainId();
        UcVisitChain ucVisitChain = mSessionManager.getChainManager().getChainById(chainId);
        if (ucVisitChain == null) {
            return;
        }
        ucVisitChain.nextFromEventId = nextFromEventId;
    }

    public void setParam(UcVisitParam param) {
        mParam = param;
    }

    /**
     * Delegates to the shared session id manager, the same instance that the session, lifecycle
     * and statistic managers hold.
     */
    public void updateSessionValid() {
        mSessionIdManager.updateValidTime();
    }
}
