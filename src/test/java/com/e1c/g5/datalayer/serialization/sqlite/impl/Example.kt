package com.e1c.g5.datalayer.serialization.sqlite.impl

import com.e1c.g5.datalayer.serialization.sqlite.ITypeByIdProvider
import com.e1c.g5.datalayer.typemirrors.BaseValueConverter
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5rt.types.G5EnumType
import com.e1c.g5rt.types.IG5Type
import java.util.UUID

/**
 * The caller's part: an in-memory provider of the blob, reference and enum types, and a converter
 * that gives each type its mirror and an enum item its base value.
 */
val exampleTypes: Map<String, IG5Type> = listOf(
    plainType("BDRef"),
    plainType("BinaryDataRef#"),
    plainType("Goods"),
    G5EnumType("Color", mapOf(UUID(0, 1) to "Red", UUID(0, 2) to "Green"))
).associateBy { it.name }

val exampleProvider = ITypeByIdProvider { exampleTypes.getValue(it) }

private val mirrors = exampleTypes.values.associateWith {
    if (it is G5EnumType) TypeMirror(it) else StructuralTypeMirror(it)
}

val exampleConverter = BaseValueConverter<IG5Type> { mirrors[it] ?: "item $it" }

private fun plainType(name: String): IG5Type = object : IG5Type {
    override val name = name
}

/**
 * Decodes each argument written TAG:text and prints it beside its value or its error.
 */
fun main(args: Array<String>) {
    val deserializer = SqLiteValueDeserializer(exampleConverter, exampleProvider)
    for (arg in args) {
        val result = try {
            val field = SerializedFieldValue(
                ValueType.fromDiscriminator(arg.substringBefore(':')),
                arg.substringAfter(':')
            )
            deserializer.deserialize(field.type, field.value)
        } catch (e: RuntimeException) {
            "error: ${e.message}"
        }
        println("$arg -> $result")
    }
}
