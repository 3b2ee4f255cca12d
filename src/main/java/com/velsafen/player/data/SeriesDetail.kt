/*
 * Immutable value pairing one series' text fields with its list of seasons.
 */
package com.velsafen.player.data

data class SeriesDetail(
    val plot: String,
    val cast: String,
    val genre: String,
    val releaseDate: String,
    val backdropUrl: String,
    val seasons: List<Season>
)
