/*
 * Feeds a small XMLTV document to XmltvParser and checks the programmes passed to its callback and
 * the count that parse returns.
 */
package com.velsafen.player.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XmltvParserTest {
    @Test
    fun readsTimesWithAndWithoutOffsetsAndDefaultsAMissingStop() {
        val xml = """<?xml version="1.0" encoding="UTF-8"?>
            <tv>
              <programme start="20250101120000 +0100" stop="20250101130000 +0100" channel="a.example">
                <title>Offset</title><desc>With <b>bold</b> text</desc>
              </programme>
              <programme start="20250101120000" stop="20250101123000" channel="a.example"><title>Plain</title></programme>
              <programme start="20250101140000 +0000" channel="b.example"><title>No stop</title></programme>
              <programme start="20250101150000 +0000" stop="20250101160000 +0000" channel="b.example"><title></title></programme>
              <programme stop="20250101160000 +0000" channel="b.example"><title>No start</title></programme>
            </tv>"""
        val got = mutableListOf<EpgProgram>()
        val total = XmltvParser { got += it }.parse(xml.byteInputStream())
        val noon = 1735732800L // 2025-01-01 12:00 UTC
        // Five programmes go in and three come out: the one with an empty title and the one
        // without a start are dropped.
        assertEquals(3, total)
        // "+0100" moves noon back one hour to noon - 3600, a time without an offset is read as
        // UTC, a missing stop becomes start + 1 hour (14:00 to 15:00, noon + 7200 to noon +
        // 10800), and markup inside desc is reduced to its text.
        assertEquals(
            listOf(
                EpgProgram("a.example", noon - 3600, noon, "Offset", "With bold text"),
                EpgProgram("a.example", noon, noon + 1800, "Plain", ""),
                EpgProgram("b.example", noon + 7200, noon + 10800, "No stop", ""),
            ),
            got,
        )
    }
}
