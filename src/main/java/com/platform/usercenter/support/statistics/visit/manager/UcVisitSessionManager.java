/*
 * Holds one visit session and the chain manager built over that session's chain list, and tracks
 * which chain is in the foreground (the resume chain) and which chain an activity hash code
 * belongs to. init must run before every other method except getResumeChainId, because it creates
 * the session and chain manager the rest dereference. Session id and stay time come from the
 * shared id manager; getSession and getSessionId write the current values back into the session.
 * The per-activity and per-chain lookups return new session objects carrying the current id plus
 * the matched chain.
 */
package com.platform.usercenter.support.statistics.visit.manager;

import android.text.TextUtils;

import com.platform.usercenter.support.statistics.visit.UcVisitConstant;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitChain;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitSession;

import java.util.List;

public class UcVisitSessionManager {

    private UcVisitSessionIdManager mSessionIdManager;

    private UcVisitSession mSession;

    private UcVisitChainManager mChainManager;

    public UcVisitSessionManager(UcVisitSessionIdManager sessionIdManager) {
        mSessionIdManager = sessionIdManager;
    }

    /**
     * A hash code of 0 is reported as absent without asking the chain manager; otherwise the chain
     * manager's result is a chain id, which callers compare against ACTIVITY_HASH_CODE_NOT_EXIST.
     */
    public int checkActivityExist(int hashCode) {
        if (hashCode == 0) {
            return UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST;
        }
        return mChainManager.checkActivityExist(hashCode);
    }

    /**
     * The new chain becomes the resume chain only when the session's list holds exactly one chain
     * afterwards; with more chains present the current resume chain is kept.
     */
    public void generateChain(String pkg) {
        UcVisitChain chain = mChainManager.generateChain(pkg);
        List<UcVisitChain> chainList = mSession.chainList;
        if (chainList != null && chainList.size() == 1) {
            mSession.resumeChainId = chain.chainId;
        }
    }

    /**
     * A null or empty package falls back to the default package, and the resume chain moves only
     * when the chain manager returns a non-null chain.
     */
    public void generateChainAndResumeChainIfNeed(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            pkg = UcVisitConstant.getPkgDefault();
        }
        UcVisitChain generateChain = mChainManager.generateChainIfNeed(pkg);
        if (generateChain != null) {
            mSession.resumeChainId = generateChain.chainId;
        }
    }

    /**
     * The result is the chain manager's lookup for the hash code, without the zero check done in
     * checkActivityExist.
     */
    public int getChainIdActivityHashCode(int anInt) {
        UcVisitSession ucVisitSession = new UcVisitSession();
        ucVisitSession.sessionId = mSession.sessionId;
        return mChainManager.checkActivityExist(anInt);
    }

    public UcVisitChainManager getChainManager() {
        return mChainManager;
    }

    /**
     * Returns NOT_EXIST while no session exists, so this works before init.
     */
    public int getResumeChainId() {
        if (mSession == null) {
            return UcVisitConstant.NOT_EXIST;
        }
        return mSession.resumeChainId;
    }

    /**
     * Returns the live session instance, not a copy, after refreshing its id and stay time.
     */
    public UcVisitSession getSession() {
        mSession.sessionId = mSessionIdManager.getSessionId();
        mSession.stayTime = mSessionIdManager.getStayTime();
        return mSession;
    }

    /**
     * The session id is read from mSession without a refresh; a chain is added only when the hash
     * code maps to a chain id that resolves to a chain.
     */
    public UcVisitSession getSessionByActivityHashCode(int hashCode) {
        UcVisitSession ucVisitSession = new UcVisitSession();
        ucVisitSession.sessionId = mSession.sessionId;
        ucVisitSession.stayTime = mSessionIdManager.getStayTime();
        int chainId = mChainManager.checkActivityExist(hashCode);
        if (chainId == UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST) {
            return ucVisitSession;
        }
        UcVisitChain chain = mChainManager.getChainById(chainId);
        if (chain != null) {
            ucVisitSession.chainList.add(chain);
        }
        return ucVisitSession;
    }

    /**
     * Unlike the hash-code lookup, the chain is added even when getChainById returns null, and no
     * stay time is set.
     */
    public UcVisitSession getSessionByChainId(int chainId) {
        UcVisitSession ucVisitSession = new UcVisitSession();
        ucVisitSession.sessionId = mSession.sessionId;
        UcVisitChain chain = mChainManager.getChainById(chainId);
        ucVisitSession.chainList.add(chain);
        return ucVisitSession;
    }

    public String getSessionId() {
        mSession.sessionId = mSessionIdManager.getSessionId();
        return mSession.sessionId;
    }

    public void init() {
        mSession = new UcVisitSession();
        mSession.sessionId = mSessionIdManager.getSessionId();
        // The chain manager gets the session's own chain list object, so both work over the same
        // list.
        mChainManager = new UcVisitChainManager(mSession.chainList);
    }

    public void resumeChainByPkg(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            pkg = UcVisitConstant.getPkgDefault();
        }
        UcVisitChain chain = mChainManager.getChainByPkg(pkg);
        if (chain != null) {
            mSession.resumeChainId = chain.chainId;
        }
    }

    public void switchForegroundChainIfNeed(int chainId) {
        if (mSession.resumeChainId != chainId) {
            mSession.resumeChainId = chainId;
        }
    }
}
