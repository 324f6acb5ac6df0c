/*
 * Holds one share-details record of six optional text fields and converts it to and from the
 * protobuf wire format using the Wire runtime. Callers fill a Builder and call build(), or decode
 * bytes through ADAPTER, which reads each tag into a Builder. encode and encodedSize walk the same
 * six tags in the same order, skipping null fields. Tags the adapter does not recognise are kept
 * as raw unknown-field bytes, so a decode followed by an encode writes them out again. Instances
 * are immutable, and the hash is cached after its first computation.
 */
package com.heytap.store.business.personal.own.data.protobuf;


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
 * Immutable message whose public final fields mirror the Builder's fields one for one. Equality
 * and hashing are by value, and unknown-field bytes take part in both.
 */
public final class SharesDetails  extends Message<SharesDetails,SharesDetails.Builder> {
    /**
     * Single shared codec for this type. Each constructor passes it to the Message superclass, and
     * outside code encodes and decodes through it.
     */
    public static final ProtoAdapter<SharesDetails> ADAPTER = new ProtoAdapter_SharesDetails();

    private static final long serialVersionUID = 0L;

    /**
     * decode and build never read these constants. A field absent from the wire stays null in the
     * decoded message rather than taking the empty string.
     */
    public static final String DEFAULT_CODE = "";

    public static final String DEFAULT_MAINTITLE = "";

    public static final String DEFAULT_SUBTITLE = "";

    public static final String DEFAULT_LINKHOME = "";

    public static final String DEFAULT_LINKAPPHOME = "";

    public static final String DEFAULT_IMAGEURL = "";

    /**
     * 检测二维码分支商品条码
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String code;

    /**
     * 主标题
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mainTitle;

    /**
     * 副标题
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subTitle;

    /**
     * 品牌官网活动链接
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String linkHome;

    /**
     * 品牌APP 跳转链接
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String linkAppHome;

    /**
     * 品牌小图
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imageUrl;

    /**
     * Used when there are no preserved unknown fields. It passes ByteString.EMPTY so that
     * unknownFields() is never null.
     */
    public SharesDetails(String code, String mainTitle, String subTitle, String linkHome, String linkAppHome, String imageUrl) {
        this(code, mainTitle, subTitle, linkHome, linkAppHome, imageUrl, ByteString.EMPTY);
    }

    /**
     * Every path ends here: direct construction, Builder.build() and decode. No argument is
     * checked, so any field may be null, meaning "not set".
     */
    public SharesDetails(String code, String mainTitle, String subTitle, String linkHome, String linkAppHome, String imageUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        this.linkHome = linkHome;
        this.linkAppHome = linkAppHome;
        this.imageUrl = imageUrl;
    }

    /**
     * Copies every field and the unknown bytes. Calling build() on the result without changes
     * therefore yields a message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = code;
        builder.mainTitle = mainTitle;
        builder.subTitle = subTitle;
        builder.linkHome = linkHome;
        builder.linkAppHome = linkAppHome;
        builder.imageUrl = imageUrl;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown-field bytes are compared first. Two messages with the same six strings but different
     * unknown bytes are not equal. Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof SharesDetails)) return false;
        SharesDetails other = (SharesDetails)object;
        return unknownFields().equals(other.unknownFields())
                && Internal.equals(code, other.code)
                && Internal.equals(mainTitle, other.mainTitle)
                && Internal.equals(subTitle, other.subTitle)
                && Internal.equals(linkHome, other.linkHome)
                && Internal.equals(linkAppHome, other.linkAppHome)
                && Internal.equals(imageUrl, other.imageUrl);
    }

    /**
     * The value is cached in the superclass field, where 0 means "not yet computed". A real hash
     * of 0 is therefore recomputed on every call. Each step multiplies by 37 and adds the next
     * field's hash, or 0 for null, with int overflow wrapping. With unknown hash u and only code
     * set (hash c), the result is u*37^6 + c*37^5.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (mainTitle != null ? mainTitle.hashCode() : 0);
            result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
            result = result * 37 + (linkHome != null ? linkHome.hashCode() : 0);
            result = result * 37 + (linkAppHome != null ? linkAppHome.hashCode() : 0);
            result = result * 37 + (imageUrl != null ? imageUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each non-null field adds ", name=value", and the replace swaps the leading ", " for the type
     * name. For example, code "A" alone gives "SharesDetails{code=A}". With no fields set the
     * buffer is empty, and replace still yields "SharesDetails{}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (code != null) builder.append(", code=").append(code);
        if (mainTitle != null) builder.append(", mainTitle=").append(mainTitle);
        if (subTitle != null) builder.append(", subTitle=").append(subTitle);
        if (linkHome != null) builder.append(", linkHome=").append(linkHome);
        if (linkAppHome != null) builder.append(", linkAppHome=").append(linkAppHome);
        if (imageUrl != null) builder.append(", imageUrl=").append(imageUrl);
        return builder.replace(0, 2, "SharesDetails{").append('}').toString();
    }

    /**
     * Mutable, unsynchronised staging object. Its fields are public and the setters return this
     * for chaining. decode fills one of these tag by tag, and build() freezes it into a message.
     */
    public static final class Builder extends Message.Builder<SharesDetails,Builder> {
        public String code;

        public String mainTitle;

        public String subTitle;

        public String linkHome;

        public String linkAppHome;

        public String imageUrl;

        public Builder() {
        }

        /**
         * 检测二维码分支商品条码
         */
        public Builder code(String code) {
            this.code = code;
            return this;
        }

        /**
         * 主标题
         */
        public Builder mainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
            return this;
        }

        /**
         * 副标题
         */
        public Builder subTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /**
         * 品牌官网活动链接
         */
        public Builder linkHome(String linkHome) {
            this.linkHome = linkHome;
            return this;
        }

        /**
         * 品牌APP 跳转链接
         */
        public Builder linkAppHome(String linkAppHome) {
            this.linkAppHome = linkAppHome;
            return this;
        }

        /**
         * 品牌小图
         */
        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Hands over the current fields and any unknown fields collected through addUnknownField.
         * Later changes to the builder do not affect the built message.
         */
        @Override
        public SharesDetails build() {
            return new SharesDetails(code, mainTitle, subTitle, linkHome, linkAppHome, imageUrl, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SharesDetails extends ProtoAdapter<SharesDetails> {
        public ProtoAdapter_SharesDetails() {
            // LENGTH_DELIMITED means that when this message is nested in another, it is written as
            // a length prefix followed by its encoded bytes.
            super(FieldEncoding.LENGTH_DELIMITED, SharesDetails.class);
        }

        /**
         * Must agree byte for byte with encode, because the writer uses this size for the length
         * prefix of nested messages. Each set string costs a one-byte key plus a varint length
         * plus its UTF-8 bytes. For example, code "ABC" costs 1+1+3 = 5 bytes. Unknown bytes are
         * counted at their raw length.
         */
        @Override
        public int encodedSize(SharesDetails value) {
            return (value.code != null ? ADAPTER.STRING.encodedSizeWithTag(1, value.code) : 0)
                    + (value.mainTitle != null ? ADAPTER.STRING.encodedSizeWithTag(2, value.mainTitle) : 0)
                    + (value.subTitle != null ? ADAPTER.STRING.encodedSizeWithTag(3, value.subTitle) : 0)
                    + (value.linkHome != null ? ADAPTER.STRING.encodedSizeWithTag(4, value.linkHome) : 0)
                    + (value.linkAppHome != null ? ADAPTER.STRING.encodedSizeWithTag(5, value.linkAppHome) : 0)
                    + (value.imageUrl != null ? ADAPTER.STRING.encodedSizeWithTag(6, value.imageUrl) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the set fields in ascending tag order, then appends the preserved unknown bytes
         * verbatim. This lets fields this schema does not know survive a round trip.
         */
        @Override
        public void encode(ProtoWriter writer, SharesDetails value) throws IOException {
            if (value.code != null) ADAPTER.STRING.encodeWithTag(writer, 1, value.code);
            if (value.mainTitle != null) ADAPTER.STRING.encodeWithTag(writer, 2, value.mainTitle);
            if (value.subTitle != null) ADAPTER.STRING.encodeWithTag(writer, 3, value.subTitle);
            if (value.linkHome != null) ADAPTER.STRING.encodeWithTag(writer, 4, value.linkHome);
            if (value.linkAppHome != null) ADAPTER.STRING.encodeWithTag(writer, 5, value.linkAppHome);
            if (value.imageUrl != null) ADAPTER.STRING.encodeWithTag(writer, 6, value.imageUrl);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * beginMessage and endMessage must bracket the loop. The token marks where this message's
         * bytes end within the reader.
         */
        @Override
        public SharesDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are exhausted. If a tag appears twice,
            // the later setter call overwrites the earlier value, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.code(ADAPTER.STRING.decode(reader)); break;
                    case 2: builder.mainTitle(ADAPTER.STRING.decode(reader)); break;
                    case 3: builder.subTitle(ADAPTER.STRING.decode(reader)); break;
                    case 4: builder.linkHome(ADAPTER.STRING.decode(reader)); break;
                    case 5: builder.linkAppHome(ADAPTER.STRING.decode(reader)); break;
                    case 6: builder.imageUrl(ADAPTER.STRING.decode(reader)); break;
                    // Any other tag, for example tag 7 from a newer schema, is read with the raw
                    // adapter for its wire type. It is stored as an unknown field instead of being
                    // dropped.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * No field here is marked for redaction, so this only strips the unknown bytes and keeps
         * all six strings.
         */
        @Override
        public SharesDetails redact(SharesDetails value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
