/*
 * Wraps each string in single quotes, so abc becomes 'abc'.
 */
package com.velsafen.player.data

private object QuoteEach : (String) -> CharSequence {
    override fun invoke(it: String) = "'$it'"
}
