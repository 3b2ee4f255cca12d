/*
 * One episode's season and episode numbers, title, plot, still image URL, duration in seconds and
 * container extension.
 */
package com.velsafen.player.data

data class Episode(
    val episodeId: Int,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val title: String,
    val plot: String,
    val stillUrl: String,
    val durationSecs: Int,
    val containerExt: String,
)
