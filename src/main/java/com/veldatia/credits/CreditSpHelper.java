/*
 * Keeps credit SDK state in the shared preferences behind McSPreferenceCommonHelper: rate-limited
 * flip dialog records, per-day credit statuses, per-user daily sign info and the last config URL
 * map. Keys are built from fixed prefixes plus user id, region, environment or a year-month-day
 * string from formatDateKey. Flip records are JSON objects read through parseJsonOrEmpty, written
 * by tryRecordFlipDialog and pruned by clearExpiredFlipRecords. The status and sign-info writers
 * delete older keys of their own prefix, so stale days are dropped.
 */
package com.veldatia.credits;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.credits.ServiceManager;
import com.platform.usercenter.credits.UcCreditDispatcherManager;
import com.platform.usercenter.credits.data.response.GetDailySignInfoData;
import com.platform.usercenter.credits.sdk.CreditConstant;
import com.platform.usercenter.mctools.McBaseApp;
import com.platform.usercenter.mctools.device.McDeviceInfoUtil;
import com.platform.usercenter.mctools.log.McLogUtil;
import com.platform.usercenter.mctools.storage.McSPreferenceCommonHelper;
import com.platform.usercenter.mctools.time.McTimeInfoHelper;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CreditSpHelper {

    /**
     * Returns true only when a show is allowed and recorded. FIRST_FLIP, in any case, allows only
     * while no time is stored. Other limit types count stored times within the last days days and
     * allow while that count is below count, so a count of 0 or less never allows. Example: with
     * days 7 and count 2, stored times one and ten days old leave one in the window; 1 < 2, so
     * time is appended and true returned.
     */
    public static boolean tryRecordFlipDialog(String key, String from, int days, int count, long time, long start, long end, String limitType) {
        // The key includes the device's current region, so a region change starts a fresh record.
        final String spFlipDialogKey = "key_flip_dialog_prefix_" + key + "_" + from + "_" + McDeviceInfoUtil.getCurRegion();

        String jsonInfo = McSPreferenceCommonHelper.getString(McBaseApp.getContext(), spFlipDialogKey, "");
        try {
            JSONObject flipRecord = parseJsonOrEmpty(jsonInfo);
            // Start and end times are refreshed in memory but saved only when the show is allowed;
            // clearExpiredFlipRecords later compares endTime against its time.
            flipRecord.put("startTime", start);
            flipRecord.put("endTime", end);

            boolean canFlip;
            JSONArray timesArray = flipRecord.optJSONArray("times");
            if (timesArray == null) {
                timesArray = new JSONArray();
            }

            if ("FIRST_FLIP".equalsIgnoreCase(limitType)) {
                canFlip = timesArray.length() == 0;
            } else {
                // The window is measured back from the current clock, not from the time argument
                // being stored.
                long date = System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L;

                int showCount = 0;
                for (int i = 0; i < timesArray.length(); i++) {
                    long value = timesArray.optLong(i);
                    if (value >= date) {
                        showCount++;
                    }
                }

                canFlip = showCount < count;
            }

            if (canFlip) {
                timesArray.put(time);
                flipRecord.put("times", timesArray);
                McSPreferenceCommonHelper.setString(McBaseApp.getContext(), spFlipDialogKey, flipRecord.toString());
                return true;
            }
        } catch (JSONException e) {
            McLogUtil.e("CreditSpHelper", e);
        }
        return false;
    }

    /**
     * Never returns null: empty text, text that fails to parse, or any other exception during
     * parsing all yield a new empty object.
     */
    public static JSONObject parseJsonOrEmpty(String jsonInfo) {
        JSONObject obj = null;
        try {
            if (!TextUtils.isEmpty(jsonInfo)) {
                obj = new JSONObject(jsonInfo);
            }
        } catch (Exception e) {
            McLogUtil.e("CreditSpHelper", e);
        }
        if (obj == null) {
            obj = new JSONObject();
        }
        return obj;
    }

    public static GetDailySignInfoData getDailySignInfo(String userId) {
        // Looks up today's entry by McTimeInfoHelper.getFormatDate, while saveDailySignInfo builds
        // its day part with formatDateKey. Returns null when nothing is stored, and Gson parse
        // errors are not caught here.
        String memContext = "key_memory_sign_ingo_prefix_v2" + userId + ServiceManager.getInstance().getBuzRegion() + McTimeInfoHelper.getFormatDate();
        String jsonInfo = McSPreferenceCommonHelper.getString(McBaseApp.getContext(), memContext, "");
        if (!TextUtils.isEmpty(jsonInfo)) {
            return new Gson().fromJson(jsonInfo, GetDailySignInfoData.class);
        }
        return null;
    }

    /**
     * Builds the year followed by a two-digit month and day in the default time zone. Calendar
     * months start at 0, hence the +1, so month index 2 with day 5 gives the year then 0305.
     */
    public static String formatDateKey(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        String keyDate = calendar.get(Calendar.YEAR) + "";

        int value = calendar.get(Calendar.MONTH) + 1;
        if (value > 0 && value < 10) {
            keyDate += "0" + value;
        } else {
            keyDate += value;
        }

        value = calendar.get(Calendar.DAY_OF_MONTH);
        if (value > 0 && value < 10) {
            keyDate += "0" + value;
        } else {
            keyDate += value;
        }
        return keyDate;
    }

    /**
     * Removes flip records whose endTime is before time; a record missing endTime or failing to
     * parse reads as 0, so it is removed for any positive time. Removals go through one editor
     * applied after the loop, so the snapshot being iterated does not change.
     */
    public static void clearExpiredFlipRecords(long time) {
        SharedPreferences instance = McSPreferenceCommonHelper.getSharedPreference(McBaseApp.getContext());
        SharedPreferences.Editor editor = instance.edit();

        Map<String, ?> all = instance.getAll();
        if (all != null) {
            Set<String> keys = all.keySet();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && key.startsWith("key_flip_dialog_prefix_")) {
                    String jsonInfo = (String) all.get(key);
                    JSONObject flipRecord = parseJsonOrEmpty(jsonInfo);
                    if (time > flipRecord.optLong("endTime")) {
                        editor.remove(key);
                    }
                }
            }
            editor.apply();
        }
    }

    /**
     * Records status under the day of timestamp. An empty status returns before any access, and a
     * null timestamp throws NullPointerException when it is unboxed for formatDateKey.
     */
    public static final void saveCreditStatus(Long timestamp, String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }

        String envDate = StringBuilderHelper.create("key_credit_status_prefix_").append(formatDateKey(timestamp)).toString();
        McLogUtil.i("UcCreditSdk", "format date : " + envDate);

        Set<String> creditStatusSet = McSPreferenceCommonHelper.getStringSet(McBaseApp.getContext(), envDate, null);
        HashSet<String> newCreditStatusSet = new HashSet<>();
        // No set exists yet for this day, so every other status key is deleted and only one day's
        // statuses stay stored; the new set starts empty.
        if (creditStatusSet == null) {
            SharedPreferences instance = McSPreferenceCommonHelper.getSharedPreference(McBaseApp.getContext());
            SharedPreferences.Editor editor = instance.edit();

            Map<String, ?> all = instance.getAll();
            if (all != null) {
                Set<String> keys = all.keySet();
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key) && key.startsWith("key_credit_status_prefix_")) {
                        if (!envDate.equalsIgnoreCase(key)) {
                            editor.remove(key);
                        }
                    }
                }
                editor.apply();
            }
        } else {
            // Existing statuses are copied into a new set, and that copy is what gets written
            // back.
            newCreditStatusSet.addAll(creditStatusSet);
        }
        final String key = "key_credit_status_prefix_" + McTimeInfoHelper.getFormatDate();
        Set<String> todayCreditStatusSet = McSPreferenceCommonHelper.getStringSet(McBaseApp.getContext(), key, null);
        // The duplicate check uses the set stored under today's date, while the write goes to the
        // day of timestamp.
        boolean exist = todayCreditStatusSet != null && todayCreditStatusSet.contains(status);
        if (!exist) {
            newCreditStatusSet.add(status);
            McSPreferenceCommonHelper.setStringSet(McBaseApp.getContext(), envDate, newCreditStatusSet);
        }
    }


    /**
     * signInfo is always written to the guide key and to the day key built with buzRegion.
     */
    public static void saveDailySignInfo(String signInfo, String userId, long timestamp) {
        String key = "key_memory_sign_ingo_prefix_v2" + userId + ServiceManager.getInstance().getBuzRegion() + formatDateKey(timestamp);
        McSPreferenceCommonHelper.setString(McBaseApp.getContext(), "key_memory_sign_ingo_guide", signInfo);
        String jsonInfo = McSPreferenceCommonHelper.getString(McBaseApp.getContext(), key, "");

        // When this day has no entry yet, every key of this user is deleted except the one built
        // with the host region from the dispatcher manager. The write below comes after the
        // cleanup, so the new entry is kept.
        if (TextUtils.isEmpty(jsonInfo)) {
            final String prefix = "key_memory_sign_ingo_prefix_v2" + userId;
            final String saveKey = "key_memory_sign_ingo_prefix_v2" + userId + UcCreditDispatcherManager.getInstance().getHostRegion() + formatDateKey(timestamp);
            SharedPreferences instance = McSPreferenceCommonHelper.getSharedPreference(McBaseApp.getContext());
            SharedPreferences.Editor editor = instance.edit();

            Map<String, ?> all = instance.getAll();
            if (all != null) {
                Set<String> keys = all.keySet();
                for (String aKey : keys) {
                    if (!TextUtils.isEmpty(aKey) && aKey.startsWith(prefix)) {
                        if (!saveKey.equalsIgnoreCase(aKey)) {
                            editor.remove(aKey);
                        }
                    }
                }
                editor.apply();
            }
        }
        McSPreferenceCommonHelper.setString(McBaseApp.getContext(), key, signInfo);
    }


    /**
     * Returns "" when nothing is stored or the JSON fails to parse or parses to null, but returns
     * null when the map has no entry for urlType.
     */
    public static String getLastConfigUrl(String urlType) {
        // The key carries the credit environment number, so each environment keeps its own URL
        // map.
        String tempJson = McSPreferenceCommonHelper.getString(McBaseApp.getContext(),
                StringBuilderHelper.create("key_last_config_url_").append(CreditConstant.getCreditEnv()).toString(), "");
        if (TextUtils.isEmpty(tempJson)) {
            return "";
        }
        // StringMapTypeToken supplies the generic HashMap<String, String> type that Gson needs to
        // build a typed map.
        Type type = new StringMapTypeToken().getType();
        try {
            HashMap<String, String> creditResultUrlMap = (HashMap<String, String>) new Gson().fromJson(tempJson, type);
            if (creditResultUrlMap == null) {
                return "";
            } else {
                return creditResultUrlMap.get(urlType);
            }
        } catch (Exception e) {
            McLogUtil.e("UcCreditSdk", e.getMessage());
        }
        return "";
    }


}
