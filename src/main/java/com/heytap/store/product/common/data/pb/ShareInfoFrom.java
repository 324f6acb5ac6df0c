/*
 * Holds the four optional share strings (image, title, subtitle, link) as an immutable Wire
 * protobuf message. The nested adapter sizes, writes and reads it. Decode collects fields into a
 * Builder and calls build at the end of the message, and newBuilder copies a message back into a
 * Builder. A null field is simply not written. Bytes under unrecognized tags are carried as
 * unknown fields, compared in equals and hashCode, and written back after the known fields.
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
 * 分享属性
 */
public final class ShareInfoFrom extends Message<ShareInfoFrom, ShareInfoFrom.Builder> {
    public static final ProtoAdapter<ShareInfoFrom> ADAPTER = new ProtoAdapter_ShareInfoFrom();

    /**
     * These defaults are not applied anywhere in this class. An unset field stays null rather than
     * becoming "".
     */
    public static final String DEFAULT_IMAGE = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_SUBTITLE = "";
    public static final String DEFAULT_LINK = "";
    private static final long serialVersionUID = 0L;
    /**
     * Tags 1 to 4 must match the numbers used in encodedSize, encode and decode below.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String image;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String subTitle;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    public ShareInfoFrom(String image, String title, String subTitle, String link) {
        this(image, title, subTitle, link, ByteString.EMPTY);
    }

    public ShareInfoFrom(String image, String title, String subTitle, String link, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.image = image;
        this.title = title;
        this.subTitle = subTitle;
        this.link = link;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.image = this.image;
        builder.title = this.title;
        builder.subTitle = this.subTitle;
        builder.link = this.link;
        // Copying the unknown fields lets build on the returned builder reproduce this message
        // exactly, including tags it does not understand.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ShareInfoFrom)) {
            return false;
        } else {
            ShareInfoFrom o = (ShareInfoFrom) other;
            // Fields are checked in order after the unknown bytes, and the first mismatch returns
            // false. Internal.equals counts two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.image, o.image) ? false : (!Internal.equals(this.title, o.title) ? false : (!Internal.equals(this.subTitle, o.subTitle) ? false : Internal.equals(this.link, o.link))));
        }
    }

    public int hashCode() {
        // The cache uses 0 as "not computed", so a true hash of 0 is recomputed on each call. The
        // result stays stable because every field is final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.image != null ? this.image.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + (this.subTitle != null ? this.subTitle.hashCode() : 0);
            result = result * 37 + (this.link != null ? this.link.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.image != null) {
            builder.append(", image=").append(this.image);
        }

        if (this.title != null) {
            builder.append(", title=").append(this.title);
        }

        if (this.subTitle != null) {
            builder.append(", subTitle=").append(this.subTitle);
        }

        if (this.link != null) {
            builder.append(", link=").append(this.link);
        }

        // The first ", " separator is replaced by the class name. When nothing is set, the empty
        // buffer becomes ShareInfoFrom{}, because replace clamps its end to the buffer length.
        return builder.replace(0, 2, "ShareInfoFrom{").append('}').toString();
    }

    private static final class ProtoAdapter_ShareInfoFrom extends ProtoAdapter<ShareInfoFrom> {
        ProtoAdapter_ShareInfoFrom() {
            super(FieldEncoding.LENGTH_DELIMITED, ShareInfoFrom.class);
        }

        public int encodedSize(ShareInfoFrom value) {
            // Must match encode byte for byte. For example, link "abc" costs key (4<<3)|2 = 34 in
            // one byte, a length byte of 3, and 3 bytes of text, so 5. Null fields add 0, and
            // unknown fields add their raw size.
            return (value.image != null ? STRING.encodedSizeWithTag(1, value.image) : 0) + (value.title != null ? STRING.encodedSizeWithTag(2, value.title) : 0) + (value.subTitle != null ? STRING.encodedSizeWithTag(3, value.subTitle) : 0) + (value.link != null ? STRING.encodedSizeWithTag(4, value.link) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ShareInfoFrom value) throws IOException {
            if (value.image != null) {
                STRING.encodeWithTag(writer, 1, value.image);
            }

            if (value.title != null) {
                STRING.encodeWithTag(writer, 2, value.title);
            }

            if (value.subTitle != null) {
                STRING.encodeWithTag(writer, 3, value.subTitle);
            }

            if (value.link != null) {
                STRING.encodeWithTag(writer, 4, value.link);
            }

            // Unknown bytes go last and unchanged, so fields written by a newer schema survive
            // re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        public ShareInfoFrom decode(ProtoReader reader) throws IOException {
            ShareInfoFrom.Builder builder = new ShareInfoFrom.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message. endMessage must pair with the beginMessage
                // token before the built result is returned.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.setImage(STRING.decode(reader));
                        break;
                    case 2:
                        builder.setTitle(STRING.decode(reader));
                        break;
                    case 3:
                        builder.setSubTitle(STRING.decode(reader));
                        break;
                    case 4:
                        // A repeated occurrence of a tag overwrites the earlier value through the
                        // setter.
                        builder.setLink(STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The raw adapter for the peeked wire type consumes the value so that
                        // reading stays aligned on the next tag.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Only unknown bytes are removed, because no field here is marked for redaction.
         */
        public ShareInfoFrom redact(ShareInfoFrom value) {
            ShareInfoFrom.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ShareInfoFrom, Builder> {
        public String image;
        public String title;
        public String subTitle;
        public String link;

        public Builder() {
        }

        /**
         * Unset fields become null in the message, and unknown fields gathered during decode are
         * attached through buildUnknownFields.
         */
        public ShareInfoFrom build() {
            return new ShareInfoFrom(this.image, this.title, this.subTitle, this.link, super.buildUnknownFields());
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }
    }
}
