/*
 * Resolves the SIM's carrier name from its IMSI. It needs the READ_PHONE_STATE permission and a
 * TelephonyManager. The IMSI prefix is first matched against a built-in table, then looked up in a
 * JSON asset. getCarrier reports failure as null, getCarrierResult reports it as the shared UNKOWN
 * Result, and start runs getCarrierResult inside a Runnable handed to Util.runInBack.
 */
package com.nearme.netdiag;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Carrier {

    /**
     * Every key is a distinct five-digit prefix, so at most one key can be a prefix of a given
     * IMSI. HashMap iteration order therefore cannot change the match.
     */
    private static final Map<String, String> sCarrierMap = new HashMap<String, String>() {
        {
            put("46000", "China Mobile");
            put("46002", "China Mobile");
            put("46007", "China Mobile");
            put("46008", "China Mobile");

            put("46001", "China Unicom");
            put("46006", "China Unicom");
            put("46009", "China Unicom");

            put("46003", "China Telecom");
            put("46005", "China Telecom");
            put("46011", "China Telecom");

            put("46004", "China Satcom");

            put("46020", "China Railcom");
        }
    };

    /**
     * Returns null if the permission is absent, the manager is null, the IMSI is empty, or
     * anything throws. Otherwise it returns operatorToCarrier's result, which is never null. The
     * outer try additionally covers exceptions raised by the permission check.
     */
    public static String getCarrier(Context context) {
        try {
            if (!Util.checkHasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return null;
            }
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager == null) {
                    return null;
                }

                String IMSI = manager.getSubscriberId();
                if (TextUtils.isEmpty(IMSI)) {
                    return null;
                }
                return operatorToCarrier(context, IMSI);
            } catch (Exception exception) {
                Log.w("NetDiag", exception);
            }
        } catch (Exception exception2) {
            Log.w("NetDiag", exception2);
        }
        return null;
    }

    private static String getCarrierFromJsonObject(JSONObject jsonObject, String mcc) {
        // With org.json, optString yields "" for a missing key, so callers test with isEmpty
        // rather than null.
        return (jsonObject == null || TextUtils.isEmpty(mcc)) ? null : jsonObject.optString(mcc);
    }

    /**
     * Follows the same gate as getCarrier but returns Result.UNKOWN instead of null, and sends
     * exception text to output instead of the log. On success, mccmnc comes from
     * getNetworkOperator rather than from the IMSI.
     */
    public static Result getCarrierResult(Context context, Output output) {
        try {
            if (!Util.checkHasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return Result.UNKOWN;
            }
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager == null) {
                    return Result.UNKOWN;
                }

                String IMSI = manager.getSubscriberId();
                if (TextUtils.isEmpty(IMSI)) {
                    return Result.UNKOWN;
                }
                String carrier = operatorToCarrier(context, IMSI);
                if (TextUtils.isEmpty(carrier)) {
                    carrier = "unkown";
                }
                String operator = manager.getNetworkOperator();
                return new Result(carrier, operator, IMSI);
            } catch (Exception exception) {
                Util.writeToOutput(output, exception.toString());
            }
            // Reached only when the inner catch handled an exception.
            return Result.UNKOWN;
        } catch (Exception exception2) {
            Util.writeToOutput(output, exception2.toString());
        }
        return Result.UNKOWN;
    }

    // Reads an asset file line by line; I/O errors are logged and whatever was read is returned.
    private static String getJsonFromAssets(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Lines are joined with no separator, which is harmless for JSON but drops line
                // breaks.
                stringBuilder.append(readLine);
            }
        } catch (IOException e) {
            Log.w("NetDiag", e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    Log.w("NetDiag", e2);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Lookup order: an empty IMSI returns the fallback string; otherwise the first built-in prefix
     * match is used, then the asset JSON is tried. The asset is reread and reparsed on every call
     * that misses the table.
     */
    public static String operatorToCarrier(Context context, String imsi) {
        try {
            if (TextUtils.isEmpty(imsi)) {
                return "\u5176\u4ed6";
            }
            for (Map.Entry<String, String> entry : sCarrierMap.entrySet()) {
                if (imsi.startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
            String json = getJsonFromAssets("sa_mcc_mnc_mini.json", context);
            if (TextUtils.isEmpty(json)) {
                return "\u5176\u4ed6";
            }
            JSONObject jsonObject = new JSONObject(json);
            int length = imsi.length();
            String carrier = null;
            // For example, the IMSI "123456789" is looked up as "123456" first, then as "12345".
            if (length >= 6) {
                carrier = getCarrierFromJsonObject(jsonObject, imsi.substring(0, 6));
            }
            // The five-digit key is tried only when the six-digit key gave nothing, or when the
            // IMSI is too short for six digits.
            if (TextUtils.isEmpty(carrier) && length >= 5) {
                carrier = getCarrierFromJsonObject(jsonObject, imsi.substring(0, 5));
            }
            if (!TextUtils.isEmpty(carrier)) {
                return carrier;
            }
        } catch (Exception exception) {
            Log.w("NetDiag", exception);
        }
        // Also reached on any exception, such as malformed JSON or a missing asset, so this method
        // never returns null or empty.
        return "\u5176\u4ed6";
    }

    public static void start(final Context context, final Output output, final Callback callback) {
        // Output and callback are both optional. When present, the result is written before
        // complete is called, all inside the Runnable.
        Util.runInBack(new Runnable() {
            public void run() {
                Result result = Carrier.getCarrierResult(context, output);
                if (output != null) {
                    output.write("carrier : " + result);
                }
                if (callback != null) {
                    callback.complete(result);
                }
            }
        });
    }

    public interface Callback {
        void complete(Result result);
    }

    public static final class Result {
        /**
         * This single shared instance has public, non-final fields, so any change to it is seen by
         * every caller that received UNKOWN, including NetDiagUtil's cache.
         */
        public static final Result UNKOWN = new Result("unkown", "unkown", "unkown");
        public String carrier;
        public String mccmnc;
        public String imsi;

        public Result(String carrier, String mccmnc, String imsi) {
            this.carrier = carrier;
            this.mccmnc = mccmnc;
            this.imsi = imsi;
        }

        public String toString() {
            return "Result{carrier='" + this.carrier + '\'' + ", mccmnc='" + this.mccmnc + '\'' + ", imsi='" + this.imsi + '\'' + '}';
        }
    }
}
