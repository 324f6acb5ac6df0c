/*
 * Holds the default AES key in a static field; loadKey fills it from the first AES256 key string,
 * and any failure is reported and leaves the field unchanged.
 */
package com.heytap.store.product.common.utils.encryption;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.encryption.EncryptMode;

public class GetKeyUtil {


    public static void loadKey() {
        try {
            key = EncryptMode.AES256.getKeyStr().get(0);

        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }

    }

    public static String key;

}
