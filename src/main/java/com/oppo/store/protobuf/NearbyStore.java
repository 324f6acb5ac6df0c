/*
 * Holds one nearby store's six optional values as an immutable Wire message and converts it to and
 * from protobuf bytes. The Builder gathers values one setter at a time, and build() freezes them
 * into a NearbyStore together with any bytes for unrecognised tags. newBuilder() goes the other
 * way, so that a copy can be changed. The nested adapter, shared through ADAPTER, writes tags 1 to
 * 6 in order followed by the retained unknown bytes, and it reads them back through a fresh
 * Builder. encodedSize and encode skip exactly the same null fields, so the size one reports
 * matches the bytes the other writes.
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

import okio.ByteString;

/**
 * A store near the user: name, address, phone numbers (comma-separated), the distance as ready
 * text, and its point (BD-09 longitude and latitude). A null field is absent and is not encoded.
 */
public final class NearbyStore extends Message<NearbyStore, NearbyStore.Builder> {
  /**
   * Every instance passes this adapter to the superclass in its constructor, and callers use it to
   * encode and decode. The tag numbers in the annotations below must agree with the ones this
   * adapter writes and reads.
   */
  public static final ProtoAdapter<NearbyStore> ADAPTER = new ProtoAdapter_NearbyStore();

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 4 are strings and tags 5 and 6 are doubles. Each number appears again in
   * encodedSize, encode and decode. Changing one breaks compatibility with bytes already encoded
   * under the old number.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String address;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String phone;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String distance;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double lng;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double lat;

  public NearbyStore(String name, String address, String phone, String distance, Double lng, Double lat) {
    // Delegates with an empty unknown-field payload, so a store made this way encodes only its six
    // known fields.
    this(name, address, phone, distance, lng, lat, ByteString.EMPTY);
  }

  public NearbyStore(String name, String address, String phone, String distance, Double lng, Double lat, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.address = address;
    this.phone = phone;
    this.distance = distance;
    this.lng = lng;
    this.lat = lat;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.address = address;
    builder.phone = phone;
    builder.distance = distance;
    builder.lng = lng;
    builder.lat = lat;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NearbyStore)) return false;
    NearbyStore o = (NearbyStore) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(address, o.address)
        && Internal.equals(phone, o.phone)
        && Internal.equals(distance, o.distance)
        && Internal.equals(lng, o.lng)
        && Internal.equals(lat, o.lat);
  }

  @Override
  public int hashCode() {
    // Reuses the hash cached in the superclass field. That field starts at 0, so a hash that
    // happens to compute to 0 is recomputed on every call. Each step multiplies by 37 and adds the
    // next field's hash, or 0 for null. With unknown-byte hash h and only name set to "a" (hash
    // 97), the result is (h*37+97)*37^5, wrapping on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (address != null ? address.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (distance != null ? distance.hashCode() : 0);
      result = result * 37 + (lng != null ? lng.hashCode() : 0);
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (address != null) builder.append(", address=").append(address);
    if (phone != null) builder.append(", phone=").append(phone);
    if (distance != null) builder.append(", distance=").append(distance);
    if (lng != null) builder.append(", lng=").append(lng);
    if (lat != null) builder.append(", lat=").append(lat);
    // Each present field adds a leading ", ", so replacing the first two characters swaps that
    // separator for the type name: name "A" alone gives "NearbyStore{name=A}". With every field
    // null the builder is empty, replace clamps its end to the length, and the result is
    // "NearbyStore{}".
    return builder.replace(0, 2, "NearbyStore{").append('}').toString();
  }

  /**
   * Mutable counterpart with public fields. decode and newBuilder assign these fields directly,
   * while callers may chain the setters. Nothing is validated before build().
   */
  public static final class Builder extends Message.Builder<NearbyStore, Builder> {
    public String name;

    public String address;

    public String phone;

    public String distance;

    public Double lng;

    public Double lat;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder address(String address) {
      this.address = address;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder distance(String distance) {
      this.distance = distance;
      return this;
    }

    public Builder lng(Double lng) {
      this.lng = lng;
      return this;
    }

    public Builder lat(Double lat) {
      this.lat = lat;
      return this;
    }

    @Override
    public NearbyStore build() {
      // Passes on the unknown-field bytes gathered by addUnknownField or addUnknownFields, so tags
      // this class does not recognise survive a decode followed by a re-encode.
      return new NearbyStore(name, address, phone, distance, lng, lat, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NearbyStore extends ProtoAdapter<NearbyStore> {
    ProtoAdapter_NearbyStore() {
      // LENGTH_DELIMITED means that a store nested inside another message is written as a length
      // prefix followed by its bytes, and encodedSize supplies that prefix.
      super(FieldEncoding.LENGTH_DELIMITED, NearbyStore.class);
    }

    @Override
    public int encodedSize(NearbyStore value) {
      // Must equal, field for field, the number of bytes encode writes; otherwise a containing
      // message's length prefix is wrong. The unknown bytes are counted raw because encode writes
      // them unchanged.
      return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
          + (value.address != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.address) : 0)
          + (value.phone != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.phone) : 0)
          + (value.distance != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.distance) : 0)
          + (value.lng != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.lng) : 0)
          + (value.lat != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.lat) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NearbyStore value) throws IOException {
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (value.address != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.address);
      if (value.phone != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.phone);
      if (value.distance != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.distance);
      if (value.lng != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.lng);
      if (value.lat != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.lat);
      // Unknown bytes already carry their own tags and are appended after the known fields, so
      // their original position among the fields is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NearbyStore decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage once nextTag returns -1 at
      // the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, the last value wins, because each setter overwrites the
          // previous one.
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.address(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.distance(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.lng(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 6: builder.lat(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            // Tags outside 1 to 6 are read with the raw adapter for their wire type and stored
            // with that type, so encode can write them back as they came.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NearbyStore redact(NearbyStore value) {
      // No field here is annotated as redacted. The redacted copy therefore keeps all six values
      // and loses only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
