/*
 * Immutable Wire protobuf message that pairs a Meta message (tag 1) with a LiveAnnouncementInfo
 * (tag 2), both nested and nullable. ADAPTER decodes each tag by delegating to the nested type's
 * own ADAPTER, so the nested bytes are parsed as full messages. encode, encodedSize and redact
 * defer to those adapters in the same way. Builder collects the two parts plus unknown fields
 * before build(), and equals, hashCode and toString treat a null part as absent.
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

public final class LiveAnnouncementForm extends Message<LiveAnnouncementForm, LiveAnnouncementForm.Builder> {
    public static final ProtoAdapter<LiveAnnouncementForm> ADAPTER = new ProtoAdapter_LiveAnnouncementForm();
    private static final long serialVersionUID = 0;
    @WireField(
        adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
        tag = 1
    )
    public final Meta meta;
    @WireField(
        adapter = "com.homestead.model.protobuf.LiveAnnouncementInfo#ADAPTER",
        tag = 2
    )
    public final LiveAnnouncementInfo announcement;

    public LiveAnnouncementForm(Meta meta, LiveAnnouncementInfo announcement) {
        this(meta, announcement, ByteString.EMPTY);
    }

    /**
     * Stores the nested messages by reference. unknownFields keeps tags this class does not know
     * so they are written back on encode.
     */
    public LiveAnnouncementForm(Meta meta, LiveAnnouncementInfo announcement, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.announcement = announcement;
    }

    public LiveAnnouncementForm.Builder newBuilder() {
        LiveAnnouncementForm.Builder builder = new LiveAnnouncementForm.Builder();
        builder.meta = this.meta;
        builder.announcement = this.announcement;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveAnnouncementForm)) {
            return false;
        } else {
            LiveAnnouncementForm o = (LiveAnnouncementForm)other;
            // Unknown bytes are checked first, then each nested message with its own equals.
            // Internal.equals lets two nulls match.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.meta, o.meta) ? false : Internal.equals(this.announcement, o.announcement));
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed. Nested hashes
        // come from each message's own hashCode, and a null part adds 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.meta != null ? this.meta.hashCode() : 0);
            result = result * 37 + (this.announcement != null ? this.announcement.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) {
            builder.append(", meta=").append(this.meta);
        }

        if (this.announcement != null) {
            builder.append(", announcement=").append(this.announcement);
        }

        // Strips the leading ", " of the first present field. With only announcement set, the text
        // is "LiveAnnouncementForm{announcement=...}". With neither set, the empty buffer becomes
        // "LiveAnnouncementForm{}".
        return builder.replace(0, 2, "LiveAnnouncementForm{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<LiveAnnouncementForm, LiveAnnouncementForm.Builder> {
        public LiveAnnouncementInfo announcement;
        public Meta meta;

        public Builder() {
        }

        public LiveAnnouncementForm.Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public LiveAnnouncementForm.Builder announcement(LiveAnnouncementInfo announcement) {
            this.announcement = announcement;
            return this;
        }

        public LiveAnnouncementForm build() {
            return new LiveAnnouncementForm(this.meta, this.announcement, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveAnnouncementForm extends ProtoAdapter<LiveAnnouncementForm> {
        ProtoAdapter_LiveAnnouncementForm() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveAnnouncementForm.class);
        }

        public LiveAnnouncementForm decode(ProtoReader reader) throws IOException {
            LiveAnnouncementForm.Builder builder = new LiveAnnouncementForm.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }

                if (tag == 1) {
                    // The nested adapter reads a length-prefixed block. A repeated tag replaces
                    // the earlier value rather than merging with it.
                    builder.meta(Meta.ADAPTER.decode(reader));
                } else if (tag == 2) {
                    builder.announcement(LiveAnnouncementInfo.ADAPTER.decode(reader));
                } else {
                    // Unknown tags are read raw by their wire encoding and kept for re-encoding.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        public void encode(ProtoWriter writer, LiveAnnouncementForm value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }

            if (value.announcement != null) {
                LiveAnnouncementInfo.ADAPTER.encodeWithTag(writer, 2, value.announcement);
            }

            // Unknown bytes are written after the known fields, so re-encoding may reorder tags
            // relative to the input.
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(LiveAnnouncementForm value) {
            // Each nested size covers its key byte and length prefix on top of the nested
            // message's own encodedSize. Keep this sum in step with encode.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + (value.announcement != null ? LiveAnnouncementInfo.ADAPTER.encodedSizeWithTag(2, value.announcement) : 0) + value.unknownFields().size();
        }

        public LiveAnnouncementForm redact(LiveAnnouncementForm value) {
            LiveAnnouncementForm.Builder builder = value.newBuilder();
            // Nested messages are redacted through their own adapters before this message's
            // unknown fields are cleared. For LiveAnnouncementInfo, that redaction only strips its
            // unknown bytes.
            if (builder.meta != null) {
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }

            if (builder.announcement != null) {
                builder.announcement = LiveAnnouncementInfo.ADAPTER.redact(builder.announcement);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
