/*
 * Holds one round as an immutable Wire message of six optional numbers under tags 1 to 6. Builder
 * fields start null, and build() passes them with any collected unknown bytes to the full
 * constructor, while newBuilder() copies a message back out. ProtoAdapter_SeckillRoundDetail
 * writes each non-null field as a varint and reads it back the same way. SeckillRound's adapter
 * calls this one for each element of its repeated tag 2, for sizing, encoding, decoding and
 * redaction.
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
 * One seckill round. Field names follow MsRoundBean.RoundDetailBean, which GsonUtils converts it to; the tags are guesses (no schema exists).
 */
public final class SeckillRoundDetail extends Message<SeckillRoundDetail, SeckillRoundDetail.Builder> {
    /**
     * SeckillRound sizes, encodes, decodes and redacts its roundDetail list through this instance;
     * every constructor also hands it to Message.
     */
    public static final ProtoAdapter<SeckillRoundDetail> ADAPTER = new ProtoAdapter_SeckillRoundDetail();

    private static final long serialVersionUID = 0L;

    /**
     * Decode leaves an absent field null rather than using this or any DEFAULT_ constant below, so
     * a round missing its id arrives with id == null, not 0.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final Long DEFAULT_BEGINAT = 0L;

    public static final Long DEFAULT_ENDAT = 0L;

    public static final Long DEFAULT_CURCOUNTDOWN = 0L;

    public static final Long DEFAULT_FUTURECOUNTDOWN = 0L;

    public static final Integer DEFAULT_ROUNDTYPE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    /**
     * beginAt and endAt are not checked against each other or against the countdowns; decode
     * accepts any pair, including endAt below beginAt.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long beginAt;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long endAt;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long curCountDown;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long futureCountDown;

    /**
     * INT32 under key byte 48 (tag 6, wire type 0); a negative value is sign-extended on the wire
     * and takes ten bytes as with INT64, so roundType = -1 costs eleven with its key.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer roundType;

    /**
     * Starts with no unknown fields; Builder.build() uses the longer constructor instead.
     */
    public SeckillRoundDetail(Long id, Long beginAt, Long endAt, Long curCountDown, Long futureCountDown, Integer roundType) {
        this(id, beginAt, endAt, curCountDown, futureCountDown, roundType, ByteString.EMPTY);
    }

    public SeckillRoundDetail(Long id, Long beginAt, Long endAt, Long curCountDown, Long futureCountDown, Integer roundType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.beginAt = beginAt;
        this.endAt = endAt;
        this.curCountDown = curCountDown;
        this.futureCountDown = futureCountDown;
        this.roundType = roundType;
    }

    /**
     * No list fields, so each value is copied as is; the unknown bytes come along so an unchanged
     * builder rebuilds an equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.beginAt = beginAt;
        builder.endAt = endAt;
        builder.curCountDown = curCountDown;
        builder.futureCountDown = futureCountDown;
        builder.roundType = roundType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SeckillRoundDetail)) return false;
        SeckillRoundDetail o = (SeckillRoundDetail) other;
        // Unknown bytes count toward equality, and Internal.equals treats two nulls as equal, so
        // two messages with every field null and no unknown data are equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(beginAt, o.beginAt)
                && Internal.equals(endAt, o.endAt)
                && Internal.equals(curCountDown, o.curCountDown)
                && Internal.equals(futureCountDown, o.futureCountDown)
                && Internal.equals(roundType, o.roundType);
    }

    @Override
    public int hashCode() {
        // Cached in the hashCode field inherited from Message, with 0 as not yet computed; each
        // field folds in as result * 37 + its hash, 0 for null, so reordering the fields changes
        // every hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (beginAt != null ? beginAt.hashCode() : 0);
            result = result * 37 + (endAt != null ? endAt.hashCode() : 0);
            result = result * 37 + (curCountDown != null ? curCountDown.hashCode() : 0);
            result = result * 37 + (futureCountDown != null ? futureCountDown.hashCode() : 0);
            result = result * 37 + (roundType != null ? roundType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Only non-null fields appear, each after ", "; replace(0, 2, ...) swaps the first
        // separator for the class name, so id = 7 and roundType = 1 give "SeckillRoundDetail{id=7,
        // roundType=1}".
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (beginAt != null) builder.append(", beginAt=").append(beginAt);
        if (endAt != null) builder.append(", endAt=").append(endAt);
        if (curCountDown != null) builder.append(", curCountDown=").append(curCountDown);
        if (futureCountDown != null) builder.append(", futureCountDown=").append(futureCountDown);
        if (roundType != null) builder.append(", roundType=").append(roundType);
        return builder.replace(0, 2, "SeckillRoundDetail{").append('}').toString();
    }

    /**
     * Has no explicit constructor, so every field starts null, and build() with nothing set gives
     * a message that encodes to zero bytes.
     */
    public static final class Builder extends Message.Builder<SeckillRoundDetail, Builder> {
        public Long id;

        public Long beginAt;

        public Long endAt;

        public Long curCountDown;

        public Long futureCountDown;

        public Integer roundType;

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder beginAt(Long beginAt) {
            this.beginAt = beginAt;
            return this;
        }

        public Builder endAt(Long endAt) {
            this.endAt = endAt;
            return this;
        }

        public Builder curCountDown(Long curCountDown) {
            this.curCountDown = curCountDown;
            return this;
        }

        public Builder futureCountDown(Long futureCountDown) {
            this.futureCountDown = futureCountDown;
            return this;
        }

        public Builder roundType(Integer roundType) {
            this.roundType = roundType;
            return this;
        }

        @Override
        public SeckillRoundDetail build() {
            // Each call makes a new message; the builder can keep changing and build again.
            return new SeckillRoundDetail(id, beginAt, endAt, curCountDown, futureCountDown, roundType, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED because SeckillRound embeds each round as key, byte length and body.
     */
    private static final class ProtoAdapter_SeckillRoundDetail extends ProtoAdapter<SeckillRoundDetail> {
        ProtoAdapter_SeckillRoundDetail() {
            super(FieldEncoding.LENGTH_DELIMITED, SeckillRoundDetail.class);
        }

        @Override
        public int encodedSize(SeckillRoundDetail value) {
            // Must equal the byte count encode() writes, since Wire uses it for the length prefix
            // when SeckillRound embeds a round. With id = 7 and beginAt = 300 it is 2 + 3 = 5: one
            // key byte and one varint byte for id, one key byte and two varint bytes for 300.
            return 0
                    + (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
                    + (value.beginAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.beginAt) : 0)
                    + (value.endAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.endAt) : 0)
                    + (value.curCountDown != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.curCountDown) : 0)
                    + (value.futureCountDown != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.futureCountDown) : 0)
                    + (value.roundType != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.roundType) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SeckillRoundDetail value) throws IOException {
            // Fields go out in tag order and unknown bytes last; a null field writes nothing,
            // which decode turns back into null.
            if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            if (value.beginAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.beginAt);
            if (value.endAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.endAt);
            if (value.curCountDown != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.curCountDown);
            if (value.futureCountDown != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.futureCountDown);
            if (value.roundType != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.roundType);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SeckillRoundDetail decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage limits reading to this round's bytes; nextTag() returns -1 at their
            // end, and endMessage(token) then hands reading back to the enclosing SeckillRound
            // decode.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A tag seen twice overwrites the earlier value, so the last one wins.
                    case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.beginAt(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.endAt(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.curCountDown(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.futureCountDown(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.roundType(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unknown tags are kept: the wire type is peeked so the matching raw
                        // adapter can consume the value, and encode writes it back after the known
                        // fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SeckillRoundDetail redact(SeckillRoundDetail value) {
            // No nested messages, so redaction keeps all six numbers and only drops the unknown
            // bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
