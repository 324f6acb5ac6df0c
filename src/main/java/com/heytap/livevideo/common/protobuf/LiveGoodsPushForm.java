/*
 * Defines a Wire protobuf message that holds an optional Meta at tag 1 and one optional nested
 * LiveGoodsPushInfo message at tag 2. The nested adapter decodes tags into a Builder and calls
 * build(), and it encodes each non-null field in tag order before the preserved unknown bytes.
 * newBuilder and build let an instance be copied and changed, and redact uses them to redact both
 * nested messages and drop unknown fields.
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

public final class LiveGoodsPushForm extends Message<LiveGoodsPushForm, LiveGoodsPushForm.Builder> {
    /**
     * Every instance passes this one adapter to the superclass, so all serialization of the form
     * runs through the nested class below.
     */
    public static final ProtoAdapter<LiveGoodsPushForm> ADAPTER = new ProtoAdapter_LiveGoodsPushForm();
    private static final long serialVersionUID = 0L;
    @WireField(adapter = "com.homestead.model.protobuf.Meta#ADAPTER", tag = 1)
    public final Meta meta;
    @WireField(adapter = "com.homestead.model.protobuf.LiveGoodsPushInfo#ADAPTER", tag = 2)
    public final LiveGoodsPushInfo goods;

    public LiveGoodsPushForm(Meta meta, LiveGoodsPushInfo goods) {
        this(meta, goods, ByteString.EMPTY);
    }

    public LiveGoodsPushForm(Meta meta, LiveGoodsPushInfo goods, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.goods = goods;
    }

    public LiveGoodsPushForm.Builder newBuilder() {
        LiveGoodsPushForm.Builder builder = new LiveGoodsPushForm.Builder();
        builder.meta = meta;
        // The builder receives the same goods reference as this message, because the field is a
        // single nested message rather than a list.
        builder.goods = goods;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveGoodsPushForm)) {
            return false;
        } else {
            LiveGoodsPushForm o = (LiveGoodsPushForm) other;
            // Unknown-field bytes take part in equality, and meta and goods are compared through
            // Internal.equals because either may be null.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(meta, o.meta)
                    && Internal.equals(goods, o.goods);
        }
    }

    public int hashCode() {
        // The hash is kept in the inherited hashCode field with 0 as not yet computed, so a real
        // result of 0 is recomputed every call. Example: an unknown-field hash of 1, a meta hash
        // of 2 and a null goods give (1*37+2)*37+0 = 1443.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (goods != null ? goods.hashCode() : 0);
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
        if (goods != null) {
            builder.append(", goods=");
            builder.append(goods);
        }
        // Present fields begin with ", ", and replace(0, 2, ...) replaces the first one with the
        // prefix. A goods g without meta gives ", goods=g", which becomes
        // "LiveGoodsPushForm{goods=g}". With neither field, the empty builder gives
        // "LiveGoodsPushForm{}".
        return builder.replace(0, 2, "LiveGoodsPushForm{").append('}').toString();
    }

    private static final class ProtoAdapter_LiveGoodsPushForm extends ProtoAdapter<LiveGoodsPushForm> {
        ProtoAdapter_LiveGoodsPushForm() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveGoodsPushForm.class);
        }

        public int encodedSize(LiveGoodsPushForm value) {
            // This has to match encode. Each nested message adds its tagged, length-delimited size
            // only when non-null, and unknown bytes add their raw length.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + (value.goods != null ? LiveGoodsPushInfo.ADAPTER.encodedSizeWithTag(2, value.goods) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, LiveGoodsPushForm value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }

            if (value.goods != null) {
                // goods is written as one length-delimited nested message under tag 2, and it is
                // skipped when null.
                LiveGoodsPushInfo.ADAPTER.encodeWithTag(writer, 2, value.goods);
            }

            // Preserved unknown fields follow the known tags, so data outside this schema is kept
            // across a round trip.
            writer.writeBytes(value.unknownFields());
        }

        public LiveGoodsPushForm decode(ProtoReader reader) throws IOException {
            LiveGoodsPushForm.Builder builder = new LiveGoodsPushForm.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // The -1 tag marks the end of this message, and endMessage with the beginMessage
                // token must run before build.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                case 1:
                    builder.meta(Meta.ADAPTER.decode(reader));
                    break;
                case 2:
                    // Tag 2 is a single field rather than a repeated one, so if it appears more
                    // than once, the last decoded goods replaces any earlier one.
                    builder.goods(LiveGoodsPushInfo.ADAPTER.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // An unrecognised tag is decoded with the raw adapter for its wire encoding
                    // and recorded for encode to re-emit.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public LiveGoodsPushForm redact(LiveGoodsPushForm value) {
            LiveGoodsPushForm.Builder builder = value.newBuilder();
            if (builder.meta != null) {
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }

            if (builder.goods != null) {
                // Each nested message is redacted through its own adapter only when present, so
                // null fields stay null.
                builder.goods = LiveGoodsPushInfo.ADAPTER.redact(builder.goods);
            }

            // Dropping unknown fields leaves the redacted copy with only the redacted meta and
            // goods.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * There is no explicit constructor, so meta and goods both start as null until set by the
     * setters or decode.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<LiveGoodsPushForm, LiveGoodsPushForm.Builder> {
        public Meta meta;
        public LiveGoodsPushInfo goods;

        public LiveGoodsPushForm.Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public LiveGoodsPushForm.Builder goods(LiveGoodsPushInfo goods) {
            this.goods = goods;
            return this;
        }

        public LiveGoodsPushForm build() {
            // Unknown fields collected from decode or newBuilder are handed to the constructor
            // with the two declared fields.
            return new LiveGoodsPushForm(meta, goods, super.buildUnknownFields());
        }
    }
}
