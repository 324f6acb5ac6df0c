/*
 * Public entry point for visit statistics: a lazily created singleton that forwards its tracking
 * calls to the UcVisitManager singleton and to that manager's session, chain and lifecycle
 * managers. Builder collects debug, log and node-strategy options into a UcVisitParam. create()
 * then stores that param on the agent and calls init, which passes the param and the application
 * to the manager. init runs its body only once per process, so a later create() changes the
 * agent's param but never reaches the manager. Every forwarding method needs init to have run
 * first, because mVisitManager is only assigned there.
 */
package com.platform.usercenter.support.statistics.visit;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.support.statistics.visit.entity.UcVisitChain;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitNode;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitParam;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitSession;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UcVisitAgent {

    private UcVisitParam mParam;
    private UcVisitManager mVisitManager;
    /**
     * Set before the manager is wired, so any second init returns at once, even with a different
     * application.
     */
    private volatile boolean mInit = false;

    /**
     * The holder class is loaded on the first getInstance call, so the agent is built lazily and
     * once, under the JVM's class initialization lock.
     */
    private static class SingletonHolder {
        private static UcVisitAgent INSTANCE = new UcVisitAgent();
    }

    public static UcVisitAgent getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addChain(UcVisitChain ucVisitChain) {
        mVisitManager.getSessionManager().getChainManager().addChain(ucVisitChain);
    }

    public boolean addNode(int chainId, UcVisitNode node) {
        return mVisitManager.getSessionManager().getChainManager().addNode(chainId, node);
    }

    public int getChainIdActivityHashCode(int activityHashCode) {
        return mVisitManager.getSessionManager().getChainIdActivityHashCode(activityHashCode);
    }

    /**
     * Only the exact type SESSION_INFO_TYPE_ALL ("all") returns the whole session. Any other type,
     * null included, falls through to the session found by activity hash code.
     */
    public UcVisitSession getSessionInfo(int activityHashCode, String type) {
        if (UcVisitConstant.SESSION_INFO_TYPE_ALL.equals(type)) {
            return mVisitManager.getSessionManager().getSession();
        }
        return mVisitManager.getSessionManager().getSessionByActivityHashCode(activityHashCode);
    }

    public HashMap<String, String> getStatisticsMap(int activityHashCode) {
        return mVisitManager.getStatisticsMap(activityHashCode);
    }

    public void init(WeakReference<Application> application) {
        if (mInit) {
            return;
        }
        mInit = true;

        // setParam must come first: the manager receives whatever mParam holds at this moment,
        // which is null if setParam was never called.
        mVisitManager = UcVisitManager.getInstance();
        mVisitManager.setParam(mParam);
        // setApplication ignores a null or cleared reference, and in that case no lifecycle
        // callbacks get registered.
        mVisitManager.setApplication(application);
    }

    public void onH5PageFinish(String pid) {
        mVisitManager.onH5PageFinish(pid);
    }

    public void onPauseFragment(Fragment f) {
        mVisitManager.getLifecycleManager().onPauseFragment(f);
    }

    public void onResumeFragment(Fragment f) {
        mVisitManager.getLifecycleManager().onResumeFragment(f);
    }

    /**
     * Stored on the chain of the resumed page; the manager drops the value when no such chain
     * exists.
     */
    public void setNextFromEventId(String eventId) {
        mVisitManager.setNextFromEventId(eventId);
    }

    public void setParam(UcVisitParam param) {
        mParam = param;
    }

    public void updateChain(UcVisitChain ucVisitChain) {
        mVisitManager.getSessionManager().getChainManager().updateChain(ucVisitChain);
    }

    public boolean updateNode(int chainId, UcVisitNode node) {
        return mVisitManager.getSessionManager().getChainManager().updateNode(chainId, node);
    }

    /**
     * Each setter writes into the one UcVisitParam made in the constructor and returns the builder
     * for chaining. Unset options keep the UcVisitParam defaults: EASY strategy, with debug and
     * log off.
     */
    public static class Builder {

        WeakReference<Application> weakReference;
        UcVisitParam param;

        public Builder(WeakReference<Application> application) {
            this.weakReference = application;
            param = new UcVisitParam();
        }

        /**
         * Returns the shared singleton, not a new agent, so every Builder configures the same
         * instance.
         */
        public UcVisitAgent create() {
            UcVisitAgent ucVisitAgent = UcVisitAgent.getInstance();
            ucVisitAgent.setParam(param);
            ucVisitAgent.init(weakReference);
            return ucVisitAgent;
        }
        public Builder setDebug(boolean debug) {
            param.setDebug(debug);
            return this;
        }

        public Builder setNodeStrategy(UcVisitNodeStrategyEnum strategyEnum) {
            param.setStrategyEnum(strategyEnum);
            return this;
        }

        public Builder setOpenLog(boolean openLog) {
            param.setOpenLogStatus(openLog);
            return this;
        }
    }
}
