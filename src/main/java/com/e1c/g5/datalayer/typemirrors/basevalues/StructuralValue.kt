package com.e1c.g5.datalayer.typemirrors.basevalues

import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror

/**
 * A value of a structural type, told apart by its key values.
 */
data class StructuralValue(
    val typeMap: PrimitiveTypeMap,
    val typeMirror: StructuralTypeMirror,
    val keyValues: List<Any>
)
