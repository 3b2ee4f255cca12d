/*
 * Seeds a new Db in setUp with two live categories, 45 channels, three movies and one series, then
 * checks paging, counts, word-prefix search, hiding, favourites and saved progress against those
 * rows. freshDb replaces the Db singleton before each test, so each test starts from the same seed
 * and earlier writes don't carry over.
 */
package com.velsafen.player.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DbTest {
    private lateinit var db: Db
    /**
     * Current time in epoch seconds, the unit channelPage takes for picking what is on now.
     */
    private val now = System.currentTimeMillis() / 1000

    @Before
    fun setUp() {
        db = freshDb(RuntimeEnvironment.getApplication())
        db.replaceCategories(
            ContentType.LIVE,
            listOf(Category("1", "News", ContentType.LIVE), Category("2", "Sports", ContentType.LIVE)),
        )
        // Channels 1 to 30 go into category "1" and 31 to 45 into "2", which gives the totals of
        // 45 and 30 and the short second page checked below.
        db.putItems(ContentType.LIVE, null, channels = (1..45).map {
            LiveChannel(it, "Channel $it", "", "ch$it.example", if (it <= 30) "1" else "2", false, it)
        })
        db.putItems(ContentType.VOD, null, vod = listOf(
            VodItem(1, "Star Wars", "", "10", "mp4", 8.0, 100),
            VodItem(2, "Starship Troopers", "", "10", "mp4", 7.0, 200),
            VodItem(3, "War Games", "", "11", "mkv", 6.0, 300),
        ))
        db.putItems(ContentType.SERIES, null, series = listOf(SeriesItem(7, "Stargate", "", "20", 8.0, 50)))
    }

    @Test
    fun pagesAndCountsByCategory() {
        assertEquals(45, db.channelCount(null))
        assertEquals(30, db.channelCount("1"))
        // Offset and limit paging: offset 0 with limit 20 gives ids 1 to 20, and offset 20 gives
        // only the remaining 21 to 30 because category "1" ends there.
        val first = db.channelPage("1", 0, 20, now)
        val second = db.channelPage("1", 20, 20, now)
        assertEquals((1..20).toList(), first.map { it.streamId })
        assertEquals((21..30).toList(), second.map { it.streamId })
        // Movies are expected back as 3, 2, 1, the reverse of the order they were put in; a
        // category filter keeps that order and drops id 3, which sits in "11".
        assertEquals(listOf(3, 2, 1), db.vodPage(null, 0, 40).map { it.id })
        assertEquals(listOf(2, 1), db.vodPage("10", 0, 40).map { it.id })
        assertEquals(2, db.vodCount("10"))
        assertEquals(1, db.seriesCount(null))
    }

    @Test
    fun searchMatchesWordPrefixes() {
        // Each search result is a triple whose first field is the kind and third the name; "star"
        // matches the start of a word, so "War Games" is not found.
        assertEquals(setOf("Star Wars", "Starship Troopers", "Stargate"), db.search("star").map { it.third }.toSet())
        // Every query word must start some word of the name: "Starship Troopers" has no word
        // starting with "wa", and "War Games" none starting with "sta".
        assertEquals(listOf("Star Wars"), db.search("sta wa").map { it.third })
        assertEquals(setOf("series"), db.search("star", allowedKinds = setOf("series")).map { it.first }.toSet())
        // A query of only spaces finds nothing rather than everything.
        assertTrue(db.search("  ").isEmpty())
    }

    @Test
    fun hiddenItemsAndGroupsAreLeftOut() {
        // hideItems takes numeric ids, but unhide below takes the id as a string.
        db.hideItems("vod", listOf(1))
        assertEquals(listOf(3, 2), db.vodPage(null, 0, 40).map { it.id })
        assertFalse(db.search("star").any { it.third == "Star Wars" })

        // Hiding live group "2" removes channels 31 to 45 from counts (45 becomes 30), drops
        // "Sports" from the category list, and keeps channel 40 out of search.
        db.setGroupsHidden(listOf(ContentType.LIVE to "2"), true)
        assertEquals(30, db.channelCount(null))
        assertEquals(listOf("News"), db.categories(ContentType.LIVE).map { it.name })
        assertTrue(db.search("channel 40").isEmpty())

        db.unhide("vod", "1")
        db.setGroupsHidden(listOf(ContentType.LIVE to "2"), false)
        assertEquals(3, db.vodCount(null))
        assertEquals(45, db.channelCount(null))
    }

    @Test
    fun favouritesAndProgress() {
        db.setFavorite("vod", 2, true)
        assertTrue(db.isFavorite("vod", 2))
        assertEquals(listOf(2), db.favorites("vod", 0, 10).map { it.id })
        assertTrue(db.vodPage(null, 0, 40).first { it.id == 2 }.isFavorite)
        db.setFavorite("vod", 2, false)
        assertFalse(db.isFavorite("vod", 2))

        assertNull(db.progressFor("vod", 3))
        // 30 s saved out of 100 s counts as unfinished, so the title shows in continueWatching; 96
        // s out of 100 s drops it, so the finished cut-off lies between 30% and 96%.
        db.saveProgress("vod", 3, 30_000, 100_000)
        assertEquals(30_000L to 100_000L, db.progressFor("vod", 3))
        assertEquals(listOf("War Games"), db.continueWatching().map { it.name })
        db.saveProgress("vod", 3, 96_000, 100_000)
        assertTrue(db.continueWatching().isEmpty())
    }
}
