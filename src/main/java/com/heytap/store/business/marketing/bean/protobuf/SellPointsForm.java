/*
 * Holds two optional title strings as an immutable Wire protobuf message, with the codec that
 * reads and writes it. ADAPTER.decode fills a Builder tag by tag and builds from it, and
 * newBuilder goes the other way so a copy can be edited. Tags not known here are kept as raw bytes
 * in unknownFields, which equals and hashCode compare and encode writes back, so a
 * decode-then-encode round trip keeps them. encodedSize and encode must skip null fields in the
 * same way, since the size is worked out before writing.
 */
package com.heytap.store.business.marketing.bean.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SellPointsForm extends Message<SellPointsForm, SellPointsForm.Builder> {
    public static final ProtoAdapter<SellPointsForm> ADAPTER = new SellPointsFormAdapter();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_MAINTITLE = "";

    public static final String DEFAULT_SUBTITLE = "";

    /**
     * 主标题
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mainTitle;

    /**
     * 副标题
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subTitle;

    /**
     * Convenience form for new messages, which carry no unknown fields.
     */
    public SellPointsForm(String mainTitle, String subTitle) {
        this(mainTitle, subTitle, ByteString.EMPTY);
    }

    public SellPointsForm(String mainTitle, String subTitle, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mainTitle = mainTitle;
        builder.subTitle = subTitle;
        // Copies the preserved unknown fields, so a message rebuilt from this builder encodes them
        // again unless they are cleared.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SellPointsForm)) return false;
        SellPointsForm o = (SellPointsForm) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(mainTitle, o.mainTitle)
                && Internal.equals(subTitle, o.subTitle);
    }

    @Override
    public int hashCode() {
        // Caches the hash in the inherited hashCode field, where 0 means not yet computed; a hash
        // that really is 0 is recomputed on each call but stays correct.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (mainTitle != null ? mainTitle.hashCode() : 0);
            result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (mainTitle != null) builder.append(", mainTitle=").append(mainTitle);
        if (subTitle != null) builder.append(", subTitle=").append(subTitle);
        // Each present field adds a ", name=value" piece, and replacing the first two characters
        // swaps the leading ", " for the class prefix. For example, mainTitle "A" alone gives ",
        // mainTitle=A", which becomes "SellPointsForm{mainTitle=A}"; with both fields null the
        // buffer is empty and the result is "SellPointsForm{}".
        return builder.replace(0, 2, "SellPointsForm{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SellPointsForm, Builder> {
        /**
         * 主标题
         */
        public String mainTitle;

        /**
         * 副标题
         */
        public String subTitle;

        public Builder mainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
            return this;
        }

        public Builder subTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        @Override
        public SellPointsForm build() {
            return new SellPointsForm(mainTitle, subTitle, super.buildUnknownFields());
        }
    }

    private static final class SellPointsFormAdapter extends ProtoAdapter<SellPointsForm> {
        SellPointsFormAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SellPointsForm.class);
        }

        @Override
        public int encodedSize(SellPointsForm value) {
            // Null fields take no bytes. A present field costs a tag byte, a varint length and the
            // UTF-8 bytes, so mainTitle "ab" adds 1 + 1 + 2 = 4.
            return (value.mainTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.mainTitle) : 0)
                    + (value.subTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.subTitle) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SellPointsForm value) throws IOException {
            if (value.mainTitle != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mainTitle);
            }
            if (value.subTitle != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subTitle);
            }
            // Unknown fields are written last, after the known tags, whatever their position in
            // the input was.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SellPointsForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message's bytes. If a tag is repeated in the
            // input, the later string overwrites the earlier one, so the last one wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.mainTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.subTitle(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Any other tag is read as raw data by its wire type and kept, rather than
                        // failing or being dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SellPointsForm redact(SellPointsForm value) {
            // Neither field is marked redacted, so redaction only drops the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
