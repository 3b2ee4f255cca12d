/*
 * Data class for one Vod listing entry, including its container extension string.
 */
package com.velsafen.player.data

data class VodItem(
    val streamId: Int,
    val name: String,
    val iconUrl: String,
    val categoryId: String,
    val containerExt: String,
    val rating: Double,
    val addedEpoch: Long
)
