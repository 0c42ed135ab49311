package com.e1c.g5.datalayer.typemirrors

/**
 * Turns a host type of kind [T] into its [TypeMirror], and a host value into its base value;
 * handed in by the caller.
 */
fun interface BaseValueConverter<T> {
    fun toBase(host: Any?): Any?
}
