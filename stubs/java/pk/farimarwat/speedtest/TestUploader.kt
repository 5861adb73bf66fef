// Stand-in for pk.farimarwat.speedtest.TestUploader of the farimarwat "speedtest" module (github
// farimarwat/Internet-Speed-Test, not published to any registry). Own code, written from the app's callers.
// Each thread POSTs a block of random bytes once to the given URL (e.g. <server dir>/upload.php of
// SpeedTestServer) and counts the bytes written; the test ends when all threads are done or the timeout has passed.
package pk.farimarwat.speedtest

import java.io.IOException
import java.util.Random

class TestUploader private constructor(
    private val url: String,
    private val listener: TestUploadListener?,
    private val timeoutSeconds: Int,
    private val threads: Int
) {

    /**
     * Called on the main looper. progress is in megabits per second; elapsedTimeMillis is the time since the
     * start, in seconds (the app scales it by 1000 for its chart).
     */
    interface TestUploadListener {
        fun onStart()
        fun onProgress(progress: Double, elapsedTimeMillis: Double)
        fun onFinished(finalprogress: Double, datausedinkb: Int, elapsedTimeMillis: Double)
        fun onError(msg: String)
    }

    class Builder(private val url: String) {
        private var listener: TestUploadListener? = null
        private var timeout = DEFAULT_TIMEOUT_SECONDS
        private var threads = DEFAULT_THREADS

        fun addListener(listener: TestUploadListener): Builder {
            this.listener = listener
            return this
        }

        /** Seconds (1..60). */
        fun setTimeOUt(timeout: Int): Builder {
            this.timeout = timeoutIn(timeout)
            return this
        }

        /** Parallel connections (1..8). */
        fun setThreadsCount(count: Int): Builder {
            this.threads = threadsIn(count)
            return this
        }

        fun build(): TestUploader = TestUploader(url, listener, timeout, threads)
    }

    fun start() {
        val l = listener
        runTransfer("speedtest-upload", threads, timeoutSeconds, object : TransferCallbacks {
            override fun started() { l?.onStart() }
            override fun progress(speedMbps: Double, elapsedSeconds: Double) { l?.onProgress(speedMbps, elapsedSeconds) }
            override fun finished(speedMbps: Double, dataUsedKb: Int, elapsedSeconds: Double) {
                l?.onFinished(speedMbps, dataUsedKb, elapsedSeconds)
            }
            override fun error(msg: String) { l?.onError(msg) }
        }) { bytes, stop ->
            val conn = SpeedTestNet.open(url, minOf(SpeedTestNet.READ_TIMEOUT_MS, timeoutSeconds * 1000))
            try {
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/octet-stream")
                conn.setFixedLengthStreamingMode(UPLOAD_BYTES)
                val buf = ByteArray(CHUNK)
                Random().nextBytes(buf)
                conn.outputStream.use { out ->
                    var sent = 0L
                    while (sent < UPLOAD_BYTES) {
                        if (stop.get()) return@runTransfer
                        val n = minOf(CHUNK.toLong(), UPLOAD_BYTES - sent).toInt()
                        out.write(buf, 0, n)
                        sent += n
                        bytes.addAndGet(n.toLong())
                    }
                }
                val code = conn.responseCode
                if (code != 200) throw IOException("Upload: HTTP $code")
                conn.inputStream.use { it.readBytes() }
            } finally {
                conn.disconnect()
            }
        }
    }

    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS = 15
        private const val DEFAULT_THREADS = 1
        private const val CHUNK = 16 * 1024
        /** Bytes each thread posts. */
        private const val UPLOAD_BYTES = 8L * 1024 * 1024
    }
}
