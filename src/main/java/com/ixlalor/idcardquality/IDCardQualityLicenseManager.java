/*
 * Connects the ID card quality SDK to the ILicenseManager interface. The constructor wraps the
 * application context in a LicenseSdk. getLicenseRequest builds a license request for the native
 * IDCardApi module. applyLicense checks a key through LicenseSdk and, if it passes, reports the
 * expiration read from native code. getVersion defers to IDCardQualityAssessment.
 */
package com.ixlalor.idcardquality;

import android.content.Context;

import com.ixlalor.idcard.sdk.jni.IDCardApi;
import com.ixlalor.licencemanage.sdk.LicenseSdk;
import com.ixlalor.licensemanager.ILicenseManager;

import java.security.InvalidParameterException;

public class IDCardQualityLicenseManager implements ILicenseManager {
    private Context context = null ;
    private LicenseSdk licenseSdk = null ;

    public IDCardQualityLicenseManager(Context context) {
        if (context == null) {
            throw new InvalidParameterException("mContext cannot be null");
        }
        // The application context is kept instead of the caller's context, so the manager does not
        // hold a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        this.licenseSdk = new LicenseSdk(this.context) ;
    }

    @Override
    public String getLicenseRequest(String licenseKey) {
        // The request covers one module, whose id comes from the native API.
        long[] moduleIds = {IDCardApi.nativeGetApiName()} ;
        return licenseSdk.createRequest(licenseKey, 30, moduleIds) ;
    }

    @Override
    public long applyLicense(String licenseKey) {
        // A valid license yields its expiration, otherwise 0
        if (licenseSdk.checkLicense(licenseKey)) {
            // The expiration comes from native code, so a key that passes the check still reports
            // whatever the native side holds.
            return getExpiration();
        }
        return 0;
    }

    @Override
    public long getExpiration() {
        return IDCardApi.nativeGetApiExpication(context);
    }

    public String getLicenseInfo() {
        if (licenseSdk == null) {
            return null;
        }
        return licenseSdk.getInfo();
    }

    @Override
    public String getVersion() {
        return IDCardQualityAssessment.getVersion();
    }
}
