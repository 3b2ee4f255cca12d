/*
 * Value holding an account's status, expiry epoch, connection limit and usage, and trial flag.
 */
package com.velsafen.player.data

data class AccountInfo(
    val status: String,
    val expiryEpoch: Long,
    val maxConnections: Int,
    val activeConnections: Int,
    val isTrial: Boolean,
)
