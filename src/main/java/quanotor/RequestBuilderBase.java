/*
 * Prepares an OkHttp Request.Builder from a URL, a tag object and headers at construction, and
 * leaves the body to subclasses. buildRequest creates the body, passes it through wrapBody and
 * hands it to buildRequestWithBody. newCall wraps this builder in a FifthIdInterface. The params
 * argument is not kept.
 */
package quanotor;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class RequestBuilderBase {

    protected Request.Builder requestBuilder = new Request.Builder();
    /**
     * 请求URL
     */
    protected String url;

    /**
     * 请求 tag
     */
    protected Object content;

    /**
     * 请求 header
     */
    protected Map<String, String> headers;

    protected int retry;

    /**
     *  处理request body, 可以添加总进度监听,...
     * @param requestBody RequestBody
     * @param callback ResponseCallback
     * @return RequestBody
     */
    protected RequestBody wrapBody(RequestBody requestBody, ResponseCallback callback) {
        return requestBody;
    }

    /**
     * Runs from the constructor, so url and headers are already set; the content field serves as
     * the request tag.
     */
    private void init() {
        requestBuilder.url(url).tag(content);
        applyHeaders();
    }

    protected void applyHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // With null or empty headers, the builder keeps its defaults; otherwise all given pairs
        // replace them in one step.
        if (headers == null || headers.isEmpty()) return;
        for (String key : headers.keySet()) {
            builder.add(key, headers.get(key));
        }
        requestBuilder.headers(builder.build());
    }

    /**
     * 创建body
     * @return RequestBody
     */
    protected abstract RequestBody createBody();

    /**
     * @param body RequestBody
     * @return Request
     */
    protected abstract Request buildRequestWithBody(RequestBody body);

    public FifthIdInterface newCall() {
        return new FifthIdInterface(this);
    }

    public int getRetry() {
        return retry;
    }

    /**
     * @param url     通信url
     * @param content tag
     * @param params  通信参数
     * @param headers header
     */
    protected RequestBuilderBase(String url, Object content, Map<String, String> params, Map<String, String> headers, int retry) {
        this.url = url;
        this.content = content;
        this.headers = headers;
        this.retry = retry;
        // A null URL is reported through Errors.fail and then throws NullPointerException, before
        // init runs.
        if (this.url == null) {
            Errors.fail("url can not be null.");
            throw new NullPointerException();
        }
        init();
    }

    /**
     * @param callback ResponseCallback
     * @return Request
     */
    public Request buildRequest(ResponseCallback callback) {
        // Each call creates a new body but reuses the same requestBuilder, so a later call
        // overwrites the earlier body on it.
        return buildRequestWithBody(wrapBody(createBody(), callback));
    }
}
