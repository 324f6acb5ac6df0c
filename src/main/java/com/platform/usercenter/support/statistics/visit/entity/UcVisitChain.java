/*
 * One navigation chain: an ordered list of visited nodes, plus the activity hash codes, the
 * requesting package and a pending from-event id tied to it. Reads and changes of the node list go
 * through a per-chain read-write lock, so many readers can share it while writes are exclusive.
 * The lock and the hash code set are transient, so serializing the chain skips them.
 * getStatisticNodeListString turns only the node list into JSON.
 */
package com.platform.usercenter.support.statistics.visit.entity;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.support.statistics.visit.util.UcVisitGsonUtil;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@Keep
public class UcVisitChain {

    public int chainId;
    /**
     * The LinkedHashSet keeps insertion order and ignores a repeated hash code.
     */
    public transient Set<Integer> activityHashCodeSet = new LinkedHashSet<>();

    private List<UcVisitNode> nodeList = new LinkedList<>();

    public String nextFromEventId;
    public String reqPkg;

    private transient ReadWriteLock nodeLock = new ReentrantReadWriteLock();

    public void addNode(UcVisitNode ucVisitNode) {
        if (ucVisitNode == null) {
            return;
        }
        nodeLock.writeLock().lock();
        // Recreates the list if it is null, so adding never fails on a missing list.
        if (nodeList == null) {
            nodeList = new LinkedList<>();
        }
        nodeList.add(ucVisitNode);
        nodeLock.writeLock().unlock();
    }

    public void clearNodeList() {
        // The emptiness test runs before the lock is taken, so an empty or null list returns
        // without locking.
        if (isNodeEmpty()) {
            return;
        }
        nodeLock.writeLock().lock();
        nodeList.clear();
        nodeLock.writeLock().unlock();
    }

    /**
     * Returns null for an empty chain; otherwise returns the most recently added node.
     */
    public UcVisitNode getEndNode() {
        if (isNodeEmpty()) {
            return null;
        }
        UcVisitNode ucVisitNode = null;
        nodeLock.readLock().lock();
        ucVisitNode = nodeList.get(nodeList.size() - 1);
        nodeLock.readLock().unlock();

        return ucVisitNode;
    }

    public int getNodeLength() {
        return nodeList == null || nodeList.isEmpty() ? 0 : nodeList.size();
    }

    /**
     * Returns the backing list itself. Callers that iterate it outside this class can hold
     * getNodeLock to match the locking used here.
     */
    public List<UcVisitNode> getNodeList() {
        return nodeList;
    }

    public ReadWriteLock getNodeLock() {
        return nodeLock;
    }

    public String getStatisticNodeListString() {
        nodeLock.readLock().lock();
        String result = UcVisitGsonUtil.createStatisticGson().toJson(getNodeList());
        nodeLock.readLock().unlock();
        return result;
    }

    public boolean isNodeEmpty() {
        return getNodeLength() == 0;
    }

    /**
     * nodeId is a list position, not a node's node_id. With three nodes, removeNode(2) drops the
     * last one and removeNode(3) changes nothing.
     */
    public void removeNode(int nodeId) {
        nodeLock.writeLock().lock();
        if (nodeList.size() > nodeId) {
            nodeList.remove(nodeId);
        }
        nodeLock.writeLock().unlock();
    }
}
