/*
 * Holds one entry of up to seven optional fields, an INT64 id and six strings, as an immutable
 * protobuf message that ProtoAdapter_SpuCreditsDetails encodes and decodes through the shared
 * ADAPTER. Instances come either from decoding, where the adapter fills a Builder tag by tag and
 * then calls build(), or from code through the constructors or the Builder. Any field may be null,
 * meaning absent on the wire: encode skips nulls, decode leaves missing tags null, and tags
 * outside 1 to 7 are kept as unknown fields so they survive a round trip.
 */
package com.oppo.store.protobuf;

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

/**
 * One credits (points) goods entry of a credits list. Field tags are guesses: no schema exists; names follow the callers (ChildProductViewHolder, ActionChildAdapter).
 */
public final class SpuCreditsDetails extends Message<SpuCreditsDetails, SpuCreditsDetails.Builder> {
    /**
     * The one adapter every instance passes to super(), so encoding any SpuCreditsDetails goes
     * through ProtoAdapter_SpuCreditsDetails.
     */
    public static final ProtoAdapter<SpuCreditsDetails> ADAPTER = new ProtoAdapter_SpuCreditsDetails();

    private static final long serialVersionUID = 0L;

    /**
     * None of these defaults is applied by this class: a field missing from the wire decodes to
     * null, so readers must handle null themselves.
     */
    public static final Long DEFAULT_GOODSSKUID = 0L;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_NAMEEXTRA = "";

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_CREDITTEXT = "";

    public static final String DEFAULT_CREDITSRATEDESC = "";

    /**
     * Written as an INT64 varint under tag 1 (key 0x08); 300 takes 3 bytes with its key, and any
     * negative value takes 11 because the varint is sign-extended to ten bytes.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long goodsSkuId;

    /**
     * Strings go out as UTF-8 with a length prefix: a name of three ASCII letters takes 1 + 1 + 3
     * = 5 bytes, and each CJK character counts as 3 bytes.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nameExtra;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String creditText;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String creditsRateDesc;

    /**
     * Form for building in code, with no unknown fields.
     */
    public SpuCreditsDetails(Long goodsSkuId, String name, String nameExtra, String url, String link, String creditText, String creditsRateDesc) {
        this(goodsSkuId, name, nameExtra, url, link, creditText, creditsRateDesc, ByteString.EMPTY);
    }

    public SpuCreditsDetails(Long goodsSkuId, String name, String nameExtra, String url, String link, String creditText, String creditsRateDesc, ByteString unknownFields) {
        // Values are stored as given, null included; nothing is checked or defaulted, so an empty
        // string and null stay distinct.
        super(ADAPTER, unknownFields);
        this.goodsSkuId = goodsSkuId;
        this.name = name;
        this.nameExtra = nameExtra;
        this.url = url;
        this.link = link;
        this.creditText = creditText;
        this.creditsRateDesc = creditsRateDesc;
    }

    @Override
    public Builder newBuilder() {
        // Every field and the unknown bytes go into a fresh builder, so newBuilder().build()
        // equals this message.
        Builder builder = new Builder();
        builder.goodsSkuId = goodsSkuId;
        builder.name = name;
        builder.nameExtra = nameExtra;
        builder.url = url;
        builder.link = link;
        builder.creditText = creditText;
        builder.creditsRateDesc = creditsRateDesc;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SpuCreditsDetails)) return false;
        SpuCreditsDetails o = (SpuCreditsDetails) other;
        // Unknown bytes are compared first, then each field with null-safe equality; a message
        // with name "" is not equal to one with name null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(goodsSkuId, o.goodsSkuId)
                && Internal.equals(name, o.name)
                && Internal.equals(nameExtra, o.nameExtra)
                && Internal.equals(url, o.url)
                && Internal.equals(link, o.link)
                && Internal.equals(creditText, o.creditText)
                && Internal.equals(creditsRateDesc, o.creditsRateDesc);
    }

    @Override
    public int hashCode() {
        // Cached after the first call in the inherited hashCode field; the factor 37 mixes the
        // fields in declaration order, and a null field adds 0 at its step.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (goodsSkuId != null ? goodsSkuId.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (nameExtra != null ? nameExtra.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (creditText != null ? creditText.hashCode() : 0);
            result = result * 37 + (creditsRateDesc != null ? creditsRateDesc.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (goodsSkuId != null) builder.append(", goodsSkuId=").append(goodsSkuId);
        if (name != null) builder.append(", name=").append(name);
        if (nameExtra != null) builder.append(", nameExtra=").append(nameExtra);
        if (url != null) builder.append(", url=").append(url);
        if (link != null) builder.append(", link=").append(link);
        if (creditText != null) builder.append(", creditText=").append(creditText);
        if (creditsRateDesc != null) builder.append(", creditsRateDesc=").append(creditsRateDesc);
        // Only non-null fields are printed; with none set the builder is empty, the replace range
        // is clamped, and the result is "SpuCreditsDetails{}".
        return builder.replace(0, 2, "SpuCreditsDetails{").append('}').toString();
    }

    /**
     * Mutable collector of the fields; setters accept null, which clears a field, and each returns
     * the builder for chaining.
     */
    public static final class Builder extends Message.Builder<SpuCreditsDetails, Builder> {
        public Long goodsSkuId;

        public String name;

        public String nameExtra;

        public String url;

        public String link;

        public String creditText;

        public String creditsRateDesc;

        public Builder goodsSkuId(Long goodsSkuId) {
            this.goodsSkuId = goodsSkuId;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder nameExtra(String nameExtra) {
            this.nameExtra = nameExtra;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder creditText(String creditText) {
            this.creditText = creditText;
            return this;
        }

        public Builder creditsRateDesc(String creditsRateDesc) {
            this.creditsRateDesc = creditsRateDesc;
            return this;
        }

        @Override
        public SpuCreditsDetails build() {
            // Unknown fields added while decoding or copied in by newBuilder are packed into one
            // ByteString here.
            return new SpuCreditsDetails(goodsSkuId, name, nameExtra, url, link, creditText, creditsRateDesc, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SpuCreditsDetails extends ProtoAdapter<SpuCreditsDetails> {
        ProtoAdapter_SpuCreditsDetails() {
            // When embedded in another message, this message is written as a length-prefixed body.
            super(FieldEncoding.LENGTH_DELIMITED, SpuCreditsDetails.class);
        }

        @Override
        public int encodedSize(SpuCreditsDetails value) {
            // Must match what encode writes byte for byte, because an enclosing message uses it as
            // the length prefix. Example: goodsSkuId=1 and name="ab" with nothing else give 2 + 4
            // = 6 bytes.
            return 0
                    + (value.goodsSkuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.goodsSkuId) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
                    + (value.nameExtra != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nameExtra) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.url) : 0)
                    + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.link) : 0)
                    + (value.creditText != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.creditText) : 0)
                    + (value.creditsRateDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.creditsRateDesc) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SpuCreditsDetails value) throws IOException {
            // Fields go out in tag order and only when non-null; unknown bytes are appended last,
            // so re-encoding can move them after fields they preceded in the input.
            if (value.goodsSkuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.goodsSkuId);
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            if (value.nameExtra != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nameExtra);
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
            if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.link);
            if (value.creditText != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.creditText);
            if (value.creditsRateDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.creditsRateDesc);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SpuCreditsDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage once nextTag returns -1,
            // which happens when this message's bytes are used up, even for an empty body.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A tag seen twice keeps its last value: goodsSkuId sent as 5, then 9, decodes
                    // to 9.
                    case 1: builder.goodsSkuId(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.nameExtra(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.url(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.link(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.creditText(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.creditsRateDesc(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unknown tags, such as 8, are kept with their wire type and raw value, so
                        // fields this class does not declare survive a decode and re-encode.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SpuCreditsDetails redact(SpuCreditsDetails value) {
            // Every declared field is kept as is, url and link included; only the unknown bytes
            // are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
