// Part of the stand-in for the farimarwat "speedtest" module (github farimarwat/Internet-Speed-Test, not
// published to any registry): shared plumbing of Servers, Ping, TestDownloader and TestUploader. Own code.
package pk.farimarwat.speedtest

import java.net.HttpURLConnection
import java.net.URL

internal object SpeedTestNet {
    /** System property naming the speed-test server, e.g. "http://127.0.0.1:18080". */
    const val SERVER_PROPERTY = "speedtest.server"
    val DEFAULT_SERVER = "http://127.0.0.1:${SpeedTestServer.DEFAULT_PORT}"

    const val CONNECT_TIMEOUT_MS = 5000
    const val READ_TIMEOUT_MS = 10000

    fun serverAddress(): String =
        System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trimEnd('/')

    fun open(url: String, timeoutMs: Int = READ_TIMEOUT_MS): HttpURLConnection {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = minOf(CONNECT_TIMEOUT_MS, timeoutMs)
        conn.readTimeout = timeoutMs
        conn.useCaches = false
        return conn
    }

    fun startThread(name: String, block: () -> Unit): Thread {
        val t = Thread(block, name)
        t.isDaemon = true
        t.start()
        return t
    }

    fun describe(e: Throwable): String = e.message ?: e.javaClass.simpleName
}
