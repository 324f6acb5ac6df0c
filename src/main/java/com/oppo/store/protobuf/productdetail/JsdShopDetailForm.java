/*
 * Immutable protobuf message holding shop details: a nested Meta message (tag 1), six optional
 * strings (tags 2-4, 6-8) and a double distance (tag 5). The Builder gathers values and build()
 * creates the message. The private adapter works out the encoded size, writes each non-null field
 * with its tag and reads fields back through the Builder. Tags it does not recognise are kept as
 * unknownFields and written out again after the known fields. Because every field is nullable,
 * null means absent. A null field is left out of the size, the encoding and toString, and adds 0
 * to the hash.
 */
package com.oppo.store.protobuf.productdetail;

import com.oppo.store.protobuf.Meta;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class JsdShopDetailForm extends Message<JsdShopDetailForm, JsdShopDetailForm.Builder> {
    /**
     * The base constructor takes this adapter, so it must be set before any instance is built; as
     * a static initialiser it runs before construction.
     */
    public static final ProtoAdapter<JsdShopDetailForm> ADAPTER = new ProtoAdapter_JsdShopDetailForm();
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_LINK = "";
    public static final String DEFAULT_SHOPADDRESS = "";
    public static final String DEFAULT_SHOPCODE = "";
    public static final String DEFAULT_SHOPNAME = "";
    public static final String DEFAULT_SHOPTITLEDEFAULT = "";
    public static final String DEFAULT_SHOPTITLENOLOCATION = "";

    @WireField(adapter = "com.homestead.model.protobuf.Meta#ADAPTER", tag = 1)
    public final Meta meta;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String shopCode;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String shopName;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String shopAddress;

    /**
     * Boxed so null can mean absent; build() keeps null as null rather than substituting
     * DEFAULT_DISTANCE.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 5)
    public final Double distance;
    public static final Double DEFAULT_DISTANCE = Double.valueOf(0.0d);

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String link;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String shopTitleDefault;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String shopTitleNoLocation;

    /**
     * Builds the message with no unknown fields, for messages made in code rather than decoded.
     */
    public JsdShopDetailForm(Meta meta, String shopCode, String shopName, String shopAddress, Double distance, String link, String shopTitleDefault, String shopTitleNoLocation) {
        this(meta, shopCode, shopName, shopAddress, distance, link, shopTitleDefault, shopTitleNoLocation, ByteString.EMPTY);
    }

    /**
     * There are no list fields, so each value is stored exactly as given, with no copying or null
     * checks.
     */
    public JsdShopDetailForm(Meta meta, String shopCode, String shopName, String shopAddress, Double distance, String link, String shopTitleDefault, String shopTitleNoLocation, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.shopCode = shopCode;
        this.shopName = shopName;
        this.shopAddress = shopAddress;
        this.distance = distance;
        this.link = link;
        this.shopTitleDefault = shopTitleDefault;
        this.shopTitleNoLocation = shopTitleNoLocation;
    }

    /**
     * The builder gets the same meta reference, so a rebuilt message shares that Meta object with
     * this one.
     */
    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        builder.shopCode = this.shopCode;
        builder.shopName = this.shopName;
        builder.shopAddress = this.shopAddress;
        builder.distance = this.distance;
        builder.link = this.link;
        builder.shopTitleDefault = this.shopTitleDefault;
        builder.shopTitleNoLocation = this.shopTitleNoLocation;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof JsdShopDetailForm)) {
            return false;
        }
        JsdShopDetailForm o = (JsdShopDetailForm) other;
        // The ternary returns false as soon as any comparison differs, otherwise true.
        // Internal.equals counts two nulls as equal. distance uses Double.equals, so NaN equals
        // NaN while 0.0 and -0.0 are unequal.
        return !unknownFields().equals(o.unknownFields()) || !Internal.equals(this.meta, o.meta) || !Internal.equals(this.shopCode, o.shopCode) || !Internal.equals(this.shopName, o.shopName) || !Internal.equals(this.shopAddress, o.shopAddress) || !Internal.equals(this.distance, o.distance) || !Internal.equals(this.link, o.link) || !Internal.equals(this.shopTitleDefault, o.shopTitleDefault) || !Internal.equals(this.shopTitleNoLocation, o.shopTitleNoLocation) ? false : true;
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field; 0 means not yet computed, so a true
        // hash of 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Each field is added to the running value and the sum is multiplied by 37 before the next
        // field is added. The last field is added without a further multiply. This matches the
        // usual result = result * 37 + part chain.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.meta != null ? this.meta.hashCode() : 0)) * 37;
        String shopCode = this.shopCode;
        int hashCode2 = (hashCode + (shopCode != null ? shopCode.hashCode() : 0)) * 37;
        String shopName = this.shopName;
        int hashCode3 = (hashCode2 + (shopName != null ? shopName.hashCode() : 0)) * 37;
        String shopAddress = this.shopAddress;
        int hashCode4 = (hashCode3 + (shopAddress != null ? shopAddress.hashCode() : 0)) * 37;
        Double distance = this.distance;
        // Double.hashCode comes from the value's bits, so 0.0 and -0.0 hash differently, in line
        // with equals.
        int hashCode5 = (hashCode4 + (distance != null ? distance.hashCode() : 0)) * 37;
        String link = this.link;
        int hashCode6 = (hashCode5 + (link != null ? link.hashCode() : 0)) * 37;
        String shopTitleDefault = this.shopTitleDefault;
        int hashCode7 = (hashCode6 + (shopTitleDefault != null ? shopTitleDefault.hashCode() : 0)) * 37;
        String shopTitleNoLocation = this.shopTitleNoLocation;
        // No trailing multiply for the last field; multiplying again here would change every hash.
        int hashCode8 = hashCode7 + (shopTitleNoLocation != null ? shopTitleNoLocation.hashCode() : 0);
        this.hashCode = hashCode8;
        return hashCode8;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) {
            builder.append(", meta=");
            builder.append(this.meta);
        }
        if (this.shopCode != null) {
            builder.append(", shopCode=");
            builder.append(this.shopCode);
        }
        if (this.shopName != null) {
            builder.append(", shopName=");
            builder.append(this.shopName);
        }
        if (this.shopAddress != null) {
            builder.append(", shopAddress=");
            builder.append(this.shopAddress);
        }
        if (this.distance != null) {
            builder.append(", distance=");
            builder.append(this.distance);
        }
        if (this.link != null) {
            builder.append(", link=");
            builder.append(this.link);
        }
        if (this.shopTitleDefault != null) {
            builder.append(", shopTitleDefault=");
            builder.append(this.shopTitleDefault);
        }
        if (this.shopTitleNoLocation != null) {
            builder.append(", shopTitleNoLocation=");
            builder.append(this.shopTitleNoLocation);
        }
        // Every part begins with ", ", and replace(0, 2) swaps the first one for the prefix, so
        // shopName "A" alone gives "JsdShopDetailForm{shopName=A}". With nothing set, the empty
        // builder becomes "JsdShopDetailForm{}".
        StringBuilder replace = builder.replace(0, 2, "JsdShopDetailForm{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * No constructor is declared, so every field starts null and a fresh builder produces a
     * message with all fields absent.
     */
    public static final class Builder extends Message.Builder<JsdShopDetailForm, Builder> {
        public Meta meta;
        public String shopCode;
        public String shopName;
        public String shopAddress;
        public Double distance;
        public String link;
        public String shopTitleDefault;
        public String shopTitleNoLocation;

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder setShopCode(String shopCode) {
            this.shopCode = shopCode;
            return this;
        }

        public Builder setShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public Builder setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
            return this;
        }

        public Builder setDistance(Double distance) {
            this.distance = distance;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setShopTitleDefault(String shopTitleDefault) {
            this.shopTitleDefault = shopTitleDefault;
            return this;
        }

        public Builder setShopTitleNoLocation(String shopTitleNoLocation) {
            this.shopTitleNoLocation = shopTitleNoLocation;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public JsdShopDetailForm build() {
            // buildUnknownFields returns the tags recorded by addUnknownField(s) during decode or
            // newBuilder.
            return new JsdShopDetailForm(this.meta, this.shopCode, this.shopName, this.shopAddress, this.distance, this.link, this.shopTitleDefault, this.shopTitleNoLocation, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_JsdShopDetailForm extends ProtoAdapter<JsdShopDetailForm> {
        ProtoAdapter_JsdShopDetailForm() {
            // LENGTH_DELIMITED because the message is written with a length prefix when nested
            // inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, JsdShopDetailForm.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(JsdShopDetailForm value) {
            int size;
            // Tags 1 to 7 are summed here and tag 8 is added below; each term must match a write
            // in encode or the length prefix is wrong. A non-null distance always adds 9 bytes: 1
            // key byte for tag 5 with the fixed64 wire type, plus 8 for the double. shopCode "A1"
            // adds 4 bytes: 1 key, 1 length, 2 characters.
            int size2 = (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + (value.shopCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.shopCode) : 0) + (value.shopName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.shopName) : 0) + (value.shopAddress != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.shopAddress) : 0) + (value.distance != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.distance) : 0) + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.link) : 0) + (value.shopTitleDefault != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.shopTitleDefault) : 0);
            if (value.shopTitleNoLocation != null) {
                size = ProtoAdapter.STRING.encodedSizeWithTag(8, value.shopTitleNoLocation);
            } else {
                size = 0;
            }
            // Unknown fields count at their raw byte size, because encode copies them unchanged.
            return size + size2 + value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, JsdShopDetailForm value) throws IOException {
            // Fields are written in tag order, and each null check matches a term in encodedSize.
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            if (value.shopCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.shopCode);
            }
            if (value.shopName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.shopName);
            }
            if (value.shopAddress != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.shopAddress);
            }
            if (value.distance != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.distance);
            }
            if (value.link != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.link);
            }
            if (value.shopTitleDefault != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.shopTitleDefault);
            }
            if (value.shopTitleNoLocation != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.shopTitleNoLocation);
            }
            // Unrecognised bytes go last, so a decoded message re-encodes with its unknown tags
            // kept.
            writer.writeBytes(value.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public JsdShopDetailForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop exits only through the -1 check below, which closes the message scope
            // before building.
            while (true) {
                int nextTag = reader.nextTag();
                // nextTag returns -1 at the end of this message; endMessage must get the token
                // from beginMessage.
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (nextTag) {
                    case 1:
                        // A repeated tag overwrites the earlier value through its setter, so the
                        // last one read wins.
                        builder.setMeta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setShopCode(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setShopName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setShopAddress(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // The double is read as eight fixed bytes, matching the 8-byte part
                        // counted in encodedSize.
                        builder.setDistance(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 6:
                        builder.setLink(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setShopTitleDefault(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setShopTitleNoLocation(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // The wire type is peeked first so the matching raw adapter consumes
                        // exactly this field's bytes. The tag and type are stored so the field
                        // re-encodes unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public JsdShopDetailForm redact(JsdShopDetailForm value) {
            // Starts from a builder copy so the input message is left unchanged.
            Builder builder = value.newBuilder();
            // A non-null meta is redacted by Meta's own adapter; a null meta is left null. The
            // strings and distance pass through as they are.
            if (builder.meta != null) {
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }
            // Unknown fields are dropped because their contents cannot be checked field by field.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
