/*
 * Groups a season's number and name with its episode list.
 */
package com.velsafen.player.data

data class Season(val seasonNumber: Int, val name: String, val episodes: List<Episode>)
