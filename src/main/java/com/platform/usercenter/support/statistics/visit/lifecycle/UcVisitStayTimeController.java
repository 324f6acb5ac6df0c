/*
 * Measures how long native pages stay resumed. On resume, the node and a nanosecond timestamp are
 * stored under the node's hash code. On pause, the elapsed milliseconds are added to that node's
 * stayTime and both entries are dropped. Non-native pages are never stored, so their pause calls
 * return early.
 */
package com.platform.usercenter.support.statistics.visit.lifecycle;

import com.platform.usercenter.support.statistics.visit.entity.UcVisitNode;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class UcVisitStayTimeController {
    private Map<Integer, UcVisitNode> nodeMap = new HashMap<>();
    private Map<Integer, Long> resumeTimeMap = new HashMap<>();

    public void onResumePage(UcVisitNode node) {
        if (node.isNativePage()) {
            nodeMap.put(node.hashCode, node);
            resumeTimeMap.put(node.hashCode, System.nanoTime());
        }
    }

    public void onPausePage(int hashCode) {
        Long resumeTime = resumeTimeMap.get(hashCode);
        if (resumeTime == null) {
            return;
        }

        //ns to ms
        long offsetTime = (System.nanoTime() - resumeTime) / 1000000;
        UcVisitNode node = nodeMap.get(hashCode);
        if (node != null) {
            // Example: a resume at 1,000,000,000 ns and a pause at 3,500,000,000 ns add 2500 ms to
            // stayTime.
            node.stayTime += Integer.parseInt(String.valueOf(offsetTime));
        }

        // Removing both entries makes a second pause without a new resume a no-op.
        nodeMap.remove(hashCode);
        resumeTimeMap.remove(hashCode);
    }
}
