/*
 * Immutable value holding one Vod entry's text fields, Int duration and backdrop.
 */
package com.velsafen.player.data

data class VodDetail(
    val plot: String,
    val cast: String,
    val director: String,
    val genre: String,
    val releaseDate: String,
    val durationSecs: Int,
    val backdropUrl: String
)
