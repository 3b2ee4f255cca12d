package com.velsafen.player.data

/** id -> "?" (spojeno do "?,?,..." pro jeden IN(...) dotaz). */
private object IdPlaceholder : (String) -> CharSequence {
    /**
     * The id is ignored; the number of marks must equal the number of bound ids.
     */
    override fun invoke(it: String) = "?"
}
