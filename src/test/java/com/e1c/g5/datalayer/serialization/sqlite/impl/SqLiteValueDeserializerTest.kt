/*
 * Checks, tag by tag, what SqLiteValueDeserializer returns when given Example's provider and
 * converter. Each case builds its field the way main does, through ValueType.fromDiscriminator.
 * Structural results match only when they hold the very same G5_TYPE_MAP and mirror objects.
 */
package com.e1c.g5.datalayer.serialization.sqlite.impl

import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.basevalues.BaseUndefinedValue
import com.e1c.g5.datalayer.typemirrors.basevalues.StructuralValue
import com.e1c.g5.datalayer.typemirrors.g5.G5_TYPE_MAP
import com.e1c.g5rt.bytes.ByteString
import com.e1c.g5rt.types.G5EnumType
import java.math.BigDecimal
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeParseException

class SqLiteValueDeserializerTest {

    private val deserializer = SqLiteValueDeserializer(exampleConverter, exampleProvider)
    private val id = UUID(0, 1)

    private fun decode(tag: String, text: String): Any? {
        val field = SerializedFieldValue(ValueType.fromDiscriminator(tag), text)
        return deserializer.deserialize(field.type, field.value)
    }

    /**
     * The cast fails for Color, whose mirror is a plain TypeMirror.
     */
    private fun mirror(typeId: String) =
        exampleConverter.toBase(exampleTypes.getValue(typeId)) as StructuralTypeMirror

    @Test
    fun decodesPlainValues() {
        assertEquals("a.b", decode("S", "a.b"))
        assertEquals(ByteString.ofBytes(0, 1, 2), decode("BS", "AAEC"))
        // Only t reads as true; the word true is expected to read as false.
        assertEquals(true, decode("L", "t"))
        assertEquals(false, decode("L", "true"))
        assertEquals(BigDecimal("12.50"), decode("N", "12.50"))
        assertEquals(id, decode("ID", id.toString()))
        assertEquals(Instant.ofEpochSecond(60), decode("DT", "1970-01-01T00:01:00Z"))
        // 00:01:00Z is epoch second 60, while a date with an offset such as +03:00 is rejected
        // rather than converted.
        assertFailsWith<DateTimeParseException> { decode("DT", "1970-01-01T03:01:00+03:00") }
        assertEquals(BaseUndefinedValue, decode("U", ""))
        assertNull(decode("NULL", ""))
    }

    @Test
    fun takesNullTextOnlyForUndefinedAndNull() {
        assertEquals(BaseUndefinedValue, deserializer.deserialize(ValueType.UNDEFINED, null))
        assertNull(deserializer.deserialize(ValueType.NULL, null))
        assertFailsWith<IllegalArgumentException> { deserializer.deserialize(ValueType.STRING, null) }
    }

    @Test
    fun decodesEnumItemToItsBaseValue() {
        val item = (exampleTypes.getValue("Color") as G5EnumType).getById(id)
        // The text is the type id, a dot, then the item id; Example's converter turns the item Red
        // into the string item Red.
        assertEquals(exampleConverter.toBase(item), decode("E", "Color.$id"))
        // Two dots give IllegalArgumentException, while Goods, a known type that is not an enum,
        // gives IllegalStateException.
        assertFailsWith<IllegalArgumentException> { decode("E", "Co.lor.$id") }
        assertFailsWith<IllegalStateException> { decode("E", "Goods.$id") }
    }

    @Test
    fun decodesReference() {
        // The UUID after # becomes the only key value.
        assertEquals(StructuralValue(G5_TYPE_MAP, mirror("Goods"), listOf(id)), decode("R", "Goods#$id"))
        assertFailsWith<IllegalArgumentException> { decode("R", "Goods#$id#") }
    }

    @Test
    fun decodesBlobsWithAndWithoutPublicPrefix() {
        // AQI= holds bytes 1 and 2; BIN is expected to put a 0 byte in front and use BDRef, while
        // BLB keeps them under BinaryDataRef#.
        assertEquals(
            StructuralValue(G5_TYPE_MAP, mirror("BDRef"), listOf(ByteString.ofBytes(0, 1, 2))),
            decode("BIN", "AQI=")
        )
        assertEquals(
            StructuralValue(G5_TYPE_MAP, mirror("BinaryDataRef#"), listOf(ByteString.ofBytes(1, 2))),
            decode("BLB", "AQI=")
        )
    }

    @Test
    fun decodesTypeToItsMirror() {
        // These are equal only because the converter hands back the same mirror object each time,
        // since TypeMirror keeps identity equality.
        assertEquals(mirror("Goods"), decode("T", "Goods"))
    }
}
