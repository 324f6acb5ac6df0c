/*
 * Immutable Wire protobuf message holding an optional Meta, a repeated list of BannerDetails and
 * three optional int32 values, under tags 1, 2, 4, 5 and 6. Values are gathered in the nested
 * Builder, whose build() passes them with any collected unknown fields to the full constructor;
 * newBuilder() copies them back out for editing. The private adapter, published as ADAPTER, sizes
 * the message, writes each non-null field in tag order followed by the retained unknown bytes,
 * reads fields back through a fresh Builder, and makes redacted copies. Any tag it does not
 * recognise, including 3, is kept as unknown data so that re-encoding preserves it.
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

public final class Banners extends Message<Banners, Banners.Builder> {
    public static final ProtoAdapter<Banners> ADAPTER = new ProtoAdapter_Banners();

    /**
     * Nothing in this class substitutes these defaults for a null field, so a rows, cols or
     * maxProductNum value missing from the input stays null after decoding.
     */
    public static final Integer DEFAULT_ROWS = 0;

    public static final Integer DEFAULT_COLS = 0;

    public static final Integer DEFAULT_MAXPRODUCTNUM = 0;
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;
    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.BannerDetails#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<BannerDetails> details;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rows;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cols;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer maxProductNum;

    public Banners(Meta meta, List<BannerDetails> details, Integer rows, Integer cols, Integer maxProductNum) {
        this(meta, details, rows, cols, maxProductNum, ByteString.EMPTY);
    }

    public Banners(Meta meta, List<BannerDetails> details, Integer rows, Integer cols, Integer maxProductNum, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // The list is copied into an immutable list, so later changes to the list passed in, such
        // as a Builder's, do not reach this message.
        this.details = Internal.immutableCopyOf("details", details);
        this.rows = rows;
        this.cols = cols;
        this.maxProductNum = maxProductNum;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        // Gives the builder its own mutable copy, so edits made through the builder leave this
        // message's list untouched.
        builder.details = Internal.copyOf("details", this.details);
        builder.rows = this.rows;
        builder.cols = this.cols;
        builder.maxProductNum = this.maxProductNum;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Banners)) return false;
        Banners o = (Banners) other;
        // Unknown fields take part in equality, so two messages with the same declared fields but
        // different retained unknown bytes are unequal.
        return unknownFields().equals(o.unknownFields()) &&
                Internal.equals(this.meta, o.meta) &&
                this.details.equals(o.details) &&
                Internal.equals(this.rows, o.rows) &&
                Internal.equals(this.cols, o.cols) &&
                Internal.equals(this.maxProductNum, o.maxProductNum);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // message whose hash really is 0 recomputes it on each call. Each step multiplies the
        // running value by 37 and adds the next field's hash, with null counting as 0; starting
        // from h with meta null, the next value is h*37.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + ((this.meta != null) ? this.meta.hashCode() : 0);
            result = result * 37 + this.details.hashCode();
            result = result * 37 + ((this.rows != null) ? this.rows.hashCode() : 0);
            result = result * 37 + ((this.cols != null) ? this.cols.hashCode() : 0);
            result = result * 37 + ((this.maxProductNum != null) ? this.maxProductNum.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) builder.append(", meta=").append(this.meta);
        if (!this.details.isEmpty()) builder.append(", details=").append(this.details);
        if (this.rows != null) builder.append(", rows=").append(this.rows);
        if (this.cols != null) builder.append(", cols=").append(this.cols);
        if (this.maxProductNum != null) builder.append(", maxProductNum=").append(this.maxProductNum);
        // Each present field adds a piece with a leading ", ", and replacing the first two
        // characters with the prefix turns ", rows=3, cols=2" into "Banners{rows=3, cols=2}". With
        // nothing present the buffer is empty, replace clamps its end to the length, and the
        // result is "Banners{}".
        return builder.replace(0, 2, "Banners{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Banners, Builder> {
        public Meta meta;

        /**
         * Starts as an empty mutable list so that decode can append repeated tag-2 elements
         * directly.
         */
        public List<BannerDetails> details = Internal.newMutableList();

        public Integer rows;

        public Integer cols;

        public Integer maxProductNum;

        public Builder setMeta(Meta meta) {
            this.meta = meta;
            return this;
        }

        /**
         * Rejects a list that contains null elements but stores the caller's list itself, so
         * changes the caller makes before build() are seen; build() then copies it.
         */
        public Builder setDetails(List<BannerDetails> details) {
            Internal.checkElementsNotNull(details);
            this.details = details;
            return this;
        }

        public Builder setRows(Integer rows) {
            this.rows = rows;
            return this;
        }

        public Builder setCols(Integer cols) {
            this.cols = cols;
            return this;
        }

        public Builder setMaxProductNum(Integer maxProductNum) {
            this.maxProductNum = maxProductNum;
            return this;
        }

        @Override
        public Banners build() {
            return new Banners(this.meta, this.details, this.rows, this.cols, this.maxProductNum, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Banners extends ProtoAdapter<Banners> {
        ProtoAdapter_Banners() {
            super(FieldEncoding.LENGTH_DELIMITED, Banners.class);
        }

        @Override
        public int encodedSize(Banners value) {
            // Sums each present field's key and payload. For example, rows=3 under tag 4 costs one
            // key byte (4<<3 = 32) and one varint byte, 2 bytes in total, while a negative int32
            // takes ten varint bytes. The repeated adapter adds one keyed, length-prefixed entry
            // per detail, and the raw unknown bytes add their own length.
            return ((value.meta != null) ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) +
                    BannerDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details) + ((value.rows != null) ? ProtoAdapter.INT32
                    .encodedSizeWithTag(4, value.rows) : 0) + ((value.cols != null) ? ProtoAdapter.INT32
                    .encodedSizeWithTag(5, value.cols) : 0) + ((value.maxProductNum != null) ? ProtoAdapter.INT32
                    .encodedSizeWithTag(6, value.maxProductNum) : 0) + value
                    .unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Banners value) throws IOException {
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            // Each detail is written as its own tag-2 record, and an empty list writes nothing.
            BannerDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
            if (value.rows != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.rows);
            if (value.cols != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.cols);
            if (value.maxProductNum != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.maxProductNum);
            // Unknown bytes are appended last and unchanged, so tags this class does not declare
            // survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Banners decode(ProtoReader reader) throws IOException {
            Banners.Builder builder = new Banners.Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of the bounds opened by beginMessage, and endMessage
            // must then receive the same token.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // A second tag-1 field replaces the earlier Meta rather than merging with
                        // it.
                        builder.setMeta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 occurrence appends one element, so wire order becomes list
                        // order.
                        builder.details.add(BannerDetails.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setRows(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setCols(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setMaxProductNum(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // The field's wire type selects a raw adapter that consumes its bytes, so
                        // reading resumes at the next tag and the value is kept for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Banners redact(Banners value) {
            Banners.Builder builder = value.newBuilder();
            // Only the nested message and the list elements go through their own redaction. The
            // int32 fields are kept as they are, and unknown fields are dropped.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            Internal.redactElements(builder.details, BannerDetails.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
