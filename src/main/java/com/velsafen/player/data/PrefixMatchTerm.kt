/*
 * Turns a term into a quoted prefix-match term, so abc becomes "abc"*.
 */
package com.velsafen.player.data

private object PrefixMatchTerm : (String) -> CharSequence {
    override fun invoke(t: String) = "\"$t\"*"
}
