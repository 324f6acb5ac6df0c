/*
 * A single visited page in a chain. It extends the page description with a node id, an sid, a
 * from-event id and a transient hash code used to match nodes. copyFromPageInfo turns a page
 * description into a fresh node. isSameHashCode lets callers compare nodes, and isNativePage tells
 * native pages from others.
 */
package com.platform.usercenter.support.statistics.visit.entity;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.support.statistics.visit.UcVisitConstant;

@Keep
public class UcVisitNode extends UcVisitPageInfo {

    public int node_id;
    public java.lang.String sid;

    /**
     * Separate from Object.hashCode. isSameHashCode compares this field, which stays 0 until
     * assigned, so two unassigned nodes compare as equal.
     */
    public transient int hashCode;
    @Deprecated
    public transient int stayTime;

    public String fromEventId;

    public UcVisitNode() {
        generateId();
    }

    /**
     * A null info still yields a node with only its generated id set. sid, fromEventId and
     * hashCode are never taken from the info.
     */
    public static UcVisitNode copyFromPageInfo(UcVisitPageInfo info) {
        if (info == null) {
            return new UcVisitNode();
        }
        UcVisitNode ucVisitNode = new UcVisitNode();
        ucVisitNode.pid = info.pid;
        ucVisitNode.pageType = info.pageType;
        ucVisitNode.fullPath = info.fullPath;
        ucVisitNode.h5Container = info.h5Container;
        ucVisitNode.ignore = info.ignore;
        return ucVisitNode;
    }

    public static boolean isSameHashCode(UcVisitNode uc1, UcVisitNode uc2) {
        if (uc1 == null || uc2 == null) {
            return false;
        }
        return uc1.hashCode == uc2.hashCode;
    }

    /**
     * Uses Object.hashCode of this instance, since neither this class nor UcVisitPageInfo
     * overrides it. Ids are therefore identity-based and not guaranteed unique.
     */
    public void generateId() {
        this.node_id = this.hashCode();
    }

    /**
     * Only the activity and fragment labels count; out_h5, default, null or empty types return
     * false.
     */
    public boolean isNativePage() {
        if (TextUtils.isEmpty(pageType)) {
            return false;
        }

        return pageType.equals(UcVisitConstant.PAGE_TYPE_ACTIVITY)
                || pageType.equals(UcVisitConstant.PAGE_TYPE_FRAGMENT);
    }

    @Override
    public String toString() {
        return "{" +
                "nodeId=" + node_id + "" + sid + '\'' +
                ", pid='" + pid + '\'' +
                ", pageType='" + pageType + '\'' +
                '}';
    }
}
