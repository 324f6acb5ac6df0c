/*
 * Holds one viewer comment for a live stream as an immutable Wire protobuf message, with a Builder
 * for construction and a nested adapter that encodes and decodes the wire format. Fields map to
 * tags 1 to 6: a 64-bit ssoid, four strings and a 32-bit vipLevel. Any field may be null, meaning
 * absent, and absent fields are skipped when encoding. Decoding fills a Builder tag by tag and
 * keeps unrecognised tags as unknown fields, which encode writes back after the known fields so
 * they survive a round trip. equals, hashCode and newBuilder all take those unknown fields into
 * account.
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

/**
 * 直播用户评论
 */
public final class LiveComment extends Message<LiveComment, LiveComment.Builder> {

    /**
     * The one adapter this class uses to encode and decode; it is also passed to the Message
     * superclass by the constructor.
     */
    public static final ProtoAdapter<LiveComment> ADAPTER = new ProtoAdapter_LiveComment();

    private static final long serialVersionUID = 1L;

    public static final Long DEFAULT_SSOID = 0L;

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_CONTENT = "";

    public static final String DEFAULT_STREAMCODE = "";

    public static final String DEFAULT_MSGSEQ = "";

    public static final String DEFAULT_VIPLEVEL = "";

    /**
     * These tag numbers must match the ones used in encodedSize, encode and decode, or values will
     * be read into the wrong field.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public final Long ssoid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String nickName;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String content;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String streamCode;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String msgSeq;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer vipLevel;


    /**
     * Convenience constructor for messages with no unknown fields.
     */
    public LiveComment(Long ssoid, String nickName, String content, String streamCode, String msgSeq, Integer vipLevel) {
        this(ssoid, nickName, content, streamCode, msgSeq, vipLevel, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, including nulls; unknownFields carries the bytes of tags this
     * class does not know.
     */
    public LiveComment(Long ssoid, String nickName, String content, String streamCode, String msgSeq, Integer vipLevel, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ssoid = ssoid;
        this.nickName = nickName;
        this.content = content;
        this.streamCode = streamCode;
        this.msgSeq = msgSeq;
        this.vipLevel = vipLevel;
    }

    @Override
    public boolean equals(Object other) {
        // Two comments are equal only if every field and the unknown-field bytes match; a null
        // field matches only null.
        if (other == this) return true;
        if (!(other instanceof LiveComment)) return false;
        LiveComment o = (LiveComment) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(ssoid, o.ssoid)
                && Internal.equals(nickName, o.nickName)
                && Internal.equals(content, o.content)
                && Internal.equals(streamCode, o.streamCode)
                && Internal.equals(msgSeq, o.msgSeq)
                && Internal.equals(vipLevel, o.vipLevel);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed,
        // so a hash that happens to be 0 is recomputed on each call. Each step multiplies by 37
        // and adds the next field's hash, using 0 for null.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (ssoid != null ? ssoid.hashCode() : 0);
            result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (streamCode != null ? streamCode.hashCode() : 0);
            result = result * 37 + (msgSeq != null ? msgSeq.hashCode() : 0);
            result = result * 37 + (vipLevel != null ? vipLevel.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is prefixed with ", "; replace(0, 2, ...) swaps the first prefix for
        // the class name. So ssoid 5 alone gives "LiveComment{ssoid=5}", and no fields at all
        // gives "LiveComment{}".
        StringBuilder builder = new StringBuilder();
        if (ssoid != null) builder.append(", ssoid=").append(ssoid);
        if (nickName != null) builder.append(", nickName=").append(nickName);
        if (content != null) builder.append(", content=").append(content);
        if (streamCode != null) builder.append(", streamCode=").append(streamCode);
        if (msgSeq != null) builder.append(", msgSeq=").append(msgSeq);
        if (vipLevel != null) builder.append(", vipLevel=").append(vipLevel);
        return builder.replace(0, 2, "LiveComment{").append('}').toString();
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes, so build() on an untouched builder gives an
        // equal message.
        Builder builder = new Builder();
        builder.ssoid = ssoid;
        builder.nickName = nickName;
        builder.content = content;
        builder.streamCode = streamCode;
        builder.msgSeq = msgSeq;
        builder.vipLevel = vipLevel;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * Mutable counterpart used by callers and by the decoder; each setter returns the builder for
     * chaining.
     */
    public static final class Builder extends Message.Builder<LiveComment, Builder> {

        public Long ssoid;

        public String nickName;

        public String content;

        public String streamCode;

        public String msgSeq;

        public Integer vipLevel;

        public Builder ssoid(Long ssoid) {
            this.ssoid = ssoid;
            return this;
        }

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder streamCode(String streamCode) {
            this.streamCode = streamCode;
            return this;
        }

        public Builder msgSeq(String msgSeq) {
            this.msgSeq = msgSeq;
            return this;
        }

        public Builder vipLevel(Integer vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        @Override
        public LiveComment build() {
            // buildUnknownFields collects whatever was added through addUnknownField or
            // addUnknownFields.
            return new LiveComment(ssoid, nickName, content, streamCode, msgSeq, vipLevel, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveComment extends ProtoAdapter<LiveComment> {
        ProtoAdapter_LiveComment() {
            // LENGTH_DELIMITED is how a message is framed when it is embedded in another message.
            super(FieldEncoding.LENGTH_DELIMITED, LiveComment.class);
        }

        @Override
        public int encodedSize(LiveComment value) {
            // Must add up exactly what encode writes: each non-null field's tag plus value, plus
            // the raw unknown bytes. The length prefix written for a nested message comes from
            // this size.
            return (value.ssoid != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.ssoid) : 0)
                    + (value.nickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickName) : 0)
                    + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) : 0)
                    + (value.streamCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.streamCode) : 0)
                    + (value.msgSeq != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.msgSeq) : 0)
                    + (value.vipLevel != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.vipLevel) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveComment value) throws IOException {
            if (value.ssoid != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.ssoid);
            if (value.nickName != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickName);
            if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
            if (value.streamCode != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.streamCode);
            if (value.msgSeq != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msgSeq);
            if (value.vipLevel != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.vipLevel);
            // Unknown fields go last, as raw bytes that already carry their own tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveComment decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage so the reader returns to
            // the enclosing message's bounds.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier
            // value in the builder.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.ssoid(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.nickName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.streamCode(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.msgSeq(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.vipLevel(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // kept, so re-encoding preserves it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public LiveComment redact(LiveComment value) {
            // Only the unknown fields are dropped; all six known fields are copied unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
