// Stand-in for pk.farimarwat.speedtest.TestDownloader of the farimarwat "speedtest" module (github
// farimarwat/Internet-Speed-Test, not published to any registry). Own code, written from the app's callers.
// Each thread GETs the given file URL once (e.g. <server dir>/random4000x4000.jpg of SpeedTestServer) and
// counts the bytes read; the test ends when all threads are done or the timeout has passed.
package pk.farimarwat.speedtest

import java.io.IOException

class TestDownloader private constructor(
    private val url: String,
    private val listener: TestDownloadListener?,
    private val timeoutSeconds: Int,
    private val threads: Int
) {

    /**
     * Called on the main looper. progress is in megabits per second; elapsedTimeMillis is the time since the
     * start, in seconds (the app scales it by 1000 for its chart).
     */
    interface TestDownloadListener {
        fun onStart()
        fun onProgress(progress: Double, elapsedTimeMillis: Double)
        fun onFinished(finalprogress: Double, datausedinkb: Int, elapsedTimeMillis: Double)
        fun onError(msg: String)
    }

    class Builder(private val url: String) {
        private var listener: TestDownloadListener? = null
        private var timeout = DEFAULT_TIMEOUT_SECONDS
        private var threads = DEFAULT_THREADS

        fun addListener(listener: TestDownloadListener): Builder {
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

        fun build(): TestDownloader = TestDownloader(url, listener, timeout, threads)
    }

    fun start() {
        val l = listener
        runTransfer("speedtest-download", threads, timeoutSeconds, object : TransferCallbacks {
            override fun started() { l?.onStart() }
            override fun progress(speedMbps: Double, elapsedSeconds: Double) { l?.onProgress(speedMbps, elapsedSeconds) }
            override fun finished(speedMbps: Double, dataUsedKb: Int, elapsedSeconds: Double) {
                l?.onFinished(speedMbps, dataUsedKb, elapsedSeconds)
            }
            override fun error(msg: String) { l?.onError(msg) }
        }) { bytes, stop ->
            val conn = SpeedTestNet.open(url, minOf(SpeedTestNet.READ_TIMEOUT_MS, timeoutSeconds * 1000))
            try {
                val code = conn.responseCode
                if (code != 200) throw IOException("Download: HTTP $code")
                conn.inputStream.use { input ->
                    val buf = ByteArray(16 * 1024)
                    while (!stop.get()) {
                        val n = input.read(buf)
                        if (n < 0) break
                        bytes.addAndGet(n.toLong())
                    }
                }
            } finally {
                conn.disconnect()
            }
        }
    }

    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS = 15
        private const val DEFAULT_THREADS = 1
    }
}
