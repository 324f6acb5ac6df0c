/*
 * A Wire protobuf message for live-room home data, holding three optional nested sub-messages:
 * meta (tag 1), room info (tag 2) and config (tag 3). Instances are immutable, and changes go
 * through newBuilder(), which copies the fields and any preserved unknown bytes into a mutable
 * Builder whose build() makes a new instance. The nested adapter handles the wire format. Encode
 * writes only non-null fields in tag order and then appends the unknown bytes. Decode reads tags
 * until the end of the message and keeps unrecognized tags as unknown fields, and redact redacts
 * each child and drops unknown fields.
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

public final class LiveRoomHome extends Message<LiveRoomHome, LiveRoomHome.Builder> {
    /**
     * The one static codec for this type: the constructor passes it to Message, and callers use it
     * to encode and decode.
     */
    public static final ProtoAdapter<LiveRoomHome> ADAPTER = new ProtoAdapter_LiveRoomHome();

    private static final long serialVersionUID = 0L;

    /**
     * Field tag 1 on the wire. Null means absent, and absent fields are neither written nor
     * counted in encodedSize.
     */
    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.LiveRoomInfoForm#ADAPTER"
    )
    public final LiveRoomInfoForm roomInfoFrom;

    @WireField(
            tag = 3,
            adapter = "com.homestead.model.protobuf.LiveRoomConfigForm#ADAPTER"
    )
    public final LiveRoomConfigForm config;

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LiveRoomHome)) {
            return false;
        }
        LiveRoomHome o = (LiveRoomHome) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different preserved unknown bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && Internal.equals(roomInfoFrom, o.roomInfoFrom)
                && Internal.equals(config, o.config);
    }

    public LiveRoomHome(Meta meta, LiveRoomInfoForm roomInfoFrom, LiveRoomConfigForm config) {
        // Used when building a message in code: it starts with no preserved unknown fields.
        this(meta, roomInfoFrom, config, ByteString.EMPTY);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache field inherited from Message, and 0 means not yet computed. A
        // message whose real hash is 0 is recomputed on every call, but the result is still
        // correct.
        int result = hashCode;
        if (result == 0) {
            // Fields are folded in with multiplier 37, and null counts as 0. For example, an
            // unknown-field hash of 0 with only config set (hash 5) gives ((0*37+0)*37+0)*37+5 =
            // 5.
            result = unknownFields().hashCode() * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (roomInfoFrom != null ? roomInfoFrom.hashCode() : 0);
            result = result * 37 + (config != null ? config.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public LiveRoomHome(Meta meta, LiveRoomInfoForm roomInfoFrom, LiveRoomConfigForm config, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.roomInfoFrom = roomInfoFrom;
        this.config = config;
    }

    @Override
    public LiveRoomHome.Builder newBuilder() {
        LiveRoomHome.Builder builder = new LiveRoomHome.Builder();
        builder.meta = meta;
        builder.roomInfoFrom = roomInfoFrom;
        builder.config = config;
        // Carries the preserved unknown bytes, so a round trip through the builder keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        if (roomInfoFrom != null) builder.append(", roomInfoFrom=").append(roomInfoFrom);
        if (config != null) builder.append(", config=").append(config);
        // Each part starts with a two-character ", " prefix, and replace(0, 2, ...) swaps the
        // first prefix for the class name. With only config set this gives
        // "LiveRoomHome{config=...}". With all fields null the buffer is empty and the result is
        // "LiveRoomHome{}".
        return builder.replace(0, 2, "LiveRoomHome{").append('}').toString();
    }


    /**
     * A mutable accumulator used by decode and newBuilder. Its setters return this for chaining,
     * and build() does no checks, so any field may still be null.
     */
    public static final class Builder extends Message.Builder<LiveRoomHome, LiveRoomHome.Builder> {
        public Meta meta;

        public LiveRoomInfoForm roomInfoFrom;

        public LiveRoomConfigForm config;

        public LiveRoomHome.Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public LiveRoomHome.Builder roomInfoFrom(LiveRoomInfoForm roomInfoFrom) {
            this.roomInfoFrom = roomInfoFrom;
            return this;
        }

        public LiveRoomHome.Builder config(LiveRoomConfigForm config) {
            this.config = config;
            return this;
        }

        @Override
        public LiveRoomHome build() {
            // buildUnknownFields gathers the bytes added through addUnknownField or
            // addUnknownFields while decoding or copying.
            return new LiveRoomHome(meta, roomInfoFrom, config, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveRoomHome extends ProtoAdapter<LiveRoomHome> {
        ProtoAdapter_LiveRoomHome() {
            // LENGTH_DELIMITED is the wire type used when this message is nested in another one.
            super(FieldEncoding.LENGTH_DELIMITED, LiveRoomHome.class);
        }

        @Override
        public int encodedSize(LiveRoomHome value) {
            // Adds each present field's tagged size to the raw unknown-byte count. This must equal
            // exactly what encode writes, because length prefixes are derived from it.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + (value.roomInfoFrom != null ? LiveRoomInfoForm.ADAPTER.encodedSizeWithTag(2, value.roomInfoFrom) : 0)
                    + (value.config != null ? LiveRoomConfigForm.ADAPTER.encodedSizeWithTag(3, value.config) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveRoomHome value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            if (value.roomInfoFrom != null) {
                LiveRoomInfoForm.ADAPTER.encodeWithTag(writer, 2, value.roomInfoFrom);
            }
            if (value.config != null) {
                LiveRoomConfigForm.ADAPTER.encodeWithTag(writer, 3, value.config);
            }
            // Unknown bytes are appended after the known fields, so their content is kept even if
            // their position relative to the original input changes.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveRoomHome decode(ProtoReader reader) throws IOException {
            LiveRoomHome.Builder builder = new LiveRoomHome.Builder();
            // beginMessage and endMessage bracket this message's bounds, and the token they return
            // must be handed back to endMessage.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a known tag appears twice, the
            // later value replaces the earlier one in the builder.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.meta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.roomInfoFrom(LiveRoomInfoForm.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.config(LiveRoomConfigForm.ADAPTER.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unrecognized tag is read with the raw adapter for its wire type and
                        // stored as is, so fields this class does not declare survive a decode and
                        // re-encode.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public LiveRoomHome redact(LiveRoomHome value) {
            LiveRoomHome.Builder builder = value.newBuilder();
            // Redaction goes into each non-null child through that child's own adapter.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            if (builder.roomInfoFrom != null)
                builder.roomInfoFrom = LiveRoomInfoForm.ADAPTER.redact(builder.roomInfoFrom);
            if (builder.config != null) builder.config = LiveRoomConfigForm.ADAPTER.redact(builder.config);
            // The redacted copy drops unknown bytes, since they cannot be redacted field by field.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

}
