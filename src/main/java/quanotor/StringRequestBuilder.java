/*
 * Produces a POST request whose body is a given string, labeled with the given media type, or with
 * plain UTF-8 text when none is set.
 */
package quanotor;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class StringRequestBuilder extends RequestBuilderBase {
    private static MediaType TEXT_TYPE = MediaType.parse("text/plain;charset=utf-8");

    private String content2;

    private MediaType mediaType;

    /**
     * @param url       通信url
     * @param content   tag
     * @param params    通信参数
     * @param headers   header
     * @param content2   String
     * @param mediaType MediaType
     */
    public StringRequestBuilder(String url, Object content, Map<String, String> params, Map<String, String> headers, String content2, MediaType mediaType, int retry) {
        // The base constructor runs first, so the URL check and header setup happen before the
        // content is validated.
        super(url, content, params, headers, retry);
        this.content2 = content2;
        this.mediaType = mediaType;
        // A null body text is reported through Errors.fail and then throws NullPointerException;
        // an empty string is accepted.
        if (this.content2 == null) {
            Errors.fail("the content can not be null !");
            throw new NullPointerException();
        }
        if (this.mediaType == null) {
            this.mediaType = TEXT_TYPE;
        }
    }

    @Override
    protected RequestBody createBody() {
        return RequestBody.create(mediaType, content2);
    }

    @Override
    protected Request buildRequestWithBody(RequestBody requestBody) {
        // Sets POST with the body on the builder prepared by the base class, then builds the
        // request.
        return requestBuilder.post(requestBody).build();
    }
}
