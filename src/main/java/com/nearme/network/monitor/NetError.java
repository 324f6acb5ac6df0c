/*
 * Turns a network failure into one of a fixed set of named negative codes by printing the
 * throwable's whole stack trace to a string, lowercasing it and testing substrings in a fixed
 * order. Four classifiers cover connection/DNS, SSL handshake, request-write and response-read
 * failures. Each returns a constant's name, or its own unknown name when nothing matches, and null
 * for a null throwable. getErrorFromException tries them in that order and keeps the first result
 * that is not an unknown name. Callers map that name back with valueOf to read the numeric code.
 */
package com.nearme.network.monitor;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Codes are grouped by range: -15000 to -15102 for connection and DNS, -152xx for SSL handshake,
 * -153xx for request write, -154xx for response read, and -15999 as the overall fallback.
 */
public enum NetError {
    connError_unknown(-15000),
    connError_unreachable(-15001),
    connError_permission(-15002),
    connError_refused(-15003),
    connError_reset(-15004),
    connError_timeout(-15008),
    connError_timeout_oper(-15009),
    connError_illegalargument(-15010),
    connError_enotsock(-15011),
    connError_ebadFileNum(-15012),
    connError_enobufs(-15013),
    connError_invalidArgument(-15014),
    connError_dns_unknownhost(-15100),
    connError_dns_noroute(-15101),
    connError_dns_unresolved(-15102),
    sslError_hsto(-15200),
    sslError_peerUnverify(-15201),
    sslError_certPath(-15202),
    sslError_connTimeout(-15204),
    sslError_reset(-15205),
    sslError_closed(-15206),
    sslError_abort(-15207),
    sslError_certValid(-15208),
    sslError_rootCertMiss(-15209),
    sslError_unknown(-15210),

    reqError_sslwrite_brokenPipe(-15300),
    reqError_sslwrite_connTimeout(-15301),
    reqError_sslwrite_reset(-15302),
    reqError_sslwrite_closed(-15303),
    reqError_sslwrite_scca(-15304),
    reqError_sslwrite(-15305),
    reqError_sslproto(-15306),
    reqError_thread_interrupted(-15307),
    reqError_socketTimeout(-15308),
    reqError_socketException(-15309),
    reqError_unknown(-15310),

    respError_sslread_brokenPipe(-15400),
    respError_sslread_connTimeout(-15401),
    respError_sslread_reset(-15402),
    respError_sslread_closed(-15403),
    respError_sslread_scca(-15404),
    respError_sslread(-15405),
    respError_sslproto(-15406),
    respError_thread_interrupted(-15407),
    respError_socketTimeout(-15408),
    respError_socketException(-15409),
    respError_unexpectedEnd(-15410),
    respError_UnexpectedStatusLine(-15411),
    respError_unknown(-15412),

    error_unknown(-15999);


    /**
     * Negative code exposed by getValue; doReport puts it in place of an HTTP status below 200
     * when an error name was derived.
     */
    private final int value;

    NetError(int value) {
        this.value = value;
    }

    /**
     * Matching runs over the printed trace, which includes every 'Caused by' section and stack
     * frame. A keyword in a nested cause, or in a frame's class or method name, can therefore
     * decide the result.
     */
    public static String getConnErrorFromException(Throwable e) {
        if (e == null) {
            return null;
        }
        String key = null;
        // Rendering through printStackTrace into a StringWriter yields one string; the same
        // rendering is repeated in each of the four classifiers.
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.flush();
        String err = writer.toString();

        // Lowercasing lets the lowercase patterns below match however the message was capitalised.
        String errorContent = err.toLowerCase();

        // An empty rendering skips all matching and reports the unknown connection code directly.
        if (TextUtils.isEmpty(errorContent)) {
            return connError_unknown.toString();
        }

        // Only the first matching test applies, so earlier patterns win. A trace containing both
        // 'unreachable' and 'refused' gives connError_unreachable, and 'sockettimeoutexception'
        // matches the 'timeoutexception' test, giving connError_timeout. Broad words such as
        // 'operation', 'illegal' and 'invalid' are tested last and only catch what nothing earlier
        // matched.
        NetError _err = connError_unknown;
        if (errorContent.contains("unreachable")) {
            _err = connError_unreachable;
        } else if (errorContent.indexOf("timeoutexception") > -1 ||
                errorContent.indexOf(") after") > -1) {
            _err = connError_timeout;
        } else if (errorContent.contains("refused")) {
            _err = connError_refused;
        } else if (errorContent.contains("no route to host")) {
            _err = connError_dns_noroute;
        } else if (errorContent.contains("reset by peer")) {
            _err = connError_reset;
        } else if (errorContent.contains("unknownhost") || errorContent.contains("unable to resolve host")) {
            _err = connError_dns_unknownhost;
        } else if (errorContent.contains("permission")) {
            _err = connError_permission;
        } else if (errorContent.contains("unresolved")) {
            _err = connError_dns_unresolved;
        } else if (errorContent.indexOf("operation") > -1)
            _err = connError_timeout_oper;
        else if (errorContent.contains("illegal"))
            _err = connError_illegalargument;
        else if (errorContent.contains("enotsock"))
            _err = connError_enotsock;
        else if (errorContent.contains("ebadf"))
            _err = connError_ebadFileNum;
        else if (errorContent.contains("enobufs"))
            _err = connError_enobufs;
        else if (errorContent.contains("enobufs"))
            _err = connError_enobufs;
        else if (errorContent.contains("invalid"))
            _err = connError_invalidArgument;


        // The first six categories return the bare name. For the rest, the name gets an '@SCCA'
        // suffix when the abort phrase is found. getErrorFromException compares with startsWith,
        // so a suffixed 'connError_unknown@SCCA' still counts as unknown.
        if (_err == connError_unreachable) {
            key = _err.toString();
        } else if (_err == connError_timeout) {
            key = _err.toString();
        } else if (_err == connError_refused) {
            key = _err.toString();
        } else if (_err == connError_dns_noroute) {
            key = _err.toString();
        } else if (_err == connError_reset) {
            key = _err.toString();
        } else if (_err == connError_dns_unknownhost) {
            key = _err.toString();
        } else {
            if (errorContent.contains("Software caused connection abort")) {
                key = _err.toString() + "@SCCA";
            } else {
                key = _err.toString();
            }
        }
        return key;
    }

    /**
     * Each classifier renders the trace again, so one call prints it up to four times. A result is
     * kept only if it is non-empty and does not start with its classifier's unknown name. Example:
     * a trace whose only keywords are 'sslexception: write error' and 'broken pipe' gives
     * connError_unknown, then sslError_unknown, then reqError_sslwrite_brokenPipe, which is
     * returned without consulting the response classifier.
     */
    public static String getErrorFromException(Throwable e, boolean isShortErr) {
        if (e == null) {
            return null;
        }
        String connError = getConnErrorFromException(e);
        if (!TextUtils.isEmpty(connError) && !connError.startsWith(NetError.connError_unknown.toString())) {
            return connError;
        }
        String sslError = getSslErrorFromException(e);
        if (!TextUtils.isEmpty(sslError) && !sslError.startsWith(NetError.sslError_unknown.toString())) {
            return sslError;
        }
        String reqError = getReqErrorFromException(e);
        if (!TextUtils.isEmpty(reqError) && !reqError.startsWith(NetError.reqError_unknown.toString())) {
            return reqError;
        }
        String respError = getRespErrorFromException(e);
        if (!TextUtils.isEmpty(respError) && !respError.startsWith(NetError.respError_unknown.toString())) {
            return respError;
        }

        // For a non-null throwable getRespErrorFromException never returns null, so when all four
        // classifiers fall back the result is 'respError_unknown'.
        return respError != null ? respError.toString() : error_unknown.toString();
    }

    /**
     * Classifies failures while writing the request. Each write-error branch needs both the
     * 'sslexception: write error' prefix and a cause phrase. Any other trace mentioning
     * 'sslexception' becomes reqError_sslwrite. Socket timeouts are tested before the generic
     * 'socketexception', so a trace with both counts as a timeout.
     */
    public static String getReqErrorFromException(Throwable e) {
        if (e == null) {
            return null;
        }
        String key = null;
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.flush();
        String err = writer.toString();

        String errorContent = err.toLowerCase();

        if (TextUtils.isEmpty(errorContent)) {
            return reqError_unknown.toString();
        }

        NetError _err;
        if (errorContent.contains("sslexception: write error")
                && errorContent.contains("broken pipe")) {
            _err = reqError_sslwrite_brokenPipe;
        } else if (errorContent.contains("sslexception: write error")
                && errorContent.contains("connection timed out")) {
            _err = reqError_sslwrite_connTimeout;
        } else if (errorContent.contains("sslexception: write error")
                && errorContent.contains("connection reset by peer")) {
            _err = reqError_sslwrite_reset;
        } else if (errorContent.contains("sslexception: write error")
                && errorContent.contains("connection closed by peer")) {
            _err = reqError_sslwrite_closed;
        } else if (errorContent.contains("sslexception: write error")
                && errorContent.contains("software caused connection abort")) {
            _err = reqError_sslwrite_scca;
        } else if (errorContent.contains("sslexception")) {
            _err = reqError_sslwrite;
        } else if (errorContent.contains("sslprotocolexception")) {
            _err = reqError_sslproto;
        } else if (errorContent.contains("interruptedioexception: thread interrupted")) {
            _err = reqError_thread_interrupted;
        } else if (errorContent.contains("sockettimeoutexception")) {
            _err = reqError_socketTimeout;
        } else if (errorContent.contains("socketexception")) {
            _err = reqError_socketException;
        } else {
            _err = reqError_unknown;
        }

        key = _err.toString();
        return key;
    }

    /**
     * Mirrors getReqErrorFromException for failures while reading the response, keyed on the
     * 'sslexception: read error' prefix instead of the write-error one.
     */
    public static String getRespErrorFromException(Throwable e) {
        if (e == null) {
            return null;
        }
        String key = null;
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.flush();
        String err = writer.toString();

        String errorContent = err.toLowerCase();

        if (TextUtils.isEmpty(errorContent)) {
            return respError_unknown.toString();
        }

        // Same order as the request classifier, plus two checks. 'unexpected status line' and
        // 'unexpected end of stream on connection' come before the generic 'socketexception' test,
        // so a socket exception elsewhere in the cause chain does not hide them.
        NetError _err;
        if (errorContent.contains("sslexception: read error")
                && errorContent.contains("broken pipe")) {
            _err = respError_sslread_brokenPipe;
        } else if (errorContent.contains("sslexception: read error")
                && errorContent.contains("connection timed out")) {
            _err = respError_sslread_connTimeout;
        } else if (errorContent.contains("sslexception: read error")
                && errorContent.contains("connection reset by peer")) {
            _err = respError_sslread_reset;
        } else if (errorContent.contains("sslexception: read error")
                && errorContent.contains("connection closed by peer")) {
            _err = respError_sslread_closed;
        } else if (errorContent.contains("sslexception: read error")
                && errorContent.contains("software caused connection abort")) {
            _err = respError_sslread_scca;
        } else if (errorContent.contains("sslexception")) {
            _err = respError_sslread;
        } else if (errorContent.contains("sslprotocolexception")) {
            _err = respError_sslproto;
        } else if (errorContent.contains("interruptedioexception: thread interrupted")) {
            _err = respError_thread_interrupted;
        } else if (errorContent.contains("sockettimeoutexception")) {
            _err = respError_socketTimeout;
        } else if (errorContent.contains("unexpected status line")) {
            _err = respError_UnexpectedStatusLine;
        } else if (errorContent.contains("unexpected end of stream on connection")) {
            _err = respError_unexpectedEnd;
        } else if (errorContent.contains("socketexception")) {
            _err = respError_socketException;
        } else {
            _err = respError_unknown;
        }

        key = _err.toString();
        return key;
    }

    /**
     * These phrases are matched without requiring 'sslexception', so plain socket traces with
     * 'connection timed out' also map here. Within getErrorFromException the connection classifier
     * runs first and returns a known code whenever 'reset by peer' is present. As a result,
     * sslError_reset only comes from direct calls to this method.
     */
    public static String getSslErrorFromException(Throwable e) {
        if (e == null) {
            return null;
        }
        String key = null;
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.flush();
        String err = writer.toString();

        String errorContent = err.toLowerCase();

        if (TextUtils.isEmpty(errorContent)) {
            return sslError_unknown.toString();
        }

        // Starts as sslError_unknown, which is kept when no phrase below matches.
        NetError _err = sslError_unknown;
        if (errorContent.contains("ssl handshake timed out")) {
            _err = sslError_hsto;
        } else if (errorContent.contains("sslpeerunverifiedexception")) {
            _err = sslError_peerUnverify;
        } else if (errorContent.contains("trust anchor for certification path not found")) {
            _err = sslError_certPath;
        } else if (errorContent.contains("connection timed out"))
            _err = sslError_connTimeout;
        else if (errorContent.contains("connection reset by peer"))
            _err = sslError_reset;
        else if (errorContent.contains("connection closed by peer"))
            _err = sslError_closed;
        else if (errorContent.contains("ssl handshake aborted"))
            _err = sslError_abort;
        else if (errorContent.contains("certificate not validate"))
            _err = sslError_certValid;
        else if (errorContent.contains("root certificate not exist"))
            _err = sslError_rootCertMiss;

        key = _err.toString();
        return key;
    }

    public int getValue() {
        return value;
    }
}
