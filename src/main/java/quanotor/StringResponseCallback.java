/*
 * Parses a response by reading its whole body as a string and leaves the handling of that string
 * to subclasses.
 */
package quanotor;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringResponseCallback extends ResponseCallback<String> {

    @Override
    public String parseResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
