package com.e1c.g5rt.bytes

import java.util.Base64

/**
 * Stand-in for the g5 runtime's ByteString: an immutable run of bytes, equal to another holding
 * the same bytes.
 */
class ByteString private constructor(private val bytes: List<Byte>) {

    fun concat(other: ByteString): ByteString = ByteString(bytes + other.bytes)

    override fun equals(other: Any?): Boolean = other is ByteString && bytes == other.bytes

    override fun hashCode(): Int = bytes.hashCode()

    override fun toString(): String = "ByteString$bytes"

    companion object {
        fun ofBytes(vararg bytes: Byte): ByteString = ByteString(bytes.toList())

        fun copyFromBase64String(text: String): ByteString =
            ByteString(Base64.getDecoder().decode(text).toList())
    }
}
