package com.e1c.g5.datalayer.typemirrors.g5

import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap

/**
 * The primitive type map of g5 values.
 */
val G5_TYPE_MAP = PrimitiveTypeMap("G5")
