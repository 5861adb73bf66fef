// Stand-in for pk.farimarwat.speedtest.models.STProvider of the farimarwat "speedtest" module
// (not published to any registry). Own code, written from the app's callers.
package pk.farimarwat.speedtest.models

/** The client's network provider, as the speed-test server sees it. */
data class STProvider(
    val providername: String
)
