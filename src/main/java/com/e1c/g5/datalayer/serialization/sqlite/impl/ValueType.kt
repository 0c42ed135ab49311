/*
 * Maps each value kind to the short discriminator code stored with it, and looks kinds up by that
 * code.
 */
package com.e1c.g5.datalayer.serialization.sqlite.impl

enum class ValueType(val discriminator: String) {
    STRING("S"),
    BYTES("BS"),
    BOOLEAN("L"),
    UNDEFINED("U"),
    NUMERIC("N"),
    ENUM("E"),
    UID("ID"),
    DATETIME("DT"),
    REFERENCE("R"),
    BLOB("BIN"),
    OLDBLOB("BLB"),
    TYPE("T"),
    NULL("NULL");

    companion object {
        private val typesMap = ValueType.values().associateBy { it.discriminator }

        /**
         * Exact, case-sensitive lookup; an unknown code throws IllegalArgumentException instead of
         * returning null.
         */
        fun fromDiscriminator(discriminator: String): ValueType {
            return typesMap[discriminator]
                ?: throw IllegalArgumentException("ValueType with discriminator $discriminator not found")
        }
    }
}
