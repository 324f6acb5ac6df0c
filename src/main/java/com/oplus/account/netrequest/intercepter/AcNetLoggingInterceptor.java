/*
 * Logs each HTTP exchange through a pluggable ILogger, with detail set by Level and body selection
 * set by LevelBody. At NONE the request passes through untouched. BASIC prints one request line
 * and one response line. HEADERS adds every header. BODY also prints plain-text bodies, which
 * LevelBody can limit to the request or the response side. intercept prints the request, times
 * chain.proceed, prints the response, and hands headers and bodies to logRequestHeaders,
 * logRequestBody and logResponse. isPlainText decides whether a body is printed or reported as
 * binary.
 */
package com.oplus.account.netrequest.intercepter;

import androidx.annotation.NonNull;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public class AcNetLoggingInterceptor implements Interceptor {
    /**
     * Both settings are volatile so setLevel and setLevelBody called from another thread become
     * visible to requests already in flight on later reads.
     */
    @NonNull
    private volatile Level level = Level.NONE;

    @NonNull
    private volatile LevelBody levelBody = LevelBody.ALL;

    /**
     * Every output line, including blank separator lines, goes through this single callback.
     */
    private final ILogger logger;

    @NonNull
    private static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    /**
     * Shared prefixes and suffixes for the closing lines, such as "--> END POST (12-byte body)".
     */
    private static final String REQUEST_END_PREFIX = "--> END ";
    private static final String RESPONSE_END_PREFIX = "<-- END HTTP";
    private static final String BYTE_BODY_SUFFIX = "-byte body)";

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public enum LevelBody {
        ALL,
        REQUEST,
        RESPONSE
    }

    public AcNetLoggingInterceptor() {
        logger = ILogger.DEFAULT_LOGGER;
    }

    public AcNetLoggingInterceptor(ILogger logger) {
        this.logger = logger;
    }

    @NonNull
    public Level getLevel() {
        return level;
    }

    /**
     * 设置日志级别
     *
     * @param level {@link Level}
     *
     * @return 当前拦截器实例
     */
    @NonNull
    public AcNetLoggingInterceptor setLevel(@NonNull Level level) {
        this.level = level;
        return this;
    }

    /**
     * 设置请求/响应体日志级别
     *
     * @param levelBody {@link LevelBody}
     *
     * @return 当前拦截器实例
     */
    @NonNull
    public AcNetLoggingInterceptor setLevelBody(@NonNull LevelBody levelBody) {
        this.levelBody = levelBody;
        return this;
    }

    @NonNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Level is read once into a local so a concurrent setLevel cannot mix two levels within
        // one exchange.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean isLogBody = level == Level.BODY;
        boolean isLogHeaders = isLogBody || level == Level.HEADERS;
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        // Application interceptors get a null connection, so the protocol is printed only when
        // installed as a network interceptor.
        Connection connection = chain.connection();
        StringBuilder requestLogSb = new StringBuilder();
        requestLogSb.append("--> ")
                .append(request.method())
                .append(' ')
                .append(request.url())
                .append(connection != null ? " " + connection.protocol() : "");
        String requestLog = requestLogSb.toString();
        // At BASIC the size goes on the request line; at HEADERS or BODY it is printed separately
        // as Content-Length.
        if (!isLogHeaders && hasRequestBody) {
            requestLog += " ("
                    + requestBody.contentLength()
                    + BYTE_BODY_SUFFIX;
        }
        logger.log(requestLog);

        if (isLogHeaders) {
            logRequestHeaders(hasRequestBody, requestBody, request, isLogBody);
        }

        // The timing covers only chain.proceed, that is, the rest of the chain and the network,
        // not this interceptor's own logging.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // OkHttp reports -1 when the length is not known in advance, for example with chunked
        // responses.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        StringBuilder responseLogSb = new StringBuilder();
        responseLogSb.append("<-- ")
                .append(response.code());
        String responseMessage = response.message();
        // An empty reason phrase, common with HTTP/2, is dropped so the line does not get a double
        // space.
        responseLogSb.append(responseMessage.isEmpty() ? "" : ' ' + responseMessage)
                .append(' ')
                .append(response.request().url())
                .append(" (")
                .append(tookMs)
                .append("ms")
                .append(!isLogHeaders ? ", " + bodySize + " body" : "")
                .append(')');
        logger.log(responseLogSb.toString());
        if (isLogHeaders) {
            logResponse(response, responseBody, isLogBody, contentLength);
        }
        return response;
    }

    private void logRequestHeaders(boolean hasRequestBody, RequestBody requestBody, Request request, boolean isLogBody)
            throws IOException {
        // Content-Type and Content-Length are taken from the body object because the request
        // headers may not hold them yet.
        if (hasRequestBody) {
            // Request body headers are only present when installed as a network interceptor. When not
            // already present, force them to be included (if available) so their values are known.
            if (requestBody.contentType() != null) {
                logger.log("Content-Type: " + requestBody.contentType());
            }

            if (requestBody.contentLength() != -1) {
                logger.log("Content-Length: " + requestBody.contentLength());
            }
        }

        Headers headers = request.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            // These two names are skipped in the header loop because their body-derived values
            // were already printed above.
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                logger.log(name + ": " + headers.value(i));
            }
        }

        // Bodies are printed only at BODY, only when one exists, and only when LevelBody is not
        // RESPONSE.
        if (!isLogBody || !hasRequestBody || levelBody == LevelBody.RESPONSE) {
            logger.log(REQUEST_END_PREFIX + request.method());
        } else if (hasEncodedBody(request.headers())) {
            logger.log("--> END " + request.method() + " (encoded body omitted)");
        } else {
            logRequestBody(requestBody, request);
        }
    }

    private void logRequestBody(RequestBody requestBody, Request request) throws IOException {
        Buffer buffer = new Buffer();
        // The body is written into a separate buffer, so the body object itself is not consumed by
        // logging.
        requestBody.writeTo(buffer);

        Charset charset = DEFAULT_CHARSET;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            // Uses the charset from the Content-Type when one is declared, and UTF-8 otherwise.
            charset = contentType.charset(DEFAULT_CHARSET);
        }

        logger.log("");
        if (isPlainText(buffer)) {
            logger.log(buffer.readString(charset));
            logger.log(REQUEST_END_PREFIX + request.method()
                    + " ("
                    + requestBody.contentLength()
                    + BYTE_BODY_SUFFIX);
        } else {
            logger.log(REQUEST_END_PREFIX + request.method()
                    + " (binary "
                    + requestBody.contentLength()
                    + "-byte body omitted)");
        }
    }

    private void logResponse(Response response, ResponseBody responseBody, boolean isLogBody, long contentLength)
            throws IOException {
        Headers headers = response.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }

        // promisesBody is false for responses that carry no body, such as HEAD replies or 204 and
        // 304 statuses.
        if (!isLogBody || !HttpHeaders.promisesBody(response) || levelBody == LevelBody.REQUEST) {
            logger.log(RESPONSE_END_PREFIX);
        } else if (hasEncodedBody(response.headers())) {
            logger.log("<-- END HTTP (encoded body omitted)");
        } else {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE makes the source buffer the whole response body in memory.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();

            Charset charset = DEFAULT_CHARSET;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(DEFAULT_CHARSET);
            }

            // The response is still returned to the caller after this early return; only the text
            // dump is skipped.
            if (!isPlainText(buffer)) {
                logger.log("");
                logger.log(RESPONSE_END_PREFIX + " (binary " + buffer.size() + "-byte body omitted)");
                return;
            }

            // A declared length of 0 skips the text dump, but the closing line still reports the
            // buffered size.
            if (contentLength != 0) {
                logger.log("");
                // Reading from a clone leaves the source buffer intact, so the caller can still
                // read the full response body.
                logger.log(buffer.clone().readString(charset));
            }

            logger.log(RESPONSE_END_PREFIX + " (" + buffer.size() + BYTE_BODY_SUFFIX);
        }
    }

    private boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" counts as unencoded; any other value, such as gzip,
        // counts as encoded.
        return contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding);
    }

    static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Only the first 64 bytes are copied, and at most 16 code points are checked. For
            // example, "{\"a\":1}" passes, while a leading 0x00 byte fails.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are both ISO controls and whitespace, so they
                // do not mark a body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A multi-byte UTF-8 sequence cut short by the end of the buffer makes
            // readUtf8CodePoint throw, and the body is treated as binary.
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * 回调日志，由外部决定日志的去向
     */
    public interface ILogger {
        /**
         * 默认的logger
         * 采用AcInterceptorLogger打印
         */
        ILogger DEFAULT_LOGGER = AcInterceptorLogger::logInfo;

        /**
         * 回调日志接口
         *
         * @param message 要打印的日志
         */
        void log(String message);
    }
}
