/*
 * GoodsForm is an immutable protobuf message built on Wire that carries a goods name, three
 * repeated string lists and an optional 64-bit SKU id. Instances are made through the constructors
 * or through Builder, and are turned into wire bytes and read back by the nested
 * ProtoAdapter_GoodsForm, which ADAPTER exposes. Fields with tags the adapter does not recognise
 * are kept as unknownFields. They survive a decode and re-encode round trip and take part in
 * equality. newBuilder and build let a caller copy a message and change it without touching the
 * original.
 */
package com.heytap.store.payment.data;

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

public final class GoodsForm extends Message<GoodsForm, GoodsForm.Builder> {
    /**
     * This is the single adapter passed to super in every constructor, so encoding, decoding and
     * redaction of any instance go through this one object.
     */
    public static final ProtoAdapter<GoodsForm> ADAPTER = new ProtoAdapter_GoodsForm();

    public static final Long DEFAULT_MAINGOODSSKUID = 0L;

    public static final String DEFAULT_GOODSNAME = "";

    private static final long serialVersionUID = 0L;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String goodsName;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 2)
    public final List<String> giftGoodsNames;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public final List<String> serviceNames;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 4)
    public final List<String> addGoodsNames;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long mainGoodsSkuId;

    public GoodsForm(String goodsName, List<String> giftGoodsNames, List<String> serviceNames, List<String> addGoodsNames, Long mainGoodsSkuId) {
        this(goodsName, giftGoodsNames, serviceNames, addGoodsNames, mainGoodsSkuId, ByteString.EMPTY);
    }

    /**
     * The three lists are stored as immutable copies, so a caller that later changes its own list,
     * for example a Builder list, cannot change this message.
     */
    public GoodsForm(String goodsName, List<String> giftGoodsNames, List<String> serviceNames, List<String> addGoodsNames, Long mainGoodsSkuId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.goodsName = goodsName;
        this.giftGoodsNames = Internal.immutableCopyOf("giftGoodsNames", giftGoodsNames);
        this.serviceNames = Internal.immutableCopyOf("serviceNames", serviceNames);
        this.addGoodsNames = Internal.immutableCopyOf("addGoodsNames", addGoodsNames);
        this.mainGoodsSkuId = mainGoodsSkuId;
    }

    public Builder newBuilder() {
        GoodsForm.Builder builder = new GoodsForm.Builder();
        builder.goodsName = this.goodsName;
        // The lists are copied back into mutable lists, so add calls on the builder never reach
        // the immutable lists held by this message.
        builder.giftGoodsNames = Internal.copyOf("giftGoodsNames", this.giftGoodsNames);
        builder.serviceNames = Internal.copyOf("serviceNames", this.serviceNames);
        builder.addGoodsNames = Internal.copyOf("addGoodsNames", this.addGoodsNames);
        builder.mainGoodsSkuId = this.mainGoodsSkuId;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean eq;
        if (other == this) {
            return true;
        }
        if (!(other instanceof GoodsForm)) {
            return false;
        } else {
            GoodsForm o = (GoodsForm)other;
            // Unknown fields are compared first, so two messages with the same known fields but
            // different unrecognised data are not equal.
            if (!this.unknownFields().equals(o.unknownFields())) {
                eq = false;
            } else if (!Internal.equals(this.goodsName, o.goodsName)) {
                eq = false;
            } else if (!this.giftGoodsNames.equals(o.giftGoodsNames)) {
                eq = false;
            } else if (!this.serviceNames.equals(o.serviceNames)) {
                eq = false;
            } else if (!this.addGoodsNames.equals(o.addGoodsNames)) {
                eq = false;
            } else {
                eq = Internal.equals(this.mainGoodsSkuId, o.mainGoodsSkuId);
            }

            return eq;
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
        // yet; a message whose real hash is 0 is therefore hashed again on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode() * 37;
            // Each step multiplies the running value by 37 before adding the next field's hash,
            // and a null scalar adds 0, in the same field order that equals checks.
            result = ((result + (this.goodsName != null ? this.goodsName.hashCode() : 0)) * 37 + this.giftGoodsNames.hashCode()) * 37 + this.serviceNames.hashCode();
            result = (result * 37 + this.addGoodsNames.hashCode()) * 37;
            result += this.mainGoodsSkuId != null ? this.mainGoodsSkuId.hashCode() : 0;
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.goodsName != null) {
            builder.append(", goodsName=");
            builder.append(this.goodsName);
        }

        if (!this.giftGoodsNames.isEmpty()) {
            builder.append(", giftGoodsNames=");
            builder.append(this.giftGoodsNames);
        }

        if (!this.serviceNames.isEmpty()) {
            builder.append(", serviceNames=");
            builder.append(this.serviceNames);
        }

        if (!this.addGoodsNames.isEmpty()) {
            builder.append(", addGoodsNames=");
            builder.append(this.addGoodsNames);
        }

        if (this.mainGoodsSkuId != null) {
            builder.append(", mainGoodsSkuId=");
            builder.append(this.mainGoodsSkuId);
        }

        // Every part starts with ", ", so the first two characters are replaced with the prefix;
        // goodsName "A" alone gives ", goodsName=A", which becomes "GoodsForm{goodsName=A}", and a
        // message with nothing set gives "GoodsForm{}".
        return builder.replace(0, 2, "GoodsForm{").append('}').toString();
    }

    /**
     * A mutable counterpart of GoodsForm; decode fills its lists directly with add, and build
     * hands them to the constructor, which copies them.
     */
    public static final class Builder extends Message.Builder<GoodsForm, GoodsForm.Builder> {
        public String goodsName;

        public List<String> giftGoodsNames;

        public List<String> serviceNames;

        public List<String> addGoodsNames;

        public Long mainGoodsSkuId;

        /**
         * The lists start empty rather than null, so decode and callers can add to them at once,
         * and an unset repeated field encodes as nothing.
         */
        public Builder() {
            this.giftGoodsNames = Internal.newMutableList();
            this.serviceNames = Internal.newMutableList();
            this.addGoodsNames = Internal.newMutableList();
        }

        public GoodsForm.Builder setGoodsName(String goodsName) {
            this.goodsName = goodsName;
            return this;
        }

        public GoodsForm.Builder setGiftGoodsNames(List<String> giftGoodsNames) {
            // Null elements are rejected here, before the list is stored, so a bad list fails at
            // this call rather than later during build or encode.
            Internal.checkElementsNotNull(giftGoodsNames);
            this.giftGoodsNames = giftGoodsNames;
            return this;
        }

        public GoodsForm.Builder setServiceNames(List<String> serviceNames) {
            Internal.checkElementsNotNull(serviceNames);
            this.serviceNames = serviceNames;
            return this;
        }

        public GoodsForm.Builder setAddGoodsNames(List<String> addGoodsNames) {
            Internal.checkElementsNotNull(addGoodsNames);
            this.addGoodsNames = addGoodsNames;
            return this;
        }

        public GoodsForm.Builder setMainGoodsSkuId(Long mainGoodsSkuId) {
            this.mainGoodsSkuId = mainGoodsSkuId;
            return this;
        }

        public GoodsForm build() {
            // Unknown fields collected through addUnknownField during decode are attached here, so
            // they are written out again when the message is encoded.
            return new GoodsForm(this.goodsName, this.giftGoodsNames, this.serviceNames, this.addGoodsNames, this.mainGoodsSkuId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GoodsForm extends ProtoAdapter<GoodsForm> {
        ProtoAdapter_GoodsForm() {
            super(FieldEncoding.LENGTH_DELIMITED, GoodsForm.class);
        }

        /**
         * This must match exactly what encode writes: null scalars add 0 bytes, each list element
         * counts with its own tag, and the raw unknown-field bytes are added at the end.
         */
        public int encodedSize(GoodsForm value) {
            return (value.goodsName != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.goodsName) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.giftGoodsNames) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.serviceNames) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.addGoodsNames) + (value.mainGoodsSkuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.mainGoodsSkuId) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GoodsForm value) throws IOException {
            if (value.goodsName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.goodsName);
            }

            // Each list element is written as a separate tag 2, 3 or 4 entry, and an empty list
            // writes nothing.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.giftGoodsNames);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.serviceNames);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.addGoodsNames);
            if (value.mainGoodsSkuId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.mainGoodsSkuId);
            }

            // Unknown fields are written last as raw bytes, so data from newer senders is passed
            // on unchanged.
            writer.writeBytes(value.unknownFields());
        }

        public GoodsForm decode(ProtoReader reader) throws IOException {
            GoodsForm.Builder builder = new GoodsForm.Builder();
            long token = reader.beginMessage();

            // nextTag returns -1 once the message's bytes are used up, and only then is endMessage
            // called and the builder built.
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A scalar tag seen more than once overwrites the earlier value, so the
                        // last occurrence wins.
                        builder.setGoodsName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // Repeated tags add one element per occurrence, keeping the order in which
                        // they appear on the wire.
                        builder.giftGoodsNames.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.serviceNames.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.addGoodsNames.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setMainGoodsSkuId((ProtoAdapter.INT64.decode(reader)));
                        break;
                    default:
                        // Keep fields this version does not know about
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The field's wire encoding is read first, so its raw value can be decoded
                        // and stored under its tag without knowing its meaning.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public GoodsForm redact(GoodsForm value) {
            // No known field is marked redacted, so only the unknown fields are dropped and every
            // known value passes through unchanged.
            GoodsForm.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
