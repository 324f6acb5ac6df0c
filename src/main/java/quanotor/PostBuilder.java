/*
 * Collects a string body and its media type, on top of the BaseRequestBuilder fields, and turns
 * them into a FifthIdInterface call through StringRequestBuilder.
 */
package quanotor;

import okhttp3.MediaType;

public class PostBuilder extends BaseRequestBuilder<PostBuilder> {

    private String content;

    private MediaType mediaType;

    /**
     * 传递 json string
     *
     * @return PostBuilder
     */
    public PostBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public PostBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public FifthIdInterface build() {
        // A null content makes StringRequestBuilder fail, and a null media type falls back to
        // plain text there.
        return new StringRequestBuilder(url, tag, params, headers, content, mediaType, retry).newCall();
    }
}
