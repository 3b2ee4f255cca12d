/*
 * Maps every term to the same "LOWER(name) LIKE ?" clause; the term itself is ignored, so its
 * value must be bound to the parameter.
 */
package com.velsafen.player.data

private object LikePlaceholder : (String) -> CharSequence {
    override fun invoke(t: String) = "LOWER(name) LIKE ?"
}
