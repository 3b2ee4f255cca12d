// Stand-ins for the library types that the library copy app/pool/BitmapPool.kt names under invented
// names: coil's internal weak cache and media3's package-private codec list, in the smallest
// declarations that the copy uses.
package app.pool

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import java.lang.ref.WeakReference

interface HttpClient {
    fun isCacheable(): Boolean
    fun isCodecFeatureRequired(name: String, info: MediaCodecInfo.CodecCapabilities): Boolean
    fun getCodecInfo(index: Int): MediaCodecInfo
    fun getCodecCount(): Int
    fun hasCodecFeature(name: String, mime: String, info: MediaCodecInfo.CodecCapabilities): Boolean
}

interface BitmapCache {
    fun getBitmap(key: coil.memory.MemoryCache.Key): CachedBitmap?
    fun putBitmap(key: coil.memory.MemoryCache.Key, bitmap: Bitmap, extra: Map<String, Any?>, order: Int)
    fun trimMemory(level: Int)
}

class CachedBitmap(val bitmap: Bitmap, val extras: Map<String, Any?>)

class BitmapEntry(val hash: Int, val ref: WeakReference<Bitmap>, val extra: Map<String, Any?>, val order: Int)

interface RequestSource {
    fun toMap(): Map<String, Any?>
}

class Listener(val size: Int)

class Request(val input: Map<String, Any?>) {
    var listener: Listener? = null
}
