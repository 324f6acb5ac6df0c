/*
 * Holds an immutable protobuf message of ten fields, five strings (tags 1 to 5), two int32 values
 * (tags 6 and 7) and three int64 values (tags 8 to 10), and converts it to and from the wire
 * format with the Wire library. Callers either construct it directly or fill a Builder and call
 * build; ADAPTER.decode takes the same Builder route from bytes. Encoding, size calculation,
 * equality, hashing and toString all visit the fields in tag order and treat null as absent. Bytes
 * under unrecognised tags ride along in unknownFields until redact removes them.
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

public final class MessageCenterDetails extends Message<MessageCenterDetails, MessageCenterDetails.Builder> {
    /**
     * Single codec shared by every instance through the Message superclass, which encodes by
     * delegating to it.
     */
    public static final ProtoAdapter<MessageCenterDetails> ADAPTER = new ProtoAdapter_MessageCenterDetails();

    /**
     * Callers may use these defaults for missing values; neither decode nor the constructors
     * substitute them, so absent fields remain null.
     */
    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_SUBTITLE = "";

    public static final String DEFAULT_CONTENT = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_IMAGE = "";

    /**
     * Boxed so they match the field types; a decoded 0 and an absent field stay distinguishable
     * because only the latter is null.
     */
    public static final Integer DEFAULT_ISREAD = 0;

    public static final Integer DEFAULT_TYPE = 0;

    /**
     * Long defaults for the three int64 fields; like the others, they are never applied during
     * decoding.
     */
    public static final Long DEFAULT_SENDTIME = 0L;

    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_ISDEAD = 0L;

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subTitle;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String image;

    /**
     * Plain INT32 rather than a zigzag encoding, so a negative value costs a 10-byte varint while
     * small non-negative values take one byte.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isRead;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    /**
     * INT64 carries the full long range; as with int32, any negative value encodes as 10 varint
     * bytes.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long sendTime;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long isDead;

    /**
     * Starts with no unknown fields, the usual form for a message assembled in code.
     */
    public MessageCenterDetails(String title, String subTitle, String content, String link, String image, Integer isRead, Integer type, Long sendTime, Long id, Long isDead) {
        this(title, subTitle, content, link, image, isRead, type, sendTime, id, isDead, ByteString.EMPTY);
    }

    /**
     * Stores each argument by reference; all ten may be null, and the unknown bytes go to the
     * superclass, which exposes them through unknownFields().
     */
    public MessageCenterDetails(String title, String subTitle, String content, String link, String image, Integer isRead, Integer type, Long sendTime, Long id, Long isDead, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        this.link = link;
        this.image = image;
        this.isRead = isRead;
        this.type = type;
        this.sendTime = sendTime;
        this.id = id;
        this.isDead = isDead;
    }

    /**
     * Copies every field and the unknown bytes, so a changed copy can be built without touching
     * this instance; the copy shares the same immutable String and boxed number objects.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.title = title;
        builder.subTitle = subTitle;
        builder.content = content;
        builder.link = link;
        builder.image = image;
        builder.isRead = isRead;
        builder.type = type;
        builder.sendTime = sendTime;
        builder.id = id;
        builder.isDead = isDead;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Compares unknown bytes first, then each field with a null-aware check, so two messages that
     * differ only in unrecognised wire data are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MessageCenterDetails)) return false;
        MessageCenterDetails o = (MessageCenterDetails) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(title, o.title)
                && Internal.equals(subTitle, o.subTitle)
                && Internal.equals(content, o.content)
                && Internal.equals(link, o.link)
                && Internal.equals(image, o.image)
                && Internal.equals(isRead, o.isRead)
                && Internal.equals(type, o.type)
                && Internal.equals(sendTime, o.sendTime)
                && Internal.equals(id, o.id)
                && Internal.equals(isDead, o.isDead);
    }

    /**
     * Computed once and kept in the inherited hashCode field; with 0 standing for not computed, a
     * genuine 0 result is simply recalculated on later calls. Each step multiplies by 37 and adds
     * the next field's hash, so field order affects the result.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            result = result * 37 + (isRead != null ? isRead.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (sendTime != null ? sendTime.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (isDead != null ? isDead.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Skips null fields; with only id=7 set, the buffer holds ", id=7" and replace turns it into
     * MessageCenterDetails{id=7}. With all fields null the empty buffer still becomes
     * MessageCenterDetails{}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (title != null) builder.append(", title=").append(title);
        if (subTitle != null) builder.append(", subTitle=").append(subTitle);
        if (content != null) builder.append(", content=").append(content);
        if (link != null) builder.append(", link=").append(link);
        if (image != null) builder.append(", image=").append(image);
        if (isRead != null) builder.append(", isRead=").append(isRead);
        if (type != null) builder.append(", type=").append(type);
        if (sendTime != null) builder.append(", sendTime=").append(sendTime);
        if (id != null) builder.append(", id=").append(id);
        if (isDead != null) builder.append(", isDead=").append(isDead);
        return builder.replace(0, 2, "MessageCenterDetails{").append('}').toString();
    }

    /**
     * Public mutable fields plus chainable setters; decode drives it one setter per tag, and build
     * turns it into the immutable message.
     */
    public static final class Builder extends Message.Builder<MessageCenterDetails, Builder> {
        public String title;

        public String subTitle;

        public String content;

        public String link;

        public String image;

        public Integer isRead;

        public Integer type;

        public Long sendTime;

        public Long id;

        public Long isDead;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        public Builder isRead(Integer isRead) {
            this.isRead = isRead;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder sendTime(Long sendTime) {
            this.sendTime = sendTime;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder isDead(Long isDead) {
            this.isDead = isDead;
            return this;
        }

        /**
         * Hands over the builder's current values and the unknown bytes accumulated through
         * addUnknownField or addUnknownFields; the builder stays usable afterwards.
         */
        @Override
        public MessageCenterDetails build() {
            return new MessageCenterDetails(title, subTitle, content, link, image, isRead, type, sendTime, id, isDead, super.buildUnknownFields());
        }
    }

    /**
     * Declared LENGTH_DELIMITED, so when this message is a field of another it is written as a
     * length prefix followed by the encodedSize bytes.
     */
    private static final class ProtoAdapter_MessageCenterDetails extends ProtoAdapter<MessageCenterDetails> {
        ProtoAdapter_MessageCenterDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, MessageCenterDetails.class);
        }

        /**
         * Has to match encode exactly, because the length prefix written for a nested message
         * comes from here. Each non-null field adds key plus payload: title="ab" adds 4 (key 10,
         * length 2, two bytes), id=300 adds 3 (key 72, varint AC 02), and isDead=0 adds 2; the raw
         * unknown byte count goes in last.
         */
        @Override
        public int encodedSize(MessageCenterDetails value) {
            return (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) : 0)
                    + (value.subTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.subTitle) : 0)
                    + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) : 0)
                    + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
                    + (value.image != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.image) : 0)
                    + (value.isRead != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.isRead) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.type) : 0)
                    + (value.sendTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.sendTime) : 0)
                    + (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.id) : 0)
                    + (value.isDead != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.isDead) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Emits known fields in tag order and then the stored unknown bytes, so field order after
         * a round trip may differ from the input.
         */
        @Override
        public void encode(ProtoWriter writer, MessageCenterDetails value) throws IOException {
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
            if (value.subTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subTitle);
            if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
            if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
            if (value.image != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.image);
            if (value.isRead != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.isRead);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.type);
            if (value.sendTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.sendTime);
            if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.id);
            if (value.isDead != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.isDead);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Uses the setters, so a tag that appears twice keeps its last value; fields never seen
         * stay null in the built message.
         */
        @Override
        public MessageCenterDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long traceId = reader.beginMessage();
            // nextTag returns -1 once this message's bytes run out, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.subTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.image(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 6: {
                        builder.isRead(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 7: {
                        builder.type(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 8: {
                        builder.sendTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    case 9: {
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    case 10: {
                        builder.isDead(ProtoAdapter.INT64.decode(reader));
                        break;
                    }
                    // Unrecognised tags are read with the raw adapter for their wire encoding and
                    // stored, so the data is written back unchanged by encode.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Pairs with beginMessage through traceId; without it the reader would not return to
            // the enclosing message's bounds.
            reader.endMessage(traceId);
            return builder.build();
        }

        /**
         * None of the ten fields is marked redacted, so the result differs from the input only in
         * having no unknown fields.
         */
        @Override
        public MessageCenterDetails redact(MessageCenterDetails value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
