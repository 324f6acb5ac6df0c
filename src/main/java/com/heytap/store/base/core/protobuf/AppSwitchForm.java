/*
 * Defines an immutable protobuf message holding a Meta value, six int32 fields and one string
 * field, together with a mutable Builder and a Wire ProtoAdapter that converts it to and from the
 * wire format. Decoding reads tags into a Builder and then calls build, and newBuilder copies an
 * existing message back into a Builder, so both paths end in the nine-argument constructor. Any
 * field may be null, and a null field is skipped when encoding, sizing, printing and hashing. Tags
 * the adapter does not recognise are kept as unknown fields, compared by equals and written back
 * out on encode, until redact drops them.
 */
package com.heytap.store.base.core.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class AppSwitchForm extends Message<AppSwitchForm, AppSwitchForm.Builder> {
    /**
     * Every constructor passes this adapter to the Message superclass, and callers use it to
     * encode and decode; it is an instance of the nested ProtoAdapter_AppSwitchForm below.
     */
    public static final ProtoAdapter<AppSwitchForm> ADAPTER = new ProtoAdapter_AppSwitchForm();

    /**
     * Zero and empty-string defaults for the scalar fields; nothing in this class substitutes them
     * for null, so a field absent from the input stays null after decoding.
     */
    public static final String DEFAULT_EXPID = "";

    public static final Integer DEFAULT_GOODSPAGECONFIGS = 0;

    public static final Integer DEFAULT_GOODSDETAILRECOMMENDSWITCH = 0;

    public static final Integer DEFAULT_IOSSWITCH = 0;

    public static final Integer DEFAULT_RECOMMENDSWITCH = 0;

    public static final Integer DEFAULT_HOMESWITCH = 0;

    public static final Integer DEFAULT_WEBKERNELSWITCH = 0;

    private static final long serialVersionUID = 0L;

    /**
     * The tag number in each WireField annotation identifies the field on the wire, and the
     * adapter below hard-codes the same numbers, so a tag changed here must also change in
     * encodedSize, encode and decode, or data written earlier will decode into the wrong field.
     */
    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer goodsPageConfigs;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer iosSwitch;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer recommendSwitch;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer goodsDetailRecommendSwitch;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String expId;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer homeSwitch;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer webKernelSwitch;

    public AppSwitchForm(Meta meta, Integer goodsPageConfigs, Integer iosSwitch, Integer recommendSwitch,
            Integer goodsDetailRecommendSwitch, String expId, Integer homeSwitch,
            Integer webKernelSwitch) {
        // Messages built through this constructor start with no unknown fields.
        this(meta, goodsPageConfigs, iosSwitch, recommendSwitch, goodsDetailRecommendSwitch, expId, homeSwitch,
                webKernelSwitch, ByteString.EMPTY);
    }

    public AppSwitchForm(Meta meta, Integer goodsPageConfigs, Integer iosSwitch, Integer recommendSwitch,
            Integer goodsDetailRecommendSwitch, String expId, Integer homeSwitch,
            Integer webKernelSwitch, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.goodsPageConfigs = goodsPageConfigs;
        this.iosSwitch = iosSwitch;
        this.recommendSwitch = recommendSwitch;
        this.goodsDetailRecommendSwitch = goodsDetailRecommendSwitch;
        this.expId = expId;
        this.homeSwitch = homeSwitch;
        this.webKernelSwitch = webKernelSwitch;
    }

    @Override
    public Builder newBuilder() {
        // Plain assignment copies references, so the Builder and this message share the same Meta
        // and String objects; the unknown field bytes are appended so that build() carries them
        // into the new message.
        Builder builder = new Builder();
        builder.meta = meta;
        builder.goodsPageConfigs = goodsPageConfigs;
        builder.iosSwitch = iosSwitch;
        builder.recommendSwitch = recommendSwitch;
        builder.goodsDetailRecommendSwitch = goodsDetailRecommendSwitch;
        builder.expId = expId;
        builder.homeSwitch = homeSwitch;
        builder.webKernelSwitch = webKernelSwitch;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AppSwitchForm)) return false;
        AppSwitchForm o = (AppSwitchForm) other;
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different unrecognised tags are unequal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && Internal.equals(goodsPageConfigs, o.goodsPageConfigs)
                && Internal.equals(iosSwitch, o.iosSwitch)
                && Internal.equals(recommendSwitch, o.recommendSwitch)
                && Internal.equals(goodsDetailRecommendSwitch, o.goodsDetailRecommendSwitch)
                && Internal.equals(expId, o.expId)
                && Internal.equals(homeSwitch, o.homeSwitch)
                && Internal.equals(webKernelSwitch, o.webKernelSwitch);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field after the first call; a hash that
        // happens to come out as 0 is indistinguishable from "not computed" and is recomputed on
        // every call, which still gives the same value.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (goodsPageConfigs != null ? goodsPageConfigs.hashCode() : 0);
            result = result * 37 + (iosSwitch != null ? iosSwitch.hashCode() : 0);
            result = result * 37 + (recommendSwitch != null ? recommendSwitch.hashCode() : 0);
            result = result * 37 + (goodsDetailRecommendSwitch != null ? goodsDetailRecommendSwitch.hashCode() : 0);
            result = result * 37 + (expId != null ? expId.hashCode() : 0);
            result = result * 37 + (homeSwitch != null ? homeSwitch.hashCode() : 0);
            result = result * 37 + (webKernelSwitch != null ? webKernelSwitch.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        if (goodsPageConfigs != null) builder.append(", goodsPageConfigs=").append(goodsPageConfigs);
        if (iosSwitch != null) builder.append(", iosSwitch=").append(iosSwitch);
        if (recommendSwitch != null) builder.append(", recommendSwitch=").append(recommendSwitch);
        if (goodsDetailRecommendSwitch != null) builder.append(", goodsDetailRecommendSwitch=").append(goodsDetailRecommendSwitch);
        if (expId != null) builder.append(", expId=").append(expId);
        if (homeSwitch != null) builder.append(", homeSwitch=").append(homeSwitch);
        if (webKernelSwitch != null) builder.append(", webKernelSwitch=").append(webKernelSwitch);
        // Each present field is prefixed with ", ", and the replace swaps the first two characters
        // for the class name; with every field null the builder is empty and replace simply
        // inserts, giving "AppSwitchForm{}".
        return builder.replace(0, 2, "AppSwitchForm{").append('}').toString();
    }

    /**
     * Mutable counterpart used by decode and newBuilder; build() performs no required-field
     * checks, so any field left unset becomes null in the message.
     */
    public static final class Builder extends Message.Builder<AppSwitchForm, Builder> {
        public Meta meta;

        public Integer goodsPageConfigs;

        public Integer goodsDetailRecommendSwitch;

        public Integer iosSwitch;

        public Integer recommendSwitch;

        public String expId;

        public Integer homeSwitch;

        public Integer webKernelSwitch;

        public Builder() {
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder goodsPageConfigs(Integer goodsPageConfigs) {
            this.goodsPageConfigs = goodsPageConfigs;
            return this;
        }

        public Builder goodsDetailRecommendSwitch(Integer goodsDetailRecommendSwitch) {
            this.goodsDetailRecommendSwitch = goodsDetailRecommendSwitch;
            return this;
        }

        public Builder iosSwitch(Integer iosSwitch) {
            this.iosSwitch = iosSwitch;
            return this;
        }

        public Builder recommendSwitch(Integer recommendSwitch) {
            this.recommendSwitch = recommendSwitch;
            return this;
        }

        public Builder expId(String expId) {
            this.expId = expId;
            return this;
        }

        public Builder homeSwitch(Integer homeSwitch) {
            this.homeSwitch = homeSwitch;
            return this;
        }

        public Builder webKernelSwitch(Integer webKernelSwitch) {
            this.webKernelSwitch = webKernelSwitch;
            return this;
        }

        @Override
        public AppSwitchForm build() {
            // The arguments must follow the constructor's parameter order, not the Builder's field
            // order; most of them are Integer, so swapping two would still compile and silently
            // move values between fields.
            return new AppSwitchForm(meta, goodsPageConfigs, iosSwitch, recommendSwitch, goodsDetailRecommendSwitch, expId, homeSwitch, webKernelSwitch, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AppSwitchForm extends ProtoAdapter<AppSwitchForm> {
        ProtoAdapter_AppSwitchForm() {
            super(FieldEncoding.LENGTH_DELIMITED, AppSwitchForm.class);
        }

        @Override
        public int encodedSize(AppSwitchForm value) {
            // Must agree byte-for-byte with encode, since Wire uses it to size length-delimited
            // output. For example goodsPageConfigs = 1 costs 2 bytes, one key byte (tag 2, varint
            // type) and one value byte, while a negative int32 takes a 10-byte varint plus its
            // key.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + (value.goodsPageConfigs != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.goodsPageConfigs) : 0)
                    + (value.iosSwitch != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.iosSwitch) : 0)
                    + (value.recommendSwitch != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.recommendSwitch) : 0)
                    + (value.goodsDetailRecommendSwitch != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.goodsDetailRecommendSwitch) : 0)
                    + (value.expId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.expId) : 0)
                    + (value.homeSwitch != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.homeSwitch) : 0)
                    + (value.webKernelSwitch != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.webKernelSwitch) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AppSwitchForm value) throws IOException {
            // Fields are written in ascending tag order and only when non-null, so a null field is
            // absent from the output rather than written as 0.
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            if (value.goodsPageConfigs != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.goodsPageConfigs);
            if (value.iosSwitch != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.iosSwitch);
            if (value.recommendSwitch != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.recommendSwitch);
            if (value.goodsDetailRecommendSwitch != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.goodsDetailRecommendSwitch);
            if (value.expId != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.expId);
            if (value.homeSwitch != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.homeSwitch);
            if (value.webKernelSwitch != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.webKernelSwitch);
            // Unknown fields are written after the known ones as raw bytes already carrying their
            // own tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AppSwitchForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token returned here must be handed to endMessage so the reader can confirm it
            // stopped exactly at this message's boundary.
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up; tags may arrive in any
            // order.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A tag that appears more than once simply overwrites the Builder field, so
                    // the last occurrence wins, including for meta.
                    case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
                    case 2: builder.goodsPageConfigs(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.iosSwitch(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.recommendSwitch(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.goodsDetailRecommendSwitch(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.expId(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.homeSwitch(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.webKernelSwitch(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // kept in the Builder, so re-encoding the result preserves it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AppSwitchForm redact(AppSwitchForm value) {
            Builder builder = value.newBuilder();
            // Only meta is passed on for redaction through its own adapter; the int32 and string
            // fields are copied unchanged.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            // Unknown fields are dropped because their contents cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
