// Stand-in for pk.farimarwat.speedtest.Servers of the farimarwat "speedtest" module (github
// farimarwat/Internet-Speed-Test, not published to any registry). Own code, written from the app's callers.
// The real module asks speedtest.net; this one asks the speed-test server named by the system property
// "speedtest.server" (see SpeedTestServer): GET <server>/servers?type=<type> answers
// {"provider":{"providername":…},"servers":[{"url":…,"name":…,"sponsor":…},…]}.
package pk.farimarwat.speedtest

import java.net.URLEncoder
import org.json.JSONObject
import pk.farimarwat.speedtest.models.STProvider
import pk.farimarwat.speedtest.models.STServer
import pk.farimarwat.speedtest.models.ServersResponse

class Servers private constructor(private val serverType: String) {

    interface ServerStatusListener {
        fun onLoading()
        fun onSuccess(response: ServersResponse)
        fun onError(error: String)
    }

    class Builder {
        private var serverType = "public"

        fun setServerType(type: String): Builder {
            serverType = type
            return this
        }

        fun build(): Servers = Servers(serverType)
    }

    /**
     * Fetches the list on a background thread; the listener is called on that thread
     * (onLoading first, then onSuccess or onError).
     */
    fun listServers(listener: ServerStatusListener) {
        SpeedTestNet.startThread("speedtest-servers") {
            listener.onLoading()
            val response = try {
                fetch()
            } catch (e: Exception) {
                listener.onError(SpeedTestNet.describe(e))
                return@startThread
            }
            listener.onSuccess(response)
        }
    }

    private fun fetch(): ServersResponse {
        val url = SpeedTestNet.serverAddress() + "/servers?type=" + URLEncoder.encode(serverType, "UTF-8")
        val conn = SpeedTestNet.open(url)
        try {
            val code = conn.responseCode
            if (code != 200) throw java.io.IOException("Server list: HTTP $code")
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(body)
            val provider = json.optJSONObject("provider")?.let {
                STProvider(it.getString("providername"))
            }
            val array = json.getJSONArray("servers")
            // An ArrayList, because the app casts the list to MutableList<STServer>.
            val servers = ArrayList<STServer>(array.length())
            for (i in 0 until array.length()) {
                val s = array.getJSONObject(i)
                servers.add(STServer(s.getString("url"), s.getString("name"), s.getString("sponsor")))
            }
            return ServersResponse(provider, servers)
        } finally {
            conn.disconnect()
        }
    }
}
