/*
 * Checks that every ValueType is found again by its own discriminator and that an unknown tag such
 * as X throws IllegalArgumentException.
 */
package com.e1c.g5.datalayer.serialization.sqlite.impl

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class ValueTypeTest {

    @Test
    fun findsEachTypeByItsTagAndRejectsAnUnknownTag() {
        ValueType.values().forEach { assertEquals(it, ValueType.fromDiscriminator(it.discriminator)) }
        assertFailsWith<IllegalArgumentException> { ValueType.fromDiscriminator("X") }
    }
}
