/*
 * Reports an import as a labelled stage with a fraction, final counts, or a failure reason.
 */
package com.velsafen.player.data

sealed class ImportProgress {
    data class Stage(val label: String, val fraction: Float) : ImportProgress()
    data class Done(val channels: Int, val movies: Int, val series: Int) : ImportProgress()
    data class Failed(val reason: String) : ImportProgress()
}
