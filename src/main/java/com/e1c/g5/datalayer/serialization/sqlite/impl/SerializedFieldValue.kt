/*
 * Pairs a stored value's ValueType with its raw string form.
 */
package com.e1c.g5.datalayer.serialization.sqlite.impl

data class SerializedFieldValue(val type: ValueType, val value: String)
