/*
 * Turns a ValueType tag and its stored string back into runtime values: text, booleans, decimals,
 * UUIDs, instants, byte strings, enum items, type mirrors, references and blob handles. Type ids
 * go through the type-by-id provider and then the value converter to reach base form, and the two
 * blob mirrors are fetched the same way at construction. deserialize picks one helper per
 * composite kind from the tag.
 */
package com.e1c.g5.datalayer.serialization.sqlite.impl

import com.e1c.g5.datalayer.serialization.sqlite.ITypeByIdProvider
import com.e1c.g5.datalayer.typemirrors.BaseValueConverter
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.basevalues.BaseUndefinedValue
import com.e1c.g5.datalayer.typemirrors.basevalues.StructuralValue
import com.e1c.g5.datalayer.typemirrors.g5.G5_TYPE_MAP
import com.e1c.g5rt.bytes.ByteString
import com.e1c.g5rt.types.G5EnumType
import com.e1c.g5rt.types.IG5Type
import java.math.BigDecimal
import java.util.UUID
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

internal class SqLiteValueDeserializer(
    private val baseValueConverter: BaseValueConverter<IG5Type>,
    private val typeByIdProvider: ITypeByIdProvider
) {

    private val typeMap: PrimitiveTypeMap = G5_TYPE_MAP

    /**
     * Resolved eagerly at construction, so the provider must know this id then; a non-structural
     * result fails the cast with ClassCastException.
     */
    private val blobTypeMirror: StructuralTypeMirror =
        baseValueConverter.toBase(typeByIdProvider.getType(BLOB_TYPE_ID)) as StructuralTypeMirror
    private val oldBlobTypeMirror: StructuralTypeMirror =
        baseValueConverter.toBase(typeByIdProvider.getType(OLD_BLOB_TYPE_ID)) as StructuralTypeMirror

    fun deserialize(valueType: ValueType, value: String?): Any? {
        if (value == null) {
            // A null string is allowed only for the two tags that carry no payload; any other tag
            // throws IllegalArgumentException here, so the else branch below is never reached.
            require(valueType == ValueType.UNDEFINED || valueType == ValueType.NULL) { "Unexpected value type for null value $valueType" }
            return when (valueType) {
                ValueType.UNDEFINED -> BaseUndefinedValue
                ValueType.NULL -> null
                else -> throw IllegalStateException()
            }
        }
        // For a non-null string, UNDEFINED and NULL ignore its content.
        return when (valueType) {
            ValueType.UNDEFINED -> BaseUndefinedValue
            ValueType.NULL -> null
            ValueType.STRING -> value
            ValueType.BYTES -> deserializeByteString(value)
            // Only the exact string "t" is true; anything else, including "T" or "true", yields
            // false.
            ValueType.BOOLEAN -> value == "t"
            ValueType.NUMERIC -> BigDecimal(value)
            ValueType.ENUM -> deserializeEnum(value)
            ValueType.UID -> deserializeUuid(value)
            ValueType.DATETIME -> Instant.from(DateTimeFormatter.ISO_INSTANT.parse(value))
            ValueType.REFERENCE -> deserializeReference(value)
            ValueType.BLOB -> deserializeBlob(value)
            ValueType.OLDBLOB -> deserializeOldBlob(value)
            ValueType.TYPE -> deserializeType(value)
        }
    }

    private fun deserializeEnum(value: String): Any? {
        // Expects "typeId.itemUuid"; an id containing a dot splits into more than two parts and
        // fails the require.
        val parts = value.split(".")
        require(parts.size == 2)
        val typeId = parts[0]
        val itemId = parts[1]
        val enumType = typeByIdProvider.getType(typeId)
        check(enumType is G5EnumType)
        // The item UUID selects the item within the enum type, and that item is converted to its
        // base form.
        val hostEnumValue = enumType.getById(deserializeUuid(itemId))
        return baseValueConverter.toBase(hostEnumValue)
    }

    private fun deserializeReference(value: String): Any {
        // Expects "typeId#entityUuid", which must split into exactly two parts.
        val parts = value.split("#")
        require(parts.size == 2)
        val typeId = parts[0]
        val entityId = parts[1]
        val refTypeMirror = deserializeType(typeId)
        check(refTypeMirror is StructuralTypeMirror)
        // The entity UUID is the reference's only field value.
        return StructuralValue(typeMap, refTypeMirror, listOf(deserializeUuid(entityId)))
    }

    private fun deserializeUuid(value: String): UUID {
        return UUID.fromString(value)
    }

    private fun deserializeType(value: String): TypeMirror {
        val hostType = typeByIdProvider.getType(value)
        val baseValue = baseValueConverter.toBase(hostType)
        // Throws IllegalArgumentException when the converted host type is not a type mirror;
        // deserializeReference further requires a structural one.
        require(baseValue is TypeMirror)
        return baseValue
    }

    private fun deserializeBlob(value: String): Any {
        // These prefix bytes go in front of the decoded id, so a new-format blob's field is prefix
        // plus id, while the old format stores the id alone.
        val isPublic = ByteString.ofBytes(0)
        val blobId = deserializeByteString(value)
        return StructuralValue(typeMap, blobTypeMirror, listOf(isPublic.concat(blobId)))
    }

    private fun deserializeByteString(value: String): ByteString {
        // The stored string is Base64 text.
        return ByteString.copyFromBase64String(value)
    }

    private fun deserializeOldBlob(value: String): Any {
        val blobId = deserializeByteString(value)
        // The decoded bytes are the value's single field, with no prefix added.
        return StructuralValue(typeMap, oldBlobTypeMirror, listOf(blobId))
    }
}

private const val BLOB_TYPE_ID = "BDRef"

private const val OLD_BLOB_TYPE_ID = "BinaryDataRef#"
