/*
 * Lets an OkHttp Cookie pass through Java serialization. writeObject writes the name, value,
 * expiry, domain, path and four flags in a fixed order. readObject reads them back in the same
 * order and rebuilds a Cookie, and getCookie prefers the rebuilt cookie over the original one.
 */
package quanotor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {
    private static final long serialVersionUID = 6374381323722046732L;

    /**
     * Both fields are transient, so default serialization skips them and only the custom methods
     * carry the data.
     */
    private transient final Cookie cookie;
    private transient Cookie restoredCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * The read order must match writeObject exactly; adding or reordering a field breaks streams
     * already written.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // Only a persistent cookie gets its expiry back when rebuilt.
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value);
        builder = persistent ? builder.expiresAt(expiresAt) : builder;
        // Host-only cookies are rebuilt with hostOnlyDomain so they still match only the exact
        // host.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        this.restoredCookie = builder.build();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        // After deserialization the transient cookie field is null, so the rebuilt cookie is
        // returned instead.
        if (restoredCookie != null) {
            bestCookie = restoredCookie;
        }
        return bestCookie;
    }
}
