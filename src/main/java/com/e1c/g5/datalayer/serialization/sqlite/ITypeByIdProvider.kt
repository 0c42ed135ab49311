package com.e1c.g5.datalayer.serialization.sqlite

import com.e1c.g5rt.types.IG5Type

/**
 * Finds a host type by its stored id; handed in by the deserializer's caller.
 */
fun interface ITypeByIdProvider {
    fun getType(id: String): IG5Type
}
