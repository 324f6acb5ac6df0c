/*
 * Holds one live-room record as an immutable protobuf message with twenty-four optional fields
 * (strings, 32-bit and 64-bit integers) under tags 1 to 24, read and written through the Wire
 * library. The nested ProtoAdapter is the codec: encode writes each non-null field by tag,
 * encodedSize predicts the byte count of that output, and decode reads tags into a Builder before
 * calling build. The Builder is the only way to create a changed copy: newBuilder copies every
 * field and the unknown-field bytes out, and build passes them back into the full constructor.
 * Unrecognised tags met while decoding are kept as raw bytes, take part in equals and hashCode,
 * and are written again by encode. hashCode is computed once and cached in the field inherited
 * from Message.
 */
package com.heytap.store.business.livevideo.bean;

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
 * Every field is final and set only by the constructor, so an instance never changes after
 * creation; to alter a value, call newBuilder, set it on the Builder, then build a new instance.
 */
public final class LiveRoomInfoForm extends Message<LiveRoomInfoForm, LiveRoomInfoForm.Builder> {
    /**
     * Shared codec for the type, handed to the Message superclass by the constructor. It is
     * declared before any code that creates an instance, so it is already set when the first
     * message is built or decoded.
     */
    public static final ProtoAdapter<LiveRoomInfoForm> ADAPTER = new ProtoAdapter_LiveRoomInfoForm();

    private static final long serialVersionUID = 0L;

    /**
     * Each field has a declared zero or empty default like this one, but the constructors and the
     * Builder store exactly what they are given, so a field that is never set stays null and is
     * left out of the encoded bytes.
     */
    public static final String DEFAULT_STREAMCODE = "";

    public static final String DEFAULT_PULLURL = "";

    public static final String DEFAULT_SCREENSIZE = "";

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_INTRODUCTION = "";

    public static final String DEFAULT_GUESTS = "";

    public static final String DEFAULT_BACKGROUNDURL = "";

    public static final String DEFAULT_POSTERURL = "";

    public static final String DEFAULT_POSTERQR = "";

    public static final String DEFAULT_MCUID = "";

    public static final String DEFAULT_MCLOGO = "";

    public static final String DEFAULT_MCNAME = "";

    public static final String DEFAULT_ACCOUNT = "";

    public static final String DEFAULT_ACCOUNTLOGO = "";

    public static final String DEFAULT_NOTICEVIDEO = "";

    public static final Long DEFAULT_STEAMID = 0L;

    public static final Long DEFAULT_ROOMID = 0L;

    public static final Integer DEFAULT_STATUS = 0;

    public static final Integer DEFAULT_ISADVANCE = 0;

    public static final Long DEFAULT_PLANSTARTTIME = 0L;

    public static final Long DEFAULT_NOWTIME = 0L;

    public static final Long DEFAULT_VIEWNUM = 0L;

    public static final Long DEFAULT_LIKESNUM = 0L;

    public static final Integer DEFAULT_PULLTYPE = 0;

    /**
     * Tag 1, written as a length-delimited UTF-8 string. Encode, decode and encodedSize each
     * repeat the same tag number, so changing it here alone would leave the codec writing and
     * reading a different tag.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String streamCode;

    /**
     * INT64 fields use plain varint encoding, so a negative value such as -1 always costs ten
     * bytes on the wire, while small positive values cost one or two bytes.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 2
    )
    public final Long steamId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public final Long roomId;

    /**
     * INT32 fields are sign-extended before varint encoding, so a negative status still takes ten
     * bytes. Zero takes one byte plus the tag, because a non-null zero is still written.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer status;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String pullUrl;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String screenSize;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String title;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public final String introduction;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String guests;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 10
    )
    public final String backgroundUrl;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String posterUrl;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public final String posterQR;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 13
    )
    public final Integer isAdvance;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 14
    )
    public final Long planStartTime;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 15
    )
    public final Long nowTime;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 16
    )
    public final Long viewNum;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 17
    )
    public final Long likesNum;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 18
    )
    public final String mcUid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 19
    )
    public final String mcLogo;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 20
    )
    public final String mcName;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 21
    )
    public final Integer pullType;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 22
    )
    public final String account;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 23
    )
    public final String accountLogo;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 24
    )
    public final String noticeVideo;

    /**
     * Builds a message with no unknown fields by passing ByteString.EMPTY. Any argument may be
     * null, which marks that field as absent.
     */
    public LiveRoomInfoForm(String streamCode, Long steamId, Long roomId, Integer status, String pullUrl, String screenSize, String title, String introduction, String guests,
                            String backgroundUrl, String posterUrl, String posterQR, Integer isAdvance, Long planStartTime, Long nowTime, Long viewNum, Long likesNum, String mcUid,
                            String mcLogo, String mcName, Integer pullType, String account, String accountLogo, String noticeVideo) {
        this(streamCode, steamId, roomId, status, pullUrl, screenSize, title, introduction, guests, backgroundUrl, posterUrl, posterQR, isAdvance, planStartTime, nowTime, viewNum, likesNum, mcUid, mcLogo, mcName, pullType, account, accountLogo, noticeVideo, ByteString.EMPTY);
    }

    /**
     * Full constructor used by Builder.build. It keeps the unknownFields bytes so that a decoded
     * message can be written out again with tags it did not recognise.
     */
    public LiveRoomInfoForm(String streamCode, Long steamId, Long roomId, Integer status, String pullUrl, String screenSize, String title, String introduction, String guests,
                            String backgroundUrl, String posterUrl, String posterQR, Integer isAdvance, Long planStartTime, Long nowTime, Long viewNum, Long likesNum, String mcUid,
                            String mcLogo, String mcName, Integer pullType, String account, String accountLogo, String noticeVideo, ByteString unknownFields) {
        // The superclass stores the adapter and the unknown-field bytes. unknownFields() returns
        // these bytes to equals, hashCode, newBuilder and the adapter.
        super(ADAPTER, unknownFields);
        this.streamCode = streamCode;
        this.steamId = steamId;
        this.roomId = roomId;
        this.status = status;
        this.pullUrl = pullUrl;
        this.screenSize = screenSize;
        this.title = title;
        this.introduction = introduction;
        this.guests = guests;
        this.backgroundUrl = backgroundUrl;
        this.posterUrl = posterUrl;
        this.posterQR = posterQR;
        this.isAdvance = isAdvance;
        this.planStartTime = planStartTime;
        this.nowTime = nowTime;
        this.viewNum = viewNum;
        this.likesNum = likesNum;
        this.mcUid = mcUid;
        this.mcLogo = mcLogo;
        this.mcName = mcName;
        this.pullType = pullType;
        this.account = account;
        this.accountLogo = accountLogo;
        this.noticeVideo = noticeVideo;
    }
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.streamCode = this.streamCode;
        builder.steamId = this.steamId;
        builder.roomId = this.roomId;
        builder.status = this.status;
        builder.pullUrl = this.pullUrl;
        builder.screenSize = this.screenSize;
        builder.title = this.title;
        builder.introduction = this.introduction;
        builder.guests = this.guests;
        builder.backgroundUrl = this.backgroundUrl;
        builder.posterUrl = this.posterUrl;
        builder.posterQR = this.posterQR;
        builder.isAdvance = this.isAdvance;
        builder.planStartTime = this.planStartTime;
        builder.nowTime = this.nowTime;
        builder.viewNum = this.viewNum;
        builder.likesNum = this.likesNum;
        builder.mcUid = this.mcUid;
        builder.mcLogo = this.mcLogo;
        builder.mcName = this.mcName;
        builder.pullType = this.pullType;
        builder.account = this.account;
        builder.accountLogo = this.accountLogo;
        builder.noticeVideo = this.noticeVideo;
        // Without this call the copy would lose any tags this class does not know, and a later
        // encode would drop them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only if both their unknown-field bytes and all twenty-four fields
     * match. A message whose unknown bytes differ is unequal even when every known field agrees.
     */
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof LiveRoomInfoForm)) {
            return false;
        } else {
            LiveRoomInfoForm form = (LiveRoomInfoForm)other;
            // The unknown bytes are checked first, then the fields in tag order. Internal.equals
            // is null-safe and treats two nulls as equal, so an absent field equals only another
            // absent field and never one holding its zero or empty default.
            return !this.unknownFields().equals(form.unknownFields())?false:(!Internal.equals(this.streamCode, form.streamCode)?false:(!Internal.equals(this.steamId, form.steamId)?false:(!Internal.equals(this.roomId, form.roomId)?false:(!Internal.equals(this.status, form.status)?false:(!Internal.equals(this.pullUrl, form.pullUrl)?false:(!Internal.equals(this.screenSize, form.screenSize)?false:(!Internal.equals(this.title, form.title)?false:(!Internal.equals(this.introduction, form.introduction)?false:(!Internal.equals(this.guests, form.guests)?false:(!Internal.equals(this.backgroundUrl, form.backgroundUrl)?false:(!Internal.equals(this.posterUrl, form.posterUrl)?false:(!Internal.equals(this.posterQR, form.posterQR)?false:(!Internal.equals(this.isAdvance, form.isAdvance)?false:(!Internal.equals(this.planStartTime, form.planStartTime)?false:(!Internal.equals(this.nowTime, form.nowTime)?false:(!Internal.equals(this.viewNum, form.viewNum)?false:(!Internal.equals(this.likesNum, form.likesNum)?false:(!Internal.equals(this.mcUid, form.mcUid)?false:(!Internal.equals(this.mcLogo, form.mcLogo)?false:(!Internal.equals(this.mcName, form.mcName)?false:(!Internal.equals(this.pullType, form.pullType)?false:(!Internal.equals(this.account, form.account)?false:(!Internal.equals(this.accountLogo, form.accountLogo)?false:Internal.equals(this.noticeVideo, form.noticeVideo))))))))))))))))))))))));
        }
    }

    /**
     * Folds the unknown bytes and then each field in tag order into one value with the step hash =
     * fieldHash + hash * 37, where a null field counts as 0. Any field added to equals must also
     * be added here, or equal objects could hash differently.
     */
    public int hashCode() {
        // The hash is cached in the hashCode field inherited from Message. Since every field is
        // final, the cached value cannot go stale.
        int result = this.hashCode;
        // A stored 0 means "not yet computed". If the real hash happens to be 0, it is simply
        // recomputed on each call, which is slower but still correct.
        if(result == 0) {
            result = this.unknownFields().hashCode();
            int lastHash = 0;
            String stringValue = this.streamCode;
            // For example, if the unknown-bytes hash is 5 and streamCode is null, the hash becomes
            // 0 + 5 * 37 = 185. The next step for a null steamId gives 0 + 185 * 37 = 6845.
            // Overflow just wraps, as int arithmetic does.
            int hash = (stringValue != null?stringValue.hashCode():0) + result * 37;
            Long longValue = this.steamId;
            hash = (longValue != null?longValue.hashCode():0) + hash * 37;
            longValue = this.roomId;
            hash = (longValue != null?longValue.hashCode():0) + hash * 37;
            Integer intValue = this.status;
            hash = (intValue != null?intValue.hashCode():0) + hash * 37;
            stringValue = this.pullUrl;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.screenSize;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.title;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.introduction;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.guests;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.backgroundUrl;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.posterUrl;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.posterQR;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            intValue = this.isAdvance;
            hash = (intValue != null?intValue.hashCode():0) + hash * 37;
            longValue = this.planStartTime;
            hash = (longValue != null?longValue.hashCode():0) + hash * 37;
            longValue = this.nowTime;
            hash = (longValue != null?longValue.hashCode():0) + hash * 37;
            longValue = this.viewNum;
            hash = (longValue != null?longValue.hashCode():0) + hash * 37;
            longValue = this.likesNum;
            hash = (longValue != null?longValue.hashCode():0) + hash * 37;
            stringValue = this.mcUid;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.mcLogo;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.mcName;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            intValue = this.pullType;
            hash = (intValue != null?intValue.hashCode():0) + hash * 37;
            stringValue = this.account;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.accountLogo;
            hash = (stringValue != null?stringValue.hashCode():0) + hash * 37;
            stringValue = this.noticeVideo;
            // The last field is folded with the same formula, written as hash * 37 + lastHash,
            // with lastHash left at 0 when noticeVideo is null.
            if(stringValue != null) {
                lastHash = stringValue.hashCode();
            }

            result = hash * 37 + lastHash;
            // Later calls return this cached value at once, without hashing all twenty-four fields
            // again.
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Lists only the non-null fields, in tag order, as name=value pairs. Unknown fields are not
     * shown, so two unequal messages can print the same.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is added with a leading ", ". The first such prefix is replaced by
        // the class name at the end, so no field needs to know whether it comes first.
        if(this.streamCode != null) {
            builder.append(", streamCode=").append(this.streamCode);
        }

        if(this.steamId != null) {
            builder.append(", steamId=").append(this.steamId);
        }

        if(this.roomId != null) {
            builder.append(", roomId=").append(this.roomId);
        }

        if(this.status != null) {
            builder.append(", status=").append(this.status);
        }

        if(this.pullUrl != null) {
            builder.append(", pullUrl=").append(this.pullUrl);
        }

        if(this.screenSize != null) {
            builder.append(", screenSize=").append(this.screenSize);
        }

        if(this.title != null) {
            builder.append(", title=").append(this.title);
        }

        if(this.introduction != null) {
            builder.append(", introduction=").append(this.introduction);
        }

        if(this.guests != null) {
            builder.append(", guests=").append(this.guests);
        }

        if(this.backgroundUrl != null) {
            builder.append(", backgroundUrl=").append(this.backgroundUrl);
        }

        if(this.posterUrl != null) {
            builder.append(", posterUrl=").append(this.posterUrl);
        }

        if(this.posterQR != null) {
            builder.append(", posterQR=").append(this.posterQR);
        }

        if(this.isAdvance != null) {
            builder.append(", isAdvance=").append(this.isAdvance);
        }

        if(this.planStartTime != null) {
            builder.append(", planStartTime=").append(this.planStartTime);
        }

        if(this.nowTime != null) {
            builder.append(", nowTime=").append(this.nowTime);
        }

        if(this.viewNum != null) {
            builder.append(", viewNum=").append(this.viewNum);
        }

        if(this.likesNum != null) {
            builder.append(", likesNum=").append(this.likesNum);
        }

        if(this.mcUid != null) {
            builder.append(", mcUid=").append(this.mcUid);
        }

        if(this.mcLogo != null) {
            builder.append(", mcLogo=").append(this.mcLogo);
        }

        if(this.mcName != null) {
            builder.append(", mcName=").append(this.mcName);
        }

        if(this.pullType != null) {
            builder.append(", pullType=").append(this.pullType);
        }

        if(this.account != null) {
            builder.append(", account=").append(this.account);
        }

        if(this.accountLogo != null) {
            builder.append(", accountLogo=").append(this.accountLogo);
        }

        if(this.noticeVideo != null) {
            builder.append(", noticeVideo=").append(this.noticeVideo);
        }

        // Turns the first ", " into "LiveRoomInfoForm{". With only title "x" set, ", title=x"
        // becomes "LiveRoomInfoForm{title=x}". With every field null the builder is empty, replace
        // only inserts the prefix, and the result is "LiveRoomInfoForm{}".
        StringBuilder result = builder.replace(0, 2, "LiveRoomInfoForm{");
        result.append('}');
        return result.toString();
    }


    /**
     * Codec for the message. encodedSize and encode must agree exactly on which fields are written
     * and with which tags, because Wire sizes a length prefix from encodedSize before it writes
     * the bytes that encode produces.
     */
    private static final class ProtoAdapter_LiveRoomInfoForm extends ProtoAdapter<LiveRoomInfoForm> {
        ProtoAdapter_LiveRoomInfoForm() {
            // LENGTH_DELIMITED means that when this message is a field of another message, it is
            // written as a byte length followed by its encoded fields.
            super(FieldEncoding.LENGTH_DELIMITED, LiveRoomInfoForm.class);
        }

        /**
         * Adds up the tagged size of each non-null field, then the raw unknown bytes. A null field
         * adds nothing, which matches encode skipping it.
         */
        public int encodedSize(LiveRoomInfoForm form) {
            // The two locals size and total take turns as the running sum: each step copies the
            // previous sum forward and adds the field only if it is present. If a field is null
            // the sum passes through unchanged. Any new field has to keep this alternation or a
            // term is lost.
            int size = form.streamCode != null?ProtoAdapter.STRING.encodedSizeWithTag(1, form.streamCode):0;
            int total = size;
            if(form.steamId != null) {
                total = size + ProtoAdapter.INT64.encodedSizeWithTag(2, form.steamId);
            }

            size = total;
            if(form.roomId != null) {
                size = total + ProtoAdapter.INT64.encodedSizeWithTag(3, form.roomId);
            }

            total = size;
            if(form.status != null) {
                total = size + ProtoAdapter.INT32.encodedSizeWithTag(4, form.status);
            }

            size = total;
            if(form.pullUrl != null) {
                size = total + ProtoAdapter.STRING.encodedSizeWithTag(5, form.pullUrl);
            }

            total = size;
            if(form.screenSize != null) {
                total = size + ProtoAdapter.STRING.encodedSizeWithTag(6, form.screenSize);
            }

            size = total;
            if(form.title != null) {
                size = total + ProtoAdapter.STRING.encodedSizeWithTag(7, form.title);
            }

            total = size;
            if(form.introduction != null) {
                total = size + ProtoAdapter.STRING.encodedSizeWithTag(8, form.introduction);
            }

            size = total;
            if(form.guests != null) {
                size = total + ProtoAdapter.STRING.encodedSizeWithTag(9, form.guests);
            }

            total = size;
            if(form.backgroundUrl != null) {
                total = size + ProtoAdapter.STRING.encodedSizeWithTag(10, form.backgroundUrl);
            }

            size = total;
            if(form.posterUrl != null) {
                size = total + ProtoAdapter.STRING.encodedSizeWithTag(11, form.posterUrl);
            }

            total = size;
            if(form.posterQR != null) {
                total = size + ProtoAdapter.STRING.encodedSizeWithTag(12, form.posterQR);
            }

            size = total;
            if(form.isAdvance != null) {
                size = total + ProtoAdapter.INT32.encodedSizeWithTag(13, form.isAdvance);
            }

            total = size;
            if(form.planStartTime != null) {
                total = size + ProtoAdapter.INT64.encodedSizeWithTag(14, form.planStartTime);
            }

            size = total;
            if(form.nowTime != null) {
                size = total + ProtoAdapter.INT64.encodedSizeWithTag(15, form.nowTime);
            }

            total = size;
            if(form.viewNum != null) {
                total = size + ProtoAdapter.INT64.encodedSizeWithTag(16, form.viewNum);
            }

            size = total;
            if(form.likesNum != null) {
                size = total + ProtoAdapter.INT64.encodedSizeWithTag(17, form.likesNum);
            }

            total = size;
            if(form.mcUid != null) {
                total = size + ProtoAdapter.STRING.encodedSizeWithTag(18, form.mcUid);
            }

            size = total;
            if(form.mcLogo != null) {
                size = total + ProtoAdapter.STRING.encodedSizeWithTag(19, form.mcLogo);
            }

            total = size;
            if(form.mcName != null) {
                total = size + ProtoAdapter.STRING.encodedSizeWithTag(20, form.mcName);
            }

            size = total;
            if(form.pullType != null) {
                size = total + ProtoAdapter.INT32.encodedSizeWithTag(21, form.pullType);
            }

            total = size;
            if(form.account != null) {
                total = size + ProtoAdapter.STRING.encodedSizeWithTag(22, form.account);
            }

            size = total;
            if(form.accountLogo != null) {
                size = total + ProtoAdapter.STRING.encodedSizeWithTag(23, form.accountLogo);
            }

            total = size;
            if(form.noticeVideo != null) {
                total = size + ProtoAdapter.STRING.encodedSizeWithTag(24, form.noticeVideo);
            }

            // The unknown bytes are counted at their raw length because encode writes them out
            // exactly as stored, with their own tags already inside.
            return total + form.unknownFields().size();
        }

        /**
         * Writes the present fields in ascending tag order and skips nulls, so an absent field
         * leaves no bytes and is read back as null. A non-null zero or empty string is still
         * written.
         */
        public void encode(ProtoWriter writer, LiveRoomInfoForm form) throws IOException {
            if(form.streamCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, form.streamCode);
            }

            if(form.steamId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, form.steamId);
            }

            if(form.roomId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 3, form.roomId);
            }

            if(form.status != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, form.status);
            }

            if(form.pullUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, form.pullUrl);
            }

            if(form.screenSize != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, form.screenSize);
            }

            if(form.title != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, form.title);
            }

            if(form.introduction != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, form.introduction);
            }

            if(form.guests != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, form.guests);
            }

            if(form.backgroundUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, form.backgroundUrl);
            }

            if(form.posterUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, form.posterUrl);
            }

            if(form.posterQR != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, form.posterQR);
            }

            if(form.isAdvance != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, form.isAdvance);
            }

            if(form.planStartTime != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 14, form.planStartTime);
            }

            if(form.nowTime != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 15, form.nowTime);
            }

            if(form.viewNum != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 16, form.viewNum);
            }

            if(form.likesNum != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 17, form.likesNum);
            }

            if(form.mcUid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 18, form.mcUid);
            }

            if(form.mcLogo != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 19, form.mcLogo);
            }

            if(form.mcName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 20, form.mcName);
            }

            if(form.pullType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 21, form.pullType);
            }

            if(form.account != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 22, form.account);
            }

            if(form.accountLogo != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 23, form.accountLogo);
            }

            if(form.noticeVideo != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 24, form.noticeVideo);
            }

            // Unknown fields always come after the known ones. A decode-then-encode round trip
            // keeps their bytes but may move them from where they first appeared among the known
            // tags.
            writer.writeBytes(form.unknownFields());
        }

        /**
         * Reads one message by filling a fresh Builder tag by tag. Fields that never appear in the
         * input stay null in the result.
         */
        public LiveRoomInfoForm decode(ProtoReader reader) throws IOException {
            LiveRoomInfoForm.Builder builder = new LiveRoomInfoForm.Builder();
            // The token from beginMessage marks this message's extent in the reader. It must be
            // passed back to endMessage, so that a nested read does not run past its own length
            // prefix.
            long token = reader.beginMessage();

            while(true) {
                // nextTag returns -1 when the message's bytes are used up. Only then does the loop
                // close the message and build the result.
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                FieldEncoding encoding;
                // Each known tag calls the matching Builder setter. If a tag appears more than
                // once, the later value overwrites the earlier one, so the last occurrence wins.
                switch(tag) {
                    case 1:
                        builder.streamCode(STRING.decode(reader));
                        break;
                    case 2:
                        builder.steamId(INT64.decode(reader));
                        break;
                    case 3:
                        builder.roomId(INT64.decode(reader));
                        break;
                    case 4:
                        builder.status(INT32.decode(reader));
                        break;
                    case 5:
                        builder.pullUrl(STRING.decode(reader));
                        break;
                    case 6:
                        builder.screenSize(STRING.decode(reader));
                        break;
                    case 7:
                        builder.title(STRING.decode(reader));
                        break;
                    case 8:
                        builder.introduction(STRING.decode(reader));
                        break;
                    case 9:
                        builder.guests(STRING.decode(reader));
                        break;
                    case 10:
                        builder.backgroundUrl(STRING.decode(reader));
                        break;
                    case 11:
                        builder.posterUrl(STRING.decode(reader));
                        break;
                    case 12:
                        builder.posterQR(STRING.decode(reader));
                        break;
                    case 13:
                        builder.isAdvance(INT32.decode(reader));
                        break;
                    case 14:
                        builder.planStartTime(INT64.decode(reader));
                        break;
                    case 15:
                        builder.nowTime(INT64.decode(reader));
                        break;
                    case 16:
                        builder.viewNum(INT64.decode(reader));
                        break;
                    case 17:
                        builder.likesNum(INT64.decode(reader));
                        break;
                    case 18:
                        builder.mcUid(STRING.decode(reader));
                        break;
                    case 19:
                        builder.mcLogo(STRING.decode(reader));
                        break;
                    case 20:
                        builder.mcName(STRING.decode(reader));
                        break;
                    case 21:
                        builder.pullType(INT32.decode(reader));
                        break;
                    case 22:
                        builder.account(STRING.decode(reader));
                        break;
                    case 23:
                        builder.accountLogo(STRING.decode(reader));
                        break;
                    case 24:
                        builder.noticeVideo(STRING.decode(reader));
                        break;
                    // For an unknown tag, its wire encoding is read, the raw value is decoded with
                    // the matching raw adapter, and it is stored in the Builder. build then
                    // carries it into the message, so the bytes survive the round trip.
                    default:
                        encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Returns a copy whose known fields all stay as they are and whose unknown bytes are
         * removed. None of the fields here are redacted individually.
         */
        public LiveRoomInfoForm redact(LiveRoomInfoForm form) {
            Builder builder = form.newBuilder();
            // Clearing the unknown fields is the only change. Because equals compares unknown
            // bytes, the redacted copy is unequal to its source whenever the source had any.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
    /**
     * Mutable holder used by decode and newBuilder; each setter and public field maps to one
     * message field. Nothing is validated here, so any combination of nulls may be built.
     */
    public static final class Builder extends Message.Builder<LiveRoomInfoForm, Builder> {
        /**
         * The public fields may also be assigned directly. build reads them as they are at the
         * moment it is called.
         */
        public String streamCode;

        public Long steamId;

        public Long roomId;

        public Integer status;

        public String pullUrl;

        public String screenSize;

        public String title;

        public String introduction;

        public String guests;

        public String backgroundUrl;

        public String posterUrl;

        public String posterQR;

        public Integer isAdvance;

        public Long planStartTime;

        public Long nowTime;

        public Long viewNum;

        public Long likesNum;

        public String mcUid;

        public String mcLogo;

        public String mcName;

        public Integer pullType;

        public String account;

        public String accountLogo;

        public String noticeVideo;

        /**
         * Each setter stores its argument, null included, and returns the same Builder so calls
         * can be chained. Passing null clears a field that was copied in by newBuilder.
         */
        public Builder streamCode(String streamCode) {
            this.streamCode = streamCode;
            return this;
        }

        public Builder steamId(Long steamId) {
            this.steamId = steamId;
            return this;
        }

        public Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder pullUrl(String pullUrl) {
            this.pullUrl = pullUrl;
            return this;
        }

        public Builder screenSize(String screenSize) {
            this.screenSize = screenSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder introduction(String introduction) {
            this.introduction = introduction;
            return this;
        }

        public Builder guests(String guests) {
            this.guests = guests;
            return this;
        }

        public Builder backgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
            return this;
        }

        public Builder posterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
            return this;
        }

        public Builder posterQR(String posterQR) {
            this.posterQR = posterQR;
            return this;
        }

        public Builder isAdvance(Integer isAdvance) {
            this.isAdvance = isAdvance;
            return this;
        }

        public Builder planStartTime(Long planStartTime) {
            this.planStartTime = planStartTime;
            return this;
        }

        public Builder nowTime(Long nowTime) {
            this.nowTime = nowTime;
            return this;
        }

        public Builder viewNum(Long viewNum) {
            this.viewNum = viewNum;
            return this;
        }

        public Builder likesNum(Long likesNum) {
            this.likesNum = likesNum;
            return this;
        }

        public Builder mcUid(String mcUid) {
            this.mcUid = mcUid;
            return this;
        }

        public Builder mcLogo(String mcLogo) {
            this.mcLogo = mcLogo;
            return this;
        }

        public Builder mcName(String mcName) {
            this.mcName = mcName;
            return this;
        }

        public Builder pullType(Integer pullType) {
            this.pullType = pullType;
            return this;
        }

        public Builder account(String account) {
            this.account = account;
            return this;
        }

        public Builder accountLogo(String accountLogo) {
            this.accountLogo = accountLogo;
            return this;
        }

        public Builder noticeVideo(String noticeVideo) {
            this.noticeVideo = noticeVideo;
            return this;
        }

        /**
         * No field is required, so this never fails on missing values. buildUnknownFields supplies
         * the unrecognised tag bytes collected through addUnknownField or addUnknownFields, and
         * these travel into the message alongside the twenty-four fields.
         */
        public LiveRoomInfoForm build() {
            return new LiveRoomInfoForm(this.streamCode, this.steamId, this.roomId, this.status, this.pullUrl, this.screenSize, this.title, this.introduction, this.guests, this.backgroundUrl, this.posterUrl, this.posterQR, this.isAdvance, this.planStartTime, this.nowTime, this.viewNum, this.likesNum, this.mcUid, this.mcLogo, this.mcName, this.pullType, this.account, this.accountLogo, this.noticeVideo, super.buildUnknownFields());
        }
    }

}
