/*
 * Holds three optional SEO strings (title, keywords, description) as an immutable Wire protobuf
 * message. The nested adapter serializes it, and its decode fills a Builder tag by tag before
 * calling build. newBuilder copies an instance back into a Builder for editing. A null field means
 * the field is absent on the wire. Bytes under tags this class does not know are kept as unknown
 * fields and written back by encode, so a decode-then-encode round trip keeps them.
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

import okio.ByteString;

/**
 * SEO属性
 */
public final class SeoInfoForm extends Message<SeoInfoForm, SeoInfoForm.Builder> {
    public static final ProtoAdapter<SeoInfoForm> ADAPTER = new ProtoAdapter_SeoInfoForm();
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_SEODESC = "";
    public static final String DEFAULT_SEOKEYWORDS = "";
    public static final String DEFAULT_SEOTITLE = "";
    /**
     * Tag numbers identify fields on the wire, and the same numbers are hard-coded in encodedSize,
     * encode and decode. Renumbering a field here alone breaks reading of bytes that were already
     * encoded.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String seoTitle;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String seoKeyWords;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String seoDesc;

    public SeoInfoForm(String seoTitle, String seoKeyWords, String seoDesc) {
        this(seoTitle, seoKeyWords, seoDesc, ByteString.EMPTY);
    }

    public SeoInfoForm(String seoTitle, String seoKeyWords, String seoDesc, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.seoTitle = seoTitle;
        this.seoKeyWords = seoKeyWords;
        this.seoDesc = seoDesc;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.seoTitle = this.seoTitle;
        builder.seoKeyWords = this.seoKeyWords;
        builder.seoDesc = this.seoDesc;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SeoInfoForm)) {
            return false;
        } else {
            SeoInfoForm o = (SeoInfoForm) other;
            // Preserved unknown bytes must match as well. A decoded copy carrying extra tags is
            // therefore not equal to a hand-built one with the same strings. Internal.equals
            // treats two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.seoTitle, o.seoTitle) ? false : (!Internal.equals(this.seoKeyWords, o.seoKeyWords) ? false : Internal.equals(this.seoDesc, o.seoDesc)));
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
        // message whose hash really is 0 recomputes it on each call, which gives the same answer
        // because the fields are final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.seoTitle != null ? this.seoTitle.hashCode() : 0);
            result = result * 37 + (this.seoKeyWords != null ? this.seoKeyWords.hashCode() : 0);
            result = result * 37 + (this.seoDesc != null ? this.seoDesc.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.seoTitle != null) {
            builder.append(", seoTitle=").append(this.seoTitle);
        }

        if (this.seoKeyWords != null) {
            builder.append(", seoKeyWords=").append(this.seoKeyWords);
        }

        if (this.seoDesc != null) {
            builder.append(", seoDesc=").append(this.seoDesc);
        }

        // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for
        // the class name. With all fields null the buffer is empty, replace clamps its end to 0,
        // and the result is SeoInfoForm{}.
        return builder.replace(0, 2, "SeoInfoForm{").append('}').toString();
    }

    private static final class ProtoAdapter_SeoInfoForm extends ProtoAdapter<SeoInfoForm> {
        ProtoAdapter_SeoInfoForm() {
            super(FieldEncoding.LENGTH_DELIMITED, SeoInfoForm.class);
        }

        public int encodedSize(SeoInfoForm value) {
            // Must equal the bytes encode writes. For example, seoTitle "ab" costs a key of
            // (1<<3)|2 = 10 in one byte, a length byte of 2, and 2 data bytes, so 4 in total. Null
            // fields cost 0.
            return (value.seoTitle != null ? STRING.encodedSizeWithTag(1, value.seoTitle) : 0) + (value.seoKeyWords != null ? STRING.encodedSizeWithTag(2, value.seoKeyWords) : 0) + (value.seoDesc != null ? STRING.encodedSizeWithTag(3, value.seoDesc) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SeoInfoForm value) throws IOException {
            if (value.seoTitle != null) {
                STRING.encodeWithTag(writer, 1, value.seoTitle);
            }

            if (value.seoKeyWords != null) {
                STRING.encodeWithTag(writer, 2, value.seoKeyWords);
            }

            if (value.seoDesc != null) {
                STRING.encodeWithTag(writer, 3, value.seoDesc);
            }

            writer.writeBytes(value.unknownFields());
        }

        public SeoInfoForm decode(ProtoReader reader) throws IOException {
            SeoInfoForm.Builder builder = new SeoInfoForm.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 at the end of this message's bytes. endMessage(token) closes
                // the scope opened by beginMessage, which keeps nested reads aligned.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // If a tag repeats in the input, the setter overwrites the earlier value,
                        // so the last one wins.
                        builder.setSeoTitle(STRING.decode(reader));
                        break;
                    case 2:
                        builder.setSeoKeyWords(STRING.decode(reader));
                        break;
                    case 3:
                        builder.setSeoDesc(STRING.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are read with the raw adapter for their wire type and
                        // stored so that encode can write them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * No field is marked redacted, so only the unknown bytes are dropped and the three strings
         * pass through.
         */
        public SeoInfoForm redact(SeoInfoForm value) {
            SeoInfoForm.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SeoInfoForm, Builder> {
        public String seoTitle;
        public String seoKeyWords;
        public String seoDesc;

        public Builder() {
        }

        public SeoInfoForm build() {
            return new SeoInfoForm(this.seoTitle, this.seoKeyWords, this.seoDesc, super.buildUnknownFields());
        }

        public SeoInfoForm.Builder setSeoTitle(String seoTitle) {
            this.seoTitle = seoTitle;
            return this;
        }

        public SeoInfoForm.Builder setSeoKeyWords(String seoKeyWords) {
            this.seoKeyWords = seoKeyWords;
            return this;
        }

        public SeoInfoForm.Builder setSeoDesc(String seoDesc) {
            this.seoDesc = seoDesc;
            return this;
        }
    }
}
