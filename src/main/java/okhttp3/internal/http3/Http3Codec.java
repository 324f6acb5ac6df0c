/*
 * Adapts one QUIC stream to the HttpCodec steps the interceptor chain drives. writeRequestHeaders
 * opens the stream and must come first, since every other step except cancel dereferences the
 * stream field and would throw NullPointerException before it. The request side uses the stream's
 * sink for the body, flush and finish. The response side turns the stream's header map into a
 * Response.Builder and wraps the stream's source so the owning Http3StreamAllocation hears once,
 * through streamFinished, when the body is closed or a read fails.
 */
package okhttp3.internal.http3;

import com.heytap.annotation.RequiresApi;
import com.heytap.common.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Internal;
import okhttp3.internal.http.HttpCodec;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Http2Codec;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import org.jetbrains.annotations.NotNull;

public final class Http3Codec implements HttpCodec {

    private static final String STATUS_HEADER = ":status";

    private final OkHttpClient client;
    private final Http3StreamAllocation streamAllocation;
    private final Http3RealConnection connection;
    private final Protocol protocol;

    private Http3Stream stream;

    private final Logger logger;

    public Http3Codec(OkHttpClient client, Interceptor.Chain chain,
                      Http3StreamAllocation streamAllocation, Http3RealConnection connection, Logger logger) {
        this.client = client;
        this.streamAllocation = streamAllocation;
        this.connection = connection;
        this.protocol = Protocol.QUIC;

        this.logger = logger;
    }

    @Override
    public void finishRequest() throws IOException {
        logger.debug(Http3StreamAllocation.LOG_TAG, "[Http3Codec][finishRequest]", null);

        stream.j().close();
    }

    @Override
    public Response.Builder readResponseHeaders(boolean expectContinue) throws IOException {
        logger.debug(Http3StreamAllocation.LOG_TAG, "[Http3Codec][readResponseHeaders]", null);

        // Each entry with a non-null value is copied. The ":status" value, matched ignoring case,
        // becomes the code through Integer.parseInt, so a non-numeric status throws
        // NumberFormatException. For example, {":status"="204", "etag"="x"} gives code 204 and
        // passes etag to a(). A map without ":status" leaves the code unset.
        Map<String, String> rawHeaders = stream.l();
        Response.Builder responseBuilder = new Response.Builder();
        responseBuilder.protocol(protocol);
        for (String name : rawHeaders.keySet()) {
            String value = rawHeaders.get(name);
            if (value != null) {
                if (name.equalsIgnoreCase(STATUS_HEADER)) {
                    responseBuilder.code(Integer.parseInt(value));
                } else {
                    responseBuilder.a(name, value);
                }
            }
        }
        // An interim 100 response is skipped when the caller expects one.
        if (expectContinue && Internal.instance.code(responseBuilder) == 100) {
            return null;
        }
        responseBuilder.k("QUIC");

        return responseBuilder;
    }

    @Override
    public void flushRequest() throws IOException {
        logger.debug(Http3StreamAllocation.LOG_TAG, "[Http3Codec][flushRequest]", null);

        stream.j().flush();
    }

    @Override
    public void cancel() {
        // Copied to a local so the null check and the call use the same value even if
        // writeRequestHeaders assigns the field on another thread; before headers are written
        // there is no stream to cancel.
        Http3Stream stream = this.stream;
        if (stream != null) {
            stream.i(ErrorCode.CANCEL);
        }
    }

    @Override
    public Sink createRequestBody(Request request, long contentLength) {
        logger.debug(Http3StreamAllocation.LOG_TAG, "[Http3Codec][createRequestBody]", null);
        return stream.j();
    }

    @RequiresApi(api = 19)
    @Override public void writeRequestHeaders(Request request) throws IOException {
        logger.debug(Http3StreamAllocation.LOG_TAG, "[Http3Codec][writeRequestHeaders]", null);

        // A repeated call returns at once, so one codec opens at most one stream.
        if (stream != null) {
            return;
        }
        boolean hasRequestBody = request.a() != null;
        List<Header> requestHeaders = Http2Codec.http2HeadersList(request);
        stream = connection.A(requestHeaders, hasRequestBody, client.F(), client.J());
    }

    @Override
    public ResponseBody openResponseBody(Response response) throws IOException {
        streamAllocation.eventListener.responseBodyStart(streamAllocation.call);

        logger.debug(Http3StreamAllocation.LOG_TAG, "[Http3Codec][openResponseBody]", null);
        String contentType = response.j("Content-Type");
        long contentLength = HttpHeaders.b(response);
        // The wrapper reports the end of the body, with its byte count, to the allocation;
        // reaching end of data alone does not, only close or a failed read.
        Source source = new StreamFinishingSource(stream.k());
        return new RealResponseBody(contentType, contentLength, Okio.buffer(source));
    }

    private class StreamFinishingSource extends ForwardingSource {
        boolean finished = false;
        long bytesRead = 0L;

        StreamFinishingSource(Source delegate) {
            super(delegate);
        }

        /**
         * The finished flag keeps the report to one: streamFinished compares the codec with the
         * allocation's current one, which its first call clears, so a second report, such as close
         * after a failed read, would throw IllegalStateException.
         */
        private void finishStream(IOException toThrow) {
            if (finished) {
                return;
            }
            finished = true;
            streamAllocation.streamFinished(false, Http3Codec.this, bytesRead, toThrow);
        }

        @Override
        public void close() throws IOException {
            super.close();
            finishStream(null);
        }

        @Override
        public long read(@NotNull Buffer sink, long byteCount) throws IOException {
            try {
                long read = delegate().read(sink, byteCount);
                // The -1 returned at end of data is not counted; reads of 8192 and 100 bytes
                // followed by -1 leave bytesRead at 8292.
                if (read > 0L) {
                    bytesRead += read;
                }
                return read;
            } catch (IOException e) {
                finishStream(e);
                throw e;
            }
        }
    }
}
