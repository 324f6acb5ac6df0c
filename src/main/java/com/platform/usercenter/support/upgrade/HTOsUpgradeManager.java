/*
 * Starts self-update checks in one of two ways: through a lazily built self-update agent, or
 * through an IUpgrade implementation that an ARouter route supplies when the singleton is created.
 * autoCheckUpgrade uses the agent unless market upgrade is requested or the agent reports no
 * support. In that case it needs a storage directory, and it falls back to the agent when no
 * directory is found. The checkUpgrade methods forward to the routed implementation only while it
 * is non-null, so without a route target they do nothing.
 */
package com.platform.usercenter.support.upgrade;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.sauaar.client.ButtonAction;
import com.heytap.sauaar.client.SauSelfUpdateAgent;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class HTOsUpgradeManager implements IUpgrade {

	/**
	 * Holder idiom: the JVM runs this initializer, including the ARouter lookup in the
	 * constructor, once, on the first getInstance call.
	 */
	private static class SingletonHolder {
		private static HTOsUpgradeManager INSTANCE = new HTOsUpgradeManager();
	}

	private IUpgrade install;
	private SauSelfUpdateAgent sauSelfUpdateAgent;
	/**
	 * 获取自动更新存储路径
	 */
	private String getAutoUpgradeStoreDir(Context mContext) {
		// Above API 23 the internal files directory is used with no checks. At 23 and below, the
		// external files directory is used only when both storage permissions are granted and
		// media is mounted; otherwise the result is null. For example, on API 23 without
		// permission this returns null.
		if(mContext == null) return null;
		String upgradeDir = null;
		if (Build.VERSION.SDK_INT > 23) {
			upgradeDir = mContext.getFilesDir().getAbsolutePath() + "/ColorOS/.UserCenter";
		} else {
			// 不高于M，检查权限及是否支持sd卡
			if (isAccessStorage(mContext)) {
				File file = mContext.getExternalFilesDir(null);
				upgradeDir = file != null ? file.getAbsolutePath() + "/ColorOS/.UserCenter" : null;
			}
		}
		UCLogUtil.i("upgradeDir:" + upgradeDir);
		return upgradeDir;
	}


	public static HTOsUpgradeManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private boolean isAccessStorage(Context context) {
		boolean isGrantPermission = isGrantedPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		boolean isSupportExternalStorage = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		UCLogUtil.i("isGrantPermission:" + isGrantPermission + " isSupportExternalStorage:" + isSupportExternalStorage);
		return isGrantPermission && isSupportExternalStorage;
	}

	private boolean isGrantedPermissions(Context context, String... permissions) {
		boolean allWell = true;
		for (String permission : permissions) {
			// The &= keeps the result false once any permission is denied, yet the loop still
			// checks and logs every permission.
			allWell &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
			UCLogUtil.i("permission:" + permission + " allWell:" + allWell);
		}
		return allWell;
	}


	public void autoCheckUpgrade(Activity context, boolean marketUpgrade) {
		if(context == null) return;

		WeakReference<Context> weakReferenceContext = new WeakReference<>(context);

		// The agent is built once, from the first activity passed in, and reused on later calls;
		// later activities do not replace its context.
		if (sauSelfUpdateAgent == null) {
			sauSelfUpdateAgent = new SauSelfUpdateAgent.SauSelfUpdateBuilder(weakReferenceContext.get(), R.style.NXTheme_ColorSupport_Dialog_Alert)
					.setButtonAction(new ButtonAction() {
						@Override
						public void onCheckResultBack(int level, int resultCode, boolean showDialog) {
							super.onCheckResultBack(level, resultCode, showDialog);
							UCLogUtil.i("" + level + "" + resultCode + "" + showDialog);
						}
					})
					.setTextColorId(R.color.nx_color_alert_dialog_content_text_color)
					.build();
		}

		boolean canSupportSauUpgrade = sauSelfUpdateAgent.isSupportSauUpdate();
		UCLogUtil.i("support sauUpdate result = " + canSupportSauUpgrade + " , isUpgradeByMarket = " + marketUpgrade);

		if (!marketUpgrade && canSupportSauUpgrade) {
			sauSelfUpdateAgent.sauCheckSelfUpdate();
			UCLogUtil.i("sauCheckSelfUpdate");
		} else {
			// 获取自动更新存储路径
			String dir = getAutoUpgradeStoreDir(weakReferenceContext.get());
			// A null directory (no context, or storage not usable) falls back to the agent's own
			// check, even when market upgrade was requested.
			if (dir != null) {
				checkUpgradeAuto(context, dir);
				UCLogUtil.i("checkUpgradeAuto");
			} else {
				sauSelfUpdateAgent.sauCheckSelfUpdate();
				UCLogUtil.i("sauCheckSelfUpdate");
			}
		}
	}

	@Override
	public void checkUpgradeAuto(Activity context, String dir) {
		if(context == null) return;

		WeakReference<Activity> weakReferenceContext = new WeakReference<>(context);

		if (existInstall()) {
			install.checkUpgradeAuto(weakReferenceContext.get(), dir);
		}
	}

	@Override
	public void checkUpgradeManual(Context context, String dir) {
		if (context == null) {
			return ;
		}
		if (existInstall()) {
			install.checkUpgradeManual(context.getApplicationContext(), dir);
		}
	}

	public boolean existInstall() {
		return install != null;
	}

	public void setInstall(IUpgrade install) {
		this.install = install;
	}

	private HTOsUpgradeManager() {
		setInstall((IUpgrade) ARouter.getInstance().build("/Upgrade/upgradeHelper").navigation());
	}

	public void checkUpgradeManual(@NonNull Context context) {
		if (context == null){
			return;
		}
		WeakReference<Context> weakReferenceContext = new WeakReference<>(context);

		if (existInstall()) {
			// The directory may be null on API 23 and below without storage access; it is passed
			// on unchanged.
			checkUpgradeManual(weakReferenceContext.get().getApplicationContext(), getAutoUpgradeStoreDir(weakReferenceContext.get()));
		}
	}
}
