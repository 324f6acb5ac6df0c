/*
 * Decodes the response envelope and its echo cookies by hand. It reads the protobuf wire format
 * tag by tag with CodedInputStream instead of using generated classes. Fields that are absent keep
 * their defaults. The nested cookie messages are read as length-delimited bytes and decoded by
 * EchoCookie.parseFrom. Outside code gets no way to change a parsed instance: the constructors are
 * private, no setters exist, and the lists are returned read-only.
 */
package com.heytap.struct.webservice.opb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The heytap protobuf response envelope (the "O_Pb" data type): ret and errmsg say whether the call succeeded,
 * result holds the payload message's bytes, the other fields are server hints read into ResultInfo.
 * The tree holds no .proto for it: the fields are numbered in the order the converters read them, to be checked
 * against a real server. Unknown fields are skipped.
 */
public final class OPbResponse {

    private OPbResponse() {
    }

    public static final class Response {
        private int ret;
        /**
         * String fields that are absent stay null here, unlike a generated proto3 message, where
         * they read as empty.
         */
        private String errmsg;
        /**
         * Starts as EMPTY, and readBytes never yields null, so getResult is never null even when
         * field 3 is missing.
         */
        private ByteString result = ByteString.EMPTY;
        private int version;
        private String feedssession;
        private int reqGap;
        private String terminatedReason;
        private String requestId;
        private long timestamp;
        /**
         * Field 10 may repeat: each occurrence adds one cookie, in the order they appear on the
         * wire.
         */
        private final List<EchoCookie> echoCookie = new ArrayList<>();

        private Response() {
        }

        public static Response parseFrom(InputStream input) throws IOException {
            return parseFrom(CodedInputStream.newInstance(input));
        }

        /**
         * Any IOException that is not already a protocol error is wrapped again, so callers of
         * this overload only see InvalidProtocolBufferException.
         */
        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return parseFrom(CodedInputStream.newInstance(data));
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        private static Response parseFrom(CodedInputStream in) throws IOException {
            Response response = new Response();
            while (true) {
                // readTag returns 0 at the end of the input, and the case 0 branch turns that into
                // the finished response.
                int tag = in.readTag();
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 0:
                        return response;
                    case 1:
                        response.ret = in.readInt32();
                        break;
                    case 2:
                        response.errmsg = in.readString();
                        break;
                    case 3:
                        response.result = in.readBytes();
                        break;
                    case 4:
                        response.version = in.readInt32();
                        break;
                    case 5:
                        response.feedssession = in.readString();
                        break;
                    case 6:
                        response.reqGap = in.readInt32();
                        break;
                    case 7:
                        response.terminatedReason = in.readString();
                        break;
                    case 8:
                        response.requestId = in.readString();
                        break;
                    case 9:
                        response.timestamp = in.readInt64();
                        break;
                    case 10:
                        // The cookie's bytes are read whole and decoded on their own, so a
                        // malformed cookie throws and aborts the whole envelope.
                        response.echoCookie.add(EchoCookie.parseFrom(in.readBytes()));
                        break;
                    default:
                        // skipField returns false on an end-group tag, which ends this message.
                        // Any other unknown field is consumed and reading goes on.
                        if (!in.skipField(tag)) {
                            return response;
                        }
                        break;
                }
            }
        }

        public int getRet() {
            return ret;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public ByteString getResult() {
            return result;
        }

        public int getVersion() {
            return version;
        }

        public String getFeedssession() {
            return feedssession;
        }

        public int getReqGap() {
            return reqGap;
        }

        public String getTerminatedReason() {
            return terminatedReason;
        }

        public String getRequestId() {
            return requestId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public List<EchoCookie> getEchoCookieList() {
            // A read-only view over the list. Only parseFrom adds to the list, so the view does
            // not change after parsing.
            return Collections.unmodifiableList(echoCookie);
        }
    }

    /** A cookie the server asks the client to send back: the domains it is for, its text and expiry. */
    public static final class EchoCookie {
        private final List<String> domain = new ArrayList<>();
        /**
         * Starts empty instead of null, unlike the envelope's strings, so getCookies gives "" when
         * field 2 is missing.
         */
        private String cookies = "";
        private long expires;

        private EchoCookie() {
        }

        static EchoCookie parseFrom(ByteString data) throws IOException {
            // Reads only this cookie's bytes, so tag 0 here marks the end of the cookie, not the
            // end of the envelope.
            CodedInputStream in = data.newCodedInput();
            EchoCookie cookie = new EchoCookie();
            while (true) {
                int tag = in.readTag();
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 0:
                        return cookie;
                    case 1:
                        // Field 1 may repeat: each occurrence adds one domain.
                        cookie.domain.add(in.readString());
                        break;
                    case 2:
                        cookie.cookies = in.readString();
                        break;
                    case 3:
                        cookie.expires = in.readInt64();
                        break;
                    default:
                        if (!in.skipField(tag)) {
                            return cookie;
                        }
                        break;
                }
            }
        }

        public List<String> getDomainList() {
            return Collections.unmodifiableList(domain);
        }

        public String getCookies() {
            return cookies;
        }

        public long getExpires() {
            return expires;
        }
    }
}
