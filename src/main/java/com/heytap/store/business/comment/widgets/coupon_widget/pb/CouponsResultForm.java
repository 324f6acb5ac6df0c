/*
 * Immutable Wire protobuf message with a link string at tag 2, an isShow flag at tag 3 and a text
 * string at tag 4, each null when absent. Decoding reads tags in any order, overwrites repeated
 * tags, and keeps every other tag, including 1, as an unknown field. Encoding writes the three
 * fields in tag order and then the unknown bytes. Builder, equals, hashCode and toString all cover
 * the same three fields plus the unknown fields.
 */
package com.heytap.store.business.comment.widgets.coupon_widget.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CouponsResultForm extends Message<CouponsResultForm, CouponsResultForm.Builder> {
    public static final ProtoAdapter<CouponsResultForm> ADAPTER = new ProtoAdapter_CouponsResultForm();
    /**
     * Decode and the constructors leave a missing field null rather than substituting these
     * defaults, so callers see null for an absent field.
     */
    public static final Boolean DEFAULT_ISSHOW = Boolean.FALSE;
    public static final String DEFAULT_LINK = "";
    public static final String DEFAULT_TEXT = "";
    private static final long serialVersionUID = 0;
    /**
     * Boxed so that a missing flag (null) can be told apart from an explicit false.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 3)
    public final Boolean isShow;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String link;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String text;

    public static final class Builder extends Message.Builder<CouponsResultForm, Builder> {
        public Boolean isShow;
        public String link;
        public String text;

        @Override // com.squareup.wire.Message.Builder
        public CouponsResultForm build() {
            // Arguments follow tag order (link, isShow, text), as the four-argument constructor
            // expects. Swapping the two strings would not be caught by the compiler.
            return new CouponsResultForm(this.link, this.isShow, this.text, super.buildUnknownFields());
        }

        public Builder setIsShow(Boolean isShow) {
            this.isShow = isShow;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }
    }

    private static final class ProtoAdapter_CouponsResultForm extends ProtoAdapter<CouponsResultForm> {
        ProtoAdapter_CouponsResultForm() {
            super(FieldEncoding.LENGTH_DELIMITED, CouponsResultForm.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public CouponsResultForm decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // Between beginMessage and endMessage the loop consumes exactly this message's bytes,
            // and nextTag returns -1 at their end.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag == 2) {
                    builder.setLink(ProtoAdapter.STRING.decode(protoReader));
                } else if (tag == 3) {
                    builder.setIsShow(ProtoAdapter.BOOL.decode(protoReader));
                } else if (tag != 4) {
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.setText(ProtoAdapter.STRING.decode(protoReader));
                }
            }
            protoReader.endMessage(token);
            return builder.build();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter protoWriter, CouponsResultForm couponsResultForm) throws IOException {
            String link = couponsResultForm.link;
            if (link != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, link);
            }
            Boolean isShow = couponsResultForm.isShow;
            if (isShow != null) {
                ProtoAdapter.BOOL.encodeWithTag(protoWriter, 3, isShow);
            }
            String text = couponsResultForm.text;
            if (text != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, text);
            }
            // Unknown fields go last, after tags 2, 3 and 4, whatever their own tag numbers.
            protoWriter.writeBytes(couponsResultForm.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(CouponsResultForm couponsResultForm) {
            String link = couponsResultForm.link;
            int textSize = 0;
            int encodedSizeWithTag = link != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, link) : 0;
            Boolean isShow = couponsResultForm.isShow;
            int encodedSizeWithTag2 = encodedSizeWithTag + (isShow != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, isShow) : 0);
            String text = couponsResultForm.text;
            if (text != null) {
                textSize = ProtoAdapter.STRING.encodedSizeWithTag(4, text);
            }
            // Sums exactly what encode writes; a mismatch would corrupt the length prefix when
            // this message is nested, as it is in CouponsResult.
            return encodedSizeWithTag2 + textSize + couponsResultForm.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public CouponsResultForm redact(CouponsResultForm couponsResultForm) {
            Builder newBuilder = couponsResultForm.newBuilder();
            // No field here is marked for redaction, so redact only removes unknown fields and
            // keeps link, isShow and text.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public CouponsResultForm(String link, Boolean isShow, String text) {
        this(link, isShow, text, ByteString.EMPTY);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CouponsResultForm)) {
            return false;
        }
        CouponsResultForm couponsResultForm = (CouponsResultForm) obj;
        // Equality covers unknown fields as well, and Internal.equals treats two nulls as equal.
        if (unknownFields().equals(couponsResultForm.unknownFields()) && Internal.equals(this.link, couponsResultForm.link) && Internal.equals(this.isShow, couponsResultForm.isShow) && Internal.equals(this.text, couponsResultForm.text)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // The hash is ((unknownHash*37 + linkHash)*37 + isShowHash)*37 + textHash, with null
        // fields counting as 0. The result is cached in the inherited hashCode field, where 0
        // means not yet computed.
        int hashCode = (unknownFields().hashCode() * 37) + 0;
        String link = this.link;
        int textHash = 0;
        int hashCode2 = (hashCode + (link != null ? link.hashCode() : 0)) * 37;
        Boolean isShow = this.isShow;
        int hashCode3 = (hashCode2 + (isShow != null ? isShow.hashCode() : 0)) * 37;
        String text = this.text;
        if (text != null) {
            textHash = text.hashCode();
        }
        int result = hashCode3 + textHash;
        this.hashCode = result;
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.link != null) {
            sb.append(", link=");
            sb.append(this.link);
        }
        if (this.isShow != null) {
            sb.append(", isShow=");
            sb.append(this.isShow);
        }
        if (this.text != null) {
            sb.append(", text=");
            sb.append(this.text);
        }
        // With only link "a" set, the builder holds ", link=a" and the replace yields
        // "CouponsResultForm{link=a}". With no fields set it yields "CouponsResultForm{}".
        StringBuilder replace = sb.replace(0, 2, "CouponsResultForm{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Passes the unknown-field bytes to the superclass. The three-argument constructor supplies
     * ByteString.EMPTY when there are none.
     */
    public CouponsResultForm(String link, Boolean isShow, String text, ByteString byteString) {
        super(ADAPTER, byteString);
        this.link = link;
        this.isShow = isShow;
        this.text = text;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.link = this.link;
        builder.isShow = this.isShow;
        builder.text = this.text;
        // Copies the unknown fields too, so calling build on an unchanged Builder gives an equal
        // message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }
}
