/*
 * A Wire protobuf message with an optional 64-bit id under tag 1 and an optional 32-bit version
 * under tag 2, keeping unrecognized fields as raw bytes. The companion ADAPTER, also handed to the
 * Message base class, sizes, encodes, decodes and redacts instances. Equality compares the unknown
 * bytes as well as both fields, while the cached hash uses only id and version.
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

internal class CheckUpdateConfigItem(
    id: Long? = null,
    version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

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

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Kotlin builders are disabled here, so this always throws; build changed values with copy
     * instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        return unknownFields == other.unknownFields
                && id == other.id
                && version == other.version
    }

    override fun hashCode(): Int {
        // A stored hash of 0 means none has been cached yet, so a pair that hashes to 0 is
        // recomputed on every call. Example: id 1 and version 2 give 1 * 37 + 2 = 39.
        var result = hashCode
        if (result == 0) {
            result = id?.hashCode() ?: 0
            result = result * 37 + (version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Null fields are left out, so an item with both fields null prints as
        // CheckUpdateConfigItem{}.
        val result = mutableListOf<String>()
        if (id != null) result += """id=$id"""
        if (version != null) result += """version=$version"""
        return result.joinToString(prefix = "CheckUpdateConfigItem{", separator = ", ", postfix = "}")
    }

    fun copy(id: Long? = this.id, version: Int? = this.version, unknownFields: ByteString = this.unknownFields): CheckUpdateConfigItem {
        return CheckUpdateConfigItem(id, version, unknownFields)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> = object : ProtoAdapter<CheckUpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED,
            CheckUpdateConfigItem::class
        ) {
            // The size has to match what encode writes: tag 1, then tag 2, then the unknown bytes.
            override fun encodedSize(value: CheckUpdateConfigItem): Int = value.run {
                ProtoAdapter.INT64.encodedSizeWithTag(1, id) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, version) +
                        unknownFields.size
            }

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                // Writing the unknown bytes back lets a decode and encode round trip keep fields
                // this class does not model.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                val token = reader.beginMessage()
                var id: Long? = null
                var version: Int? = null
                // Read fields until the end of the message (-1)
                while (true) {
                    val tag = reader.nextTag()
                    // nextTag returns -1 once the message body is used up, which ends the loop.
                    if (tag == -1) break
                    when (tag) {
                        // When a tag repeats, the later value overwrites the earlier one, so the
                        // last occurrence wins.
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // This must run after the loop ends, because it closes the message opened by
                // beginMessage and returns the bytes that readUnknownField collected.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return CheckUpdateConfigItem(
                    id = id,
                    version = version,
                    unknownFields = unknownFields
                )
            }

            // Redaction drops only the unknown bytes and keeps id and version unchanged.
            override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
