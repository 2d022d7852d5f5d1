/*
 * getWaveForm first looks in the in-memory cache, then on the IO dispatcher downloads the file
 * once into the cache directory and decodes it. decode runs the first audio track through a
 * MediaCodec decoder and records the peak of each PCM output chunk. It then merges those chunk
 * peaks into BARS bars scaled against the loudest chunk. Any exception along the way is printed
 * and becomes a null result, which is not cached.
 */
package ng.jiji.app.client

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.LruCache
import java.io.File
import java.nio.ByteOrder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ng.jiji.utils.di.AppContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The waveforms of chat voice messages: the audio is downloaded to the cache, decoded, and its
 * loudness drawn as BARS bars of 0..100 (the peak of each slice). Results are kept in memory.
 */
@Singleton
class AudioWaveFormsClient @Inject constructor(
    @AppContext private val context: Context,
) {

    /**
     * Holds up to 64 waveforms, counted as entries, and evicts the least recently used.
     */
    private val cache = LruCache<String, IntArray>(64)
    private val http by lazy { OkHttpClient() }

    /**
     * The waveform of the audio at the url, or null when it can't be loaded or decoded.
     */
    suspend fun getWaveForm(url: String): IntArray? {
        cache.get(url)?.let { return it }
        return withContext(Dispatchers.IO) {
            runCatching {
                val file = download(url)
                decode(file)?.also { cache.put(url, it) }
            }.onFailure { it.printStackTrace() }.getOrNull()
        }
    }

    private fun download(url: String): File {
        val dir = File(context.cacheDir, "audio").apply { mkdirs() }
        // Named by the url's hash read as an unsigned number, so a hash of -1 gives "a4294967295".
        val file = File(dir, "a" + url.hashCode().toUInt().toString())
        // A non-empty file from an earlier call is reused without downloading.
        if (file.exists() && file.length() > 0) return file
        // The body goes to a temporary file first and is renamed only after a full copy, so an
        // interrupted download never looks complete.
        val tmp = File(dir, file.name + ".tmp")
        http.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code}" }
            val body = requireNotNull(response.body)
            tmp.outputStream().use { out -> body.byteStream().copyTo(out) }
        }
        check(tmp.renameTo(file)) { "rename failed" }
        return file
    }

    /**
     * Decodes the file to 16-bit PCM and takes the peak of each of BARS equal slices.
     */
    private fun decode(file: File): IntArray? {
        val extractor = MediaExtractor()
        val format = try {
            extractor.setDataSource(file.absolutePath)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return null.also { extractor.release() }
            extractor.selectTrack(track)
            extractor.getTrackFormat(track)
        } catch (e: Exception) {
            extractor.release()
            throw e
        }
        val codec = try {
            MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        } catch (e: Exception) {
            extractor.release()
            throw e
        }
        val peaks = ArrayList<Int>()
        try {
            codec.configure(format, null, null, 0)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            var outputDone = false
            while (!outputDone) {
                if (!inputDone) {
                    // Waits up to 10 ms, since the timeout is in microseconds; a negative index
                    // means no buffer is free yet, and the loop tries again.
                    val inIndex = codec.dequeueInputBuffer(10_000)
                    if (inIndex >= 0) {
                        val buffer = codec.getInputBuffer(inIndex)!!
                        val size = extractor.readSampleData(buffer, 0)
                        // A negative size means the samples are used up, so an empty end-of-stream
                        // buffer is queued and no more input is read.
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val outIndex = codec.dequeueOutputBuffer(info, 10_000)
                if (outIndex >= 0) {
                    val out = codec.getOutputBuffer(outIndex)!!.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    // one peak per chunk of PCM; chunks are merged into bars below
                    var peak = 0
                    while (out.hasRemaining()) peak = maxOf(peak, kotlin.math.abs(out.get().toInt()))
                    peaks.add(peak)
                    codec.releaseOutputBuffer(outIndex, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) outputDone = true
                }
            }
        } finally {
            // stop can throw if start never ran; it is wrapped so that codec and extractor are
            // still released.
            runCatching { codec.stop() }
            codec.release()
            extractor.release()
        }
        if (peaks.isEmpty()) return null
        // Silence would give a maximum of 0, so 1 is used instead and every bar comes out 0.
        val max = peaks.maxOrNull()?.takeIf { it > 0 } ?: 1
        return IntArray(BARS) { bar ->
            val from = bar * peaks.size / BARS
            val to = maxOf(from + 1, (bar + 1) * peaks.size / BARS).coerceAtMost(peaks.size)
            val peak = (from until to).maxOfOrNull { peaks[it] } ?: 0
            // Scaled to 0..100 against the loudest chunk: a peak of 8000 when the maximum is 16000
            // gives 50.
            peak * 100 / max
        }
    }

    companion object {
        const val BARS = 50
    }
}
