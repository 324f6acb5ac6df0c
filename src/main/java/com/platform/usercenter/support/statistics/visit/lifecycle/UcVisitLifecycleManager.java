/*
 * Turns activity, fragment and H5 page events into visit nodes, grouped in chains keyed by the
 * referring package. Each activity create or resume first refreshes the session through the
 * session-id manager, which may start a new session and clear all nodes. Activity creation finds
 * or creates the chain for the referrer and records the activity hash on the resumed chain. A
 * later resume uses that hash to bring the owning chain to the front before it appends the page
 * node. The chain manager is fetched from the session manager at construction, so both work
 * through the same chain manager object.
 */
package com.platform.usercenter.support.statistics.visit.lifecycle;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.platform.usercenter.support.statistics.visit.UcVisitConstant;
import com.platform.usercenter.support.statistics.visit.UcVisitManager;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitNode;
import com.platform.usercenter.support.statistics.visit.manager.UcVisitChainManager;
import com.platform.usercenter.support.statistics.visit.manager.UcVisitSessionIdManager;
import com.platform.usercenter.support.statistics.visit.manager.UcVisitSessionManager;
import com.platform.usercenter.support.statistics.visit.util.UcVisitAnnotationHelper;
import com.platform.usercenter.support.statistics.visit.util.UcVisitPkgUtil;
import com.platform.usercenter.support.webview.JSSecurityChecker;
import com.platform.usercenter.tools.log.UCLogUtil;

public class UcVisitLifecycleManager {

    private UcVisitSessionManager mSessionManager;
    private UcVisitChainManager mChainManager;
    private UcVisitSessionIdManager mSessionIdManager;

    private UcVisitStayTimeController mStayTimeController;

    public UcVisitLifecycleManager(UcVisitSessionIdManager sessionIdManager, UcVisitSessionManager sessionManager) {
        mSessionIdManager = sessionIdManager;
        mSessionManager = sessionManager;

        if (mSessionManager != null) {
            mChainManager = mSessionManager.getChainManager();
        }
    }

    public void onCreateActivity(Activity activity) {
        mSessionIdManager.updateValidTime();

        String reqPkg = UcVisitPkgUtil.getRefererCompat(activity);
        // A launch flagged as coming from a push replaces the referrer with the push package, so
        // push entries are tracked on their own chain.
        boolean fromPush = activity.getIntent().getBooleanExtra("com.veldatia.action.activity.FROM_PUSH", false);
        if (fromPush) {
            reqPkg = UcVisitConstant.getPushPkg();
        }
        //之前没有的chain
        if (mChainManager.getChainByPkg(reqPkg) == null) {
            // With no chain yet for this referrer, the session manager is asked to create and
            // resume one. The activity hash is then tied to the resumed chain so a later resume
            // can find it.
            mSessionManager.generateChainAndResumeChainIfNeed(reqPkg);
            mChainManager.addActivityHash(mSessionManager.getResumeChainId(), activity.hashCode());
            return;
        }

        //压栈chain，要清空节点
        if (!UcVisitConstant.getPkgDefault().equals(reqPkg)) {
            // An existing chain for a non-default referrer is resumed and its nodes are dropped,
            // so re-entering from that package starts its path afresh. For the default package
            // nothing changes here, and the next resume picks the chain by the activity hash.
            mSessionManager.resumeChainByPkg(reqPkg);
            mChainManager.clearNodeListByPkg(reqPkg);
            mChainManager.addActivityHash(mSessionManager.getResumeChainId(), activity.hashCode());
            return;
        }
    }

    public void preDestroyActivity(Activity activity) {
        boolean fromPush = activity.getIntent().getBooleanExtra("com.veldatia.action.activity.FROM_PUSH", false);
        // When a push-launched activity goes away, the launcher chain is cut back to its last node
        // and resumed again, so tracking returns to the launcher path.
        if (fromPush) {
            mChainManager.clearNodeListButEndByPkg(UcVisitConstant.getLauncherPkg());
            mSessionManager.resumeChainByPkg(UcVisitConstant.getLauncherPkg());
        }
    }

    public void pauseActivity(Activity activity) {

    }

    public void onResumeActivity(Activity activity) {
        mSessionIdManager.updateValidTime();

        UcVisitNode node = UcVisitAnnotationHelper.getNodeByObject(activity);
        // A null node means the helper gave nothing to track for this activity, so no chain or
        // node is touched.
        if (node == null) {
            return;
        }

        // The activity hash decides the chain. An unknown hash is attached to the current resumed
        // chain, and a known one first makes its owning chain the foreground chain, so the node
        // below lands on the right chain.
        int chainId = mSessionManager.checkActivityExist(node.hashCode);
        if (chainId == UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST) {
            mChainManager.addActivityHash(mSessionManager.getResumeChainId(), node.hashCode);
        } else {
            mSessionManager.switchForegroundChainIfNeed(chainId);
        }

        // Ignored nodes still take part in chain ownership above, but they are never appended as
        // pages.
        if (!node.ignore) {
            mChainManager.addNode(mSessionManager.getResumeChainId(), node);
        }
        printLog();
    }

    public void onResumeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        UcVisitNode node = UcVisitAnnotationHelper.getNodeByObject(fragment);
        if (node == null) {
            return;
        }

        // Fragments always go to the chain resumed at that moment. Unlike activities, no hash
        // lookup or chain switch happens.
        mChainManager.addNode(mSessionManager.getResumeChainId(), node);
        printLog();
    }

    public void onPauseFragment(Fragment fragment) {

    }

    private UcVisitNode buildNodeByWebExtFragment(String url) {
        // Only URLs that the domain checker rejects become out-of-app H5 nodes, with the URL as
        // the page id. For accepted domains null is returned, so onH5PageFinish adds no node.
        if (!JSSecurityChecker.getInstance().isAvailableDomain(url)) {
            UcVisitNode node = new UcVisitNode();
            node.pageType = UcVisitConstant.PAGE_TYPE_OUT_H5;
            node.pid = url;
            return node;
        } else {
            return null;
        }
    }

    private void printLog() {
        if (UcVisitManager.getInstance().debug()) {
            UCLogUtil.i(UcVisitConstant.LOG_TAG + "------------UC VISIT START------------------");
            // This serialises the whole session to JSON on every call, which is why it only runs
            // in debug mode.
            UCLogUtil.i(UcVisitConstant.LOG_TAG + new Gson().toJson(mSessionManager.getSession()));
            UCLogUtil.i(UcVisitConstant.LOG_TAG + "------------UC VISIT END------------------");
        }
    }

    public void onH5PageFinish(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UcVisitNode node = buildNodeByWebExtFragment(url);
        if (node != null) {
            mChainManager.addNode(mSessionManager.getResumeChainId(), node);
        }
        printLog();
    }
}
