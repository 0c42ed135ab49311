package com.e1c.g5rt.types

/**
 * Stand-in for the g5 runtime's type: only its name.
 */
interface IG5Type {
    val name: String
}
