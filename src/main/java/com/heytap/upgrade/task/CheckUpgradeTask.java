/*
 * Checks for an app upgrade on an AsyncTask: onPreExecute tells the listener the check began,
 * doInBackground posts device and app data to the check URL in a loop and parses the JSON reply
 * into upgradeInfo, and onPostExecute reports a result or the exception the handler raised. The
 * response and upgradeInfo fields are written in the background and read in onPostExecute, which
 * AsyncTask runs after doInBackground returns.
 */
package com.heytap.upgrade.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.upgrade.IOpenIdProvider;
import com.heytap.upgrade.exception.PackageInfoNotFoundException;
import com.heytap.upgrade.exception.ResponseCodeException;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.inner.DefaultExceptionHandler;
import com.heytap.upgrade.inner.IExceptionHandler;
import com.heytap.upgrade.model.PhoneInfo;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Constants;
import com.heytap.upgrade.util.NetUtil;
import com.heytap.upgrade.util.PropUtil;
import com.heytap.upgrade.util.Util;
import com.heytap.upgrade.util.Utilities;
import com.heytap.upgrade.util.http.UpgradeResponse;

import java.io.File;

import org.json.JSONObject;

public class CheckUpgradeTask extends AsyncTask<Boolean, Integer, UpgradeException> {

    /** network request **/
    private UpgradeResponse response;

    /** context **/
    private Context context = null;

    /** version data **/
    private UpgradeInfo upgradeInfo = new UpgradeInfo();

    /** checkListener **/
    private ICheckListener listener;
    /**
     * Owned by the caller and changed in place: empty preVersionCode and openId are filled in
     * during the check.
     */
    private PhoneInfo phoneInfo;
    /**
     * Replaced only when the constructor is given a non-null handler.
     */
    private IExceptionHandler exceptionHandler = new DefaultExceptionHandler();
    private IOpenIdProvider openIdProvider;

    private static final int MAX_RETRY_COUNT = 3;

    /**
     * onCheckStart and the two result callbacks are called from onPreExecute and onPostExecute, so
     * they run on the main thread.
     */
    public static interface ICheckListener{
        public void onCheckStart();
        public void onCheckResult(boolean checkResult, UpgradeInfo info);
        public void onCheckError(UpgradeException e);
    }

    public CheckUpgradeTask(Context context, PhoneInfo phoneInfo, ICheckListener listener,IExceptionHandler exceptionHandler){
        // No openId provider here, so openId comes only from phoneInfo.
        this(context,phoneInfo,listener,exceptionHandler,null);
    }

    public CheckUpgradeTask(Context context,PhoneInfo phoneInfo,ICheckListener listener, IExceptionHandler exceptionHandler, IOpenIdProvider openIdProvider){
        this.context = context;
        this.phoneInfo = phoneInfo;
        this.listener = listener;
        this.openIdProvider = openIdProvider;
        if(exceptionHandler!=null){
            this.exceptionHandler = exceptionHandler;
        }
    }

    // Retries until a request succeeds or the exception handler throws.
    private void checkUpgrade() throws UpgradeException{
        // Each pass builds the request from the start again, re-reading package info and rehashing
        // the APK, so a retry sends current values.
        while (true) {
            StringBuilder prosStr = null;
            try {
                PackageInfo packInfo = null;
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    packInfo = pm.getPackageInfo(Util.getPackageName(context), 0);
                }
                if (packInfo == null) {
                    throw new PackageInfoNotFoundException(Util.getPackageName(context));
                }
                // Fills the caller's PhoneInfo only when empty: an empty preVersionCode with
                // installed versionCode 120 becomes "120" and stays set for later passes.
                if(TextUtils.isEmpty(phoneInfo.preVersionCode)){
                    phoneInfo.preVersionCode = String.valueOf(packInfo.versionCode);
                }
                String oldApkMd5 = Util.getFileMd5(new File(packInfo.applicationInfo.sourceDir));
                // Builds a form-style body such as
                // code=P&brand=unknown&mobile=M&os=30&versionCode=120, with each value appended as
                // it is.
                prosStr = new StringBuilder();
                prosStr.append("code=" + phoneInfo.productCode);
                prosStr.append("&brand=" + phoneInfo.brand);
                prosStr.append("&mobile=" + phoneInfo.mobileName);
                prosStr.append("&os=" + Build.VERSION.SDK_INT);
                prosStr.append("&versionCode=" + phoneInfo.preVersionCode);
                // Both the name and the value of this pair come from OS helpers, so the parameter
                // name itself can differ between devices.
                prosStr.append("&" + PropUtil.getOsPackageSegment() + "VersionCode=" + Utilities.getColorOsVersion());
                prosStr.append("&md5=" + oldApkMd5);
                prosStr.append("&region=" + Util.getRegion(context));
                prosStr.append("&lang=" + Util.getLanguage());
                // u=1 is added only for that package name and only when its sharedUserId ends with
                // uid.gc.
                if ("com.nearme.gamecenter".equals(Util.getPackageName(context))
                        && null != packInfo.sharedUserId
                        && packInfo.sharedUserId.endsWith("uid.gc")) {
                    prosStr.append("&u=1");
                }
                String url = (Constants.getCheckUrl(context));
                // Asks the provider only when openId is empty and stores the result, so later
                // passes reuse it.
                if(TextUtils.isEmpty(phoneInfo.openId) && openIdProvider != null){
                    phoneInfo.openId = openIdProvider.getOpenId();
                }
                response = NetUtil.postCheck(url, prosStr.toString(),phoneInfo.appKey,phoneInfo.openId);

                // Both failures are thrown inside the try, so they reach the exception handler and
                // the loop may run again.
                if(response==null){
                    throw new UpgradeException("response is null");
                }else if(response.statusCode!=200){
                    throw new ResponseCodeException(response.statusCode);
                }
                // The opt methods give 0 or an empty string for missing keys; a body that is not
                // JSON throws here and is wrapped in the catch.
                JSONObject obj = new JSONObject(response.body);
                upgradeInfo.versionCode = obj.optInt("versionCode");
                upgradeInfo.versionName = obj.optString("versionName");
                upgradeInfo.apkUrl = obj.optString("apkUrl");
                upgradeInfo.upgradeComment = obj.optString("updateComment");
                upgradeInfo.upgradeFlag = obj.optInt("upgradeFlag");
                upgradeInfo.apkFileSize = obj.optLong("apkSize");
                upgradeInfo.patchSize = obj.optLong("patchSize");

                // isNull is checked first because optString turns a JSON null into the text null.
                String patch_url = obj.isNull("patchUrl")?"":obj.optString("patchUrl");
                upgradeInfo.patchUrl = TextUtils.isEmpty(patch_url)?"":patch_url;
                String patch_md5 = obj.isNull("patchMd5")?"":obj.optString("patchMd5");
                upgradeInfo.patchMD5 = TextUtils.isEmpty(patch_md5)?"":patch_md5;
                String apkMd5 = obj.isNull("md5")?"":obj.optString("md5");
                upgradeInfo.apkFileMD5 = TextUtils.isEmpty(apkMd5)?"":apkMd5;
                // upgradeFlag 1 sets resultCode 304 and any other flag sets 0; onPostExecute
                // reports true only for 0, so flag 0 gives onCheckResult(true).
                if (upgradeInfo.versionName == null || upgradeInfo.upgradeFlag == 1) {
                    response.resultCode = 304;
                } else {
                    response.resultCode = 0;
                }
                return;
            } catch (Exception t) {
                t.printStackTrace();
                // Wraps other exceptions so the handler only ever receives an UpgradeException.
                if(t instanceof UpgradeException){
                    exceptionHandler.handle((UpgradeException)t);
                }else{
                    exceptionHandler.handle(new UpgradeException(t));
                }
            }
        }
    }

    @Override
    public UpgradeException doInBackground(Boolean... params) {
        try {
            checkUpgrade();
            return null;
        } catch (UpgradeException e) {
            return e;
        }
    }

    @Override
    public void onPostExecute(UpgradeException e) {
        super.onPostExecute(e);
        if (isCancelled()) return;
        // A result is reported only with no exception and a response present; otherwise
        // onCheckError receives the exception.
        if(e==null && response!=null){
            if (listener != null) {
                listener.onCheckResult(response.resultCode==0,upgradeInfo);
            }
        }else{
            if(listener!=null){
                listener.onCheckError(e);
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(listener!=null){
            listener.onCheckStart();
        }
    }
}
