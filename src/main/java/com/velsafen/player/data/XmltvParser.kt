package com.velsafen.player.data

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Streams an XMLTV document programme-by-programme, emitting `EpgProgram`
 * batches to `sink` as they're produced instead of holding every parsed
 * programme in memory.
 *
 * Programme start/stop timestamps are tried against `"yyyyMMddHHmmss Z"`,
 * `"yyyyMMddHHmmss z"` and plain `"yyyyMMddHHmmss"`; all formats default
 * to UTC. A missing stop time falls back to one hour after the start.
 */
class XmltvParser(private val sink: (List<EpgProgram>) -> Unit) {

    private val batchSize = 2000
    /**
     * SimpleDateFormat keeps mutable state, so one parser instance must not be shared across
     * threads.
     */
    private val inputFormats = listOf(
        "yyyyMMddHHmmss Z",
        "yyyyMMddHHmmss z",
        "yyyyMMddHHmmss"
    ).map { pattern ->
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    /**
     * Parses the whole document: every `<programme>` is streamed and handed
     * to `sink` in batches of about `batchSize`. Returns the total number
     * of programmes parsed.
     */
    fun parse(stream: InputStream, onProgress: ((parsed: Int) -> Unit)? = null): Int {
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(stream, null)
        val buffer = ArrayList<EpgProgram>(batchSize)
        var total = 0

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.name == "programme") {
                val program = parseProgramme(parser)
                if (program != null) {
                    buffer.add(program)
                    total++
                    if (buffer.size >= batchSize) {
                        // A copy is sent because the buffer is cleared and refilled right after.
                        sink(buffer.toList())
                        buffer.clear()
                        // Progress is reported only at full batches, not for the final partial
                        // batch.
                        onProgress?.invoke(total)
                    }
                }
            }
            eventType = parser.next()
        }
        // Flushes the remainder; an empty document never calls the sink.
        if (buffer.isNotEmpty()) {
            sink(buffer.toList())
        }
        return total
    }

    private fun parseProgramme(parser: XmlPullParser): EpgProgram? {
        val channelId = parser.getAttributeValue(null, "channel")
        val start = parseTime(parser.getAttributeValue(null, "start"))
        // Stop is only read when start parsed; a missing or unparseable stop becomes start plus
        // 3600 seconds, one hour.
        val stop = if (start != null) {
            parseTime(parser.getAttributeValue(null, "stop")) ?: (start + 3600)
        } else {
            null
        }

        var title = ""
        var description = ""
        // Reads up to this programme's own end tag, so the outer loop resumes after it; at
        // document end it stops early.
        while (true) {
            val event = parser.next()
            when (event) {
                XmlPullParser.END_DOCUMENT -> break
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "title" -> title = readElementText(parser)
                        "desc" -> description = readElementText(parser)
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "programme") break
                }
            }
        }

        // A programme without a channel, a start time or a non-empty title is dropped and never
        // counted in the total.
        if (channelId.isNullOrBlank() || start == null || stop == null || title.isEmpty()) return null
        return EpgProgram(channelId, start, stop, title, description)
    }

    private fun parseTime(s: String?): Long? {
        if (s.isNullOrBlank()) return null
        val value = s.trim()
        for (fmt in inputFormats) {
            // A failed pattern falls through to the next; the order puts zone offsets before the
            // zone-less form, which reads as UTC.
            try {
                val parsed = fmt.parse(value)
                // Date.time is milliseconds; results are epoch seconds, e.g. 20240101000000 +0000
                // gives 1704067200.
                if (parsed != null) return parsed.time / 1000
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Collects the text inside a start tag already consumed, including text
     * of nested child elements, stopping at (and consuming) that same tag's
     * matching end tag. Child elements are handled by tracking depth.
     */
    private fun readElementText(parser: XmlPullParser): String {
        val sb = StringBuilder()
        // Depth starts at 1 for the already consumed start tag; nested tags raise it, so only the
        // matching end tag brings it to zero.
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.TEXT, XmlPullParser.CDSECT -> sb.append(parser.text)
                XmlPullParser.END_DOCUMENT -> break
            }
        }
        return sb.toString()
    }
}
