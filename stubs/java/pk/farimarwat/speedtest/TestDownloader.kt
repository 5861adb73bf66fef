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

    interface TestDownloadListener : TransferListener

    class Builder(url: String) : TransferBuilder<TestDownloadListener, TestDownloader>(url, ::TestDownloader)

    fun start() {
        runTransfer("speedtest-download", threads, timeoutSeconds, listener) { bytes, stop ->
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
}
