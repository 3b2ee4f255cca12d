/*
 * Immutable value grouping a server URL with its username and password.
 */
package com.velsafen.player.data

data class Credentials(val serverUrl: String, val username: String, val password: String)
