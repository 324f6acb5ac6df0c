/*
 * Holds an immutable protobuf message with two int32 fields (tags 1 and 2) and three string fields
 * (tags 3 to 5), and converts it to and from the wire format through the Wire library. Instances
 * come from the constructors, from Builder.build, or from ADAPTER.decode, which fills a Builder
 * tag by tag and then builds it. ADAPTER.encode and encodedSize walk the same fields in tag order
 * and skip any null one, so null means absent on the wire. Bytes under unrecognised tags are kept
 * as unknownFields, written back after the known fields, and counted in equals and hashCode.
 */
package com.oppo.store.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class MediaInfo extends Message<MediaInfo, MediaInfo.Builder> {
    /**
     * Shared codec instance; every MediaInfo hands it to the Message superclass, so encoding any
     * instance goes through the adapter defined below.
     */
    public static final ProtoAdapter<MediaInfo> ADAPTER = new ProtoAdapter_MediaInfo();

    /**
     * Decode never applies these defaults, so a field missing from the input stays null rather
     * than taking this value.
     */
    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_RATIO = 0;

    public static final String DEFAULT_VIDEO = "";

    public static final String DEFAULT_PIC = "";

    public static final String DEFAULT_SKIPLINK = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer ratio;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String video;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pic;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String skipLink;

    /**
     * Carries no unknown fields, as suits a message built by hand rather than decoded.
     */
    public MediaInfo(Integer type, Integer ratio, String video, String pic, String skipLink) {
        this(type, ratio, video, pic, skipLink, ByteString.EMPTY);
    }

    public MediaInfo(Integer type, Integer ratio, String video, String pic, String skipLink, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.ratio = ratio;
        this.video = video;
        this.pic = pic;
        this.skipLink = skipLink;
    }

    /**
     * Copies every field and the unknown bytes into a fresh Builder, so editing that builder and
     * building again leaves this instance untouched.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.ratio = ratio;
        builder.video = video;
        builder.pic = pic;
        builder.skipLink = skipLink;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in the comparison, so two messages with identical known fields but
     * different extra wire bytes are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MediaInfo)) return false;
        MediaInfo o = (MediaInfo) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(ratio, o.ratio)
                && Internal.equals(video, o.video)
                && Internal.equals(pic, o.pic)
                && Internal.equals(skipLink, o.skipLink);
    }

    /**
     * Caches the result in the inherited hashCode field, with 0 meaning not yet computed; a
     * message whose hash really is 0 is recomputed on each call, giving the same answer since all
     * fields are final.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (ratio != null ? ratio.hashCode() : 0);
            result = result * 37 + (video != null ? video.hashCode() : 0);
            result = result * 37 + (pic != null ? pic.hashCode() : 0);
            result = result * 37 + (skipLink != null ? skipLink.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Lists only non-null fields, each with a leading ", "; replace swaps the first separator for
     * the class name, so type=3 alone gives MediaInfo{type=3}, and with every field null the empty
     * buffer becomes MediaInfo{}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (ratio != null) builder.append(", ratio=").append(ratio);
        if (video != null) builder.append(", video=").append(video);
        if (pic != null) builder.append(", pic=").append(pic);
        if (skipLink != null) builder.append(", skipLink=").append(skipLink);
        return builder.replace(0, 2, "MediaInfo{").append('}').toString();
    }

    /**
     * Mutable, chainable holder used by callers and by decode; a setter given null leaves that
     * field out of the built message.
     */
    public static final class Builder extends Message.Builder<MediaInfo, Builder> {
        public Integer type;

        public Integer ratio;

        public String video;

        public String pic;

        public String skipLink;

        public Builder() {
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder ratio(Integer ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder video(String video) {
            this.video = video;
            return this;
        }

        public Builder pic(String pic) {
            this.pic = pic;
            return this;
        }

        public Builder skipLink(String skipLink) {
            this.skipLink = skipLink;
            return this;
        }

        @Override
        public MediaInfo build() {
            return new MediaInfo(type, ratio, video, pic, skipLink, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MediaInfo extends ProtoAdapter<MediaInfo> {
        ProtoAdapter_MediaInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, MediaInfo.class);
        }

        /**
         * Must agree byte for byte with encode, because Wire uses it to size the length prefix
         * when this message is nested. Each present field costs its key plus payload: type=5 takes
         * 2 bytes (key 8, varint 5), ratio=-1 takes 11 because a negative int32 is written as a
         * 10-byte varint, and video="abc" takes 5 (key 26, length 3, three bytes).
         */
        @Override
        public int encodedSize(MediaInfo value) {
            return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
                    + (value.ratio != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.ratio) : 0)
                    + (value.video != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.video) : 0)
                    + (value.pic != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.pic) : 0)
                    + (value.skipLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.skipLink) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes known fields in ascending tag order and then the raw unknown bytes, so
         * re-encoding decoded input can reorder fields relative to the original.
         */
        @Override
        public void encode(ProtoWriter writer, MediaInfo value) throws IOException {
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            if (value.ratio != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ratio);
            if (value.video != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video);
            if (value.pic != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pic);
            if (value.skipLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.skipLink);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads until nextTag returns -1 at the end of this message; if a tag repeats, the later
         * value replaces the earlier one through the setter.
         */
        @Override
        public MediaInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long traceId = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        builder.type(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.ratio(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.video(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.pic(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.skipLink(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    // Any other tag is read as raw data in its own wire encoding and stored, so it
                    // survives a decode-then-encode round trip.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the scope opened by beginMessage; the paired traceId is what lets an
            // enclosing read resume at the right position.
            reader.endMessage(traceId);
            return builder.build();
        }

        /**
         * No field is marked redacted, so redaction only strips the unknown bytes and keeps all
         * five values.
         */
        @Override
        public MediaInfo redact(MediaInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
