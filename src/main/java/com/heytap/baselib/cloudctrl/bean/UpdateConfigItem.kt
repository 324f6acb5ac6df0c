/*
 * A Wire protobuf message with three optional fields: id (tag 1, int64), version (tag 2, int32)
 * and url (tag 3, string). Its ADAPTER computes the size, encodes, decodes and redacts. A null
 * field contributes no bytes. Tags it does not know are kept in unknownFields on decoding and
 * written back on encoding, so a decode then encode round trip keeps them. The class uses copy
 * instead of a builder; newBuilder is hidden from Kotlin and throws. Equality compares the three
 * fields and the unknown bytes.
 */
package com.heytap.baselib.cloudctrl.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField

import kotlin.DeprecationLevel
import kotlin.jvm.JvmField

import okio.ByteString

/**
 * One config that the check-update answer says has a new version: its id, the version and the url
 * of the database file to download. A null field is absent on the wire.
 */
class UpdateConfigItem(
    id: Long? = null,
    version: Int? = null,
    url: String? = null,
    unknownFields: ByteString = ByteString.EMPTY) : Message<UpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    /**
     * The tag numbers must match the field numbers used by encode and decode below, and by the
     * peer's schema.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    val id: Long? = id

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    val version: Int? = version

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val url: String? = url

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin and throws if reached; copy is used to derive changed instances.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UpdateConfigItem) return false
        // Two messages with equal fields but different unknown bytes are unequal.
        return unknownFields == other.unknownFields
                && id == other.id
                && version == other.version
                && url == other.url
    }

    override fun hashCode(): Int {
        // The hash is cached in Message's hashCode field, where 0 means not yet computed; a
        // message whose fields are all null hashes to 0 and is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = id?.hashCode() ?: 0
            result = result * 37 + (version?.hashCode() ?: 0)
            // Unknown fields are left out of the hash; equal messages still hash alike because
            // equality also needs equal fields.
            result = result * 37 + (url?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are omitted: a message with only id 5 prints as UpdateConfigItem{id=5}.
        if (id != null) result += """id=$id"""
        if (version != null) result += """version=$version"""
        if (url != null) result += """url=$url"""
        return result.joinToString(prefix = "UpdateConfigItem{", separator = ", ", postfix = "}")
    }

    fun copy(id: Long? = this.id, version: Int? = this.version, url: String? = this.url,
             unknownFields: ByteString = this.unknownFields): UpdateConfigItem {
        return UpdateConfigItem(id, version, url, unknownFields)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UpdateConfigItem> = object : ProtoAdapter<UpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED,
            UpdateConfigItem::class
        ) {
            override fun encodedSize(value: UpdateConfigItem): Int = value.run {
                // encodedSizeWithTag gives 0 for a null value, so absent fields add nothing to the
                // size.
                ProtoAdapter.INT64.encodedSizeWithTag(1, id) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, version) +
                        ProtoAdapter.STRING.encodedSizeWithTag(3, url) +
                        unknownFields.size
            }

            override fun encode(writer: ProtoWriter, value: UpdateConfigItem) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url)
                // The raw bytes of unknown fields are appended after the known fields, as they
                // were read.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): UpdateConfigItem {
                val token = reader.beginMessage()
                var id: Long? = null
                var version: Int? = null
                var url: String? = null
                while (true) {
                    val tag = reader.nextTag()
                    // nextTag returns -1 at the end of this message's bytes.
                    if (tag == -1) break
                    when (tag) {
                        // If a tag repeats, the last value read wins.
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        3 -> url = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Collects the raw bytes of the tags read through readUnknownField.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return UpdateConfigItem(
                    id = id,
                    version = version,
                    url = url,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are dropped; no field is marked redacted, so id, version and url
            // are kept.
            override fun redact(value: UpdateConfigItem): UpdateConfigItem = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
