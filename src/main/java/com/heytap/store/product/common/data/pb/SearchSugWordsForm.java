/*
 * A Wire protobuf message for search suggestion words, holding an optional nested meta (tag 1) and
 * a repeated list of strings (tag 2). The constructor stores a read-only copy of the list. The
 * Builder starts with an empty mutable list, and decode appends one word to it for each tag-2
 * entry. newBuilder hands back a mutable copy, so the message itself never changes. The adapter
 * writes each word as its own tagged entry and carries unknown tags through, and redaction keeps
 * the words while redacting meta and dropping unknown fields.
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
import java.util.List;

import okio.ByteString;

/**
 * 搜索词信息
 */
public final class SearchSugWordsForm extends Message<SearchSugWordsForm, SearchSugWordsForm.Builder> {
    /**
     * The one static codec for this type, passed to Message by the constructor and used by callers
     * to encode and decode.
     */
    public static final ProtoAdapter<SearchSugWordsForm> ADAPTER = new ProtoAdapter_SearchSugWordsForm();
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;
    /**
     * A repeated field. An empty list means no words, and nothing is written for tag 2.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> words;

    public SearchSugWordsForm(Meta meta, List<String> words) {
        this(meta, words, ByteString.EMPTY);
    }

    public SearchSugWordsForm(Meta meta, List<String> words, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // Wire keeps a read-only copy of the list, so later changes to the builder's list do not
        // reach this message. "words" is the name used in any error raised for a bad list.
        this.words = Internal.immutableCopyOf("words", words);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SearchSugWordsForm)) return false;
        SearchSugWordsForm o = (SearchSugWordsForm) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && words.equals(o.words);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Folds meta and then the list's hash with multiplier 37. For example, unknown hash 0,
            // no meta and a list hash of 7 give (0*37+0)*37+7 = 7.
            result = unknownFields().hashCode() * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + words.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        // An empty list is left out of the text. With no meta and no words the result is
        // "SearchSugWordsForm{}".
        if (!words.isEmpty()) builder.append(", words=").append(words);
        return builder.replace(0, 2, "SearchSugWordsForm{").append('}').toString();
    }

    @Override
    public SearchSugWordsForm.Builder newBuilder() {
        SearchSugWordsForm.Builder builder = new SearchSugWordsForm.Builder();
        builder.meta = meta;
        // Gives the builder its own mutable list, so adding to it cannot touch this message.
        builder.words = Internal.copyOf("words", words);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<SearchSugWordsForm, SearchSugWordsForm.Builder> {
        public Meta meta;

        public List<String> words;

        public Builder() {
            // Starts empty rather than null, so decode can append to it directly.
            words = Internal.newMutableList();
        }

        public SearchSugWordsForm.Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public SearchSugWordsForm.Builder words(List<String> words) {
            // Null elements are rejected at once. The list is kept by reference, so the caller's
            // later edits show up until build() copies it.
            Internal.checkElementsNotNull(words);
            this.words = words;
            return this;
        }

        @Override
        public SearchSugWordsForm build() {
            return new SearchSugWordsForm(meta, words, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SearchSugWordsForm extends ProtoAdapter<SearchSugWordsForm> {
        ProtoAdapter_SearchSugWordsForm() {
            super(FieldEncoding.LENGTH_DELIMITED, SearchSugWordsForm.class);
        }

        @Override
        public int encodedSize(SearchSugWordsForm value) {
            // asRepeated() sizes each word as a separate tag-2 entry, and an empty list adds 0.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.words)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SearchSugWordsForm value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            // Writes one tagged entry per word, in list order.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.words);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SearchSugWordsForm decode(ProtoReader reader) throws IOException {
            SearchSugWordsForm.Builder builder = new SearchSugWordsForm.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.meta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 entry holds one word, appended in the order it arrives, so
                        // repeated entries add up instead of replacing each other.
                        builder.words.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognized tags are stored as is, so they are written back out on
                        // encode.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SearchSugWordsForm redact(SearchSugWordsForm value) {
            SearchSugWordsForm.Builder builder = value.newBuilder();
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            // The words are kept unchanged; only meta is redacted, and unknown bytes are dropped.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
