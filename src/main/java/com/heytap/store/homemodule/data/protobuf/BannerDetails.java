/*
 * Immutable protobuf message for one banner entry, built on the Wire runtime: thirteen nullable
 * fields, each bound to a wire tag by @WireField, plus a nested Builder and a private
 * ProtoAdapter. Instances come from the constructors or the Builder. The shared ADAPTER sizes a
 * value with encodedSize, writes it with encode, and reads bytes back through decode, which fills
 * a Builder and then calls build. Tags this class does not know are kept as unknownFields and
 * written out again after the known fields, so a decode followed by an encode keeps them. The
 * imageSize array travels on the object but plays no part in encoding, equality, hashing or
 * newBuilder.
 */
package com.heytap.store.homemodule.data.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class BannerDetails
        extends Message<BannerDetails, BannerDetails.Builder> {
    /**
     * Created once in the static initializer and passed to super by every constructor, so every
     * instance reads and writes through this single adapter.
     */
    public static final ProtoAdapter<BannerDetails> ADAPTER =
            new ProtoAdapter_BannerDetails();

    private static final long serialVersionUID = 0L;

    /**
     * Zero or empty values for the scalar fields; decode below leaves a field null when its tag is
     * absent and does not fill in these constants, so readers of a decoded message see null rather
     * than these values.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_LINK = "";

    public static final Integer DEFAULT_SEQ = 0;

    public static final Long DEFAULT_BEGINAT = 0L;

    public static final Long DEFAULT_ENDAT = 0L;

    public static final String DEFAULT_TITLE = "";

    public static final Integer DEFAULT_ISLOGIN = 0;

    public static final String DEFAULT_MODULECODE = "";

    public static final String DEFAULT_JSONURL = "";

    public static final String DEFAULT_VIDEO = "";

    public static final Integer DEFAULT_STYLE = 0;

    public static final Integer DEFAULT_ISSHOW = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer seq;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long beginAt;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long endAt;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isLogin;

    /**
     * Tag 99 is out of sequence with tags 9 to 12; only the tag number matters on the wire, so
     * changing it breaks data already encoded. Its key is 99<<3|2 = 794, which needs two varint
     * bytes, while tags 1 to 15 need one.
     */
    @WireField(
            tag = 99,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String moduleCode;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String jsonUrl;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String video;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer style;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isShow;

    /**
     * Not part of the wire message; not serialized.
     */
    public int[]               imageSize;

    /**
     * Delegates with ByteString.EMPTY, so the message carries no unknown fields; imageSize starts
     * as null.
     */
    public BannerDetails(Long id, String url, String link, Integer seq, Long beginAt, Long endAt,
                         String title, Integer isLogin, String moduleCode, String jsonUrl,
                         String video, Integer style, Integer isShow) {
        this(id, url, link, seq, beginAt, endAt, title, isLogin, moduleCode, jsonUrl, video, style, isShow,
             ByteString.EMPTY);
    }

    /**
     * Stores every argument as given with no null checks, so any field may be null, and a null
     * field is left out of the encoded bytes.
     */
    public BannerDetails(Long id, String url, String link, Integer seq, Long beginAt, Long endAt,
                         String title, Integer isLogin, String moduleCode, String jsonUrl,
                         String video, Integer style, Integer isShow, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.url = url;
        this.link = link;
        this.seq = seq;
        this.beginAt = beginAt;
        this.endAt = endAt;
        this.title = title;
        this.isLogin = isLogin;
        this.moduleCode = moduleCode;
        this.jsonUrl = jsonUrl;
        this.video = video;
        this.style = style;
        this.isShow = isShow;
    }

    /**
     * Copies all thirteen fields and the unknown fields into a fresh Builder, but not imageSize,
     * so a copy made through newBuilder and build loses that array.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.url = url;
        builder.link = link;
        builder.seq = seq;
        builder.beginAt = beginAt;
        builder.endAt = endAt;
        builder.title = title;
        builder.isLogin = isLogin;
        builder.moduleCode = moduleCode;
        builder.jsonUrl = jsonUrl;
        builder.video = video;
        builder.style = style;
        builder.isShow = isShow;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity check first; after that, unknown bytes are compared before the fields, so two
        // messages with equal fields but different unknown bytes are not equal.
        if (other == this) { return true; }
        if (!(other instanceof BannerDetails)) { return false; }
        BannerDetails o = (BannerDetails) other;
        // Internal.equals treats two nulls as equal; imageSize is ignored, so messages that differ
        // only there compare equal.
        return unknownFields().equals(o.unknownFields())
               && Internal.equals(id, o.id)
               && Internal.equals(url, o.url)
               && Internal.equals(link, o.link)
               && Internal.equals(seq, o.seq)
               && Internal.equals(beginAt, o.beginAt)
               && Internal.equals(endAt, o.endAt)
               && Internal.equals(title, o.title)
               && Internal.equals(isLogin, o.isLogin)
               && Internal.equals(moduleCode, o.moduleCode)
               && Internal.equals(jsonUrl, o.jsonUrl)
               && Internal.equals(video, o.video)
               && Internal.equals(style, o.style)
               && Internal.equals(isShow, o.isShow);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache field inherited from Message, with 0 meaning not yet computed; the
        // fields are final, so a cached value stays valid, but a hash that works out to exactly 0
        // is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the field's hash, with null
            // counted as 0; the order matches equals, so equal messages give equal hashes.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (seq != null ? seq.hashCode() : 0);
            result = result * 37 + (beginAt != null ? beginAt.hashCode() : 0);
            result = result * 37 + (endAt != null ? endAt.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (isLogin != null ? isLogin.hashCode() : 0);
            result = result * 37 + (moduleCode != null ? moduleCode.hashCode() : 0);
            result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
            result = result * 37 + (video != null ? video.hashCode() : 0);
            result = result * 37 + (style != null ? style.hashCode() : 0);
            result = result * 37 + (isShow != null ? isShow.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are printed, each with a leading ", "; string values such as url
        // and title are appended raw.
        if (id != null) { builder.append(", id=").append(id); }
        if (url != null) { builder.append(", url=").append(url); }
        if (link != null) { builder.append(", link=").append(link); }
        if (seq != null) { builder.append(", seq=").append(seq); }
        if (beginAt != null) { builder.append(", beginAt=").append(beginAt); }
        if (endAt != null) { builder.append(", endAt=").append(endAt); }
        if (title != null) { builder.append(", title=").append(title); }
        if (isLogin != null) { builder.append(", isLogin=").append(isLogin); }
        if (moduleCode != null) { builder.append(", moduleCode=").append(moduleCode); }
        if (jsonUrl != null) { builder.append(", jsonUrl=").append(jsonUrl); }
        if (video != null) { builder.append(", video=").append(video); }
        if (style != null) { builder.append(", style=").append(style); }
        if (isShow != null) { builder.append(", isShow=").append(isShow); }
        // Replaces the first leading ", " with the class prefix: with only id=5 and seq=2 set, ",
        // id=5, seq=2" becomes "BannerDetails{id=5, seq=2}". With every field null the builder is
        // empty, replace clamps its end to length 0, and the result is "BannerDetails{}".
        return builder.replace(0, 2, "BannerDetails{").append('}').toString();
    }

    /**
     * Mutable counterpart of the message; fields can be set directly or through the chained
     * setters, and build performs no validation, so any mix of nulls is accepted.
     */
    public static final class Builder
            extends Message.Builder<BannerDetails, Builder> {
        public Long id;

        public String url;

        public String link;

        public Integer seq;

        public Long beginAt;

        public Long endAt;

        public String title;

        public Integer isLogin;

        public String moduleCode;

        public String jsonUrl;

        public String video;

        public Integer style;

        public Integer isShow;

        /**
         * Each setter only assigns and returns this for chaining; passing null clears the field,
         * so it is then omitted when encoded.
         */
        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setSeq(Integer seq) {
            this.seq = seq;
            return this;
        }

        public Builder setBeginAt(Long beginAt) {
            this.beginAt = beginAt;
            return this;
        }

        public Builder setEndAt(Long endAt) {
            this.endAt = endAt;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIsLogin(Integer isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        public Builder setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
            return this;
        }

        public Builder setJsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
            return this;
        }

        public Builder setVideo(String video) {
            this.video = video;
            return this;
        }

        public Builder setStyle(Integer style) {
            this.style = style;
            return this;
        }

        public Builder setIsShow(Integer isShow) {
            this.isShow = isShow;
            return this;
        }

        /**
         * buildUnknownFields gathers whatever was added through addUnknownField in decode or
         * addUnknownFields in newBuilder.
         */
        @Override
        public BannerDetails build() {
            return new BannerDetails(id, url, link, seq, beginAt, endAt, title, isLogin, moduleCode, jsonUrl, video, style, isShow, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_BannerDetails
            extends ProtoAdapter<BannerDetails> {
        ProtoAdapter_BannerDetails() {
            // LENGTH_DELIMITED, because a message nested inside another is written as a length
            // prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, BannerDetails.class);
        }

        @Override
        public int encodedSize(BannerDetails value) {
            // The sum must match exactly what encode writes, since the byte count here becomes the
            // length prefix when this message is nested; a field added to encode must also be
            // added here. Example: id=300 costs 1 key byte plus 2 varint bytes, 3 in all; url="ab"
            // costs 1 key byte, 1 length byte and 2 data bytes, 4 in all.
            return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
                   + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url) : 0)
                   + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.link) : 0)
                   + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.seq) : 0)
                   + (value.beginAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.beginAt) : 0)
                   + (value.endAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.endAt) : 0)
                   + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.title) : 0)
                   + (value.isLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.isLogin) : 0)
                   + (value.moduleCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(99, value.moduleCode) : 0)
                   + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.jsonUrl) : 0)
                   + (value.video != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.video) : 0)
                   + (value.style != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.style) : 0)
                   + (value.isShow != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.isShow) : 0)
                   + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BannerDetails value) throws IOException {
            // Non-null fields are written in source order, so tag 99 goes out before tag 9;
            // protobuf readers accept any field order. Only null is tested, so a value of 0 or ""
            // is still written.
            if (value.id != null) { ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id); }
            if (value.url != null) { ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url); }
            if (value.link != null) { ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link); }
            if (value.seq != null) {
                // INT32 sign-extends negative numbers to a 10-byte varint, so seq=-1 takes 11
                // bytes including its key.
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.seq);
            }
            if (value.beginAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.beginAt);
            }
            if (value.endAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endAt);
            }
            if (value.title != null) { ProtoAdapter.STRING.encodeWithTag(writer, 7, value.title); }
            if (value.isLogin != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.isLogin);
            }
            if (value.moduleCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 99, value.moduleCode);
            }
            if (value.jsonUrl != null) { ProtoAdapter.STRING.encodeWithTag(writer, 9, value.jsonUrl); }
            if (value.video != null) { ProtoAdapter.STRING.encodeWithTag(writer, 10, value.video); }
            if (value.style != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.style);
            }
            if (value.isShow != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.isShow);
            }
            // Unknown fields are appended raw after the known ones; their size is already counted
            // in encodedSize.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BannerDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage, which checks that reading
            // stopped exactly at this message's end.
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up. A tag that repeats
            // overwrites the earlier value, because each setter replaces the field.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.setUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setLink(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setSeq(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setBeginAt(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.setEndAt(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 7:
                        builder.setTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setIsLogin(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 99:
                        builder.setModuleCode(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setJsonUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.setVideo(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.setStyle(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 12:
                        builder.setIsShow(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // For an unrecognised tag, the wire type is peeked, the value is read with
                        // the matching raw adapter and stored on the builder, so a newer sender's
                        // extra fields survive a re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BannerDetails redact(BannerDetails value) {
            // No field is marked for redaction, so only the unknown fields are dropped; imageSize
            // is also lost because newBuilder does not copy it.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
