/*
 * Both methods return their input unchanged: the list or the single target comes back as given,
 * and the modifier and context are never read.
 */
package com.heytap.msp.ipc.client;

import android.content.Context;

import java.util.List;

public final class TargetFilterUtils {
    public static List<TargetInfo> filterTargets(TargetModifier modifier, Context context, List<TargetInfo> targetInfos) {
        return targetInfos;
    }

    public static TargetInfo filterTarget(TargetModifier modifier, Context context, TargetInfo targetInfo) {
        return targetInfo;
    }
}
