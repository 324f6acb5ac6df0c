/*
 * Holds a protobuf message with an optional Meta under tag 1 and a repeated list of strings under
 * tag 2, built on the Wire runtime. The message is immutable; a Builder obtained from newBuilder
 * or constructed fresh collects fields, and build freezes them into a new instance. The nested
 * adapter decodes wire bytes tag by tag into a Builder, encodes fields in tag order followed by
 * any unknown fields kept from decoding, and computes the same size that encoding writes.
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

public final class SearchSugWordsForm extends Message<SearchSugWordsForm, SearchSugWordsForm.Builder> {
  public static final ProtoAdapter<SearchSugWordsForm> ADAPTER = new ProtoAdapter_SearchSugWordsForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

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
    // Copying into an immutable list keeps the message independent of the list it was built from.
    this.words = Internal.immutableCopyOf("words", words);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // A separate mutable copy lets the builder gain words without altering this message.
    builder.words = Internal.copyOf("words", words);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SearchSugWordsForm)) return false;
    SearchSugWordsForm o = (SearchSugWordsForm) other;
    // Unknown fields are compared too, so messages differing only in preserved unknown tags are
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && words.equals(o.words);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 standing for not computed; for
    // example, empty unknown fields, null meta and an empty words list still produce a value built
    // from result * 37 steps.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + words.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (!words.isEmpty()) builder.append(", words=").append(words);
    // Replacing the leading ", " of the first part with the class name yields, for instance,
    // "SearchSugWordsForm{words=[a, b]}" when meta is null.
    return builder.replace(0, 2, "SearchSugWordsForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SearchSugWordsForm, Builder> {
    public Meta meta;

    public List<String> words;

    public Builder() {
      words = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    /**
     * The builder keeps the caller's list itself after checking that no element is null.
     */
    public Builder words(List<String> words) {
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
    public SearchSugWordsForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each tag-2 occurrence appends one string, so words keep their order on the wire; a second
      // tag 1 overrides the earlier Meta.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.words.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 and 2 are decoded with their raw encoding and kept as unknown fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closing with the same token ends the length-delimited scope opened by beginMessage.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, SearchSugWordsForm value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      // Each word becomes its own tag-2 entry; an empty list writes nothing.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.words);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(SearchSugWordsForm value) {
      // Must agree byte for byte with encode, since the surrounding length prefix depends on it.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.words)
          + value.unknownFields().size();
    }

    @Override
    public SearchSugWordsForm redact(SearchSugWordsForm value) {
      Builder builder = value.newBuilder();
      // Only meta is passed through redaction; the words are kept as they are, and unknown fields
      // are cleared.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
