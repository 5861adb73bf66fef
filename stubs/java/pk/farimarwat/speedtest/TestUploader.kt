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

    interface TestUploadListener : TransferListener

    class Builder(url: String) : TransferBuilder<TestUploadListener, TestUploader>(url, ::TestUploader)

    fun start() {
        runTransfer("speedtest-upload", threads, timeoutSeconds, listener) { bytes, stop ->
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
        private const val CHUNK = 16 * 1024
        /** Bytes each thread posts. */
        private const val UPLOAD_BYTES = 8L * 1024 * 1024
    }
}
