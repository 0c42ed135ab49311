package com.e1c.g5.datalayer.typemirrors.basevalues

/**
 * The one undefined base value.
 */
data object BaseUndefinedValue
