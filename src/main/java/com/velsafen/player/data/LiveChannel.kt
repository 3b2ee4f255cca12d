/*
 * Describes one live channel: stream and guide identifiers, category, and archive fields.
 */
package com.velsafen.player.data

data class LiveChannel(
    val streamId: Int,
    val name: String,
    val logoUrl: String,
    val epgChannelId: String,
    val categoryId: String,
    val tvArchive: Boolean,
    val num: Int = 0,
    val tvArchiveDuration: Int = 0,
)
