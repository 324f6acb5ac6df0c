/*
 * Represents one icon entry as an immutable Wire protobuf message with four optional strings (tags
 * 1 to 4) and an optional nested Icons message (tag 5). Its adapter decodes a record by reading
 * tags until the end marker, filling a Builder and then building. encode and encodedSize visit the
 * same non-null fields in the same tag order, so the computed size tracks the bytes written.
 * Unrecognised tags are kept as raw unknownFields on the way in and written back last on the way
 * out. ServiceIcons carries a list of these and decodes, encodes and redacts each one through
 * ADAPTER.
 */
package com.oppo.store.protobuf.productdetail;

import com.oppo.store.protobuf.Icons;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ServiceIconsDetail extends Message<ServiceIconsDetail, ServiceIconsDetail.Builder> {
    private static final long serialVersionUID = 0L;
    /**
     * Shared adapter; ServiceIcons names it in its tag-2 WireField annotation and calls it for
     * every detail.
     */
    public static final ProtoAdapter<ServiceIconsDetail> ADAPTER = new ProtoAdapter_ServiceIconsDetail();
    /**
     * Default constants for the four strings; decode leaves an absent field null rather than
     * setting it to one of these.
     */
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_BRAND = "";
    public static final String DEFAULT_ICONURL = "";
    public static final String DEFAULT_SELECTEDCOLOR = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String brand;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String iconUrl;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String selectedColor;
    /**
     * Nested message field; this class delegates every decode, encode, size and redact step for it
     * to Icons.ADAPTER.
     */
    @WireField(
            tag = 5,
            adapter = "com.oppo.store.protobuf.Icons#ADAPTER"
    )
    public final Icons icons;

    public ServiceIconsDetail(String name, String brand, String iconUrl, String selectedColor, Icons icons) {
        this(name, brand, iconUrl, selectedColor, icons, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags other than 1 to 5 so encode can write them back.
     */
    public ServiceIconsDetail(String name, String brand, String iconUrl, String selectedColor, Icons icons, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.brand = brand;
        this.iconUrl = iconUrl;
        this.selectedColor = selectedColor;
        this.icons = icons;
    }

    @Override
    public ServiceIconsDetail.Builder newBuilder() {
        ServiceIconsDetail.Builder builder = new ServiceIconsDetail.Builder();
        builder.name = this.name;
        builder.brand = this.brand;
        builder.iconUrl = this.iconUrl;
        builder.selectedColor = this.selectedColor;
        // The nested message is shared by reference rather than copied.
        builder.icons = this.icons;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ServiceIconsDetail)) {
            return false;
        } else {
            ServiceIconsDetail o = (ServiceIconsDetail)other;
            // Compares unknown bytes first, then each field with Internal.equals, which treats two
            // nulls as equal; the chain stops at the first difference.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.name, o.name) && Internal.equals(this.brand, o.brand) && Internal.equals(this.iconUrl, o.iconUrl) && Internal.equals(this.selectedColor, o.selectedColor) && Internal.equals(this.icons, o.icons);
        }
    }

    @Override
    public int hashCode() {
        // For example, with only name "a" set the result is h*37^5 + 97*37^4, where h is the
        // unknown-fields hash and 97 is "a".hashCode(). Int overflow simply wraps, and 0 means the
        // hash is not cached yet.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
            result = result * 37 + (this.brand != null ? this.brand.hashCode() : 0);
            result = result * 37 + (this.iconUrl != null ? this.iconUrl.hashCode() : 0);
            result = result * 37 + (this.selectedColor != null ? this.selectedColor.hashCode() : 0);
            result = result * 37 + (this.icons != null ? this.icons.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.name != null) {
            builder.append(", name=").append(this.name);
        }

        if (this.brand != null) {
            builder.append(", brand=").append(this.brand);
        }

        if (this.iconUrl != null) {
            builder.append(", iconUrl=").append(this.iconUrl);
        }

        if (this.selectedColor != null) {
            builder.append(", selectedColor=").append(this.selectedColor);
        }

        if (this.icons != null) {
            builder.append(", icons=").append(this.icons);
        }

        // Only non-null fields appear; a set icons value is appended through its own toString, and
        // the leading ", " becomes the class name.
        return builder.replace(0, 2, "ServiceIconsDetail{").append('}').toString();
    }

    /**
     * Mutable holder used by decode and newBuilder. Its fields are public, so redact can replace
     * icons directly, and build passes them to the constructor unchanged.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ServiceIconsDetail, ServiceIconsDetail.Builder> {

        public String name;

        public String brand;

        public String iconUrl;

        public String selectedColor;

        public Icons icons;

        public Builder() {
        }

        public ServiceIconsDetail.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public ServiceIconsDetail.Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public ServiceIconsDetail.Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public ServiceIconsDetail.Builder setSelectedColor(String selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public ServiceIconsDetail.Builder setIcons(Icons icons) {
            this.icons = icons;
            return this;
        }

        @Override
        public ServiceIconsDetail build() {
            // Attaches the unknown field bytes collected on this builder.
            return new ServiceIconsDetail(this.name, this.brand, this.iconUrl, this.selectedColor, this.icons, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ServiceIconsDetail extends ProtoAdapter<ServiceIconsDetail> {
        ProtoAdapter_ServiceIconsDetail() {
            super(FieldEncoding.LENGTH_DELIMITED, ServiceIconsDetail.class);
        }

        @Override
        public ServiceIconsDetail decode(ProtoReader reader) throws IOException {
            ServiceIconsDetail.Builder builder = new ServiceIconsDetail.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message's bytes; the span opened by beginMessage is
                // closed before building.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // Each string is read as UTF-8 text by ProtoAdapter.STRING; a repeated tag
                        // overwrites, so the last occurrence wins.
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setBrand(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setIconUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setSelectedColor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // The nested record is length-delimited and is decoded by its own adapter
                        // before the loop moves to the next tag.
                        builder.setIcons(Icons.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any other tag is read by its wire encoding and kept as an unknown field
                        // instead of being dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, ServiceIconsDetail value) throws IOException {
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            }

            if (value.brand != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.brand);
            }

            if (value.iconUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.iconUrl);
            }

            if (value.selectedColor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.selectedColor);
            }

            if (value.icons != null) {
                Icons.ADAPTER.encodeWithTag(writer, 5, value.icons);
            }

            // Unknown fields go last, after tag 5, whatever tags they had when read.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(ServiceIconsDetail value) {
            // Mirrors encode field by field. A null field costs 0 bytes, and a 3-character ASCII
            // name costs 5: one key byte, one length byte and three bytes of text.
            return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0) + (value.brand != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.brand) : 0) + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.iconUrl) : 0) + (value.selectedColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.selectedColor) : 0) + (value.icons != null ? Icons.ADAPTER.encodedSizeWithTag(5, value.icons) : 0) + value.unknownFields().size();
        }

        @Override
        public ServiceIconsDetail redact(ServiceIconsDetail value) {
            ServiceIconsDetail.Builder builder = value.newBuilder();
            // Only the nested message goes through redaction; the four strings are kept as they
            // are and the unknown bytes are dropped.
            if (builder.icons != null) {
                builder.icons = Icons.ADAPTER.redact(builder.icons);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
