// Stand-in for pk.farimarwat.speedtest.Ping of the farimarwat "speedtest" module (github
// farimarwat/Internet-Speed-Test, not published to any registry). Own code, written from the app's callers.
// The real module runs the `ping` binary; this one times small HTTP GETs of the given URL (e.g. the
// server's latency.txt): each round trip is one sample, the jitter is the mean difference of consecutive samples.
package pk.farimarwat.speedtest

import kotlin.math.abs
import kotlin.math.roundToInt

class Ping private constructor(
    private val url: String,
    private val listener: PingListener?,
    private val count: Int
) {

    interface PingListener {
        fun onStarted()
        fun onInstantRtt(instantRtt: Double)
        fun onAvgRtt(avgRtt: Double)
        fun onFinished(jitter: Int)
        fun onError(error: String)
    }

    class Builder(private val url: String) {
        private var listener: PingListener? = null
        private var count = DEFAULT_COUNT

        fun setListener(listener: PingListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): Ping = Ping(url, listener, count)
    }

    /**
     * Runs [count] requests on a background thread; the listener is called on that thread, as the real
     * module calls it from its Dispatchers.IO coroutine. A listener that throws gets onError, as there.
     */
    fun start() {
        SpeedTestNet.startThread("speedtest-ping") {
            post { it.onStarted() }
            val samples = ArrayList<Double>(count)
            try {
                repeat(count) {
                    val rtt = roundTrip()
                    samples.add(rtt)
                    val avg = samples.average()
                    post { it.onInstantRtt(rtt) }
                    post { it.onAvgRtt(avg) }
                }
            } catch (e: Exception) {
                val msg = SpeedTestNet.describe(e)
                post { it.onError(msg) }
                return@startThread
            }
            var diff = 0.0
            for (i in 1 until samples.size) diff += abs(samples[i] - samples[i - 1])
            val jitter = if (samples.size > 1) (diff / (samples.size - 1)).roundToInt() else 0
            post { it.onFinished(jitter) }
        }
    }

    /** One GET, read to the end; returns the round-trip time in milliseconds. */
    private fun roundTrip(): Double {
        val startNs = System.nanoTime()
        val conn = SpeedTestNet.open(url, TIMEOUT_MS)
        val code = conn.responseCode
        if (code != 200) {
            conn.disconnect()
            throw java.io.IOException("Ping: HTTP $code")
        }
        // Read to the end and close (no disconnect), so the next request can reuse the connection.
        conn.inputStream.use { input ->
            val buf = ByteArray(1024)
            while (input.read(buf) != -1) { }
        }
        return (System.nanoTime() - startNs) / 1_000_000.0
    }

    private fun post(call: (PingListener) -> Unit) {
        val l = listener ?: return
        try {
            call(l)
        } catch (e: Exception) {
            l.onError(SpeedTestNet.describe(e))
        }
    }

    companion object {
        private const val DEFAULT_COUNT = 10
        private const val TIMEOUT_MS = 5000
    }
}
