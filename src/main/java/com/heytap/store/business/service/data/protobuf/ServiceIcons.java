/*
 * Defines an immutable protobuf message for the Wire library: an optional meta message at tag 1
 * and a repeated list of ServiceIconsDetail entries at tag 2. Instances come from the constructors
 * or the nested Builder. ADAPTER handles serialization: decode fills a Builder tag by tag, encode
 * and encodedSize walk the same fields in tag order, and redact rebuilds a copy with its nested
 * messages redacted. Bytes under tags this class does not know are kept in unknownFields, so they
 * survive a decode followed by a re-encode.
 */
package com.heytap.store.business.service.data.protobuf;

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

public final class ServiceIcons extends Message<ServiceIcons, ServiceIcons.Builder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<ServiceIcons> ADAPTER = new ProtoAdapter_ServiceIcons();

    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;
    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.ServiceIconsDetail#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ServiceIconsDetail> details;

    public ServiceIcons(Meta meta, List<ServiceIconsDetail> details) {
        this(meta, details, ByteString.EMPTY);
    }

    /**
     * Stores an immutable copy of details, so later changes to the caller's list, such as a
     * Builder's list, do not show up in the built message.
     */
    public ServiceIcons(Meta meta, List<ServiceIconsDetail> details, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.details = Internal.immutableCopyOf("details", details);
    }

    @Override
    public ServiceIcons.Builder newBuilder() {
        ServiceIcons.Builder builder = new ServiceIcons.Builder();
        builder.meta = this.meta;
        // The builder gets its own mutable copy, so adding to builder.details leaves this
        // message's immutable list untouched.
        builder.details = Internal.copyOf("details", this.details);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ServiceIcons)) {
            return false;
        } else {
            ServiceIcons o = (ServiceIcons) other;
            // Unknown fields count toward equality, so equal meta and details with different
            // unrecognized bytes still compare unequal. Meta may be null, while details is never
            // null after the constructor.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.meta, o.meta) && this.details.equals(o.details);
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // hash that really is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.meta != null ? this.meta.hashCode() : 0);
            result = result * 37 + this.details.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) {
            builder.append(", meta=").append(this.meta);
        }

        if (!this.details.isEmpty()) {
            builder.append(", details=").append(this.details);
        }

        // Each part starts with ", " and the first two characters are replaced by the type name.
        // With meta null and no details the builder is empty, replace clamps to its length, and
        // the result is "ServiceIcons{}".
        return builder.replace(0, 2, "ServiceIcons{").append('}').toString();
    }

    private static final class ProtoAdapter_ServiceIcons extends ProtoAdapter<ServiceIcons> {
        ProtoAdapter_ServiceIcons() {
            super(FieldEncoding.LENGTH_DELIMITED, ServiceIcons.class);
        }

        @Override
        public ServiceIcons decode(ProtoReader reader) throws IOException {
            ServiceIcons.Builder builder = new ServiceIcons.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A repeated tag 1 overwrites the earlier value, so the last meta read
                        // wins.
                        builder.setMeta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // Each tag 2 record appends one element, keeping input order.
                        builder.details.add(ServiceIconsDetail.ADAPTER.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unknown tags are read raw in their own encoding and kept, so encode
                        // writes them back after the known fields.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, ServiceIcons value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }

            // An empty list writes nothing; otherwise each element becomes its own tag 2 record.
            ServiceIconsDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(ServiceIcons value) {
            // Must total exactly what encode writes, because Wire uses this size as the length
            // prefix when the message is nested.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + ServiceIconsDetail.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details) + value.unknownFields().size();
        }

        @Override
        public ServiceIcons redact(ServiceIcons value) {
            // Works on a copy from newBuilder, so the argument is unchanged. Meta and each details
            // element are redacted by their own adapters, and unknown fields are dropped.
            ServiceIcons.Builder builder = value.newBuilder();
            if (builder.meta != null) {
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }

            Internal.redactElements(builder.details, ServiceIconsDetail.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ServiceIcons, ServiceIcons.Builder> {
        public Meta meta;
        public List<ServiceIconsDetail> details = Internal.newMutableList();

        public Builder() {
        }

        public ServiceIcons.Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public ServiceIcons.Builder setDetails(List<ServiceIconsDetail> details) {
            // Rejects lists with null elements. The list is kept by reference until build makes
            // the immutable copy.
            Internal.checkElementsNotNull(details);
            this.details = details;
            return this;
        }

        @Override
        public ServiceIcons build() {
            return new ServiceIcons(this.meta, this.details, super.buildUnknownFields());
        }
    }
}
