/*
 * Checks that removing playlists by index keeps the same active credentials while indexes shift.
 */
package com.velsafen.player.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsTest {
    @Test
    fun removingAPlaylistKeepsTheActiveAccount() {
        val prefs = Prefs.INSTANCE
        listOf("a", "b", "c", "d").forEach { prefs.addOrActivatePlaylist(Credentials("http://s", it, "pw")) }
        // Index 2 is "c"; after removing index 0 it sits at 1, removing "d" leaves it, and
        // removing "c" itself makes "b" active.
        prefs.switchPlaylist(2)
        prefs.removePlaylist(0)
        assertEquals("c", prefs.credentials?.username)
        prefs.removePlaylist(2)
        assertEquals("c", prefs.credentials?.username)
        prefs.removePlaylist(1)
        assertEquals("b", prefs.credentials?.username)
    }
}
