/*
 * Turns a page object into a visit node, using its VisitPage annotation when present.
 * getAnnotationDetail copies pid, ignore and h5Container from the annotation; getNodeByObject
 * supplies defaults for unannotated activities, returns null for unannotated fragments, then fills
 * in the class name, a pid fallback, the object's hash code and the page type.
 */
package com.platform.usercenter.support.statistics.visit.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.support.statistics.visit.UcVisitConstant;
import com.platform.usercenter.support.statistics.visit.UcVisitManager;
import com.platform.usercenter.support.statistics.visit.annotation.VisitPage;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitNode;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.support.statistics.visit.entity.UcVisitPageInfo;

public class UcVisitAnnotationHelper {

    /**
     * Returns null for a null class and for a class without the annotation.
     */
    public static UcVisitPageInfo getAnnotationDetail(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        VisitPage visitPage = clazz.getAnnotation(VisitPage.class);
        UcVisitPageInfo pageData = null;
        if (visitPage != null) {
            pageData = new UcVisitPageInfo();
            pageData.pid = visitPage.pid();
            pageData.ignore = visitPage.ignore();
            pageData.h5Container = visitPage.h5Container();
        }
        return pageData;
    }

    public static UcVisitNode getNodeByObject(Object visitPage) {
        if (visitPage == null) {
            return null;
        }
        UcVisitPageInfo pageData = getAnnotationDetail(visitPage.getClass());
        if (pageData == null) {
            // Unannotated activities still become nodes; under the STRICT strategy they are marked
            // ignore. Other unannotated non-fragment types keep a null page info.
            if (visitPage instanceof Activity) {
                pageData = new UcVisitPageInfo();
                if (UcVisitManager.getInstance().getNodeStrategy() == UcVisitNodeStrategyEnum.STRICT) {
                    pageData.ignore = true;
                }
            } else if (visitPage instanceof Fragment) {
                // fragments without an annotation are not tracked
                return null;
            }
        }
        // When the copy comes back null nothing more is set and null is returned.
        UcVisitNode ucVisitNode = UcVisitNode.copyFromPageInfo(pageData);
        if (ucVisitNode != null) {
            ucVisitNode.fullPath = visitPage.getClass().getName();
            // An empty pid, whether from the annotation or the default page info, falls back to
            // the simple class name, e.g. LoginActivity.
            if (TextUtils.isEmpty(ucVisitNode.pid)) {
                ucVisitNode.pid = visitPage.getClass().getSimpleName();
            }
            // The object's own hashCode is stored, the value the statistic lookups compare against
            // activity hash codes.
            ucVisitNode.hashCode = visitPage.hashCode();
            if (visitPage instanceof Activity) {
                ucVisitNode.pageType = UcVisitConstant.PAGE_TYPE_ACTIVITY;
            } else if (visitPage instanceof Fragment) {
                ucVisitNode.pageType = UcVisitConstant.PAGE_TYPE_FRAGMENT;
            } else {
                ucVisitNode.pageType = UcVisitConstant.PAGE_TYPE_DEFAULT;
            }
        }
        return ucVisitNode;
    }
}
