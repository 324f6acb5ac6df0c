/*
 * Holds an immutable protobuf message of nineteen optional fields, each an int32, int64 or string
 * under tags 1 to 19, plus any unrecognised fields carried as raw bytes. The nested adapter turns
 * wire bytes into a message and back. Decoding fills a Builder tag by tag and then calls build().
 * Encoding writes every non-null field in tag order and then the saved unknown bytes. newBuilder()
 * copies an instance back into a Builder, so a value can be changed by copying, setting and
 * building again. A null field means the field is absent on the wire, so null and zero encode
 * differently.
 */
package com.heytap.store.product_support.data.protobuf;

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
 * Every field is final and may be null. Adding a field means touching the declaration, both
 * constructors, newBuilder, equals, hashCode, toString, all four adapter methods and the Builder,
 * and keeping the same tag and adapter in each place.
 */
public final class LiveInfoVO extends Message<LiveInfoVO, LiveInfoVO.Builder> {
    /**
     * This single adapter is handed to the superclass in the constructor, so the serialisation
     * methods inherited from Message run through ProtoAdapter_LiveInfoVO below.
     */
    public static final ProtoAdapter<LiveInfoVO> ADAPTER = new ProtoAdapter_LiveInfoVO();

    public static final String DEFAULT_ACCOUNT = "";

    public static final String DEFAULT_ACCOUNTLOGO = "";

    public static final String DEFAULT_BACKGROUNDURL = "";

    public static final String DEFAULT_INTRODUCTION = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_LISTPICURL = "";

    public static final String DEFAULT_POSTERURL = "";

    public static final String DEFAULT_PULLURL = "";

    public static final String DEFAULT_STREAMCODE = "";

    public static final String DEFAULT_TITLE = "";

    public static final Integer DEFAULT_ISBOOKED = 0;

    public static final Long DEFAULT_VIEWNUM = 0L;

    public static final Long DEFAULT_STEAMID = 0L;

    public static final Long DEFAULT_ROOMID = 0L;

    public static final Long DEFAULT_PLANSTARTTIME = 0L;

    public static final Long DEFAULT_NOWTIME = 0L;

    public static final Integer DEFAULT_STATUS = 0;

    public static final Integer DEFAULT_PULLTYPE = 0;

    public static final Integer DEFAULT_ISADVANCE = 0;

    private static final long serialVersionUID = 0L;

    /**
     * The tag and adapter named here must match the numbers and ProtoAdapter constants used in
     * encodedSize, encode and decode. If one is changed alone, a round trip silently puts the
     * value into a different field or drops it as unknown.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer isBooked;

    /**
     * INT64 is written as a plain varint. Small non-negative values take one byte, and any
     * negative value takes the full ten bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 2
    )
    public final Long viewNum;

    /**
     * STRING fields are length-delimited: a key byte (3 << 3 | 2 = 26), a varint length, then the
     * UTF-8 bytes. For example, "abc" costs 1 + 1 + 3 = 5 bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String accountLogo;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String account;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String streamCode;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 6
    )
    public final Long steamId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String link;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 8
    )
    public final Long roomId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 9
    )
    public final Long planStartTime;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 10
    )
    public final Long nowTime;

    /**
     * INT32 also uses a varint. A negative int32 is sign-extended to 64 bits and so costs ten
     * bytes rather than five.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 11
    )
    public final Integer status;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public final String pullUrl;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 13
    )
    public final Integer pullType;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 14
    )
    public final String title;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 15
    )
    public final String introduction;

    /**
     * From tag 16 upward the key no longer fits in one varint byte. For example, 16 << 3 | 2 = 130
     * is at least 128, so this field's key takes two bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 16
    )
    public final String backgroundUrl;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 17
    )
    public final String posterUrl;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 18
    )
    public final Integer isAdvance;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 19
    )
    public final String listPicUrl;

    /**
     * Builds a message with no unknown fields. Every argument is stored as given, and a null
     * argument leaves that field absent.
     */
    public LiveInfoVO(Integer isBooked, Long viewNum, String accountLogo, String account, String streamCode, Long steamId, String link, Long roomId, Long planStartTime, Long nowTime, Integer status, String pullUrl, Integer pullType, String title, String introduction, String backgroundUrl, String posterUrl, Integer isAdvance, String listPicUrl) {
        this(isBooked, viewNum, accountLogo, account, streamCode, steamId, link, roomId, planStartTime, nowTime, status, pullUrl, pullType, title, introduction, backgroundUrl, posterUrl, isAdvance, listPicUrl, ByteString.EMPTY);
    }

    /**
     * The unknown bytes go to the superclass unchanged and come back later through
     * unknownFields(). The fields are assigned with no null check, default or validation.
     */
    public LiveInfoVO(Integer isBooked, Long viewNum, String accountLogo, String account, String streamCode, Long steamId, String link, Long roomId, Long planStartTime, Long nowTime, Integer status, String pullUrl, Integer pullType, String title, String introduction, String backgroundUrl, String posterUrl, Integer isAdvance, String listPicUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.isBooked = isBooked;
        this.viewNum = viewNum;
        this.accountLogo = accountLogo;
        this.account = account;
        this.streamCode = streamCode;
        this.steamId = steamId;
        this.link = link;
        this.roomId = roomId;
        this.planStartTime = planStartTime;
        this.nowTime = nowTime;
        this.status = status;
        this.pullUrl = pullUrl;
        this.pullType = pullType;
        this.title = title;
        this.introduction = introduction;
        this.backgroundUrl = backgroundUrl;
        this.posterUrl = posterUrl;
        this.isAdvance = isAdvance;
        this.listPicUrl = listPicUrl;
    }

    /**
     * Copies every field, together with the unknown bytes, so that build() on the unchanged
     * builder gives a message equal to this one. A field left out here would be silently reset to
     * null by any later copy-and-modify.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.isBooked = this.isBooked;
        builder.viewNum = this.viewNum;
        builder.accountLogo = this.accountLogo;
        builder.account = this.account;
        builder.streamCode = this.streamCode;
        builder.steamId = this.steamId;
        builder.link = this.link;
        builder.roomId = this.roomId;
        builder.planStartTime = this.planStartTime;
        builder.nowTime = this.nowTime;
        builder.status = this.status;
        builder.pullUrl = this.pullUrl;
        builder.pullType = this.pullType;
        builder.title = this.title;
        builder.introduction = this.introduction;
        builder.backgroundUrl = this.backgroundUrl;
        builder.posterUrl = this.posterUrl;
        builder.isAdvance = this.isAdvance;
        builder.listPicUrl = this.listPicUrl;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when their unknown bytes and all nineteen fields match.
     * Internal.equals treats two nulls as equal. A null field is not equal to one holding 0 or "",
     * in line with encode, which writes an explicit zero but skips a null.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LiveInfoVO)) {
            return false;
        }
        LiveInfoVO o = (LiveInfoVO) other;
        return (unknownFields().equals(o.unknownFields()) && Internal.equals(this.isBooked, o.isBooked) && Internal.equals(this.viewNum, o.viewNum) && Internal.equals(this.accountLogo, o.accountLogo) && Internal.equals(this.account, o.account) && Internal.equals(this.streamCode, o.streamCode) && Internal.equals(this.steamId, o.steamId) && Internal.equals(this.link, o.link) && Internal.equals(this.roomId, o.roomId) && Internal.equals(this.planStartTime, o.planStartTime) && Internal.equals(this.nowTime, o.nowTime) && Internal.equals(this.status, o.status) && Internal.equals(this.pullUrl, o.pullUrl) && Internal.equals(this.pullType, o.pullType) && Internal.equals(this.title, o.title) && Internal.equals(this.introduction, o.introduction) && Internal.equals(this.backgroundUrl, o.backgroundUrl) && Internal.equals(this.posterUrl, o.posterUrl) && Internal.equals(this.isAdvance, o.isAdvance) && Internal.equals(this.listPicUrl, o.listPicUrl));
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the inherited hashCode field
        int result = this.hashCode;
        // Zero doubles as "not yet computed". If the folded result happens to be 0, it is
        // recomputed on every call, though always to the same value.
        if (result == 0) {
            // The value is seeded with the unknown-bytes hash, and each field is then folded in as
            // result * 37 + h, with null giving h = 0. Because of the fold, the field order
            // affects the result and must stay the same as in equals for the two to agree.
            result = unknownFields().hashCode();
            result = result * 37 + (this.isBooked != null ? this.isBooked.hashCode() : 0);
            result = result * 37 + (this.viewNum != null ? this.viewNum.hashCode() : 0);
            result = result * 37 + (this.accountLogo != null ? this.accountLogo.hashCode() : 0);
            result = result * 37 + (this.account != null ? this.account.hashCode() : 0);
            result = result * 37 + (this.streamCode != null ? this.streamCode.hashCode() : 0);
            result = result * 37 + (this.steamId != null ? this.steamId.hashCode() : 0);
            result = result * 37 + (this.link != null ? this.link.hashCode() : 0);
            result = result * 37 + (this.roomId != null ? this.roomId.hashCode() : 0);
            result = result * 37 + (this.planStartTime != null ? this.planStartTime.hashCode() : 0);
            result = result * 37 + (this.nowTime != null ? this.nowTime.hashCode() : 0);
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            result = result * 37 + (this.pullUrl != null ? this.pullUrl.hashCode() : 0);
            result = result * 37 + (this.pullType != null ? this.pullType.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + (this.introduction != null ? this.introduction.hashCode() : 0);
            result = result * 37 + (this.backgroundUrl != null ? this.backgroundUrl.hashCode() : 0);
            result = result * 37 + (this.posterUrl != null ? this.posterUrl.hashCode() : 0);
            result = result * 37 + (this.isAdvance != null ? this.isAdvance.hashCode() : 0);
            result = result * 37 + (this.listPicUrl != null ? this.listPicUrl.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Only non-null fields are printed, each prefixed by ", ". Unknown fields are never shown.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.isBooked != null) {
            builder.append(", isBooked=");
            builder.append(this.isBooked);
        }
        if (this.viewNum != null) {
            builder.append(", viewNum=");
            builder.append(this.viewNum);
        }
        if (this.accountLogo != null) {
            builder.append(", accountLogo=");
            builder.append(this.accountLogo);
        }
        if (this.account != null) {
            builder.append(", account=");
            builder.append(this.account);
        }
        if (this.streamCode != null) {
            builder.append(", streamCode=");
            builder.append(this.streamCode);
        }
        if (this.steamId != null) {
            builder.append(", steamId=");
            builder.append(this.steamId);
        }
        if (this.link != null) {
            builder.append(", link=");
            builder.append(this.link);
        }
        if (this.roomId != null) {
            builder.append(", roomId=");
            builder.append(this.roomId);
        }
        if (this.planStartTime != null) {
            builder.append(", planStartTime=");
            builder.append(this.planStartTime);
        }
        if (this.nowTime != null) {
            builder.append(", nowTime=");
            builder.append(this.nowTime);
        }
        if (this.status != null) {
            builder.append(", status=");
            builder.append(this.status);
        }
        if (this.pullUrl != null) {
            builder.append(", pullUrl=");
            builder.append(this.pullUrl);
        }
        if (this.pullType != null) {
            builder.append(", pullType=");
            builder.append(this.pullType);
        }
        if (this.title != null) {
            builder.append(", title=");
            builder.append(this.title);
        }
        if (this.introduction != null) {
            builder.append(", introduction=");
            builder.append(this.introduction);
        }
        if (this.backgroundUrl != null) {
            builder.append(", backgroundUrl=");
            builder.append(this.backgroundUrl);
        }
        if (this.posterUrl != null) {
            builder.append(", posterUrl=");
            builder.append(this.posterUrl);
        }
        if (this.isAdvance != null) {
            builder.append(", isAdvance=");
            builder.append(this.isAdvance);
        }
        if (this.listPicUrl != null) {
            builder.append(", listPicUrl=");
            builder.append(this.listPicUrl);
        }
        // Replace the leading ", " with the message name
        StringBuilder replace = builder.replace(0, 2, "LiveInfoVO{");
        // For example, if only isBooked = 1 is set, the text goes from ", isBooked=1" to
        // "LiveInfoVO{isBooked=1}". When every field is null, the buffer is empty; replace clamps
        // its end index to the length, so the result is "LiveInfoVO{}".
        replace.append('}');
        return replace.toString();
    }

    /**
     * LENGTH_DELIMITED says that, when this message sits inside another, it is written as a key, a
     * byte length and then the encoded fields.
     */
    private static final class ProtoAdapter_LiveInfoVO extends ProtoAdapter<LiveInfoVO> {
        ProtoAdapter_LiveInfoVO() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveInfoVO.class);
        }

        /**
         * The total must equal exactly the number of bytes encode() writes, because a writer that
         * embeds this message uses it as the length prefix. For example, isBooked = 1 and viewNum
         * = 5 with no unknown fields give 2 + 2 = 4, since each field takes one key byte and one
         * value byte.
         */
        @Override
        public int encodedSize(LiveInfoVO value) {
            int size = value.isBooked != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.isBooked) : 0;
            size += value.viewNum != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.viewNum) : 0;
            size += value.accountLogo != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.accountLogo) : 0;
            size += value.account != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.account) : 0;
            size += value.streamCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.streamCode) : 0;
            size += value.steamId != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.steamId) : 0;
            size += value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.link) : 0;
            size += value.roomId != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.roomId) : 0;
            size += value.planStartTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.planStartTime) : 0;
            size += value.nowTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.nowTime) : 0;
            size += value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.status) : 0;
            size += value.pullUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.pullUrl) : 0;
            size += value.pullType != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.pullType) : 0;
            size += value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.title) : 0;
            size += value.introduction != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.introduction) : 0;
            size += value.backgroundUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.backgroundUrl) : 0;
            size += value.posterUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.posterUrl) : 0;
            size += value.isAdvance != null ? ProtoAdapter.INT32.encodedSizeWithTag(18, value.isAdvance) : 0;
            size += value.listPicUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.listPicUrl) : 0;
            // The unknown bytes are stored already encoded, keys included, so their raw length is
            // added without a per-field key cost.
            return size + value.unknownFields().size();
        }

        /**
         * Fields go out in ascending tag order, and a null is skipped completely. Each field is
         * read once into a local, and the value that was null-checked is the one that gets
         * written.
         */
        @Override
        public void encode(ProtoWriter writer, LiveInfoVO value) throws IOException {
            Integer isBooked = value.isBooked;
            if (isBooked != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, isBooked);
            }
            Long viewNum = value.viewNum;
            if (viewNum != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, viewNum);
            }
            String accountLogo = value.accountLogo;
            if (accountLogo != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, accountLogo);
            }
            String account = value.account;
            if (account != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, account);
            }
            String streamCode = value.streamCode;
            if (streamCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, streamCode);
            }
            Long steamId = value.steamId;
            if (steamId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, steamId);
            }
            String link = value.link;
            if (link != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, link);
            }
            Long roomId = value.roomId;
            if (roomId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 8, roomId);
            }
            Long planStartTime = value.planStartTime;
            if (planStartTime != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 9, planStartTime);
            }
            Long nowTime = value.nowTime;
            if (nowTime != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 10, nowTime);
            }
            Integer status = value.status;
            if (status != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 11, status);
            }
            String pullUrl = value.pullUrl;
            if (pullUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, pullUrl);
            }
            Integer pullType = value.pullType;
            if (pullType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, pullType);
            }
            String title = value.title;
            if (title != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 14, title);
            }
            String introduction = value.introduction;
            if (introduction != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 15, introduction);
            }
            String backgroundUrl = value.backgroundUrl;
            if (backgroundUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 16, backgroundUrl);
            }
            String posterUrl = value.posterUrl;
            if (posterUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 17, posterUrl);
            }
            Integer isAdvance = value.isAdvance;
            if (isAdvance != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 18, isAdvance);
            }
            String listPicUrl = value.listPicUrl;
            if (listPicUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 19, listPicUrl);
            }
            // Writing the unknown bytes last means a message that is decoded and encoded again
            // keeps fields this class does not know. They come after the known ones, however,
            // whatever their original position.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Any field missing from the input stays null in the result. If a tag repeats, its setter
         * runs again and the last value wins.
         */
        @Override
        public LiveInfoVO decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be passed back to endMessage when the message ends; the reader uses
            // it to check that nested reads stay within this message's bounds.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // A tag of -1 means this message's bytes are used up. Only at that point is the
                // builder turned into the result.
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (nextTag) {
                    case 1:
                        builder.setIsBooked(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setViewNum(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.setAccountLogo(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setAccount(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setStreamCode(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setSteamId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 7:
                        builder.setLink(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setRoomId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 9:
                        builder.setPlanStartTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 10:
                        builder.setNowTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 11:
                        builder.setStatus(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 12:
                        builder.setPullUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.setPullType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        builder.setTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 15:
                        builder.setIntroduction(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.setBackgroundUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.setPosterUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 18:
                        builder.setIsAdvance(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 19:
                        builder.setListPicUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    // An unrecognised tag is read with the raw adapter for its wire encoding and
                    // kept as unknown bytes rather than discarded, so it survives into encode().
                    // Here continue has the same effect as break.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                }
            }
        }

        /**
         * No field in this message is marked as redacted, so every known value is kept and only
         * the unknown bytes are dropped.
         */
        @Override
        public LiveInfoVO redact(LiveInfoVO value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable collector for one message. Its fields start as null and stay null unless a setter
     * or newBuilder() fills them. The same builder can call build() more than once, and each call
     * gives a new, independent message.
     */
    public static final class Builder extends Message.Builder<LiveInfoVO, Builder> {
        public String account;
        public String accountLogo;
        public String backgroundUrl;
        public String introduction;
        public Integer isAdvance;
        public Integer isBooked;
        public String link;
        public String listPicUrl;
        public Long nowTime;
        public Long planStartTime;
        public String posterUrl;
        public Integer pullType;
        public String pullUrl;
        public Long roomId;
        public Integer status;
        public Long steamId;
        public String streamCode;
        public String title;
        public Long viewNum;

        /**
         * Each setter stores the value without checking it and returns this so calls can be
         * chained. Passing null clears the field, and the field is then absent when encoded.
         */
        public Builder setIsBooked(Integer isBooked) {
            this.isBooked = isBooked;
            return this;
        }

        public Builder setViewNum(Long viewNum) {
            this.viewNum = viewNum;
            return this;
        }

        public Builder setAccountLogo(String accountLogo) {
            this.accountLogo = accountLogo;
            return this;
        }

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder setStreamCode(String streamCode) {
            this.streamCode = streamCode;
            return this;
        }

        public Builder setSteamId(Long steamId) {
            this.steamId = steamId;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setRoomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setPlanStartTime(Long planStartTime) {
            this.planStartTime = planStartTime;
            return this;
        }

        public Builder setNowTime(Long nowTime) {
            this.nowTime = nowTime;
            return this;
        }

        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public Builder setPullUrl(String pullUrl) {
            this.pullUrl = pullUrl;
            return this;
        }

        public Builder setPullType(Integer pullType) {
            this.pullType = pullType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIntroduction(String introduction) {
            this.introduction = introduction;
            return this;
        }

        public Builder setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
            return this;
        }

        public Builder setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
            return this;
        }

        public Builder setIsAdvance(Integer isAdvance) {
            this.isAdvance = isAdvance;
            return this;
        }

        public Builder setListPicUrl(String listPicUrl) {
            this.listPicUrl = listPicUrl;
            return this;
        }

        /**
         * build() checks for no required field and applies none of the DEFAULT_ constants, so an
         * unset field arrives as null. buildUnknownFields() gathers whatever addUnknownField or
         * addUnknownFields collected, including the bytes copied in by newBuilder().
         */
        @Override
        public LiveInfoVO build() {
            return new LiveInfoVO(this.isBooked, this.viewNum, this.accountLogo, this.account, this.streamCode, this.steamId, this.link, this.roomId, this.planStartTime, this.nowTime, this.status, this.pullUrl, this.pullType, this.title, this.introduction, this.backgroundUrl, this.posterUrl, this.isAdvance, this.listPicUrl, super.buildUnknownFields());
        }
    }
}
