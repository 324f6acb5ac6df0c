/*
 * Defines a Wire protobuf message that pairs an optional Meta at tag 1 with a repeated list of
 * LiveComment entries at tag 2. Decoding fills a Builder tag by tag, and Builder.build calls the
 * three-argument constructor. Encoding writes the same tags in the same order and then appends any
 * unknown fields kept from decoding. newBuilder copies an instance back into a builder, and redact
 * goes through that same copy-and-rebuild path.
 */
package com.heytap.livevideo.common.protobuf;

import com.heytap.store.business.livevideo.bean.Meta;
import com.heytap.store.business.livevideo.bean.LiveComment;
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
    /**
     * Every instance hands this one adapter to the superclass, so all encoding and decoding of the
     * form goes through the nested adapter class below.
     */
    public static final ProtoAdapter<LiveCommentForm> ADAPTER = new ProtoAdapter_LiveCommentForm();
    private static final long serialVersionUID = 0L;
    @WireField(adapter = "com.homestead.model.protobuf.Meta#ADAPTER", tag = 1)
    public final Meta meta;
    @WireField(adapter = "com.homestead.model.protobuf.LiveComment#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<LiveComment> comments;

    public LiveCommentForm(Meta meta, List<LiveComment> comments) {
        this(meta, comments, ByteString.EMPTY);
    }

    public LiveCommentForm(Meta meta, List<LiveComment> comments, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.comments = Internal.immutableCopyOf("comments", comments);
    }

    public LiveCommentForm.Builder newBuilder() {
        LiveCommentForm.Builder builder = new LiveCommentForm.Builder();
        builder.meta = meta;
        // The builder gets its list from Internal.copyOf rather than this message's own field, so
        // decode-style additions to builder.comments work on a list the builder can add to.
        builder.comments = Internal.copyOf("comments", comments);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveCommentForm)) {
            return false;
        } else {
            LiveCommentForm o = (LiveCommentForm) other;
            // Unknown fields are compared too, so two forms with the same meta and comments but
            // different preserved unknown bytes are not equal. Meta goes through Internal.equals
            // because it may be null.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(meta, o.meta)
                    && comments.equals(o.comments);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // result that is itself 0 is recomputed on each call. Example: an unknown-field hash of 1,
        // a null meta and a comments hash of 1 give (1*37+0)*37+1 = 1370.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + comments.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) {
            builder.append(", meta=");
            builder.append(meta);
        }
        if (!comments.isEmpty()) {
            builder.append(", comments=");
            builder.append(comments);
        }
        // Each present field is appended with a leading ", ", and replace(0, 2, ...) turns the
        // first separator into the class prefix. With a null meta and comments [a], ",
        // comments=[a]" becomes "LiveCommentForm{comments=[a]}". With no fields the builder is
        // empty, replace clamps its end to the length, and the result is "LiveCommentForm{}".
        return builder.replace(0, 2, "LiveCommentForm{").append('}').toString();
    }

    private static final class ProtoAdapter_LiveCommentForm extends ProtoAdapter<LiveCommentForm> {
        ProtoAdapter_LiveCommentForm() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveCommentForm.class);
        }

        public int encodedSize(LiveCommentForm value) {
            // This must match encode exactly. Meta counts only when non-null, the repeated adapter
            // adds one tagged entry per comment and nothing for an empty list, and the
            // unknown-field bytes add their raw length.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + LiveComment.ADAPTER.asRepeated().encodedSizeWithTag(2, value.comments) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, LiveCommentForm value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            LiveComment.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.comments);
            // Unknown fields kept from decoding are written after the known tags, so bytes this
            // class does not model survive a decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        public LiveCommentForm decode(ProtoReader reader) throws IOException {
            LiveCommentForm.Builder builder = new LiveCommentForm.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up. endMessage, given the
                // token from beginMessage, closes the nested scope before the builder is built.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                case 1:
                    // A repeated tag 1 replaces the earlier meta, so the last occurrence wins.
                    builder.meta(Meta.ADAPTER.decode(reader));
                    break;
                case 2:
                    // Each tag 2 appends one decoded comment straight to the builder's list
                    // without going through the setter, and list order follows wire order.
                    builder.comments.add(LiveComment.ADAPTER.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // An unrecognised tag is read with the raw adapter for its wire encoding and
                    // stored, so encode can write it back unchanged.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public LiveCommentForm redact(LiveCommentForm value) {
            LiveCommentForm.Builder builder = value.newBuilder();
            if (builder.meta != null) {
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }

            // Each comment in the builder's list is redacted through LiveComment's adapter.
            // Unknown fields are then dropped, so the redacted form carries only meta and
            // comments.
            Internal.redactElements(builder.comments, LiveComment.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<LiveCommentForm, LiveCommentForm.Builder> {
        public Meta meta;
        public List<LiveComment> comments;

        public Builder() {
            // The builder starts with an empty mutable list so that decode can add comments
            // without calling the setter first.
            this.comments = Internal.newMutableList();
        }

        public LiveCommentForm.Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public LiveCommentForm.Builder comments(List<LiveComment> comments) {
            // A list holding a null element is rejected. Otherwise the builder keeps the caller's
            // list object itself, so changes made to that list before build() are seen by build.
            Internal.checkElementsNotNull(comments);
            this.comments = comments;
            return this;
        }

        public LiveCommentForm build() {
            // buildUnknownFields gathers the unknown fields added during decode or newBuilder and
            // passes them to the constructor.
            return new LiveCommentForm(meta, comments, super.buildUnknownFields());
        }
    }
}
