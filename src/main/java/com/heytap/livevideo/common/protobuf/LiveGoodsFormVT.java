/*
 * Defines a Wire protobuf message that carries an optional Meta at tag 1 and a repeated list of
 * LiveGoodsInfoVT items at tag 2. The nested adapter decodes by collecting tags into a Builder and
 * finishing with build(), and it encodes the two fields in tag order followed by any preserved
 * unknown bytes. newBuilder and build form a copy-and-rebuild cycle, which redact uses to return a
 * redacted copy without unknown fields.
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
import java.util.List;

import okio.ByteString;

public final class LiveGoodsFormVT extends Message<LiveGoodsFormVT, LiveGoodsFormVT.Builder> {
    /**
     * This single adapter instance is passed to the superclass by every instance and drives all
     * serialization of the form.
     */
    public static final ProtoAdapter<LiveGoodsFormVT> ADAPTER = new ProtoAdapter_LiveGoodsFormVT();
    private static final long serialVersionUID = 0L;
    @WireField(adapter = "com.homestead.model.protobuf.Meta#ADAPTER", tag = 1)
    public final Meta meta;
    @WireField(adapter = "com.homestead.model.protobuf.LiveGoodsInfoVT#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<LiveGoodsInfoVT> goods;

    public LiveGoodsFormVT(Meta meta, List<LiveGoodsInfoVT> goods) {
        this(meta, goods, ByteString.EMPTY);
    }

    public LiveGoodsFormVT(Meta meta, List<LiveGoodsInfoVT> goods, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.goods = Internal.immutableCopyOf("goods", goods);
    }

    public LiveGoodsFormVT.Builder newBuilder() {
        LiveGoodsFormVT.Builder builder = new LiveGoodsFormVT.Builder();
        builder.meta = meta;
        // Internal.copyOf supplies the builder's goods list in place of this message's own field,
        // so the builder has a list that decode-style additions can extend.
        builder.goods = Internal.copyOf("goods", goods);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveGoodsFormVT)) {
            return false;
        } else {
            LiveGoodsFormVT o = (LiveGoodsFormVT) other;
            // Equality also requires matching unknown-field bytes, so two forms with identical
            // meta and goods can still differ. Meta is compared null-safely through
            // Internal.equals.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(meta, o.meta)
                    && goods.equals(o.goods);
        }
    }

    public int hashCode() {
        // The computed hash is stored in the inherited hashCode field, and 0 marks it as missing,
        // so a true hash of 0 is computed again every time. Example: an unknown-field hash of 2, a
        // null meta and a goods hash of 3 give (2*37+0)*37+3 = 2741.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + goods.hashCode();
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
        if (!goods.isEmpty()) {
            builder.append(", goods=");
            builder.append(goods);
        }
        // Present fields each start with ", ", and replace(0, 2, ...) swaps the first one for the
        // class prefix. A meta m with empty goods gives ", meta=m", which becomes
        // "LiveGoodsFormVT{meta=m}". With nothing present, replace clamps its end on the empty
        // builder and yields "LiveGoodsFormVT{}".
        return builder.replace(0, 2, "LiveGoodsFormVT{").append('}').toString();
    }

    private static final class ProtoAdapter_LiveGoodsFormVT extends ProtoAdapter<LiveGoodsFormVT> {
        ProtoAdapter_LiveGoodsFormVT() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveGoodsFormVT.class);
        }

        public int encodedSize(LiveGoodsFormVT value) {
            // This must agree with encode. Meta counts only when non-null, each goods item adds
            // one tagged entry with an empty list adding nothing, and the raw unknown bytes add
            // their length.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + LiveGoodsInfoVT.ADAPTER.asRepeated().encodedSizeWithTag(2, value.goods) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, LiveGoodsFormVT value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            LiveGoodsInfoVT.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.goods);
            // Preserved unknown fields go out after the known tags, so fields outside this schema
            // survive a round trip.
            writer.writeBytes(value.unknownFields());
        }

        public LiveGoodsFormVT decode(ProtoReader reader) throws IOException {
            LiveGoodsFormVT.Builder builder = new LiveGoodsFormVT.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 signals the end of this message. endMessage with the beginMessage
                // token must run before build so that the reader leaves the nested scope.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                case 1:
                    // If tag 1 repeats, the later meta overwrites the earlier one.
                    builder.meta(Meta.ADAPTER.decode(reader));
                    break;
                case 2:
                    // Each tag 2 adds one decoded item directly to builder.goods, skipping the
                    // setter and its null check, in the order the items appear on the wire.
                    builder.goods.add(LiveGoodsInfoVT.ADAPTER.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // An unknown tag is decoded with the raw adapter for its wire encoding and
                    // kept, so encode can write it back.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public LiveGoodsFormVT redact(LiveGoodsFormVT value) {
            LiveGoodsFormVT.Builder builder = value.newBuilder();
            if (builder.meta != null) {
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }

            // Every goods item in the builder's list is redacted through LiveGoodsInfoVT's
            // adapter. Clearing the unknown fields afterwards leaves only the two declared fields
            // in the result.
            Internal.redactElements(builder.goods, LiveGoodsInfoVT.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<LiveGoodsFormVT, LiveGoodsFormVT.Builder> {
        public Meta meta;
        public List<LiveGoodsInfoVT> goods;

        public Builder() {
            // The builder begins with an empty mutable list so that decode can append items
            // immediately.
            this.goods = Internal.newMutableList();
        }

        public LiveGoodsFormVT.Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public LiveGoodsFormVT.Builder goods(List<LiveGoodsInfoVT> goods) {
            // The setter refuses a list with null elements, then holds the caller's list object
            // itself, so changes made to it before build() affect the built message.
            Internal.checkElementsNotNull(goods);
            this.goods = goods;
            return this;
        }

        public LiveGoodsFormVT build() {
            // The unknown fields collected from decode or newBuilder are passed to the constructor
            // together with the two declared fields.
            return new LiveGoodsFormVT(meta, goods, super.buildUnknownFields());
        }
    }
}
