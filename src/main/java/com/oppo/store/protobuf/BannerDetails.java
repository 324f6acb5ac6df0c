/*
 * Holds one banner entry as an immutable protobuf message run by the Wire runtime, and it also
 * serves as a list item through MultiItemEntity. ADAPTER decodes bytes field by field into a
 * Builder, whose build calls the full constructor. It encodes a message by writing each non-null
 * field with its tag and then the kept unknown bytes, and encodedSize adds up the same pieces.
 * newBuilder copies a message back into a Builder, and redact uses that copy to drop the unknown
 * fields. equals and hashCode cover the thirteen wire fields plus the unknown bytes, while
 * toString lists only the wire fields that are set.
 */
package com.oppo.store.protobuf;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class BannerDetails extends Message<BannerDetails, BannerDetails.Builder> implements MultiItemEntity {
    /**
     * This one adapter instance is handed to every constructor call through super, so every
     * message encodes and decodes through it.
     */
    public static final ProtoAdapter<BannerDetails> ADAPTER = new ProtoAdapter_BannerDetails();
    /**
     * The constructor, the Builder and the decoder never read any DEFAULT_ constant. A field
     * missing from the bytes stays null, so a reader that wants 0 or an empty string has to fall
     * back to these constants itself.
     */
    public static final String DEFAULT_JSONURL = "";
    public static final String DEFAULT_LINK = "";
    public static final String DEFAULT_MODULECODE = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_VIDEO = "";
    private static final long serialVersionUID = 0;
    public static final Long DEFAULT_ID = 0L;
    public static final Integer DEFAULT_SEQ = 0;
    /**
     * The chained initialisers only reuse the earlier boxed zeros, so every numeric default below
     * is 0 (Long 0L or Integer 0).
     */
    public static final Long DEFAULT_BEGINAT = DEFAULT_ID;
    public static final Long DEFAULT_ENDAT = DEFAULT_BEGINAT;
    public static final Integer DEFAULT_ISLOGIN = DEFAULT_SEQ;
    public static final Integer DEFAULT_STYLE = DEFAULT_ISLOGIN;
    public static final Integer DEFAULT_ISSHOW = DEFAULT_STYLE;
    /**
     * Wire fields are boxed and nullable so that a field that was not sent can be told apart from
     * 0. The tag numbers decide the wire layout, not the order of declaration.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 5
    )
    public final Long beginAt;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 6
    )
    public final Long endAt;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public final Long id;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 12
    )
    public final Integer isShow;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String jsonUrl;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String link;
    /**
     * Tag 99 sits far outside the 1 to 12 run. Its key takes two bytes on the wire, because 99 <<
     * 3 | 2 = 794 is above 127, the largest one-byte varint.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 99)
    public final String moduleCode;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer seq;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 11
    )
    public final Integer style;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String title;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String video;

    /**
     * imageSize has no tag and is not final. It is left out of equals, hashCode, toString,
     * encoding and newBuilder, so it exists only on the instance where it is set.
     */
    public int[] imageSize;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 8
    )
    public final Integer isLogin;

    /**
     * Builds a message in code, passing ByteString.EMPTY so that there are no unknown fields to
     * carry.
     */
    public BannerDetails(Long id, String url, String link, Integer seq, Long beginAt, Long endAt, String title, Integer isLogin, String moduleCode, String jsonUrl, String video, Integer style, Integer isShow) {
        this(id, url, link, seq, beginAt, endAt, title, isLogin, moduleCode, jsonUrl, video, style, isShow, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, with no copy and no null check. build and the shorter
     * constructor both pass their arguments in this parameter order.
     */
    public BannerDetails(Long id, String url, String link, Integer seq, Long beginAt, Long endAt, String title, Integer isLogin, String moduleCode, String jsonUrl, String video, Integer style, Integer isShow, ByteString unknownFields) {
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

    @Override
    public BannerDetails.Builder newBuilder() {
        // Copies every wire field and the unknown bytes, so calling build on an untouched copy
        // gives a message equal to this one. jsonUrl goes into the Builder field named jsonurl.
        BannerDetails.Builder builder = new BannerDetails.Builder();
        builder.id = this.id;
        builder.url = this.url;
        builder.link = this.link;
        builder.seq = this.seq;
        builder.beginAt = this.beginAt;
        builder.endAt = this.endAt;
        builder.title = this.title;
        builder.isLogin = this.isLogin;
        builder.moduleCode = this.moduleCode;
        builder.jsonurl = this.jsonUrl;
        builder.video = this.video;
        builder.style = this.style;
        builder.isShow = this.isShow;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BannerDetails)) {
            return false;
        } else {
            BannerDetails o = (BannerDetails) other;
            // Unknown bytes are compared first, then each field through Internal.equals, which
            // treats two nulls as equal. The first mismatch ends the chain with false.
            return !this.unknownFields().equals(o.unknownFields()) ? false : 
                    !Internal.equals(this.id, o.id) ? false : 
                            !Internal.equals(this.url, o.url) ? false : 
                                    !Internal.equals(this.link, o.link) ? false : 
                                            !Internal.equals(this.seq, o.seq) ? false : 
                                                    !Internal.equals(this.beginAt, o.beginAt) ? false : 
                                                            !Internal.equals(this.endAt, o.endAt) ? false : 
                                                                    !Internal.equals(this.title, o.title) ? false : 
                                                                            !Internal.equals(this.isLogin, o.isLogin) ? false : 
                                                                                    !Internal.equals(this.moduleCode, o.moduleCode) ? false : 
                                                                                            !Internal.equals(this.jsonUrl, o.jsonUrl) ? false : 
                                                                                                    !Internal.equals(this.video, o.video) ? false : 
                                                                                                            !Internal.equals(this.style, o.style) ? false : 
                                                                                                                    Internal.equals(this.isShow, o.isShow);
        }
    }

    @Override
    public int hashCode() {
        // A stored 0 means the hash has not been computed yet, so a message whose hash really
        // works out to 0 recomputes it on every call. The cached value stays valid because every
        // wire field is final.
        int result = this.hashCode;
        if (result == 0) {
            // Folds the fields with a multiplier of 37, seeded with the hash of the unknown bytes.
            // Each step computes 37 times the previous result plus the field's hash, using 0 for a
            // null field, and int overflow wraps around. For example, with seed hash u and only id
            // = 5L set, the id step gives 37u + 5, and each of the twelve later null fields
            // multiplies the result by 37 again.
            int acc = this.unknownFields().hashCode() * 37;
            Long longValue = this.id;
            byte absent = 0;
            result = acc + (longValue != null ? longValue.hashCode() : 0);
            acc = result * 37;
            String stringValue = this.url;
            result = acc + (stringValue != null ? stringValue.hashCode() : 0);
            acc = result * 37;
            stringValue = this.link;
            result = acc + (stringValue != null ? stringValue.hashCode() : 0);
            acc = result * 37;
            Integer intValue = this.seq;
            result = acc + (intValue != null ? intValue.hashCode() : 0);
            acc = result * 37;
            longValue = this.beginAt;
            result = acc + (longValue != null ? longValue.hashCode() : 0);
            acc = result * 37;
            longValue = this.endAt;
            result = acc + (longValue != null ? longValue.hashCode() : 0);
            acc = result * 37;
            stringValue = this.title;
            result = acc + (stringValue != null ? stringValue.hashCode() : 0);
            acc = result * 37;
            intValue = this.isLogin;
            result = acc + (intValue != null ? intValue.hashCode() : 0);
            acc = result * 37;
            stringValue = this.moduleCode;
            result = acc + (stringValue != null ? stringValue.hashCode() : 0);
            acc = result * 37;
            stringValue = this.jsonUrl;
            result = acc + (stringValue != null ? stringValue.hashCode() : 0);
            acc = result * 37;
            stringValue = this.video;
            result = acc + (stringValue != null ? stringValue.hashCode() : 0);
            acc = result * 37;
            intValue = this.style;
            result = acc + (intValue != null ? intValue.hashCode() : 0);
            acc = result * 37;
            intValue = this.isShow;
            // absent is 0, so a null isShow adds 0 just like every other null field.
            result = acc + (intValue != null ? intValue.hashCode() : absent);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each set field is appended after a comma and a space, and the replace below turns the
        // first two characters into the class prefix.
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=");
            builder.append(this.id);
        }

        if (this.url != null) {
            builder.append(", url=");
            builder.append(this.url);
        }

        if (this.link != null) {
            builder.append(", link=");
            builder.append(this.link);
        }

        if (this.seq != null) {
            builder.append(", seq=");
            builder.append(this.seq);
        }

        if (this.beginAt != null) {
            builder.append(", beginAt=");
            builder.append(this.beginAt);
        }

        if (this.endAt != null) {
            builder.append(", endAt=");
            builder.append(this.endAt);
        }

        if (this.title != null) {
            builder.append(", title=");
            builder.append(this.title);
        }

        if (this.isLogin != null) {
            builder.append(", isLogin=");
            builder.append(this.isLogin);
        }

        if (this.moduleCode != null) {
            builder.append(", moduleCode=");
            builder.append(this.moduleCode);
        }

        if (this.jsonUrl != null) {
            builder.append(", jsonUrl=");
            builder.append(this.jsonUrl);
        }

        if (this.video != null) {
            builder.append(", video=");
            builder.append(this.video);
        }

        if (this.style != null) {
            builder.append(", style=");
            builder.append(this.style);
        }

        if (this.isShow != null) {
            builder.append(", isShow=");
            builder.append(this.isShow);
        }

        // For example, id = 7 and title = A build ", id=7, title=A", which becomes
        // BannerDetails{id=7, title=A}. With no field set the builder is empty, so replace inserts
        // the prefix at 0 and the result is BannerDetails{}.
        builder.replace(0, 2, "BannerDetails{");
        builder.append('}');
        return builder.toString();
    }

    @Override
    public int getItemType() {
        // Every banner reports item type 0, so a multi-type adapter cannot tell banners apart by
        // type.
        return 0;
    }

    /**
     * A mutable holder that the decoder or a caller fills field by field. Its public fields can be
     * set directly or through the chained setters, and build can be called more than once.
     */
    public static final class Builder extends Message.Builder<BannerDetails, BannerDetails.Builder> {
        public Long beginAt;
        public Long endAt;
        public Long id;
        public Integer isShow;
        /**
         * This lower-case name differs from the message field jsonUrl; setJsonUrl, newBuilder and
         * build connect the two.
         */
        public String jsonurl;
        public String link;
        public String moduleCode;
        public Integer seq;
        public Integer style;
        public String title;
        public String url;
        public String video;
        public Integer isLogin;

        public Builder() {
        }

        /**
         * Each setter assigns its value without a check and returns the Builder, so calls can
         * chain, and passing null clears the field.
         */
        public BannerDetails.Builder setBeginAt(Long beginAt) {
            this.beginAt = beginAt;
            return this;
        }

        @Override
        public BannerDetails build() {
            // The arguments follow the constructor's order, with jsonurl passed in the jsonUrl
            // slot. buildUnknownFields adds whatever addUnknownField or addUnknownFields
            // collected.
            return new BannerDetails(this.id, this.url, this.link, this.seq, this.beginAt, this.endAt, this.title, this.isLogin, this.moduleCode, this.jsonurl, this.video, this.style, this.isShow, super.buildUnknownFields());
        }

        public BannerDetails.Builder setEndAt(Long endAt) {
            this.endAt = endAt;
            return this;
        }

        public BannerDetails.Builder setId(Long id) {
            this.id = id;
            return this;
        }

        public BannerDetails.Builder setIsLogin(Integer isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        public BannerDetails.Builder setIsShow(Integer isShow) {
            this.isShow = isShow;
            return this;
        }

        public BannerDetails.Builder setJsonUrl(String jsonUrl) {
            this.jsonurl = jsonUrl;
            return this;
        }

        public BannerDetails.Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public BannerDetails.Builder setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
            return this;
        }

        public BannerDetails.Builder setSeq(Integer seq) {
            this.seq = seq;
            return this;
        }

        public BannerDetails.Builder setStyle(Integer style) {
            this.style = style;
            return this;
        }

        public BannerDetails.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BannerDetails.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public BannerDetails.Builder setVideo(String video) {
            this.video = video;
            return this;
        }
    }

    /**
     * Declared LENGTH_DELIMITED because a BannerDetails nested in another message is written as a
     * length-prefixed block.
     */
    private static final class ProtoAdapter_BannerDetails extends ProtoAdapter<BannerDetails> {
        ProtoAdapter_BannerDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, BannerDetails.class);
        }

        @Override
        public BannerDetails decode(ProtoReader reader) throws IOException {
            BannerDetails.Builder builder = new BannerDetails.Builder();
            // beginMessage returns a token that endMessage needs in order to close the same
            // nesting level, which lets this decoder run inside an outer message's bytes.
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 once this message's bytes are used up, and only then is the
                // Builder turned into a message.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // If a tag appears twice it is decoded twice, and the setter keeps the later
                // value.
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
                    case 99:
                        builder.setModuleCode(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unknown tag is read with the raw adapter for its wire type and kept,
                        // so encode writes it back unchanged and the field survives a decode and
                        // re-encode round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, BannerDetails value) throws IOException {
            // Only non-null fields are written, so a field set to 0 is still written while an
            // unset one is not.
            if (value.id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            }

            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
            }

            if (value.link != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
            }

            if (value.seq != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.seq);
            }

            if (value.beginAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.beginAt);
            }

            if (value.endAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endAt);
            }

            if (value.title != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.title);
            }

            if (value.isLogin != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.isLogin);
            }

            // moduleCode is written before tags 9 to 12. decode matches fields by tag, not by
            // position, so this order reads back correctly.
            if (value.moduleCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 99, value.moduleCode);
            }

            if (value.jsonUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.jsonUrl);
            }

            if (value.video != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.video);
            }

            if (value.style != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.style);
            }

            if (value.isShow != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.isShow);
            }

            // The unknown fields go last, as the raw bytes that decode collected.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(BannerDetails value) {
            // The total must equal the bytes encode writes, because a parent message uses it as
            // the length prefix when it embeds a BannerDetails. Each term is the key size plus the
            // value size. For example, id = 1 costs 2 bytes (a one-byte key and a one-byte
            // varint), and moduleCode = ab costs 5 (a two-byte key, one length byte and two data
            // bytes).
            int fieldSize;
            if (value.id != null) {
                fieldSize = ProtoAdapter.INT64.encodedSizeWithTag(1, value.id);
            } else {
                fieldSize = 0;
            }

            // The url term is added in directly, and each later field reuses fieldSize, which is
            // reset to 0 when the field is null.
            int size = fieldSize + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url) : 0);
            if (value.link != null) {
                fieldSize = ProtoAdapter.STRING.encodedSizeWithTag(3, value.link);
            } else {
                fieldSize = 0;
            }

            size += fieldSize;
            if (value.seq != null) {
                fieldSize = ProtoAdapter.INT32.encodedSizeWithTag(4, value.seq);
            } else {
                fieldSize = 0;
            }

            size += fieldSize;
            if (value.beginAt != null) {
                fieldSize = ProtoAdapter.INT64.encodedSizeWithTag(5, value.beginAt);
            } else {
                fieldSize = 0;
            }

            size += fieldSize;
            if (value.endAt != null) {
                fieldSize = ProtoAdapter.INT64.encodedSizeWithTag(6, value.endAt);
            } else {
                fieldSize = 0;
            }

            size += fieldSize;
            if (value.title != null) {
                fieldSize = ProtoAdapter.STRING.encodedSizeWithTag(7, value.title);
            } else {
                fieldSize = 0;
            }

            size += fieldSize;
            if (value.isLogin != null) {
                fieldSize = ProtoAdapter.INT32.encodedSizeWithTag(8, value.isLogin);
            } else {
                fieldSize = 0;
            }

            size += fieldSize;
            if (value.moduleCode != null) {
                fieldSize = ProtoAdapter.STRING.encodedSizeWithTag(99, value.moduleCode);
            } else {
                fieldSize = 0;
            }

            size += fieldSize;
            if (value.jsonUrl != null) {
                fieldSize = ProtoAdapter.STRING.encodedSizeWithTag(9, value.jsonUrl);
            } else {
                fieldSize = 0;
            }

            size += fieldSize;
            if (value.video != null) {
                fieldSize = ProtoAdapter.STRING.encodedSizeWithTag(10, value.video);
            } else {
                fieldSize = 0;
            }

            size += fieldSize;
            if (value.style != null) {
                fieldSize = ProtoAdapter.INT32.encodedSizeWithTag(11, value.style);
            } else {
                fieldSize = 0;
            }

            size += fieldSize;
            if (value.isShow != null) {
                fieldSize = ProtoAdapter.INT32.encodedSizeWithTag(12, value.isShow);
            } else {
                fieldSize = 0;
            }

            // The last field's size and the byte count of the unknown fields are both added in
            // this one line.
            return size + fieldSize + value.unknownFields().size();
        }

        @Override
        public BannerDetails redact(BannerDetails value) {
            // No field is marked redacted, so the result keeps every wire field and loses only the
            // unknown bytes.
            BannerDetails.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
