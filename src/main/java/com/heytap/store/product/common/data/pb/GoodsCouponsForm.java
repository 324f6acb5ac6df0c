/*
 * Defines an immutable Wire protobuf message holding an optional Meta, a repeated list of
 * GoodsCouponsInfo, an optional coupon string, and any unrecognized fields. Instances come from
 * the nested Builder, whose build() hands the collected fields and unknown bytes to the
 * four-argument constructor, while newBuilder() copies a message back into a fresh Builder. The
 * adapter in ADAPTER converts between messages and bytes: decode fills a Builder tag by tag, and
 * encode and encodedSize walk the same fields in tag order so the computed size matches the bytes
 * written. equals and hashCode cover all three fields plus the unknown fields.
 */
package com.heytap.store.product.common.data.pb;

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

public final class GoodsCouponsForm extends Message<GoodsCouponsForm, GoodsCouponsForm.Builder> {
    public static final ProtoAdapter<GoodsCouponsForm> ADAPTER = new ProtoAdapter_GoodsCouponsForm();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_MAXCOUPONINFO = "";

    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.GoodsCouponsInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<GoodsCouponsInfo> list;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String maxCouponInfo;

    public GoodsCouponsForm(Meta meta, List<GoodsCouponsInfo> list, String maxCouponInfo) {
        // Used when there are no unknown fields, so an empty byte string is passed.
        this(meta, list, maxCouponInfo, ByteString.EMPTY);
    }

    public GoodsCouponsForm(Meta meta, List<GoodsCouponsInfo> list, String maxCouponInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // The list is stored as an immutable copy, so later changes to the caller's list do not
        // reach this message.
        this.list = Internal.immutableCopyOf("list", list);
        this.maxCouponInfo = maxCouponInfo;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        // The list is copied into a mutable list, so edits through the builder leave this message
        // unchanged; unknown fields are carried over so a rebuilt message keeps them.
        builder.list = Internal.copyOf("list", list);
        builder.maxCouponInfo = maxCouponInfo;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<GoodsCouponsForm, Builder> {
        public Meta meta;

        public List<GoodsCouponsInfo> list;

        public String maxCouponInfo;

        public Builder() {
            // Starts with an empty mutable list so decode can append repeated elements directly
            // without going through setList.
            list = Internal.newMutableList();
        }

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder setList(List<GoodsCouponsInfo> list) {
            // Rejects a list with null elements; the list itself is kept by reference until build
            // copies it.
            Internal.checkElementsNotNull(list);
            this.list = list;
            return this;
        }

        public Builder setMaxCouponInfo(String maxCouponInfo) {
            this.maxCouponInfo = maxCouponInfo;
            return this;
        }

        @Override
        public GoodsCouponsForm build() {
            return new GoodsCouponsForm(meta, list, maxCouponInfo, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GoodsCouponsForm extends ProtoAdapter<GoodsCouponsForm> {
        ProtoAdapter_GoodsCouponsForm() {
            // LENGTH_DELIMITED because this message is written as a length-prefixed field when
            // embedded in another.
            super(FieldEncoding.LENGTH_DELIMITED, GoodsCouponsForm.class);
        }

        @Override
        public int encodedSize(GoodsCouponsForm value) {
            // Null optional fields add nothing and an empty list adds zero bytes, mirroring
            // encode; for example, a message with only maxCouponInfo set and no unknown fields
            // sizes to the tag-3 string alone.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + GoodsCouponsInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.list)
                    + (value.maxCouponInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.maxCouponInfo) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GoodsCouponsForm value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            GoodsCouponsInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list);
            if (value.maxCouponInfo != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.maxCouponInfo);
            }
            // Unknown fields are written after the known ones, so fields this class does not
            // recognize survive a decode and encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GoodsCouponsForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bytes of the message opened by beginMessage are used up.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        // A later tag 1 replaces an earlier one, so the last meta read wins.
                        builder.setMeta(Meta.ADAPTER.decode(reader));
                        break;
                    }
                    case 2: {
                        // Each tag-2 occurrence appends one element, keeping wire order.
                        builder.list.add(GoodsCouponsInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.setMaxCouponInfo(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognized tags are read raw by their wire encoding and kept as
                        // unknown fields rather than dropped.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Must be paired with the token from beginMessage to close this message's scope.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GoodsCouponsForm redact(GoodsCouponsForm value) {
            // Works on a copy, leaving the input untouched; meta and each list element are
            // redacted by their own adapters, maxCouponInfo is kept as is, and unknown fields are
            // dropped.
            Builder builder = value.newBuilder();
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            Internal.redactElements(builder.list, GoodsCouponsInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GoodsCouponsForm)) return false;
        GoodsCouponsForm o = (GoodsCouponsForm) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && list.equals(o.list)
                && Internal.equals(maxCouponInfo, o.maxCouponInfo);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result with 0 meaning not yet computed, so a
        // message whose hash is really 0 recomputes on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + list.hashCode();
            result = result * 37 + (maxCouponInfo != null ? maxCouponInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        if (!list.isEmpty()) builder.append(", list=").append(list);
        if (maxCouponInfo != null) builder.append(", maxCouponInfo=").append(maxCouponInfo);
        // Each appended part begins with ", ", so replacing the first two characters turns that
        // separator into the prefix: ", meta=M" becomes "GoodsCouponsForm{meta=M}", and with
        // nothing set the empty builder becomes "GoodsCouponsForm{}".
        return builder.replace(0, 2, "GoodsCouponsForm{").append('}').toString();
    }
}
