/*
 * Holds a protobuf message with two optional nested messages, a Meta at tag 1 and a
 * LiveAnnouncementInfo at tag 2. The shared ADAPTER passes size, encoding, decoding and redaction
 * for each of them on to that type's own ADAPTER. Decoding hands each known tag to the nested
 * adapter and stores the result on a Builder. Unknown tags are kept as raw bytes that encode
 * writes back after the known fields. Either field may be null throughout, and newBuilder copies
 * the fields and unknown bytes for building a modified copy.
 */
package com.heytap.livevideo.common.protobuf;

import com.heytap.store.business.livevideo.bean.Meta;
import com.heytap.store.business.livevideo.bean.LiveAnnouncementInfo;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LiveAnnouncementForm extends Message<LiveAnnouncementForm, LiveAnnouncementForm.Builder> {
    public static final ProtoAdapter<LiveAnnouncementForm> ADAPTER = new ProtoAdapter_LiveAnnouncementForm();

    private static final long serialVersionUID = 0L;

    /**
     * When null, encode writes nothing for tag 1 and encodedSize counts nothing for it.
     */
    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.LiveAnnouncementInfo#ADAPTER"
    )
    public final LiveAnnouncementInfo announcement;

    public LiveAnnouncementForm(Meta meta, LiveAnnouncementInfo announcement) {
        this(meta, announcement, ByteString.EMPTY);
    }

    /**
     * Stores the nested messages by reference; since no field is required, either may be null.
     */
    public LiveAnnouncementForm(Meta meta, LiveAnnouncementInfo announcement, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.announcement = announcement;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        builder.announcement = announcement;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LiveAnnouncementForm)) return false;
        LiveAnnouncementForm o = (LiveAnnouncementForm) other;
        // Nested messages are compared through their own equals, allowing null, together with the
        // unknown bytes.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && Internal.equals(announcement, o.announcement);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field with 0 as not computed; the nested hashes are
        // combined with multiplier 37, and null counts as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (announcement != null ? announcement.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Fields are added with a leading ", " that replace(0, 2, ...) turns into the class
        // prefix; with both fields null the result is LiveAnnouncementForm{}.
        if (meta != null) builder.append(", meta=").append(meta);
        if (announcement != null) builder.append(", announcement=").append(announcement);
        return builder.replace(0, 2, "LiveAnnouncementForm{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LiveAnnouncementForm, Builder> {
        public Meta meta;

        public LiveAnnouncementInfo announcement;

        public Builder() {
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder announcement(LiveAnnouncementInfo announcement) {
            this.announcement = announcement;
            return this;
        }

        @Override
        public LiveAnnouncementForm build() {
            return new LiveAnnouncementForm(meta, announcement, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveAnnouncementForm extends ProtoAdapter<LiveAnnouncementForm> {
        ProtoAdapter_LiveAnnouncementForm() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveAnnouncementForm.class);
        }

        @Override
        public int encodedSize(LiveAnnouncementForm value) {
            // Each nested size from encodedSizeWithTag includes its tag and length prefix; the
            // total must equal what encode writes, since it becomes this message's own length
            // prefix when it is nested.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + (value.announcement != null ? LiveAnnouncementInfo.ADAPTER.encodedSizeWithTag(2, value.announcement) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveAnnouncementForm value) throws IOException {
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            if (value.announcement != null) LiveAnnouncementInfo.ADAPTER.encodeWithTag(writer, 2, value.announcement);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveAnnouncementForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // Each nested adapter consumes exactly its length-delimited bytes, so the loop resumes
            // at the next tag; a repeated tag replaces the earlier nested value instead of merging
            // into it.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
                    case 2: builder.announcement(LiveAnnouncementInfo.ADAPTER.decode(reader)); break;
                    default: {
                        // Unknown tags are decoded raw by their peeked wire type and stored so
                        // they survive re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // endMessage with the token from beginMessage closes this message's scope before the
            // builder is finished.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public LiveAnnouncementForm redact(LiveAnnouncementForm value) {
            Builder builder = value.newBuilder();
            // Only nested messages that are present are redacted, each through its own adapter;
            // the unknown bytes are then dropped.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            if (builder.announcement != null) builder.announcement = LiveAnnouncementInfo.ADAPTER.redact(builder.announcement);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
