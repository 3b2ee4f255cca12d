package com.velsafen.player.data

/** A poster row with the viewer's favorite and resume state. */
data class PosterRow(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val isFavorite: Boolean,
    val resumePositionMs: Long?,
    val resumeDurationMs: Long?,
    val kind: String = "",
)
