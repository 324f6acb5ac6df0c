/*
 * Builds OkHttp requests for event reporting, each with a "version: 1.0.0" header, and owns the
 * BuryStorage whose LogConfig filters events. SingletonHolder creates one shared instance lazily.
 */
package quanotor;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestFactory {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public final BuryStorage eventStore = new BuryStorage();

    @Nullable
    public final Request buildRequest(String eventUrl, @Nullable String jsonString) {
        Request.Builder requestBuilder;
        // With a null body text the request stays a GET; otherwise the text is posted as UTF-8
        // JSON.
        if (jsonString == null) {
            requestBuilder = new Request.Builder()
                    .url(eventUrl)
                    .header("version", "1.0.0");
        } else {
            RequestBody body = RequestBody.create(JSON_TYPE, jsonString);
            requestBuilder = new Request.Builder()
                    .url(eventUrl)
                    .header("version", "1.0.0")
                    .post(body);
        }
        return requestBuilder.build();
    }

    /**
     * The JVM initializes this holder, and with it the factory and its BuryStorage, once, on the
     * first access to INSTANCE.
     */
    public static final class SingletonHolder {
        public static final RequestFactory INSTANCE = new RequestFactory();
    }
}
