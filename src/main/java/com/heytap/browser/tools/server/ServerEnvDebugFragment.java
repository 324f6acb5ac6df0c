/*
 * Builds a debug settings screen where each server key can be switched between the supported
 * environments. onCreate loads the base XML screen, then populatePreferences groups the config's
 * URL entries by group and adds a disabled header row keyed "group-<name>" followed by one list
 * row per key, with the pinned one-key-switch group added before the others. A change goes through
 * onPreferenceChange, which saves the env for that key, or for the special key opens a confirm
 * dialog that applies the chosen env to every list row. The "group-" key prefix is what lets
 * header rows be skipped when enabling rows or applying an env to all of them.
 */
package com.heytap.browser.tools.server;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.util.Pair;

import com.heytap.browser.common.tools.R;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServerEnvDebugFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Key of the pinned row; onPreferenceChange compares against it to open the confirm dialog
     * instead of saving a single key.
     */
    private static final String specialOneKeySwitchKey = "special_one_key_switch";

    private static final String oneKeySwitchLabel = "一键切换";

    private static final String pinnedLabel = "置顶";

    /**
     * Adds one header row, then one list row per key in keys, titled "name  (key)". The entries
     * and entryValues arrays are shared by every row, so all rows offer the same env choices.
     */
    private void addPreferenceGroup(Context context, PreferenceScreen preferenceScreen,
                                    String group, Map<String, String> keys,
                                    String[] entries, String[] entryValues,
                                    ServerEnvConfig instance) {

        ListPreference groupSwitchPreference = new ListPreference(context);
        groupSwitchPreference.setKey("group-" + group);
        groupSwitchPreference.setTitle(group);

        // The header is a ListPreference used only as a divider: it is not persisted and is
        // disabled after it is added, so it cannot be opened.
        groupSwitchPreference.setPersistent(false);
        groupSwitchPreference.setLayoutResource(R.layout.browser_tools_pref_category_divide_30dp);
        preferenceScreen.addPreference(groupSwitchPreference);
        groupSwitchPreference.setEnabled(false);

        // Rows follow the map's keySet order; the maps built in this class are HashMaps, so the
        // order is not sorted.
        for (String key : keys.keySet()) {
            ListPreference preference = new ListPreference(context);
            preference.setKey(key);

            preference.setEntries(entries);
            preference.setEntryValues(entryValues);
            // readEnvIndex gives the saved env for this key, so the row opens showing the current
            // choice.
            int envIndex = instance.readEnvIndex(key);
            // The stored env number is matched against entryValues, not used as a position.
            preference.setValue(String.valueOf(envIndex));

            // The value is not written to SharedPreferences; the only saved copy lives in
            // ServerEnvConfig through saveEnvConfig.
            preference.setPersistent(false);
            preference.setTitle(String.format("%s  (%s)", keys.get(key), key));

            preference.setSummary(ServerEnvConfig.getEnvName(envIndex));
            preference.setOnPreferenceChangeListener(this);
            preference.setLayoutResource(R.layout.browser_tools_pref_list_item_no_arrow);

            preferenceScreen.addPreference(preference);
        }
    }

    /**
     * Wraps the special key in a one-entry map so the pinned group can reuse addPreferenceGroup,
     * with its value read through readEnvIndex like any other key.
     */
    private Map<String, String> createSpecialSwitchMap() {
        Map<String, String> map = new HashMap<>();
        map.put(specialOneKeySwitchKey, oneKeySwitchLabel);

        return map;
    }

    private String getPinnedTitle() {
        return pinnedLabel;
    }

    /**
     * 设置真实的设置项内容
     */
    private void populatePreferences(PreferenceScreen preferenceScreen) {
        Activity activity = getActivity();

        Map<String, Map<String, String>> groupsMap = new HashMap<>();

        ServerEnvConfig instance = ServerEnvConfig.peekInstance();
        // Without a config instance the screen keeps only the XML items, and setPreferencesEnabled
        // is not reached.
        if (instance == null) {
           return;
        }
        List<Pair<String, String>> supportEnvs = ServerEnvConfig.getSupportEnvs();

        // Parallel arrays: pair i puts its first part at entries[i] as the label and its second
        // part at values[i], so ListPreference can map a picked label back to the value that
        // onPreferenceChange parses as an int.
        String[] entries = new String[supportEnvs.size()];
        String[] values = new String[supportEnvs.size()];
        for (int i = 0; i < supportEnvs.size(); ++i) {
            Pair<String, String> pair = supportEnvs.get(i);
            entries[i] = pair.first;
            values[i] = pair.second;
        }
        Map<String, ServerEnvConfig.Config> serviceCollection = instance.getUrlMap();
        // Builds group to (key to name); entries whose config is null are dropped, and each
        // group's inner map is created on the first key that names it.
        for (String key : serviceCollection.keySet()) {
            ServerEnvConfig.Config config = serviceCollection.get(key);
            if (config == null) {
                continue;
            }
            Map<String, String> map = groupsMap.get(config.group);
            if (map == null) {
                map = new HashMap<>();
                groupsMap.put(config.group, map);
            }
            map.put(key, config.name);
        }

        // The pinned group is added first so it sits above the config groups, whose order follows
        // the HashMap.
        addPreferenceGroup(activity, preferenceScreen, getPinnedTitle(), createSpecialSwitchMap(), entries, values, instance);
        Set<String> groupKeys = groupsMap.keySet();
        for(String group : groupKeys){
            Map<String, String> values2 = groupsMap.get(group);
            if(values2 == null || values2.isEmpty()){
                continue;
            }
            addPreferenceGroup(activity, preferenceScreen, group, values2, entries, values, instance);
        }
        // Applies the config's debug flag to all non-header rows and writes the same flag back
        // through setEnabled.
        setPreferencesEnabled(instance.isDebugEnabled());
    }

    private void showOneKeySwitchDialog(ServerEnvConfig instance, Preference preference, Object newValue, int envIndex) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.browser_tools_server_env_one_key_switch_dialog)
                .setNegativeButton("Cancel", (dialog, which) -> {
                    // The list already holds the new value because onPreferenceChange returned
                    // true, so Cancel restores the saved env.
                    if (preference instanceof ListPreference) {
                        ListPreference pref = ((ListPreference) preference);
                        pref.setValue(String.valueOf(instance.readEnvIndex(preference.getKey())));
                    }
                    dialog.dismiss();
                    AutoTrackHelper.trackDialog(dialog,which);
                })
                .setPositiveButton("OK", (dialog, which) -> {
                    // Walks the top-level rows and skips headers and non-list items. Every other
                    // list row, the one-key row included, gets the new value and summary and is
                    // saved through saveEnvConfig.
                    PreferenceScreen preferenceScreen = getPreferenceScreen();
                    int count = preferenceScreen.getPreferenceCount();
                    for (int i = 0; i < count; ++i) {
                        Preference pref = preferenceScreen.getPreference(i);
                        if (pref instanceof ListPreference) {
                            ListPreference lp = (ListPreference) pref;
                            String key = lp.getKey();
                            if (key != null && key.startsWith("group-")) {
                                continue;
                            }
                            lp.setValue(String.valueOf(envIndex));
                            lp.setSummary(ServerEnvConfig.getEnvName(envIndex));
                            instance.saveEnvConfig(key, envIndex);
                        }
                    }
                    AutoTrackHelper.trackDialog(dialog,which);
                })
                .show();
    }

    /**
     * Toggles every top-level preference except "group-" headers, so items from the XML resource
     * are toggled too, then mirrors the flag into the config.
     */
    void setPreferencesEnabled(boolean enabled) {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        int count = preferenceScreen.getPreferenceCount();
        for (int i = 0; i < count; ++i) {
            Preference pref = preferenceScreen.getPreference(i);
            String key = pref.getKey();
            if (key != null && key.startsWith("group-")) {
                continue;
            }
            pref.setEnabled(enabled);
        }
        ServerEnvConfig instance = ServerEnvConfig.peekInstance();
        if (instance != null) {
            instance.setEnabled(enabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The XML items are added first, so the generated groups are appended below them.
        addPreferencesFromResource(R.xml.browser_tools_server_env_prefrence);
        populatePreferences(getPreferenceScreen());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ServerEnvConfig instance = ServerEnvConfig.peekInstance();
        if (instance == null) {
            // Returning false rejects the change, so the list keeps its old value.
            return false;
        }
        if (preference instanceof ListPreference) {
            ListPreference listPref = ((ListPreference) preference);
            // newValue is one of the entryValues strings; a value that is not a number would throw
            // NumberFormatException here.
            int envIndex = Integer.valueOf((String) newValue);
            String key = listPref.getKey();
            if (TextUtils.equals(key, specialOneKeySwitchKey)) {
                showOneKeySwitchDialog(instance, preference, newValue, envIndex);
                // The one-key row's summary is not set here; it is only updated in the OK loop of
                // the dialog.
                return true;
            }
            listPref.setSummary(ServerEnvConfig.getEnvName(envIndex));
            instance.saveEnvConfig(key, envIndex);
            return true;
        }
        return false;
    }
}
