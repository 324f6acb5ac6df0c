/*
 * Defines an immutable protobuf message that pairs an optional meta object (tag 1) with a repeated
 * list of live comments (tag 2). A Builder collects the fields, and build() turns them into a
 * message that keeps any unrecognized fields. The nested adapter works out the encoded size,
 * encodes, decodes and redacts. Decoding fills a Builder tag by tag and stores unknown tags as raw
 * bytes, so re-encoding the result writes them back out.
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
import java.util.List;

import okio.ByteString;

public final class LiveCommentForm extends Message<LiveCommentForm, LiveCommentForm.Builder> {
    private static final long serialVersionUID = 0;

    /**
     * One shared adapter is passed to every instance through super, and the Message base class
     * serializes through it.
     */
    public static final ProtoAdapter<LiveCommentForm> ADAPTER = new ProtoAdapter_LiveCommentForm();

    /**
     *  通信meta对象
     */
    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    /**
     *  视频评论（弹幕）
     */
    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.LiveComment#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<LiveComment> comments;

    public LiveCommentForm(Meta meta, List<LiveComment> comments) {
        this(meta, comments, ByteString.EMPTY);
    }

    /**
     * Stores an immutable copy of the list, so later changes to the caller's list do not reach
     * this message.
     */
    public LiveCommentForm(Meta meta, List<LiveComment> comments, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.comments = Internal.immutableCopyOf("comments", comments);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        // Gives the builder a mutable copy, so editing the builder never changes this instance.
        builder.comments = Internal.copyOf("comments", comments);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LiveCommentForm)) return false;
        LiveCommentForm o = (LiveCommentForm) other;
        // Unknown fields count toward equality, so two messages with equal meta and comments but
        // different preserved bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && comments.equals(o.comments);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet; each field is folded in
        // with multiplier 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + comments.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        if (!comments.isEmpty()) builder.append(", comments=").append(comments);
        // Each present field adds a leading ", ". Replacing the first two characters turns this
        // into the class header: meta alone gives "LiveCommentForm{meta=...}", and with no fields
        // the empty buffer becomes "LiveCommentForm{}".
        return builder.replace(0, 2, "LiveCommentForm{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LiveCommentForm, Builder> {
        public Meta meta;

        public List<LiveComment> comments;

        public Builder() {
            comments = Internal.newMutableList();
        }

        /**
         *  通信meta对象
         */
        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        /**
         *  视频评论（弹幕）
         */
        public Builder comments(List<LiveComment> comments) {
            // Null elements are rejected, but the list is kept by reference, so the caller's later
            // edits show up until build().
            Internal.checkElementsNotNull(comments);
            this.comments = comments;
            return this;
        }

        @Override
        public LiveCommentForm build() {
            // The constructor makes the immutable copy, so this builder can be reused or changed
            // after build.
            return new LiveCommentForm(meta, comments, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveCommentForm extends ProtoAdapter<LiveCommentForm> {
        ProtoAdapter_LiveCommentForm() {
            // Marked length-delimited so the message can be embedded as a field in other messages.
            super(FieldEncoding.LENGTH_DELIMITED, LiveCommentForm.class);
        }

        @Override
        public int encodedSize(LiveCommentForm value) {
            // A null meta adds no bytes, and an empty comment list adds no bytes.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + LiveComment.ADAPTER.asRepeated().encodedSizeWithTag(2, value.comments)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveCommentForm value) throws IOException {
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            // Known fields are written in tag order, followed by the preserved unknown bytes.
            LiveComment.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.comments);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveCommentForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once this message's bytes are used up.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
                    // Each tag-2 record appends one comment, so repeated entries build up in wire
                    // order.
                    case 2: builder.comments.add(LiveComment.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Must receive the token from beginMessage to close this nested message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public LiveCommentForm redact(LiveCommentForm value) {
            Builder builder = value.newBuilder();
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            Internal.redactElements(builder.comments, LiveComment.ADAPTER);
            // Redacted copies drop every preserved unknown field.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
