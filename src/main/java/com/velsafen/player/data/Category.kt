/*
 * Pairs a category id and display name with its content type.
 */
package com.velsafen.player.data

data class Category(
    val id: String,
    val name: String,
    val type: ContentType,
)
