package com.velsafen.player.data

/** Jeden program v EPG. */
data class EpgProgram(
    val channelEpgId: String,
    val startEpoch: Long,
    val endEpoch: Long,
    val title: String,
    val description: String,
)
