/*
 * Holds one loosely typed store and an int counter whose meaning depends on the constructor used.
 * The modes are a weak-reference bitmap cache keyed by memory-cache key, a fixed-capacity object
 * pool, a lazily loaded media codec list, a growable long array, and a reader for length-marked
 * integers. Each method casts store to the type its mode needs, so calling a method from another
 * mode throws ClassCastException. In cache mode getBitmap and putBitmap share length as an access
 * counter and sweep cleared references periodically, and trimMemory sweeps under memory pressure.
 */
package app.pool

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import androidx.core.provider.FontsContractCompat
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import coil.memory.MemoryCache
import java.io.IOException
import java.lang.ref.WeakReference

class BitmapPool : HttpClient, BitmapCache {

    @JvmField
    var store: Any? = null

    /**
     * Depending on the mode, this counts accesses since the last sweep, pooled items, longs stored
     * or bytes consumed by readVarLong, or it holds the MediaCodecList kind.
     */
    @JvmField
    var length: Int = 0

    /**
     * The 8-byte buffer fits the longest integer readVarLong decodes: one marker byte plus at most
     * seven more.
     */
    constructor(kind: Int, unused: Byte) {
        store = when (kind) {
            1 -> LongArray(32)
            4 -> LinkedHashMap<MemoryCache.Key, MutableList<BitmapEntry>>()
            else -> ParsableByteArray(8)
        }
    }

    /**
     * Kind 8 builds a pool with max slots and rejects a non-positive size; any other kind leaves
     * store null and keeps max as the kind later handed to MediaCodecList.
     */
    constructor(max: Int, kind: Int) {
        if (kind == 8) {
            if (max <= 0) {
                throw IllegalArgumentException("The max pool size must be > 0")
            }
            store = arrayOfNulls<Any>(max)
        } else {
            store = null
            length = max
        }
    }

    constructor(realData: Int, error: IOException) {
        store = error
        length = realData
    }

    constructor(realData: Int, items: Array<FontsContractCompat.FontInfo>) {
        length = realData
        store = items
    }

    constructor(typeface: Typeface) {
        store = typeface
        length = 0
    }

    constructor()

    override fun isCacheable(): Boolean = true

    /**
     * Returns the first entry whose bitmap is still reachable, so the order kept by putBitmap
     * decides which bitmap wins.
     */
    @Synchronized
    override fun getBitmap(key: MemoryCache.Key): CachedBitmap? {
        val entries = store as LinkedHashMap<MemoryCache.Key, MutableList<BitmapEntry>>

        val list = entries[key] ?: return null

        val result = list.firstNotNullOfOrNull { entry ->
            val bitmap = entry.ref.get()
            if (bitmap != null) CachedBitmap(bitmap, entry.extra) else null
        }

        // The post-increment sees 0 through 10, so the eleventh call sweeps and removeStaleEntries
        // resets the counter to 0.
        if (length++ >= 10) {
            removeStaleEntries()
        }

        return result
    }

    @Synchronized
    override fun putBitmap(key: MemoryCache.Key, bitmap: Bitmap, extra: Map<String, Any?>, order: Int) {
        val entries =  store as LinkedHashMap<MemoryCache.Key, MutableList<BitmapEntry>>

        val list = entries.getOrPut(key) { mutableListOf() }

        val hash = System.identityHashCode(bitmap)
        val entry = BitmapEntry(hash, WeakReference(bitmap), extra, order)

        // Entries with a higher order stay in front of the new one
        val index = list.indexOfFirst { order >= it.order }
        when {
            // Lists stay in descending order, and a new entry goes before the first entry of equal
            // or lower order: with orders 5, 3, 1, a new 3 lands at index 1. It replaces that
            // entry only when it is the same bitmap object.
            index == -1 -> list.add(entry)
            list[index].hash == hash && list[index].ref.get() === bitmap -> list[index] = entry
            else -> list.add(index, entry)
        }

        if (length++ >= 10) {
            removeStaleEntries()
        }
    }

    @Synchronized
    override fun trimMemory(level: Int) {
        // UI_HIDDEN is numerically above RUNNING_LOW, so it has to be excluded explicitly.
        val useful = level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        if (!useful) return
        removeStaleEntries()
    }

    /**
     * Pops the most recently released item and nulls its slot so the pool drops its reference;
     * returns null when empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun acquire(): Any? {
        if (length > 0) {

            length--

            val item = (store as Array<Any?>)[length]
            (store as Array<Any?>)[length] = null
            return item
        }

        return null
    }

    override fun isCodecFeatureRequired(name: String, info: MediaCodecInfo.CodecCapabilities): Boolean {
        return info.isFeatureRequired(name)
    }

    override fun getCodecInfo(index: Int): MediaCodecInfo {
        // The codec array is queried once and then cached in store.
        if (store == null) store = MediaCodecList(length).codecInfos
        return (store as Array<MediaCodecInfo>)[index]
    }

    /**
     * Duplicates are detected by identity over the filled slots only; when every slot is full the
     * instance is not kept.
     */
    @Suppress("UNCHECKED_CAST")
    fun release(instance: Any) {
        val pool = this.store as Array<Any?>
        var inPool = false
        for (i in 0 until length) {
            if (pool[i] === instance) {
                inPool = true
                break
            }
        }

        if (inPool) {
            throw IllegalStateException("Already in the pool!")
        }
        if (length < pool.size) {
            pool[length] = instance
            length++
        }
    }

    override fun getCodecCount(): Int {
        if (store == null) store = MediaCodecList(length).codecInfos
        return (store as Array<MediaCodecInfo>).size
    }

    override fun hasCodecFeature(
        name: String,
        mime: String,
        info: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return info.isFeatureSupported(name)
    }


    /**
     * A list of zero or one entry loses its key once its bitmap is gone. Longer lists drop cleared
     * entries in place, where it minus the removal count is the current index: [cleared, live,
     * cleared] removes index 0, keeps index 0, then removes index 1.
     */
    fun removeStaleEntries() {
        length = 0
        val iterator = (store as LinkedHashMap<MemoryCache.Key, MutableList<BitmapEntry>>).values.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            if (list.size <= 1) {
                val entry = list.lastOrNull()
                val bitmap = entry?.ref?.get()
                if (bitmap == null) {
                    iterator.remove()
                }
            } else {
                var length = 0
                repeat(list.size) {
                    if (list[it - length].ref.get() == null) {
                        list.removeAt(it - length++)
                    }
                }

                if (list.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Doubles capacity when full, 32 to 64 to 128, then appends at index length.
     */
    fun addLong(value: Long) {
        val storeArray = store as LongArray
        if (length == storeArray.size) {
            store = storeArray.copyOf(length * 2)
        }
        (store as LongArray)[length++] = value
    }

    /**
     * The first set bit of the first byte counts the bytes that follow. For 0x41 the bit at 64 is
     * set, so one byte follows, and the cleared value is 1; a next byte of 0x02 gives 1 shl 8 plus
     * 2, which is 258, and length grows by 2.
     */
    fun readVarLong(input: ExtractorInput): Long {
        val buffer = store as ParsableByteArray
        input.readFully(buffer.data, 0, 1, false)
        val firstByte: Int = buffer.data[0].toInt() and 255
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        // The position of the first set bit gives the number of bytes that follow
        var mask = 128
        var additionalBytes = 0
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            additionalBytes++
        }
        // The marker bit is cleared and the remaining low bits become the most significant bits of
        // the value. The accumulation is in Long, so values up to 56 bits wide keep their high bits.
        var value = (firstByte and (mask.inv())).toLong()
        input.readFully(buffer.data, 1, additionalBytes, false)
        for (i in 0 until additionalBytes) {
            value = (value shl 8) + (buffer.data[i + 1].toLong() and 255)
        }
        length += additionalBytes + 1
        return value
    }

    /**
     * Bounds are checked against the stored count, not the array capacity.
     */
    fun getLong(index: Int): Long {
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $length")
        }
        return (store as LongArray)[index]
    }

    /**
     * In this mode store must be a RequestSource, and length becomes the Listener's argument.
     */
    fun createRequest(): Request {
        val input = (store as RequestSource).toMap()
        val encodedData = Listener(length)
        val request = Request(input)
        request.listener = encodedData
        return request
    }

}
