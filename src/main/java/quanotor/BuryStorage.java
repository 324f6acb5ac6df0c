package quanotor;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.lang.ref.Reference;

/**
 * Holds the current LogConfig, starting from LogConfig.getDefault(), and opens the "bury_config"
 * SharedPreferences through the context kept in ContextHolder. Building an instance also calls
 * BuryInitializer.init().
 */
public class BuryStorage {

    // SharedPreference name
    private static final String BURY_CONFIG = "bury_config";

    public LogConfig logConfig;

    public BuryStorage() {
        logConfig = LogConfig.getDefault();
        BuryInitializer.init();
    }

    // SharedPreferences
    @Nullable
    public final SharedPreferences getPreferences() {
        ContextHolder.init();
        Reference contextRef = ContextHolder.contextRef;
        Context context;
        // The context is held through a Reference and may be gone; in that case no preferences are
        // returned, and callers must handle null.
        if (contextRef == null) {
            context = null;
        } else {
            context = (Context) contextRef.get();
        }
        if (context == null) return null;
        return context.getSharedPreferences(BURY_CONFIG, Context.MODE_PRIVATE);
    }
}
