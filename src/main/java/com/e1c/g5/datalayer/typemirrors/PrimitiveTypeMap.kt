package com.e1c.g5.datalayer.typemirrors

/**
 * The set of primitive types that structural values are read against, known by its name.
 */
class PrimitiveTypeMap(private val name: String) {

    override fun toString(): String = name
}
