/*
 * Defines a Wire protobuf message with an optional Meta at tag 1 and an optional 32-bit integer
 * num at tag 2. The nested adapter decodes tags into a Builder and calls build(), and it encodes
 * only the non-null fields in tag order, followed by preserved unknown bytes. newBuilder copies an
 * instance into a builder for changes, and redact uses that path to redact meta, keep num and drop
 * unknown fields.
 */
package com.heytap.livevideo.common.protobuf;

import com.heytap.store.business.livevideo.bean.Meta;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LiveGoodsNumForm extends Message<LiveGoodsNumForm, LiveGoodsNumForm.Builder> {
    /**
     * All instances share this adapter through the superclass, and it handles every encode and
     * decode of the form.
     */
    public static final ProtoAdapter<LiveGoodsNumForm> ADAPTER = new ProtoAdapter_LiveGoodsNumForm();
    public static final Integer DEFAULT_NUM = Integer.valueOf(0);
    private static final long serialVersionUID = 0L;
    @WireField(adapter = "com.homestead.model.protobuf.Meta#ADAPTER", tag = 1)
    public final Meta meta;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer num;

    public LiveGoodsNumForm(Meta meta, Integer num) {
        this(meta, num, ByteString.EMPTY);
    }

    public LiveGoodsNumForm(Meta meta, Integer num, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // num is stored as a nullable Integer, so null means the field is absent and it is then
        // neither encoded nor printed.
        this.num = num;
    }

    public LiveGoodsNumForm.Builder newBuilder() {
        LiveGoodsNumForm.Builder builder = new LiveGoodsNumForm.Builder();
        builder.meta = meta;
        builder.num = num;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveGoodsNumForm)) {
            return false;
        } else {
            LiveGoodsNumForm o = (LiveGoodsNumForm) other;
            // Equality covers unknown-field bytes as well as meta and num, and both declared
            // fields are compared null-safely.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(meta, o.meta)
                    && Internal.equals(num, o.num);
        }
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not computed, so a
        // hash that really is 0 is recomputed on each call. Example: an unknown-field hash of 1, a
        // null meta and num 5, whose Integer hash is 5, give (1*37+0)*37+5 = 1374.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (num != null ? num.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) {
            builder.append(", meta=");
            builder.append(meta);
        }
        if (num != null) {
            builder.append(", num=");
            builder.append(num);
        }
        // Each present field starts with ", ", and replace(0, 2, ...) turns the first separator
        // into the prefix. A null meta with num 5 gives ", num=5", which becomes
        // "LiveGoodsNumForm{num=5}". With neither field set, the empty builder yields
        // "LiveGoodsNumForm{}".
        return builder.replace(0, 2, "LiveGoodsNumForm{").append('}').toString();
    }

    private static final class ProtoAdapter_LiveGoodsNumForm extends ProtoAdapter<LiveGoodsNumForm> {
        ProtoAdapter_LiveGoodsNumForm() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveGoodsNumForm.class);
        }

        public int encodedSize(LiveGoodsNumForm value) {
            // The size mirrors encode: each field counts only when non-null, and the INT32 size
            // includes its tag. Unknown bytes add their raw length.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + (value.num != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.num) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, LiveGoodsNumForm value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }

            if (value.num != null) {
                // The INT32 adapter writes num as a varint under tag 2, and it is skipped entirely
                // when num is null.
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.num);
            }

            // Unknown fields kept from decoding are appended last, so fields outside this schema
            // survive a round trip.
            writer.writeBytes(value.unknownFields());
        }

        public LiveGoodsNumForm decode(ProtoReader reader) throws IOException {
            LiveGoodsNumForm.Builder builder = new LiveGoodsNumForm.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // nextTag gives -1 at the end of this message, and endMessage with the matching
                // token closes the scope before building.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                case 1:
                    builder.meta(Meta.ADAPTER.decode(reader));
                    break;
                case 2:
                    // A repeated tag 2 overwrites the earlier num, so the last value read wins.
                    builder.num(ProtoAdapter.INT32.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // An unrecognised tag is read with the raw adapter for its wire encoding and
                    // stored for encode to write back.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public LiveGoodsNumForm redact(LiveGoodsNumForm value) {
            LiveGoodsNumForm.Builder builder = value.newBuilder();
            if (builder.meta != null) {
                // Only meta is passed through its adapter's redact. num is carried over as it is,
                // and clearing the unknown fields leaves just the two declared fields.
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The builder has no explicit constructor, so both fields start as null, which means a built
     * form with nothing set has neither field present.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<LiveGoodsNumForm, LiveGoodsNumForm.Builder> {
        public Meta meta;
        public Integer num;

        public LiveGoodsNumForm.Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public LiveGoodsNumForm.Builder num(Integer num) {
            this.num = num;
            return this;
        }

        public LiveGoodsNumForm build() {
            // The unknown fields gathered during decode or newBuilder are handed to the
            // constructor along with meta and num.
            return new LiveGoodsNumForm(meta, num, super.buildUnknownFields());
        }
    }
}
