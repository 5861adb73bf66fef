// Stand-in for pk.farimarwat.speedtest.models.ServersResponse of the farimarwat "speedtest" module
// (not published to any registry). Own code, written from the app's callers.
package pk.farimarwat.speedtest.models

/** What Servers.listServers delivers: the provider and the test servers. */
data class ServersResponse(
    val provider: STProvider?,
    val servers: List<STServer>?
)
