package quanotor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.UUID;

/**
 * Carries values shared by the events of one session: user, session key, trace link, page,
 * channel, source, version, shared JSON parameters and a request id fixed at construction.
 */
public class EventContext {

    public String userId;

    /**会话KEY*/
    public String sessionKey;

    @NonNull
    public final TraceLink tracker;

    @NonNull
    public final JsonObject params = new JsonObject();

    public final String requestId;

    public String pageId;
    public String pageName;
    public String channel;
    public String source;
    public String version;

    /**
     * @param tracker 链路
     */
    public EventContext(@NonNull TraceLink tracker, @Nullable String sessionKey) {
        new HashMap<>();
        this.tracker = tracker;
        // The request id reuses the given session key when it is non-empty; otherwise a random
        // UUID string is generated. The constructor does not assign the sessionKey field itself.
        if (TextUtils.isEmpty(sessionKey)) {
            this.requestId = UUID.randomUUID().toString();
        } else {
            this.requestId = sessionKey;
        }
    }
}
