package com.velsafen.player.data

/** Kompozit „kanál + aktuální program + zda je oblíben". */
data class ChannelRow(
    val streamId: Int,
    val name: String,
    val num: Int = 0,
    val logoUrl: String,
    val epgChannelId: String,
    val nowTitle: String?,
    val nextTitle: String?,
    val nowStart: Long,
    val nowEnd: Long,
    val isFavorite: Boolean,
)
