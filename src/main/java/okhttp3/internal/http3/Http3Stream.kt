/*
 * Sends and receives one HTTP/3 request stream over a quiche Connection through a Handler. The
 * constructor sends the request headers at once, with end-of-stream set when there is no body, and
 * takeHeaders then waits for the response headers. FramingSink sends request bytes in chunks of up
 * to 10000 bytes, and FramingSource reads response chunks into okio buffers until the handler
 * reports the end. closeWithError records an error code that makes later reads and writes fail.
 */
package okhttp3.internal.http3

import com.heytap.common.Logger
import com.heytap.nearx.net.quiche.Connection
import com.heytap.nearx.net.quiche.Handler

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap

import okhttp3.internal.Util
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header

import okio.AsyncTimeout
import okio.Buffer
import okio.Cursor
import okio.Sink
import okio.Source
import okio.Timeout
import okio.a

/**
 * When outFinished is true the sink ignores every write, flush and close, because the stream's
 * output already ended with the headers.
 */
class Http3Stream constructor(connection: Connection, headers: List<Header>, outFinished: Boolean,
                              private val logger: Logger,
                              private val readTimeout: Long,
                              private val writeTimeout: Long) {

    private val handler: Handler
    private val source: Source
    private val sink: Sink
    private val streamTimeout: StreamTimeout
    /**
     * Set by closeWithError, which does not touch the handler; it only makes the next read or
     * write throw.
     */
    private var errorCode: ErrorCode? = null
    private val outFinished = outFinished

    init {
        this.streamTimeout = StreamTimeout()
        this.source = FramingSource()
        this.sink = FramingSink()
        val head = LinkedHashMap<String, String>()
        // A repeated header name keeps only its last value, so for two cookie headers only the
        // second is sent.
        for (header in headers) {
            head[header.a.string(StandardCharsets.US_ASCII)] = header.b.string(Util.j)
        }
        this.handler = Handler(connection)
        this.handler.sendHeaders(head, outFinished, writeTimeout)
    }

    fun closeWithError(errorCode: ErrorCode) {
        logger.log("TapHttp", "[Http3Stream][close]$errorCode", null)
        this.errorCode = errorCode
    }

    fun getSink(): Sink {
        return sink
    }

    fun getSource(): Source {
        return source
    }

    /**
     * Waits up to readTimeout for the response headers, and turns an IOException into
     * QuicIOException.
     */
    @Synchronized
    @Throws(QuicIOException::class)
    fun takeHeaders(): Map<String, String> {
        try {
            logger.log("TapHttp", "[Http3Stream][takeHeaders]enter", null)
            return handler.receiveHeaders(readTimeout)
        } catch (e: IOException) {
            logger.log("TapHttp", "Http3 take headers failed: $e")
            throw QuicIOException(e)
        }
    }

    /**
     * A source that reads the bytes of an HTTP/3 stream.
     */
    private inner class FramingSource : Source {
        private val receiveBuffer: ByteBuffer = ByteBuffer.allocateDirect(10000)
        private var finished: Boolean = false
        private var closed = false

        override fun close() {
            this.closed = true
            // When the body was read to its end the handler is already closed, so the read side is
            // shut down only if reading is unfinished.
            if (!this.finished) {
                this@Http3Stream.handler.shutdown(Handler.StreamDirection.READ)
            }
        }

        @Throws(QuicIOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            try {
                if (this.closed) throw QuicIOException("stream closed")
                val errorCode = this@Http3Stream.errorCode
                if (errorCode != null) throw QuicIOException("error code: ${errorCode.httpCode}")
                if (finished) return -1
                var totalLen = 0L
                // A chunk is always written whole, so read can return more than byteCount.
                // Example: asking for 4096 and receiving a chunk of 6000 returns 6000.
                while (totalLen < byteCount) {
                    this.receiveBuffer.clear()
                    val bc = this@Http3Stream.handler.receiveBody(this.receiveBuffer, this@Http3Stream.readTimeout)
                    // If the end arrives before any bytes, this call returns 0, and the next call
                    // returns -1 through the finished check.
                    if (bc == -1L) {
                        this@Http3Stream.handler.close()
                        this.finished = true
                        break
                    }
                    totalLen += bc
                    // Limit and rewind expose exactly the bc received bytes, starting at index 0,
                    // to sink.write.
                    this.receiveBuffer.limit(bc.toInt())
                    this.receiveBuffer.rewind()
                    sink.write(this.receiveBuffer)
                    // Returns after the first non-empty chunk; only zero-length chunks make the
                    // loop call receiveBody again.
                    if (totalLen > 0) break
                }
                return totalLen
            } catch (e: IOException) {
                logger.log("TapHttp", "Http3 read data failed: $e")
                throw QuicIOException(e)
            }

        }

        override fun timeout(): Timeout {
            return streamTimeout
        }

        override fun U(): Cursor? {
            return a.a(this)
        }
    }

    private inner class FramingSink : Sink {
        /**
         * Holds one chunk of request body; between sends its limit is 0, so it reads as empty.
         */
        private val writeBuffer: ByteBuffer = ByteBuffer.allocateDirect(10000)
        private var closed: Boolean = false

        init {
            // Rewind then flip sets both position and limit to 0, so the buffer starts empty.
            this.writeBuffer.rewind().flip()
        }

        @Throws(IOException::class)
        private fun emit() {
            logger.log("TapHttp", "[FramingSink][emit]", null)
            if (this.closed) throw QuicIOException("stream closed")
            try {
                this@Http3Stream.handler.sendBody(this.writeBuffer, false, writeTimeout)
                this.writeBuffer.rewind()
                this.writeBuffer.flip()
            } catch (e: IOException) {
                logger.log("TapHttp", "Http3 send body failed: $e")
                throw QuicIOException(e)
            }

        }

        @Throws(IOException::class)
        override fun flush() {
            // write emits every chunk as it goes, so flush usually hands sendBody an empty buffer.
            if (outFinished) return
            emit()
        }

        override fun timeout(): Timeout {
            return streamTimeout
        }

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            var byteCount = byteCount
            if (outFinished) return
            if (this.closed) throw QuicIOException("stream closed")
            val errorCode = this@Http3Stream.errorCode
            if (errorCode != null) throw QuicIOException("error code: ${errorCode.httpCode}")

            // Each pass moves up to 10000 bytes from source and emits them; for byteCount 25000
            // that means three sends, of 10000, 10000 and 5000 bytes.
            while (byteCount > 0) {
                this.writeBuffer.clear()
                val readBc = source.read(this.writeBuffer)
                this.writeBuffer.flip()
                this.writeBuffer.rewind()
                // An exhausted source ends the loop even while byteCount is still positive.
                if (readBc <= 0) break
                emit()
                byteCount -= readBc.toLong()
            }
        }

        @Throws(IOException::class)
        override fun close() {
            if (outFinished || this.closed) return
            try {
                // Marked closed before sending, so a second close does not try the final send
                // again after a failure.
                this.closed = true
                this.writeBuffer.rewind()
                this.writeBuffer.flip()
                // Sends an empty buffer with the finish flag set to end the request body.
                this@Http3Stream.handler.sendBody(this.writeBuffer, true, writeTimeout)
            } catch (e: IOException) {
                logger.log("TapHttp", "Http3 send body failed: $e")
                throw QuicIOException(e)
            }

        }
    }

    /**
     * D() does nothing, and z() wraps the given cause in QuicIOException.
     */
    private inner class StreamTimeout : AsyncTimeout() {
        override fun D() {

        }

        override fun z(cause: IOException?): IOException {
            return QuicIOException(cause)
        }
    }
}
