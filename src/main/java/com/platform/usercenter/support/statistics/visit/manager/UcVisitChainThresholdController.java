/*
 * Caps a chain's size before a node is added. Once the node list reaches NODE_LIST_MAX_VALUE, the
 * node at NODE_OUT_REDUCE_INDEX is removed. Once the activity hash set grows past its maximum, the
 * first entry its iterator yields is dropped. Each call trims at most one node and one hash.
 */
package com.platform.usercenter.support.statistics.visit.manager;

import com.platform.usercenter.support.statistics.visit.UcVisitConstant;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitChain;

import java.util.Iterator;
import java.util.Set;

public class UcVisitChainThresholdController {
    public static void reduceIfNeed(UcVisitChain chain) {
        if (chain == null || chain.isNodeEmpty()) {
            return;
        }
        if (chain.getNodeLength() >= UcVisitConstant.NODE_LIST_MAX_VALUE) {
            chain.removeNode(UcVisitConstant.NODE_OUT_REDUCE_INDEX);
        }

        Set<Integer> hashCodeSet = chain.activityHashCodeSet;

        if (hashCodeSet != null && hashCodeSet.size() > UcVisitConstant.ACTIVITY_HASH_CODE_MAX_VALUE) {
            Iterator<Integer> iterator = chain.activityHashCodeSet.iterator();
            Integer hashCode = iterator.next();
            chain.activityHashCodeSet.remove(hashCode);
        }
    }
}
