package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5rt.types.IG5Type

/**
 * Mirror of a type whose values are told apart by key values, such as a reference or a blob.
 */
class StructuralTypeMirror(type: IG5Type) : TypeMirror(type)
