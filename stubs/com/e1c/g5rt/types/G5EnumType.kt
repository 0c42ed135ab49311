package com.e1c.g5rt.types

import java.util.UUID

/**
 * Stand-in for the g5 runtime's enum type: holds its items by id.
 */
class G5EnumType(override val name: String, private val items: Map<UUID, Any>) : IG5Type {

    fun getById(id: UUID): Any = items.getValue(id)
}
