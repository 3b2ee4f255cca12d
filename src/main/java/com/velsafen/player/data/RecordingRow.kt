/*
 * Holds a recording's stream, file path, start and end epochs, size and status.
 */
package com.velsafen.player.data

data class RecordingRow(
    val id: Long, val streamId: Int, val name: String, val filePath: String,
    val startedEpoch: Long, val endedEpoch: Long, val sizeBytes: Long, val status: String,
)
