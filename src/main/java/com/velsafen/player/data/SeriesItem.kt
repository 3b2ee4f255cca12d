/*
 * Data class giving one series listing entry value equality and copy().
 */
package com.velsafen.player.data

data class SeriesItem(
    val seriesId: Int,
    val name: String,
    val coverUrl: String,
    val categoryId: String,
    val rating: Double,
    val addedEpoch: Long
)
