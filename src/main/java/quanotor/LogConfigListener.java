/*
 * Reacts to a new LogConfig from the report client by saving its flag and level into the
 * preferences of the factory's BuryStorage; onStart does nothing.
 */
package quanotor;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public class LogConfigListener implements ReportClient.ReportCallback {

    public final RequestFactory storage;

    public LogConfigListener(RequestFactory storage) {
        this.storage = storage;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onConfigChanged(@Nullable LogConfig config) {
        // A null config leaves the stored settings untouched.
        if (config == null) {
            return;
        }
        BuryStorage eventStore = storage.eventStore;
        // Copies the flag and level into a fresh LogConfig and writes them as "needLog" and
        // "logLevel"; with no context available, nothing is saved. The in-memory logConfig of
        // BuryStorage is not updated here.
        LogConfig reportConfig = new LogConfig(config.isNeedLog(), config.getLogLevel());
        SharedPreferences preferences = eventStore.getPreferences();
        if (preferences != null) {
            preferences.edit()
                    .putBoolean("needLog", reportConfig.isNeedLog())
                    .putInt("logLevel", reportConfig.getLogLevel())
                    .apply();
        }
    }
}
