/*
 * Clears the activities tracked by ActivityManager when the region-switched broadcast arrives; any
 * other action is ignored.
 */
package com.platform.usercenter.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.support.Constants;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.ActivityManager;

public class RegionSwitchedBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Comparing with the constant first means a null action simply fails the check.
		String action = intent.getAction();
		//切换国家的广播
		if (Constants.BROADCAST_REGION_SWITCHED.equals(action)) {
			UCLogUtil.d("REGION_SWITCHED");
			ActivityManager.removeAllActivitys();
		}
	}
}
