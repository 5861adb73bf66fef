// Part of the stand-in for the farimarwat "speedtest" module (github farimarwat/Internet-Speed-Test, not
// published to any registry): the measuring loop shared by TestDownloader and TestUploader. Own code.
package pk.farimarwat.speedtest

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * What TestDownloadListener and TestUploadListener share. Called on the test's own background thread, as the
 * real module calls it from its Dispatchers.IO coroutine: progress is in megabits per second; elapsedTimeMillis
 * is the time since the start, in seconds (the app scales it by 1000 for its chart).
 */
interface TransferListener {
    fun onStart()
    fun onProgress(progress: Double, elapsedTimeMillis: Double)
    fun onFinished(finalprogress: Double, datausedinkb: Int, elapsedTimeMillis: Double)
    fun onError(msg: String)
}

/** The Builder of TestDownloader and TestUploader: a listener, a timeout (1..60 s) and parallel connections (1..8). */
open class TransferBuilder<L : TransferListener, T>(
    private val url: String,
    private val create: (url: String, listener: L?, timeoutSeconds: Int, threads: Int) -> T
) {
    private var listener: L? = null
    private var timeout = 15
    private var threads = 1

    fun addListener(listener: L): TransferBuilder<L, T> {
        this.listener = listener
        return this
    }

    fun setTimeOUt(timeout: Int): TransferBuilder<L, T> {
        this.timeout = timeout.coerceIn(1, 60)
        return this
    }

    fun setThreadsCount(count: Int): TransferBuilder<L, T> {
        this.threads = count.coerceIn(1, 8)
        return this
    }

    fun build(): T = create(url, listener, timeout, threads)
}

/**
 * Runs [threads] workers, each doing one [work] transfer, for at most [timeoutSeconds]. Every worker adds the
 * bytes it moved to the counter and gives up when the stop flag is set. Progress (megabits per second since
 * the start) is reported every [TICK_MS] ms. All listener calls are made on the test's thread; a listener call
 * that throws ends the test with onError, as the real module's CoroutineExceptionHandler does.
 */
internal fun runTransfer(
    name: String,
    threads: Int,
    timeoutSeconds: Int,
    listener: TransferListener?,
    work: (bytes: AtomicLong, stop: AtomicBoolean) -> Unit
) {
    SpeedTestNet.startThread(name) {
        val bytes = AtomicLong()
        val stop = AtomicBoolean(false)
        val error = AtomicReference<String?>(null)
        fun call(block: () -> Unit) {
            try {
                block()
            } catch (e: Exception) {
                error.compareAndSet(null, SpeedTestNet.describe(e))
            }
        }
        call { listener?.onStart() }
        val done = CountDownLatch(threads)
        val startNs = System.nanoTime()
        val deadlineNs = startNs + TimeUnit.SECONDS.toNanos(timeoutSeconds.toLong())
        val workers = (1..threads).map { n ->
            SpeedTestNet.startThread("$name-$n") {
                try {
                    work(bytes, stop)
                } catch (e: Exception) {
                    if (!stop.get()) error.compareAndSet(null, SpeedTestNet.describe(e))
                } finally {
                    done.countDown()
                }
            }
        }
        while (error.get() == null) {
            val leftNs = deadlineNs - System.nanoTime()
            if (leftNs <= 0) break
            if (done.await(minOf(TICK_MS, TimeUnit.NANOSECONDS.toMillis(leftNs) + 1), TimeUnit.MILLISECONDS)) break
            val elapsed = seconds(System.nanoTime() - startNs)
            val speed = mbps(bytes.get(), elapsed)
            call { listener?.onProgress(speed, elapsed) }
        }
        stop.set(true)
        for (w in workers) w.join(SpeedTestNet.READ_TIMEOUT_MS.toLong())
        val elapsed = seconds(System.nanoTime() - startNs)
        val total = bytes.get()
        if (error.get() == null && total > 0) {
            val speed = mbps(total, elapsed)
            call {
                listener?.onProgress(speed, elapsed)
                listener?.onFinished(speed, (total / 1024).toInt(), elapsed)
            }
        }
        val msg = error.get() ?: if (total == 0L) "No data transferred" else null
        if (msg != null) listener?.onError(msg)
    }
}

private const val TICK_MS = 200L

private fun seconds(ns: Long): Double = ns / 1_000_000_000.0

private fun mbps(bytes: Long, seconds: Double): Double =
    if (seconds > 0) bytes * 8 / seconds / 1_000_000.0 else 0.0
