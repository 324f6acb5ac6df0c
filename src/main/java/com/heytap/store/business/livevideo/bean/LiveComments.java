/*
 * Immutable Wire protobuf message holding two strings: a nickname under tag 1 and comment content
 * under tag 2. The adapter's decode reads tags into the Builder and builds. Its encode and
 * encodedSize visit the same fields in tag order and must agree byte for byte. A null string means
 * the field was absent and is skipped on the wire. Unrecognised tags are held as raw unknown-field
 * bytes and appended after the known fields on output.
 */
package com.heytap.store.business.livevideo.bean;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LiveComments extends Message<LiveComments, LiveComments.Builder> {
    public static final ProtoAdapter<LiveComments> ADAPTER = new ProtoAdapter_LiveComments();
    /**
     * Neither default is applied by decode, so an absent string stays null rather than empty.
     */
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_NICKNAME = "";
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared content first, but both constructors take nickName first, which matches
     * tag order. Check argument order when calling them.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String content;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String nickName;

    public LiveComments(String nickName, String content) {
        this(nickName, content, ByteString.EMPTY);
    }

    /**
     * The unknown bytes given here are compared in equals, hashed in hashCode and re-emitted by
     * encode.
     */
    public LiveComments(String nickName, String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.nickName = nickName;
        this.content = content;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LiveComments)) {
            return false;
        }
        LiveComments liveComments = (LiveComments) obj;
        // Strings are compared with String.equals, so the comparison is case-sensitive. Two nulls
        // count as equal through Internal.equals.
        if (!unknownFields().equals(liveComments.unknownFields()) || !Internal.equals(this.nickName, liveComments.nickName) || !Internal.equals(this.content, liveComments.content)) {
            equal = false;
        } else {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // A cached value of zero means "not yet computed". The cache cannot go stale because both
        // fields are final.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // With unknown hash u, nickname hash n and null content, the result is (u*37+n)*37.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.nickName != null ? this.nickName.hashCode() : 0)) * 37;
        String content = this.content;
        int result = hashCode + (content != null ? content.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.nickName = this.nickName;
        builder.content = this.content;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only non-null fields are printed. For example, content "hi" alone yields
        // LiveComments{content=hi}, and an all-null message yields LiveComments{}.
        if (this.nickName != null) {
            sb.append(", nickName=");
            sb.append(this.nickName);
        }
        if (this.content != null) {
            sb.append(", content=");
            sb.append(this.content);
        }
        return sb.replace(0, 2, "LiveComments{").append('}').toString();
    }

    /**
     * Starts with both strings null. newBuilder fills it from an existing message, including its
     * unknown bytes.
     */
    public static final class Builder extends Message.Builder<LiveComments, Builder> {
        public String content;
        public String nickName;

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        @Override
        public LiveComments build() {
            // The constructor wants nickName before content, unlike the Builder's field order.
            return new LiveComments(this.nickName, this.content, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveComments extends ProtoAdapter<LiveComments> {
        ProtoAdapter_LiveComments() {
            // LENGTH_DELIMITED is the wire type used when this message is nested in another.
            super(FieldEncoding.LENGTH_DELIMITED, LiveComments.class);
        }

        @Override
        public LiveComments decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the loop, and the token ties them to the same
            // message.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    // STRING reads a length-prefixed field and decodes it as UTF-8. If tag 1
                    // repeats, the last value wins.
                    builder.nickName(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag != 2) {
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.content(ProtoAdapter.STRING.decode(protoReader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, LiveComments liveComments) throws IOException {
            String nickName = liveComments.nickName;
            if (nickName != null) {
                // nickName is written first as tag 1, independent of the declaration order above.
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, nickName);
            }
            String content = liveComments.content;
            if (content != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, content);
            }
            // Unknown bytes go last, after both known fields.
            protoWriter.writeBytes(liveComments.unknownFields());
        }

        @Override
        public int encodedSize(LiveComments liveComments) {
            String nickName = liveComments.nickName;
            // Must mirror encode. For example, a null nickname and content "abc" give 1 key byte +
            // 1 length byte + 3 UTF-8 bytes = 5, plus the unknown-field length.
            int encodedSizeWithTag = nickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, nickName) : 0;
            String content = liveComments.content;
            return encodedSizeWithTag + (content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, content) : 0)
                    + liveComments.unknownFields().size();
        }

        @Override
        public LiveComments redact(LiveComments liveComments) {
            // There are no nested messages to redact, so both strings are kept. Only the unknown
            // fields are removed from the copy, and the argument stays unchanged.
            Builder newBuilder = liveComments.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
