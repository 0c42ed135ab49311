package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5rt.types.IG5Type

/**
 * The data layer's mirror of a host type.
 */
open class TypeMirror(val type: IG5Type) {

    override fun toString(): String = "${javaClass.simpleName}(${type.name})"
}
