/*
 * Holds the list of visit chains, each tied to a requesting package, and the operations the
 * lifecycle code runs on them: creating chains with random ids, appending or updating page nodes,
 * recording activity hash codes, looking chains up, and clearing node lists. addNode is the main
 * path. It drops a repeated native page, trims the chain through the threshold controller, passes
 * on a pending from-event id, and may merge an H5 node into the native container node before it.
 * Methods here that walk or rebuild a node list take the chain's read or write lock.
 */
package com.platform.usercenter.support.statistics.visit.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.support.statistics.visit.UcVisitConstant;
import com.platform.usercenter.support.statistics.visit.UcVisitManager;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitChain;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitNode;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;
import java.util.UUID;

public class UcVisitChainManager {
    /**
     * The list is supplied by the caller. Every lookup walks it in order and returns the first
     * match, so a duplicate id or package hides any later chain.
     */
    public List<UcVisitChain> chainList;

    public UcVisitChainManager(List<UcVisitChain> chainList) {
        this.chainList = chainList;
    }

    public UcVisitChain generateChain(String reqPkg) {
        // Empty or null packages are filed under the default package.
        if (TextUtils.isEmpty(reqPkg)) {
            reqPkg = UcVisitConstant.getPkgDefault();
        }

        UcVisitChain chain = new UcVisitChain();
        // The id is the hash code of a random UUID, so any int value, negative ones included, can
        // come out.
        chain.chainId = UUID.randomUUID().hashCode();
        chain.reqPkg = reqPkg;
        chainList.add(chain);
        return chain;
    }

    public UcVisitChain generateChainIfNeed(String reqPkg) {
        UcVisitChain chain = null;
        if (TextUtils.isEmpty(reqPkg)) {
            reqPkg = UcVisitConstant.getPkgDefault();
        }

        // If a chain already exists for the package, nothing is created and null is returned.
        if (checkReqPkgExist(reqPkg)) {
            return null;
        }

        // A non-default package always gets a new chain, but the default package gets one only
        // when the list is empty. For example, a first launch from the default package creates a
        // chain, while a later one returns null.
        if (!reqPkg.equals(UcVisitConstant.getPkgDefault())) {
            chain = generateChain(reqPkg);
        }
        if (reqPkg.equals(UcVisitConstant.getPkgDefault()) && chainList.isEmpty()) {
            chain = generateChain(reqPkg);
        }
        return chain;
    }

    public boolean addNode(int chainId, UcVisitNode node) {
        UcVisitChain chain = getChainById(chainId);
        if (node == null || chain == null) {
            return false;
        }

        UcVisitNode endNode = chain.getEndNode();
        if (node != null) {
            node.generateId();
        }
        // Two native nodes in a row with the same hash code are collapsed: the second is dropped
        // and false is returned. This happens, for example, when the page that is already last is
        // resumed again.
        if (endNode != null && UcVisitNode.isSameHashCode(endNode, node) && endNode.isNativePage() && node.isNativePage()) {
            return false;
        }

        //如果节点超过最大数量，则缩减节点
        UcVisitChainThresholdController.reduceIfNeed(chain);

        // A pending from-event id stored on the chain is taken by the first node that has none of
        // its own. It is then cleared, so it is used only once.
        if (TextUtils.isEmpty(node.fromEventId) && !TextUtils.isEmpty(chain.nextFromEventId)) {
            node.fromEventId = chain.nextFromEventId;
            chain.nextFromEventId = "";
        }

        // An H5 node that follows an H5 container node whose pid is not yet a URL is merged into
        // that container instead of being appended, so the container and its web page count as one
        // node.
        if (!node.isNativePage() && endNode != null
                && endNode.h5Container
                && !endNode.isPidUrl()) {
            resetNodeByH5Info(endNode, node);
        } else {
            chain.addNode(node);
        }

        // A zero hash code carries no page identity, so it is not recorded in the chain's hash
        // set.
        if (node.hashCode != 0) {
            chain.activityHashCodeSet.add(node.hashCode);
        }

        if (UcVisitManager.getInstance().debug()) {
            printLog();
        }

        return true;
    }

    public boolean updateNode(int chainId, UcVisitNode node) {
        if (node == null) {
            return false;
        }

        UcVisitChain chain = getChainById(chainId);
        if (chain == null) {
            return false;
        }

        // The stored node with the same node_id takes the update's sid, pid, stayTime and
        // from-event id. The chain's pending from-event id is used only when the update has none.
        // A missing chain or node returns false.
        UcVisitNode chainNode = findNodeById(chainId, node.node_id);
        if (chainNode != null) {
            chainNode.sid = node.sid;
            chainNode.pid = node.pid;
            if (TextUtils.isEmpty(node.fromEventId) && !TextUtils.isEmpty(chain.nextFromEventId)) {
                chainNode.fromEventId = chain.nextFromEventId;
                chain.nextFromEventId = "";
            } else {
                chainNode.fromEventId = node.fromEventId;
            }

            chainNode.stayTime = node.stayTime;
        } else {
            return false;
        }

        if (UcVisitManager.getInstance().debug() || UcVisitManager.getInstance().isOpenLog()) {
            printLog();
        }

        return true;
    }

    private UcVisitNode findNodeById(int chainId, int nodeId) {
        UcVisitChain chain = getChainById(chainId);
        if (chain == null || chain.isNodeEmpty()) {
            return null;
        }

        // The read lock covers the walk and is released on both the found path and the not-found
        // path.
        chain.getNodeLock().readLock().lock();
        for (UcVisitNode node : chain.getNodeList()) {
            if (node.node_id == nodeId) {
                chain.getNodeLock().readLock().unlock();
                return node;
            }
        }

        chain.getNodeLock().readLock().unlock();

        return null;
    }

    public boolean addActivityHash(int chainId, int activityHash) {
        UcVisitChain chain = getChainById(chainId);

        if (chain == null || activityHash == 0) {
            return false;
        }
        chain.activityHashCodeSet.add(activityHash);
        return true;
    }

    public void addChain(UcVisitChain chain) {
        // A negative id counts as unassigned and is replaced before the chain joins the list.
        if (chain.chainId < 0) {
            chain.chainId = generateChainId();
        }
        chainList.add(chain);
    }

    public void updateChain(UcVisitChain chain) {
        if (chain == null) {
            return;
        }

        UcVisitChain chainById = getChainById(chain.chainId);
        if (chainById == null) {
            return;
        }

        if (!TextUtils.isEmpty(chain.reqPkg)) {
            chainById.reqPkg = chain.reqPkg;
        }

        // nextFromEventId is copied even when it is empty, so an update can clear a pending id.
        // reqPkg, by contrast, is only overwritten by a non-empty value.
        chainById.nextFromEventId = chain.nextFromEventId;
    }

    public int generateChainId() {
        return UUID.randomUUID().hashCode();
    }

    public int checkActivityExist(Integer hashCode) {
        if (chainList == null) {
            return UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST;
        }

        if (chainList.isEmpty()) {
            return UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST;
        }

        // Returns the id of the first chain whose hash set holds the activity, or the not-exist
        // marker. The lifecycle manager uses this to send a resumed activity back to its chain.
        for (UcVisitChain chain : chainList) {
            if (chain.activityHashCodeSet.contains(hashCode)) {
                return chain.chainId;
            }
        }

        return UcVisitConstant.ACTIVITY_HASH_CODE_NOT_EXIST;
    }

    public void clearAllNodeList() {
        UCLogUtil.d(UcVisitConstant.LOG_TAG + "visit clearAllNodeList");
        if (chainList == null) {
            return;
        }

        if (chainList.isEmpty()) {
            return;
        }

        for (UcVisitChain chain : chainList) {
            chain.clearNodeList();
        }
    }

    public void clearNodeListButEndByPkg(String reqPkg) {
        UCLogUtil.d(UcVisitConstant.LOG_TAG + "visit clearNodeListButEndByPkg reqPkg:" + reqPkg);
        if (chainList == null) {
            return;
        }

        if (chainList.isEmpty()) {
            return;
        }

        for (UcVisitChain chain : chainList) {
            // Chains for other packages or with no nodes are skipped, so the get at length minus
            // one below always has an element.
            if (!chain.reqPkg.equals(reqPkg) || chain.isNodeEmpty()) {
                continue;
            }
            // The write lock is held across the read, the clear and the re-add, so readers that
            // take the read lock never see the list empty in between.
            chain.getNodeLock().writeLock().lock();
            UcVisitNode endNode = chain.getNodeList().get(chain.getNodeLength() - 1);
            chain.clearNodeList();
            chain.addNode(endNode);
            chain.getNodeLock().writeLock().unlock();
        }
    }

    public void clearNodeListByPkg(String reqPkg) {
        UCLogUtil.d(UcVisitConstant.LOG_TAG + "visit clearNodeListByPkg reqPkg:" + reqPkg);
        if (chainList == null) {
            return;
        }

        if (chainList.isEmpty()) {
            return;
        }

        for (UcVisitChain chain : chainList) {
            if (!chain.reqPkg.equals(reqPkg) || chain.isNodeEmpty()) {
                continue;
            }
            chain.clearNodeList();
        }
    }

    public UcVisitChain getChainByPkg(String reqPkg) {
        if (reqPkg == null) {
            return null;
        }
        if (chainList == null) {
            return null;
        }
        if (chainList.isEmpty()) {
            return null;
        }

        for (UcVisitChain chain : chainList) {
            // equals is called on the argument, so a chain with a null reqPkg is never matched.
            if (reqPkg.equals(chain.reqPkg)) {
                return chain;
            }
        }

        return null;
    }

    public UcVisitChain getChainById(int chainId) {
        if (chainList == null) {
            return null;
        }
        if (chainList.isEmpty()) {
            return null;
        }

        for (UcVisitChain chain : chainList) {
            if (chainId == chain.chainId) {
                return chain;
            }
        }

        return null;
    }

    private boolean checkReqPkgExist(String reqPkg) {
        if (chainList == null) {
            return false;
        }
        if (chainList.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(reqPkg)) {
            return false;
        }

        for (UcVisitChain chain : chainList) {
            if (reqPkg.equals(chain.reqPkg)) {
                return true;
            }
        }

        return false;
    }

    public UcVisitNode getEndNode(int chainId) {
        if (chainList == null) {
            return null;
        }
        if (chainList.isEmpty()) {
            return null;
        }

        UcVisitChain targetChain = getChainById(chainId);
        if (targetChain != null) {
            return targetChain.getEndNode();
        }
        return null;
    }

    public String getFromPagePid(UcVisitChain chain, UcVisitNode node) {
        if (chain == null || chain.isNodeEmpty() || node == null) {
            return "";
        }

        chain.getNodeLock().readLock().lock();
        int startIndex = -1;
        int length = chain.getNodeLength();
        String result = "";
        // The list is scanned from the end. Once the node with the matching node_id is found at
        // index k, the next step, at index k-1, returns that earlier node's pid. For example, with
        // nodes [A, B, C] and node C, C is found at 2 and B's pid is returned. If the node is
        // first in the list or absent, the result is empty.
        for (int i = length - 1; i >= 0; i--) {
            UcVisitNode target = chain.getNodeList().get(i);
            if (target.node_id == node.node_id) {
                startIndex = i;
            }
            if (startIndex != -1) {
                if (startIndex - 1 == i) {
                    result = target.pid;
                    chain.getNodeLock().readLock().unlock();
                    return result;
                }
            }
        }

        chain.getNodeLock().readLock().unlock();
        return result;
    }

    private void printLog() {
        if (UcVisitManager.getInstance().debug() && UcVisitManager.getInstance().isOpenLog()) {
            UCLogUtil.i(UcVisitConstant.LOG_TAG + "------------UC VISIT START------------------");
            UCLogUtil.i(UcVisitConstant.LOG_TAG + new Gson().toJson(UcVisitManager.getInstance().getSessionManager().getSession()));
            UCLogUtil.i(UcVisitConstant.LOG_TAG + "------------UC VISIT END------------------");
        }
    }

    /**
     * Only non-empty fields and a non-zero stayTime overwrite the container node, so a merge never
     * blanks data that is already there.
     */
    private void resetNodeByH5Info(UcVisitNode node, UcVisitNode updateTarget) {
        if (node == null || updateTarget == null) {
            return;
        }
        if (!TextUtils.isEmpty(updateTarget.sid)) {
            node.sid = updateTarget.sid;
        }

        if (!TextUtils.isEmpty(updateTarget.pid)) {
            node.pid = updateTarget.pid;
        }

        if (!TextUtils.isEmpty(updateTarget.fromEventId)) {
            node.fromEventId = updateTarget.fromEventId;
        }

        if (updateTarget.stayTime != 0) {
            node.stayTime = updateTarget.stayTime;
        }
    }
}
